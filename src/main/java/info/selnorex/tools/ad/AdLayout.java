/*
 * RelativeLayout that hosts one ad. The constructor stores the format and alignment, then
 * AdAdapter.create attaches a loader that reads them back through the getters. The loader reports
 * its outcome through onAdReceived or onNoAd, which pass it on to the listener.
 */
package info.selnorex.tools.ad;

import android.content.Context;
import android.widget.RelativeLayout;

import info.selnorex.tools.ad.adapter.AdAdapter;

/**
 * Holds one ad of the given format, loaded through AdAdapter, and reports what comes to its
 * listener.
 */
public class AdLayout extends RelativeLayout {
	private final AdFormat format;
	private final AdAlign align;
	private AdListener adListener = null;

	public AdLayout(Context context, AdFormat format, String id, AdAlign align) {
		super(context);
		// Set before AdAdapter.create so they are in place for any load it starts.
		this.format = format;
		this.align = align;
		AdAdapter.create(this, id);
	}

	public AdLayout(Context context, AdFormat format, String id) {
		this(context, format, id, null);
	}

	public final AdFormat getFormat() {
		return format;
	}

	/**
	 * Null when the layout was made without an alignment.
	 */
	public final AdAlign getAlign() {
		return align;
	}

	public final void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public final void onAdReceived() {
		// With no listener set, the outcome is dropped rather than kept, so a listener set later
		// never hears an earlier result.
		if (adListener != null)
			adListener.onAdReceived();
	}

	public final void onNoAd() {
		if (adListener != null)
			adListener.onNoAd();
	}
}
