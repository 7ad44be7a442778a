package com.google.ads;

/**
 * Stand-in for the ad network's SDK, which is not rebuilt here: hears the outcome of a load.
 */
public interface AdListener {
	void onAdLoaded(AdView ad);

	void onAdFailed(AdView ad);
}
