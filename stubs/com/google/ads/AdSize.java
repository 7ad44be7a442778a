package com.google.ads;

/**
 * Stand-in for the ad network's SDK, which is not rebuilt here: an ad's size in dp.
 */
public final class AdSize {
	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
