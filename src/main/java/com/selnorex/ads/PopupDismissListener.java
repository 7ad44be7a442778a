/*
 * Dismiss listener for the quit popup. Whenever the popup closes, by Exit or otherwise, it makes
 * owner.bannerAd visible again.
 */
package com.selnorex.ads;

import android.view.View;
import android.widget.PopupWindow;

import com.selnorex.GameConfig;

/**
 * Brings back the top banner that the back key hid.
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
	private final InsAdvActivity owner;

	public PopupDismissListener(InsAdvActivity owner) {
		this.owner = owner;
	}

	public void onDismiss() {
		// The top banner exists only at adMode 2.
		if (GameConfig.adMode == 2)
			owner.bannerAd.setVisibility(View.VISIBLE);
	}
}
