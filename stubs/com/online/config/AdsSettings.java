package com.online.config;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Stand-in for the app's ads-settings service, which is not rebuilt here: a setting is read from
 * the app's default SharedPreferences, where a test or a try writes it, and the session and fetch
 * calls do nothing.
 */
public final class AdsSettings {
	/**
	 * The setting's value, or "" when it has none.
	 */
	public static String getConfigParam(Context context, String name) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(name, "");
	}

	public static void initSession(Context context) {
	}

	public static void updateConfig(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
