/*
 * AdAdapter that builds an AdView from the layout's format and the ad id, places it by the
 * layout's alignment and loads it with the shared request. It forwards the network's loaded or
 * failed callback to the layout. The layout is reached through layoutRef, so each step first
 * checks that it is still there.
 */
package info.selnorex.tools.ad.adapter;

import android.widget.RelativeLayout;

import com.google.ads.AdListener;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import info.selnorex.tools.ad.AdAlign;
import info.selnorex.tools.ad.AdFormat;
import info.selnorex.tools.ad.AdLayout;
import info.selnorex.tools.ad.AdManager;

/**
 * Shows an AdView of the ad network in the layout and passes the outcome of its load on.
 */
final class AdViewAdapter extends AdAdapter implements AdListener {
	private AdView adView = null;

	public AdViewAdapter(AdLayout adLayout, String adId) {
		super(adLayout, adId);
	}

	@Override
	public void load() {
		AdLayout layout = layoutRef.get();
		// If the layout is gone, nothing is built and adView stays null, which destroy allows for.
		if (layout == null)
			return;
		AdFormat format = layout.getFormat();
		adView = new AdView(layout.getContext(), new AdSize(format.width, format.height), adId);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Example: a Banner with AdAlign.Right gets ALIGN_PARENT_RIGHT, as AdsTest checks; the
		// two-argument AdLayout constructor passes null, which lands here and centres the ad.
		if (layout.getAlign() == AdAlign.Right)
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		else
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(adView, params);
		// The listener is attached before loadAd so that the outcome of this load reaches it.
		adView.setAdListener(this);
		adView.loadAd(AdManager.getRequest());
	}

	@Override
	public void destroy() {
		if (adView != null)
			adView.destroy();
	}

	public void onAdLoaded(AdView ad) {
		AdLayout layout = layoutRef.get();
		if (layout != null)
			layout.onAdReceived();
	}

	public void onAdFailed(AdView ad) {
		AdLayout layout = layoutRef.get();
		if (layout != null)
			layout.onNoAd();
	}
}
