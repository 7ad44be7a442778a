/*
 * Tests that drive the on-screen controls with synthetic touches and read back the pad mask the
 * emulator receives. Each test launches the host and finds the input view inside the embedded
 * game. Its surface is faked with a bitmap-backed holder so drawing can run, and touches go
 * straight to onTouchEvent. The mask is polled rather than read once, and after each test the
 * surface is destroyed to stop drawing.
 */
package com.selnorex.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.selnorex.GameConfig;
import com.selnorex.ads.Host;
import com.zenvidex.mame4all.Emulator;

import info.selnorex.game.mslug2.R;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-mdpi")
public class ControlsTest {
	/**
	 * Host set-up: Robolectric's holder gives no canvas, so the drawing loop would fail every frame.
	 */
	static final class CanvasHolder extends ShadowSurfaceView.FakeSurfaceHolder {
		/**
		 * One bitmap the size of the view, reused for every frame.
		 */
		private final Bitmap bitmap;

		CanvasHolder(int width, int height) {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		@Override
		public Canvas lockCanvas() {
			return new Canvas(bitmap);
		}
	}

	private MameInputView view;
	private CanvasHolder holder;

	private void startGame(int controlType) throws Exception {
		GameConfig.gameControlType = controlType;
		// The input view belongs to the game activity embedded in the host, so it is looked up
		// there, not among the host's own views.
		view = (MameInputView) Host.game(Host.launch().get()).findViewById(R.id.inputView);
		// loadConfig sets the scheme at launch; the surface reads it when it is created.
		GameConfig.gameControlType = controlType;
		createSurface();
	}

	private void createSurface() throws Exception {
		// Sized from the laid-out view, so the canvas covers the area the controls are placed in.
		holder = new CanvasHolder(view.getWidth(), view.getHeight());
		// The private holder field is replaced by reflection before surfaceCreated, so the view
		// works with the fake that has a canvas.
		Field field = MameInputView.class.getDeclaredField("holder");
		field.setAccessible(true);
		field.set(view, holder);
		view.surfaceCreated(holder);
	}

	@After
	public void stopDrawing() {
		// view stays null when a test failed before finding it, and then there is nothing to stop.
		if (view != null)
			view.surfaceDestroyed(holder);
	}

	private void touch(int action, Point p) {
		long now = SystemClock.uptimeMillis();
		// Single pointer at p, with down time and event time both now, and no meta state.
		view.onTouchEvent(MotionEvent.obtain(now, now, action, p.x, p.y, 0));
	}

	private void touchTwo(int action, Point first, Point second) {
		long now = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		Point[] points = { first, second };
		for (int i = 0; i < 2; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = points[i].x;
			coords[i].y = points[i].y;
		}
		// Two pointers with ids 0 and 1; the action's upper bits name which pointer index went
		// down or up.
		view.onTouchEvent(MotionEvent.obtain(now, now, action, 2, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private static void awaitPad(int expected) throws InterruptedException {
		// Up to 100 polls 20 ms apart, about two seconds, then one assertion that also reports the
		// last value seen.
		for (int i = 0; i < 100 && Emulator.getPadData() != expected; i++)
			Thread.sleep(20);
		assertEquals(expected, Emulator.getPadData());
	}

	/**
	 * Each press must set its mask and fall back to 0 on release, so a stuck key fails the next
	 * press.
	 */
	private void press(Point p, int expected) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, p);
		awaitPad(expected);
		touch(MotionEvent.ACTION_UP, p);
		awaitPad(0);
	}

	private static Point offset(Point p, int dx, int dy) {
		return new Point(p.x + dx, p.y + dy);
	}

	@Test
	public void joystickSelectStartAndPButtonReachTheEmulator() throws Exception {
		startGame(2);
		Point stick = InputConfig.stickCenter;
		// Each press is 50 px from the stick centre: up gives 1, right 64, down 16 and left 4. The
		// diagonal at (40,-40), about 57 px out, gives 65, which is up's 1 plus right's 64.
		press(offset(stick, 0, -50), 1);
		press(offset(stick, 50, 0), 64);
		press(offset(stick, 0, 50), 16);
		press(offset(stick, -50, 0), 4);
		press(offset(stick, 40, -40), 65);
		press(InputConfig.aPos, 16384);
		press(InputConfig.bPos, 8192);
		// P gives 24576, which is 16384|8192, the masks of A and B together.
		press(InputConfig.pPos, 24576);
		press(InputConfig.selectPos, 0x200);
		press(InputConfig.startPos, 0x100);
	}

	@Test
	public void aAndPHeldTogetherGiveTheirMasksCombined() throws Exception {
		startGame(2);
		touch(MotionEvent.ACTION_DOWN, InputConfig.aPos);
		// Pointer 1 goes down on P while pointer 0 keeps holding A.
		touchTwo(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				InputConfig.aPos, InputConfig.pPos);
		// 16384|24576 is just 24576, since P's mask already contains A's bit.
		awaitPad(16384 | 24576);
		// Pointer 1 is lifted before pointer 0, and afterwards the mask must be 0.
		touchTwo(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				InputConfig.aPos, InputConfig.pPos);
		touch(MotionEvent.ACTION_UP, InputConfig.aPos);
		awaitPad(0);
	}

	@Test
	public void aSurfaceMadeAgainAtAnotherSizeKeepsNoControlAtTheOldPlaces() throws Exception {
		// No startGame here: the surface is first made at half width, then destroyed and made
		// again at full width.
		view = (MameInputView) Host.game(Host.launch().get()).findViewById(R.id.inputView);
		GameConfig.gameControlType = 2;
		int width = view.getWidth();
		// layout() sets the view's size directly, and the next surfaceCreated places the controls
		// for that size.
		view.layout(0, 0, width / 2, view.getHeight());
		createSurface();
		// Only the reference is kept. This works only if surfaceCreated assigns a new Point, as
		// the test expects; if aPos were moved in place, oldA would follow it.
		Point oldA = InputConfig.aPos;
		view.surfaceDestroyed(holder);
		// The app comes back in a full-width window.
		view.layout(0, 0, width, view.getHeight());
		createSurface();

		press(InputConfig.aPos, 16384);
		touch(MotionEvent.ACTION_DOWN, oldA);
		// A fixed wait rather than a poll: the mask is meant to stay 0, so there is no change to
		// wait for.
		Thread.sleep(150);
		assertEquals(0, Emulator.getPadData());
		touch(MotionEvent.ACTION_UP, oldA);
	}

	@Test
	public void schemeFiveGivesPTheYMask() throws Exception {
		startGame(5);
		// Under scheme 5, P gives 4096, the value Y gives under scheme 3.
		press(InputConfig.pPos, 4096);
	}

	@Test
	public void schemeThreeShowsXAndYInsteadOfP() throws Exception {
		startGame(3);
		// Under scheme 3, X gives 2048 and Y gives 4096.
		press(InputConfig.xPos, 2048);
		press(InputConfig.yPos, 4096);
		// Without P, its place is no button's.
		touch(MotionEvent.ACTION_DOWN, InputConfig.pPos);
		Thread.sleep(150);
		assertEquals(0, Emulator.getPadData());
		touch(MotionEvent.ACTION_UP, InputConfig.pPos);
	}

	@Test
	public void speakerFlipsSoundOncePerPress() throws Exception {
		startGame(0);
		boolean before = GameConfig.soundEnabled;
		touch(MotionEvent.ACTION_DOWN, InputConfig.speakerPos);
		// Waits up to about two seconds for the flip to happen.
		for (int i = 0; i < 100 && GameConfig.soundEnabled == before; i++)
			Thread.sleep(20);
		// Held over several frames, it flips no more.
		Thread.sleep(200);
		touch(MotionEvent.ACTION_UP, InputConfig.speakerPos);

		// The speaker goes through onSpecialPressed: the flag flipped, the emulator's sound
		// follows it, and no pad bit was set.
		assertNotEquals(before, GameConfig.soundEnabled);
		assertEquals(GameConfig.soundEnabled, Emulator.isSoundOn());
		assertEquals(0, Emulator.getPadData());
	}
}
