/*
 * Handler for the Exit button. It dismisses layout.exitCallback first and then finishes
 * layout.owner, so one click closes both the popup and the activity.
 */
package com.selnorex.ads;

import android.view.View;

/**
 * Exit closes the quit popup and the game.
 */
final class ExitClickListener implements View.OnClickListener {
	private final QuitAdLayout layout;

	public ExitClickListener(QuitAdLayout layout) {
		this.layout = layout;
	}

	public void onClick(View v) {
		layout.exitCallback.dismiss();
		layout.owner.finish();
	}
}
