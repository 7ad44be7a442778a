/*
 * Builds the quit screen shown inside the popup. It has a rectangle ad when adMode is above 0, and
 * a bottom-right row with More and Exit buttons. The click listeners receive this layout and reach
 * the owner activity and the callbacks that InsAdvActivity.buildAdLayout sets afterwards: a
 * MoreCallback, and the AdPopup as the exit callback.
 */
package com.selnorex.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selnorex.GameConfig;

import info.selnorex.game.mslug2.R;
import info.selnorex.tools.ad.AdFormat;
import info.selnorex.tools.ad.AdLayout;

import com.online.config.AdsSettings;

final class QuitAdLayout extends RelativeLayout {
	AdLayout quitBanner = null;
	MoreCallback moreCallback = null;
	AdPopup exitCallback;
	private ImageButton moreButton = null;
	private ImageButton exitButton = null;
	public InsAdvActivity owner = null;
	
	public QuitAdLayout(InsAdvActivity owner) {
		super(owner,null);
		this.owner = owner;
		FrameLayout layout = new FrameLayout(owner);
		// With the default adMode of 2 the rect ad is built; with 0 only the button row is added.
		if(GameConfig.adMode > 0 ){
			quitBanner = new AdLayout(owner, AdFormat.Rect, "QuitAdsBanner");
			quitBanner.setAdListener(new QuitBannerListener(this));
			layout.addView(quitBanner);
			addView(layout);
		}

		LinearLayout buttonLayout = new LinearLayout(owner);
		
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// More sits to the left of Exit.
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		moreButton = new ImageButton(owner);
		moreButton.setBackgroundResource(R.drawable.btn_more);
		moreButton.setOnClickListener(new MoreClickListener(this));
		buttonLayout.addView(moreButton, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		String moreLink = "off";
		try {
			moreLink = AdsSettings.getConfigParam(owner, "OpenMoreLink");
		} catch (Exception e) {
		}
		// More is hidden when OpenMoreLink is empty, "off" or cannot be read (the default is
		// "off"), or when the app center package is installed. Using GONE rather than INVISIBLE
		// lets Exit take the right edge.
		if (moreLink.length() == 0 || moreLink.equals("off"))
			moreButton.setVisibility(View.GONE);
		else if (this.owner.hasAppCenterInstalled()) {
			moreButton.setVisibility(View.GONE);
		}
		exitButton = new ImageButton(owner);
		exitButton.setBackgroundResource(R.drawable.btn_exit);
		exitButton.setClickable(true);
		exitButton.setOnClickListener(new ExitClickListener(this));
		
		buttonLayout.addView(exitButton, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// buttonParams anchor the whole horizontal row to the bottom-right corner of this layout.
		addView(buttonLayout, buttonParams);
	}

	/**
	 * Both setters run after construction, so moreCallback and exitCallback are still null inside
	 * the constructor.
	 */
	public final void setMoreCallback(MoreCallback moreCallback) {
		this.moreCallback = moreCallback;
	}

	public final void setExitCallback(AdPopup exitCallback) {
		this.exitCallback = exitCallback;
	}
}
