/*
 * Tests that destroying the host posts a suggestion notification under id 10010, built from
 * preference settings. They also check that none is posted when the suggestion is off, unnamed,
 * already installed, or when the app-center package is installed.
 */
package com.selnorex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import info.selnorex.game.mslug2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-mdpi")
public class ExitNotificationTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Default shared preferences, the store these tests expect the host to read its settings from.
	 */
	private SharedPreferences.Editor settings() {
		return PreferenceManager.getDefaultSharedPreferences(app).edit();
	}

	/**
	 * Destroying the host counts as leaving the game; cancelAll clears what was posted, so the
	 * next call within one test starts from nothing.
	 */
	private Notification exitGame() {
		Host.launch().destroy();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Null when nothing was posted under that id, which the negative test relies on.
		Notification posted = shadowOf(manager).getNotification(10010);
		manager.cancelAll();
		return posted;
	}

	/**
	 * Adds the package to Robolectric's package manager so the host sees it as installed.
	 */
	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/**
	 * Runs before each test, so every case starts from a complete suggestion and the negative test
	 * breaks one condition at a time.
	 */
	@Before
	public void suggest() {
		settings().putString("OpenSuggestApk", "on").putString("SuggestApkName", "info.selnorex.suggested")
				.putString("SuggestApk", "http://127.0.0.1/suggested")
				.putString("SuggestClickText", "More games here").putString("CenterPkgName", "info.selnorex.appcenter")
				.commit();
	}

	@Test
	public void exitPostsTheSuggestion() {
		Notification posted = exitGame();

		// contentView is a RemoteViews; apply inflates it into real views so the text can be read.
		TextView text = (TextView) posted.contentView.apply(app, new FrameLayout(app))
				.findViewById(R.id.suggest_notification_text);
		assertEquals("More games here", text.getText().toString());
		// The intent behind contentIntent carries the SuggestApk address as its data.
		assertEquals("http://127.0.0.1/suggested",
				shadowOf(posted.contentIntent).getSavedIntent().getDataString());
	}

	@Test
	public void noSuggestionWhenOffUnnamedInstalledOrAppCenterPresent() {
		settings().putString("OpenSuggestApk", "off").commit();
		assertNull(exitGame());
		// Turning it back on while emptying the name leaves the missing name as the only cause.
		settings().putString("OpenSuggestApk", "on").putString("SuggestApkName", "").commit();
		assertNull(exitGame());
		// The name is restored and that package installed, so only the installed check can block
		// the post.
		settings().putString("SuggestApkName", "info.selnorex.suggested").commit();
		install("info.selnorex.suggested");
		assertNull(exitGame());
		// With the suggested package removed again, the installed app-center package is the only
		// remaining cause.
		shadowOf(app.getPackageManager()).removePackage("info.selnorex.suggested");
		install("info.selnorex.appcenter");
		assertNull(exitGame());
	}
}
