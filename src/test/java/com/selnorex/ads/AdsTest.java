/*
 * Tests of the top banner path: an AdLayout on a launched host, a BannerAdListener on it, and the
 * ad view's outcome once the main looper has run.
 */
package com.selnorex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.AdView;

import info.selnorex.tools.ad.AdAlign;
import info.selnorex.tools.ad.AdFormat;
import info.selnorex.tools.ad.AdLayout;
import info.selnorex.tools.ad.AdManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-mdpi")
public class AdsTest {
	private static AdLayout banner(InsAdvActivity host, String id) {
		host.bannerAd = new AdLayout(host, AdFormat.Banner, id, AdAlign.Right);
		// Starts INVISIBLE so that the assertion sees the listener's change rather than the
		// default VISIBLE.
		host.bannerAd.setVisibility(View.INVISIBLE);
		host.bannerAd.setAdListener(new BannerAdListener(host));
		// The load outcome arrives as a posted message, so the looper is idled before anyone
		// looks.
		ShadowLooper.idleMainLooper();
		return host.bannerAd;
	}

	@Test
	public void bannerGetsItsAdWithTheKeywords() {
		InsAdvActivity host = Host.launch().get();
		AdLayout banner = banner(host, "topbanner");

		assertEquals(View.VISIBLE, banner.getVisibility());
		// The adapter adds the ad view as the layout's only child.
		AdView ad = (AdView) banner.getChildAt(0);
		assertEquals(RelativeLayout.TRUE,
				((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
		// banner() adds no keywords, so these must already be on the shared request after launch.
		assertTrue(AdManager.getRequest().getKeywords().containsAll(Arrays.asList("online", "games", "gaming")));
	}

	@Test
	public void emptyIdGetsNoAdAndTheLayoutHides() {
		// An empty id makes the ad view report no ad, so onNoAd sets GONE, not INVISIBLE.
		assertEquals(View.GONE, banner(Host.launch().get(), "").getVisibility());
	}
}
