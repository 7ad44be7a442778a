/*
 * Keeps one shared AdRequest. getRequest gives null until init runs, and each later init replaces
 * the request, dropping any keywords already added.
 */
package info.selnorex.tools.ad;

import com.google.ads.AdRequest;

/**
 * Holds the ad request that every load uses.
 */
public final class AdManager {
	private static AdRequest request = null;

	public static void init() {
		request = new AdRequest();
	}

	public static AdRequest getRequest() {
		return request;
	}
}
