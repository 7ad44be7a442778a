/*
 * Full-screen activity that shows only a centered spinner and consumes every key event. After a
 * delay read from the AdsShowTime parameter, it posts NotifyTimeoutTask on the main thread.
 */
package com.selnorex.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.online.config.AdsSettings;

public class SaveNotifyActivity extends Activity {
	private ProgressBar spinner;
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Returning true consumes all keys, including Back, so the user cannot leave before the
		// timeout task runs.
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set the activity to be fullscreen
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		RelativeLayout layout = new RelativeLayout(this);
		spinner = new ProgressBar(this);
		spinner.setIndeterminate(true);
		spinner.setVisibility(View.GONE);
		RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		spinner.setVisibility(View.VISIBLE);
		layout.addView(spinner,loadingParams);
		// Defaults to 2000 ms; a missing or non-numeric AdsShowTime keeps that default.
		int adsShowTime = 2000;
		try {
			adsShowTime = Integer.parseInt(AdsSettings.getConfigParam(this, "AdsShowTime"));
		} catch (Exception ex) {
		}
		
		Handler mainHandler = new Handler();
		mainHandler.postDelayed(new NotifyTimeoutTask(this),adsShowTime);
		setContentView(layout);
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
