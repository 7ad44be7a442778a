package com.google.ads;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the ad network's SDK, which is not rebuilt here: the targeting that goes with a
 * load.
 */
public final class AdRequest {
	private final Set<String> keywords = new LinkedHashSet<String>();

	public void addKeyword(String keyword) {
		keywords.add(keyword);
	}

	public Set<String> getKeywords() {
		return keywords;
	}
}
