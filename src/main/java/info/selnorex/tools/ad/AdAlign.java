/*
 * Right pins the ad to the layout's right edge; any other value, including null, centres it.
 */
package info.selnorex.tools.ad;

/**
 * Where the ad sits in its AdLayout.
 */
public enum AdAlign {
	Right
}
