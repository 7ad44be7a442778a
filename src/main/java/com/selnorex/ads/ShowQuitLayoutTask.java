/*
 * Runnable that swaps the loading spinner for the quit layout; QuitPopupTest expects it to have
 * run once the main looper idles after Back.
 */
package com.selnorex.ads;

import android.view.View;

/**
 * Shows the quit layout in place of the loading spinner once the popup is up.
 */
final class ShowQuitLayoutTask implements Runnable {
	private final InsAdvActivity owner;

	public ShowQuitLayoutTask(InsAdvActivity owner) {
		this.owner = owner;
	}

	public void run() {
		owner.quitLayout.setVisibility(View.VISIBLE);
		owner.loadingSpinner.setVisibility(View.GONE);
	}
}
