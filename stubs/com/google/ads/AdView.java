package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the ad network's SDK, which is not rebuilt here: a load shows a blank placeholder
 * of the ad's size and reports it on the main thread after the call returns; an empty ad id gets
 * none.
 */
public class AdView extends View {
	private final AdSize size;
	private final String adUnitId;
	private AdListener listener;

	public AdView(Context context, AdSize size, String adUnitId) {
		super(context);
		this.size = size;
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Unlike the real SDK, which fetches an ad over the network, here any non-empty id loads and
	 * an empty one fails.
	 */
	public void loadAd(AdRequest adRequest) {
		final boolean filled = adUnitId != null && adUnitId.length() > 0;
		if (filled)
			setBackgroundColor(Color.LTGRAY);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null)
					return;
				if (filled)
					listener.onAdLoaded(AdView.this);
				else
					listener.onAdFailed(AdView.this);
			}
		});
	}

	public void destroy() {
		listener = null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (size.getWidth() * density), (int) (size.getHeight() * density));
	}
}
