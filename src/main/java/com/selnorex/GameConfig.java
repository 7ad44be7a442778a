/*
 * Holds process-wide static settings that the activities read and write directly, and works out
 * ROM directories on external storage. The host activity stores the screen density and a
 * screen-size index here. The ad mode decides whether banner and quit ads get built.
 */
package com.selnorex;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public final class GameConfig {
	private static String gamePackage = "info.selnorex.game.mslug2";
	public static boolean paused = false;

	private static int modeNone = 0;
	private static int modeOne = 1;
	private static int modeTwo = 2;

	private static int requestCode = 1001;

	public static int gameControlType = 0;
	public static int frameCount = 10;
	public static int adMode = modeTwo;
	public static int screenIndex = -1;
	public static float screenDpi = 240;
	public static boolean soundEnabled = true;
	public static int tallScreenHeight = 0;

	private static String pendingMessage = "";

	/**
	 * If resolving the canonical external storage path throws IOException, the fixed /sdcard path
	 * is kept. Either way the result ends with a slash.
	 */
	public static String getMameRomDir() {
		String dataDir = "/sdcard/.zzcs/roms/mame/";
		try {
			dataDir = Environment.getExternalStorageDirectory().getCanonicalPath() + "/.zzcs/roms/mame/";
		} catch (IOException e) {
			e.printStackTrace();
		}
		return dataDir;
	}
	
	/**
	 * Returns true only when the directory was missing and mkdirs succeeded. A directory that
	 * already exists also yields false, so false alone does not mean failure.
	 */
	public static boolean ensureDirectory(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return file.mkdirs();
		}
		return false;
	}

	/**
	 * Uses the same fallback as the MAME ROM directory, with gamePackage as the subfolder name.
	 */
	public static String getGameRomDir() {
		String dataDir = "/sdcard/.zzcs/roms/" + gamePackage + "/";
		try {
			dataDir = Environment.getExternalStorageDirectory().getCanonicalPath() + "/.zzcs/roms/" + gamePackage + "/";
		} catch (IOException e) {
			e.printStackTrace();
		}
		return dataDir;
	}
}
