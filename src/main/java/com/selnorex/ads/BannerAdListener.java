/*
 * Listener on the top banner's AdLayout. Each load outcome sets owner.bannerAd's visibility, so
 * the banner takes up space only once an ad has come.
 */
package com.selnorex.ads;

import android.view.View;

import info.selnorex.tools.ad.AdListener;

/**
 * Shows the top banner when its ad arrives and hides it when none comes, so the game stays clear.
 */
final class BannerAdListener implements AdListener {
	private final InsAdvActivity owner;

	public BannerAdListener(InsAdvActivity owner) {
		this.owner = owner;
	}

	public void onAdReceived() {
		owner.bannerAd.setVisibility(View.VISIBLE);
	}

	public void onNoAd() {
		owner.bannerAd.setVisibility(View.GONE);
	}
}
