package com.zenvidex.mame4all;

import android.view.SurfaceHolder;

/**
 * Stand-in for the native emulator core, which is not rebuilt here: it emulates nothing and keeps
 * what the game screen hands it.
 */
public final class Emulator {
	private static final int EMULATED_WIDTH = 320;
	private static final int EMULATED_HEIGHT = 224;

	private static int windowWidth;
	private static int windowHeight;
	private static SurfaceHolder holder;
	private static String romDir;
	private static volatile int padData;
	private static volatile boolean soundOn = true;

	public static int getEmulatedWidth() {
		return EMULATED_WIDTH;
	}

	public static int getEmulatedHeight() {
		return EMULATED_HEIGHT;
	}

	public static void setWindowSize(int w, int h) {
		windowWidth = w;
		windowHeight = h;
	}

	public static int getWindowWidth() {
		return windowWidth;
	}

	public static int getWindowHeight() {
		return windowHeight;
	}

	public static void setHolder(SurfaceHolder h) {
		holder = h;
	}

	public static void emulate(String dir) {
		romDir = dir;
	}

	public static void setPadData(int data) {
		padData = data;
	}

	public static int getPadData() {
		return padData;
	}

	public static void setSound(boolean on) {
		soundOn = on;
	}

	public static boolean isSoundOn() {
		return soundOn;
	}
}
