/*
 * MoreCallback that reads the OpenMoreLink setting from AdsSettings on every press. It turns the
 * value into a Uri and starts an ACTION_VIEW intent from owner, so whichever app handles that link
 * opens it.
 */
package com.selnorex.ads;

import android.content.Intent;
import android.net.Uri;

import com.online.config.AdsSettings;

/**
 * Opens the address of the "OpenMoreLink" setting.
 */
final class MoreCallbackHandler implements MoreCallback {
	private final InsAdvActivity owner;

	public MoreCallbackHandler(InsAdvActivity owner) {
		this.owner = owner;
	}

	public void onMore() {
		String link = AdsSettings.getConfigParam(owner, "OpenMoreLink");
		owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}
}
