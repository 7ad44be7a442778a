/*
 * Listener on the quit popup's rectangle AdLayout. Each load outcome sets owner.quitBanner's
 * visibility, and GONE frees the ad's space when no ad comes.
 */
package com.selnorex.ads;

import android.view.View;

import info.selnorex.tools.ad.AdListener;

/**
 * Shows the quit popup's ad when it arrives and hides it when none comes, so the buttons stay
 * clear.
 */
final class QuitBannerListener implements AdListener {
	private final QuitAdLayout owner;

	public QuitBannerListener(QuitAdLayout owner) {
		this.owner = owner;
	}

	public void onAdReceived() {
		owner.quitBanner.setVisibility(View.VISIBLE);
	}

	public void onNoAd() {
		owner.quitBanner.setVisibility(View.GONE);
	}
}
