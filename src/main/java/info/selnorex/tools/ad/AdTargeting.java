/*
 * Holds a keyword string that apply splits onto AdManager's request; AdManager.init must have run
 * first.
 */
package info.selnorex.tools.ad;

/**
 * Keywords for the ads; apply puts them onto AdManager's request, one per word.
 */
public final class AdTargeting {
	private static String keywords = "";

	public static void setKeywords(String keywords) {
		AdTargeting.keywords = keywords;
	}

	public static void apply() {
		// " a  b " adds a and b; trim keeps split from producing an empty first word.
		for (String keyword : keywords.trim().split("\\s+"))
			AdManager.getRequest().addKeyword(keyword);
	}
}
