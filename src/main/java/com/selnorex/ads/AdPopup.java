/*
 * PopupWindow with its animation style fixed at construction; focus, outside touches and centred
 * showing each take one call.
 */
package com.selnorex.ads;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The quit popup. It takes its context from the content view, so it is made without one.
 */
final class AdPopup extends PopupWindow {
	public AdPopup(byte animationStyle) {
		super();
		setAnimationStyle(animationStyle);
	}

	public final void enableFocus() {
		setFocusable(true);
	}

	public final void enableOutsideTouch() {
		setOutsideTouchable(true);
	}

	/**
	 * Shows the popup centred over root.
	 */
	public final void showIn(View root) {
		// root only picks the window; CENTER with zero offsets puts the popup in the middle of
		// that window.
		showAtLocation(root, Gravity.CENTER, 0, 0);
	}
}
