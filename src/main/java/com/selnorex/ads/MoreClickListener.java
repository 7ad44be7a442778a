/*
 * Forwards each More click to layout.moreCallback; the field is read at click time, so the
 * callback may be set after this listener.
 */
package com.selnorex.ads;

import android.view.View;

/**
 * More hands on to the quit layout's MoreCallback.
 */
final class MoreClickListener implements View.OnClickListener {
	private final QuitAdLayout layout;

	public MoreClickListener(QuitAdLayout layout) {
		this.layout = layout;
	}

	public void onClick(View v) {
		layout.moreCallback.onMore();
	}
}
