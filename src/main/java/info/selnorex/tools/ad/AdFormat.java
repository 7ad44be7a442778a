/*
 * Each constant's dp width and height become the AdSize that AdViewAdapter loads.
 */
package info.selnorex.tools.ad;

/**
 * Ad sizes in dp: the top banner, and the rectangle of the quit popup.
 */
public enum AdFormat {
	Banner(320, 50),
	Rect(300, 250);

	public final int width;
	public final int height;

	AdFormat(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
