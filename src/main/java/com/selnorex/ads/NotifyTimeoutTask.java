/*
 * Runnable that finishes the SaveNotifyActivity it holds; InterstitialTest expects it to run after
 * AdsShowTime milliseconds, 2000 by default.
 */
package com.selnorex.ads;

/**
 * Closes the interstitial when its show time is up.
 */
final class NotifyTimeoutTask implements Runnable {
	private final SaveNotifyActivity owner;

	public NotifyTimeoutTask(SaveNotifyActivity owner) {
		this.owner = owner;
	}

	public void run() {
		owner.finish();
	}
}
