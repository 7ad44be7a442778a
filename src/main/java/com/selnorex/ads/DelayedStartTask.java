/*
 * Runnable that opens SaveNotifyActivity from owner when run; InterstitialTest expects it to fire
 * ten seconds after launch.
 */
package com.selnorex.ads;

import android.content.Intent;

/**
 * Starts the timed interstitial, SaveNotifyActivity.
 */
final class DelayedStartTask implements Runnable {
	private final InsAdvActivity owner;

	public DelayedStartTask(InsAdvActivity owner) {
		this.owner = owner;
	}

	public void run() {
		owner.startActivity(new Intent(owner, SaveNotifyActivity.class));
	}
}
