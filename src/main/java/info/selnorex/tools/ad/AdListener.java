/*
 * Callbacks that AdLayout forwards: one for an ad that loaded, one for no ad.
 */
package info.selnorex.tools.ad;

/**
 * Hears what an AdLayout's load brought.
 */
public interface AdListener {
	void onAdReceived();

	void onNoAd();
}
