/*
 * Tests of the timed interstitial. Nothing must start by 9.9 seconds after launch, and
 * SaveNotifyActivity by 10. The screen, built from that intent, must swallow Back and finish after
 * AdsShowTime milliseconds, 2000 by default.
 */
package com.selnorex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-mdpi")
public class InterstitialTest {
	private static SaveNotifyActivity interstitial() {
		InsAdvActivity host = Host.launch().get();
		// Start-up itself moves the looper's clock a few frames on, hence the margin.
		ShadowLooper.idleMainLooper(9900, TimeUnit.MILLISECONDS);
		// peek leaves the queue as it is, so the same intent can be taken below.
		assertNull(shadowOf(host).peekNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// getNext takes the intent off Robolectric's queue of started activities.
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(SaveNotifyActivity.class.getName(), started.getComponent().getClassName());
		// The start is only recorded, not run, so the activity is built by hand from the recorded
		// intent.
		return Robolectric.buildActivity(SaveNotifyActivity.class, started).setup().get();
	}

	/**
	 * Start-up itself moves the looper's clock a few frames on, hence the margin.
	 */
	private static void assertClosesAfter(SaveNotifyActivity screen, long millis) {
		// Example: for 500 ms it idles 450, checks the screen is still open, then idles 50 more
		// and expects the timeout to have finished it.
		ShadowLooper.idleMainLooper(millis - 50, TimeUnit.MILLISECONDS);
		assertFalse(screen.isFinishing());
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void startsTenSecondsAfterLaunchSwallowsKeysAndClosesAfterShowTime() {
		// Stored as a string; the test expects it to be read as milliseconds.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("AdsShowTime", "500").commit();
		SaveNotifyActivity screen = interstitial();

		// True means the event was consumed, and the screen stays open, so Back cannot cut the ad
		// short.
		assertTrue(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertFalse(screen.isFinishing());
		assertClosesAfter(screen, 500);
	}

	@Test
	public void showTimeDefaultsToTwoSeconds() {
		// Nothing is written to AdsShowTime here, so the default applies.
		assertClosesAfter(interstitial(), 2000);
	}
}
