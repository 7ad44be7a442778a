/*
 * Tests that each EmulatorView scale mode gives the expected view size after a layout pass, and
 * that the emulator receives that same size.
 */
package com.zenvidex.mame4all.views;

import static org.junit.Assert.assertEquals;

import com.selnorex.ads.Host;
import com.zenvidex.mame4all.Emulator;

import info.selnorex.game.mslug2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-mdpi")
public class EmulatorViewTest {
	private EmulatorView view;

	private void assertSize(int scaleType, int width, int height) {
		view.setScaleType(scaleType);
		// requestLayout followed by idling the main looper runs the layout pass that applies the
		// new mode.
		view.requestLayout();
		ShadowLooper.idleMainLooper();
		assertEquals(width, view.getWidth());
		assertEquals(height, view.getHeight());
		assertEquals(width, Emulator.getWindowWidth());
		assertEquals(height, Emulator.getWindowHeight());
	}

	@Test
	public void sizeFollowsScaleModeAndFrameAndReachesTheEmulator() {
		view = (EmulatorView) Host.game(Host.launch().get()).findViewById(R.id.emulatorView);
		// The parent's size is read once after launch; it is the space that each mode fits into.
		int spaceWidth = ((android.view.View) view.getParent()).getWidth();
		int spaceHeight = ((android.view.View) view.getParent()).getHeight();

		// The emulated frame is 320x224.
		assertSize(EmulatorView.MODE_ORIGINAL, 320, 224);
		// Scale keeps the frame's aspect and fills the height: a height of 300 gives 300*320/224 =
		// 428 in integer division.
		assertSize(EmulatorView.MODE_SCALE, spaceHeight * 320 / 224, spaceHeight);
		// Stretch fills the parent both ways and ignores the aspect.
		assertSize(EmulatorView.MODE_STRETCH, spaceWidth, spaceHeight);
	}
}
