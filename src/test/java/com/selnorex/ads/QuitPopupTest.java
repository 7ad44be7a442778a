/*
 * Tests of the quit popup opened by Back: what Back shows and hides, when More appears, and what
 * More, Exit and a plain dismiss do.
 */
package com.selnorex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import info.selnorex.tools.ad.AdLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-mdpi")
public class QuitPopupTest {
	/**
	 * Writes one string setting into the default preferences the host reads.
	 */
	private static void setting(String name, String value) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(name, value).commit();
	}

	/**
	 * Only ACTION_UP is sent. Idling the looper then runs the posted steps, such as swapping the
	 * spinner for the quit layout, before the test looks.
	 */
	private static InsAdvActivity pressBack() {
		InsAdvActivity host = Host.launch().get();
		host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		return host;
	}

	private static View button(InsAdvActivity host, int index) {
		// Child 1 of quitLayout holds the buttons, More at index 0 and Exit at 1; child 0 holds
		// the rectangle ad.
		return ((ViewGroup) host.quitLayout.getChildAt(1)).getChildAt(index);
	}

	/**
	 * Each call launches a fresh host, so it sees the settings as they stand at that moment.
	 */
	private static boolean moreShows() {
		return button(pressBack(), 0).getVisibility() == View.VISIBLE;
	}

	@Test
	public void backKeyShowsQuitLayoutOverHiddenBanner() {
		InsAdvActivity host = pressBack();

		assertTrue(host.adPopup.isShowing());
		assertEquals(View.GONE, host.bannerAd.getVisibility());
		assertEquals(View.VISIBLE, host.quitLayout.getVisibility());
		assertEquals(View.GONE, host.loadingSpinner.getVisibility());
		AdLayout rect = (AdLayout) ((ViewGroup) host.quitLayout.getChildAt(0)).getChildAt(0);
		assertEquals(View.VISIBLE, rect.getVisibility());
		// One child: the ad view the adapter added.
		assertEquals(1, rect.getChildCount());
		assertEquals(View.VISIBLE, button(host, 1).getVisibility());
	}

	@Test
	public void moreShowsOnlyWithLinkAndWithoutAppCenter() {
		// With no OpenMoreLink stored at all, More stays hidden.
		assertFalse(moreShows());
		setting("OpenMoreLink", "off");
		assertFalse(moreShows());
		setting("OpenMoreLink", "http://127.0.0.1/more");
		assertTrue(moreShows());

		// A link alone is not enough: once the package named by CenterPkgName is installed, More
		// is hidden again.
		setting("CenterPkgName", "info.selnorex.appcenter");
		PackageInfo center = new PackageInfo();
		center.packageName = "info.selnorex.appcenter";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(center);
		assertFalse(moreShows());
	}

	@Test
	public void moreOpensTheLink() {
		setting("OpenMoreLink", "http://127.0.0.1/more");
		InsAdvActivity host = pressBack();
		// performClick goes through MoreClickListener and MoreCallbackHandler to the recorded
		// ACTION_VIEW intent.
		button(host, 0).performClick();

		Intent opened = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://127.0.0.1/more", opened.getDataString());
	}

	@Test
	public void exitClosesPopupAndGame() {
		InsAdvActivity host = pressBack();
		button(host, 1).performClick();

		// One click must both dismiss the popup and finish the host.
		assertFalse(host.adPopup.isShowing());
		assertTrue(host.isFinishing());
	}

	@Test
	public void closingThePopupBringsTheBannerBack() {
		InsAdvActivity host = pressBack();
		// Dismissing directly, not through Exit, must bring the banner back and leave the game
		// running.
		host.adPopup.dismiss();

		assertEquals(View.VISIBLE, host.bannerAd.getVisibility());
		assertFalse(host.isFinishing());
	}
}
