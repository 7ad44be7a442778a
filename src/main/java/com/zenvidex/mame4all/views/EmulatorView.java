/*
 * Surface view that shows the emulator output. It registers as its own surface callback, so
 * Emulator gets the holder when the surface is created and null when it is destroyed. It reports
 * each laid-out size to Emulator, and onMeasure sizes it by one of four scale modes based on the
 * emulated frame size.
 */
package com.zenvidex.mame4all.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenvidex.mame4all.Emulator;
import com.zenvidex.mame4all.MAME4all;

public class EmulatorView extends SurfaceView implements
		SurfaceHolder.Callback {

	protected MAME4all mm = null;

	public static final int MODE_ORIGINAL = 1;
	public static final int MODE_2X = 2;
	public static final int MODE_SCALE = 3;
	public static final int MODE_STRETCH = 4;

	/**
	 * setScaleType only stores the mode; it takes effect on the next measure pass.
	 */
	protected int scaleType = MODE_ORIGINAL;

	public EmulatorView(Context context) {
		super(context);
		init();
	}

	public EmulatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EmulatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public int getScaleType() {
		return scaleType;
	}

	/**
	 * Takes focus at construction so key events reach this view.
	 */
	protected void init() {
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	/**
	 * A scaleType other than the four constants leaves the measured size at 1x1.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = 1;
		int measuredHeight = 1;

		if (scaleType == MODE_STRETCH) { // Fill the available size
			measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
			measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
		} else if (scaleType == MODE_ORIGINAL || scaleType == MODE_SCALE
				|| scaleType == MODE_2X) {
			int imageWidth = Emulator.getEmulatedWidth();
			int imageHeight = Emulator.getEmulatedHeight();

			if (scaleType == MODE_2X) {
				imageWidth *= 2;
				imageHeight *= 2;
			}

			int specWidth = MeasureSpec.getSize(widthMeasureSpec);
			int specHeight = MeasureSpec.getSize(heightMeasureSpec);

			// A zero-sized spec, as from an unspecified measure, is treated as 1 pixel.
			if (specHeight == 0)
				specHeight = 1;
			if (specWidth == 0)
				specWidth = 1;

			float factor = 1.0f;
			// MODE_SCALE fits the image inside the spec; a 400x200 image in 800x600 gives factor
			// min(2.0, 3.0) = 2.0, so 800x400. MODE_ORIGINAL and MODE_2X keep factor 1.
			if (scaleType == MODE_SCALE)
				factor = Math.min((float) specWidth / (float) imageWidth,
						(float) specHeight / (float) imageHeight);

			int scaledHeight = (int) (imageHeight * factor);
			int scaledWidth = (int) (imageWidth * factor);

			float ratio = (float) imageWidth / (float) imageHeight;

			measuredWidth = Math.min(scaledWidth, specWidth);
			measuredHeight = Math.min(scaledHeight, specHeight);

			// Keep the emulated aspect ratio within the clipped size
			if (Math.abs((float) measuredWidth / measuredHeight
					- ratio) > 0.0000001) {
				int otherWidth = (int) (measuredHeight * ratio);
				if (otherWidth <= measuredWidth)
					measuredWidth = otherWidth;
				else {
					int otherHeight = (int) (measuredWidth / ratio);
					if (otherHeight <= measuredHeight)
						measuredHeight = otherHeight;
				}
			}
		}

		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Passes the final laid-out size to Emulator after each change.
		Emulator.setWindowSize(w, h);
	}

	public void setMAME4all(MAME4all mm) {
		this.mm = mm;
	}

	public void setScaleType(int scaleType) {
		this.scaleType = scaleType;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Hands the surface holder to Emulator when the surface exists; surfaceDestroyed clears it
		// so Emulator does not keep a destroyed surface.
		Emulator.setHolder(holder);
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		Emulator.setHolder(null);
	}
}
