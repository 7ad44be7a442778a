/*
 * Hosts the emulator activity inside an activity group and surrounds it with ads. onCreate stores
 * display metrics in GameConfig and reads a control type from an asset XML. It then embeds the
 * started game activity's window in a full-screen frame, optionally overlays a top banner, and
 * loads a border bitmap used by the quit popup. A Back key release builds that popup on first use
 * and shows it. onDestroy frees the bitmaps and may post a notification linking to a suggested
 * download, depending on remote config and installed packages.
 */
package com.selnorex.ads;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import com.online.config.AdsSettings;
import com.zenvidex.mame4all.MAME4all;
import com.selnorex.GameConfig;

import info.selnorex.game.mslug2.R;
import info.selnorex.tools.ad.AdAlign;
import info.selnorex.tools.ad.AdFormat;
import info.selnorex.tools.ad.AdLayout;
import info.selnorex.tools.ad.AdManager;
import info.selnorex.tools.ad.AdTargeting;
import info.selnorex.tools.ad.Patch.AdActivityGroup;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class InsAdvActivity extends AdActivityGroup {
	private FrameLayout embedContainer;
	private View embeddedView;
	private Intent gameIntent;
	private int screenDensity = 240;
	private Context appContext;
	public AdLayout bannerAd;
	public AdPopup adPopup;
	private FrameLayout rootLayout;
	private Bitmap decodedBitmap;
	private Bitmap borderBitmap;

	private BitmapDrawable borderDrawable;
	private BitmapDrawable decodedDrawable;

	private String suggestApkUrl = "";

	/**
	 * Scans config.xml for GameControlType start tags and parses the first attribute as an
	 * integer. Any I/O or parse exception is swallowed, so the value set before the failure stays
	 * (0 by default).
	 */
	private void loadConfig() {
		InputStream xmlIn = null;
		try{
			xmlIn = getAssets().open("config.xml");
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();

			xpp.setInput(xmlIn, "UTF-8");

			int eventType = xpp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				// getName returns null for non-tag events, so the name is only compared inside the
				// START_TAG case.
				String nodeName = xpp.getName();

				switch (eventType) {
				case XmlPullParser.START_TAG: {
					if (nodeName.equals("GameControlType")) {
						// Attribute index 0 is read whatever its name is; for example,
						// <GameControlType value="2"/> sets 2.
						String value = xpp.getAttributeValue(0);
						GameConfig.gameControlType = Integer.parseInt(value);
					}

					break;
				}
				}
				eventType = xpp.next();
			}
		}catch(Exception  e){
		}finally{
			try{
				if (xmlIn != null)
					xmlIn.close();
			}catch(Exception e){
			}
		}

	}

	/**
	 * The package name starts as a built-in default and is replaced by the remote CenterPkgName
	 * parameter when that lookup succeeds. getPackageInfo throws for a missing package, and the
	 * catch leaves the result false.
	 */
	public final boolean hasAppCenterInstalled() {
		boolean haveit = false;

		PackageManager manager = getPackageManager();
		String pkgname = "info.selnorex.appcenter";
		try {
			pkgname = AdsSettings.getConfigParam(this, "CenterPkgName");
		} catch (Exception e) {
		}
		try {
			PackageInfo packageInfo = manager.getPackageInfo(pkgname, 0);

			if (packageInfo != null) {
				haveit = true;
			}
		} catch (Exception e) {
		}

		return haveit;
	}
	QuitAdLayout quitLayout = null;

	ProgressBar loadingSpinner = null;
	/**
	 * Ensures buildAdLayout creates the popup and its views only once, on the first Back release.
	 */
	private boolean layoutBuilt = false;

	/**
	 * Builds the quit popup. Its content is a relative layout with the border background, a
	 * centered spinner, and a full-size QuitAdLayout that starts invisible on top. The popup also
	 * serves as the quit layout's exit callback, and a dismiss listener is attached.
	 */
	protected final void buildAdLayout() {
		if (layoutBuilt) return;
		layoutBuilt = true;
		RelativeLayout layout = new RelativeLayout(this);
		layout.setBackgroundDrawable(this.borderDrawable);
		this.loadingSpinner = new ProgressBar(this);
		this.loadingSpinner.setIndeterminate(true);
		this.loadingSpinner.setVisibility(View.GONE);
		RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The spinner is set GONE and then immediately VISIBLE, so it shows while the quit layout
		// is still invisible.
		this.loadingSpinner.setVisibility(View.VISIBLE);
		layout.addView(this.loadingSpinner, loadingParams);
		quitLayout = new QuitAdLayout(this);
		quitLayout.setMoreCallback(new MoreCallbackHandler(this));
		quitLayout.setVisibility(View.INVISIBLE);
		layout.addView(quitLayout, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		adPopup = new AdPopup((byte) 0);
		quitLayout.setExitCallback(adPopup);
		adPopup.setBackgroundDrawable(this.borderDrawable);
		adPopup.setContentView(layout);
		// Converts 300x250 dp to pixels with integer math; at 240 dpi the width is 300*240/160 =
		// 450 and the height 250*240/160 = 375.
		adPopup.setWidth(300 * this.screenDensity / DisplayMetrics.DENSITY_DEFAULT);
		adPopup.setHeight(250 * this.screenDensity / DisplayMetrics.DENSITY_DEFAULT);
		adPopup.enableFocus();
		adPopup.enableOutsideTouch();
		// This transparent background replaces the border drawable set on the popup above, while
		// the content layout keeps the border.
		adPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		adPopup.setOnDismissListener(new PopupDismissListener(this));
	}

	/**
	 * Only a Back ACTION_UP is intercepted and returns true without reaching super. Every other
	 * event, including Back ACTION_DOWN, goes through normal dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;
		int action = event.getAction();
		int keyCode = event.getKeyCode();

		if ((action == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {			
			buildAdLayout();
			// bannerAd is created only when adMode is 2, so the same check guards this
			// dereference.
			if(GameConfig.adMode == 2)
				bannerAd.setVisibility(View.GONE);
			adPopup.showIn(this.rootLayout);
			Handler mainHandler = new Handler();
			// Posting with zero delay runs ShowQuitLayoutTask on a later message-loop pass, after
			// showIn has returned.
			mainHandler.postDelayed(new ShowQuitLayoutTask(this),0);
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The remote settings session is started before any getConfigParam call in this activity.
		AdsSettings.initSession(this);
		AdsSettings.updateConfig(this);

		appContext = this;

		// Hide the title bar
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// Set the activity to be fullscreen
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Density is kept locally for sizing the popup and also published in GameConfig.
		screenDensity = metrics.densityDpi;
		GameConfig.screenDpi = screenDensity;

		// Maps a few exact resolutions to fixed indices, which are not in size order (480x320 is
		// 1, 1280x800 is 2). Any other size gives -1, including a listed size reported in portrait
		// such as 480x800.
		if (metrics.widthPixels == 800 && metrics.heightPixels == 480) {
			GameConfig.screenIndex = 0;
		} else if (metrics.widthPixels == 1280
				&& metrics.heightPixels == 800) {
			GameConfig.screenIndex = 2;
		} else if (metrics.widthPixels == 480
				&& metrics.heightPixels == 320) {
			GameConfig.screenIndex = 1;
		} else if (metrics.widthPixels == 854
				&& metrics.heightPixels == 480) {
			GameConfig.screenIndex = 4;
		} else if (metrics.widthPixels == 320
				&& metrics.heightPixels == 240) {
			GameConfig.screenIndex = 3;
		} else if (metrics.widthPixels == 1024
				&& metrics.heightPixels == 600) {
			GameConfig.screenIndex = 5;
		} else if (metrics.widthPixels == 960
				&& metrics.heightPixels == 540) {
			GameConfig.screenIndex = 6;
		} else {
			GameConfig.screenIndex = -1;
		}

		loadConfig();

		AdManager.init();
		AdTargeting.setKeywords("online games gaming");
		AdTargeting.apply();
		// Explicit intent for the emulator activity, which is started inside this group rather
		// than on its own.
		gameIntent = new Intent(Intent.ACTION_MAIN);
		gameIntent.setClass(this, MAME4all.class);

		rootLayout = new FrameLayout(this);
		setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		embedContainer = new FrameLayout(this);

		// Fails early if the activity group has no local activity manager.
		if (null == this.getLocalActivityManager()) {
			throw new IllegalStateException(
					"Did you forget to call 'public void setup(LocalActivityManager activityGroup)'?");
		} else {
			// Starting under the id "realApk" returns the child window, and its decor view is the
			// one embedded below.
			Window window = this.getLocalActivityManager().startActivity(
					"realApk", gameIntent);
			View view = window != null ? window.getDecorView() : null;
			// If a different view from an earlier start is still attached, it is removed so the
			// container holds only the current one.
			if (this.embeddedView != view && this.embeddedView != null
					&& this.embeddedView.getParent() != null) {
				this.embedContainer.removeView(this.embeddedView);
			}
			this.embeddedView = view;
			if (this.embeddedView != null) {
				this.embeddedView.setVisibility(View.VISIBLE);
				this.embeddedView.setFocusableInTouchMode(true);
				((ViewGroup) this.embeddedView)
						.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			}
		}
		embedContainer.addView(this.embeddedView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The game frame is added before the banner, so the banner, added later to the same
		// FrameLayout, draws on top of it.
		rootLayout.addView(embedContainer, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
				Gravity.CENTER_HORIZONTAL));

		if(GameConfig.adMode == 2){
			bannerAd = new AdLayout(this, AdFormat.Banner, "topbanner", AdAlign.Right);
			bannerAd.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
			bannerAd.setAdListener(new BannerAdListener(this));
			FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			rootLayout.addView(bannerAd, bannerParams);
		}

		// Any failure while loading the border is swallowed. borderDrawable then stays null, and
		// the popup content gets no background.
		try {
			InputStream stream = getAssets().open("adborder.png");
			this.borderBitmap = BitmapFactory.decodeStream(stream);
			if (this.borderBitmap != null) {
				this.borderDrawable = new BitmapDrawable(this.borderBitmap);
			}
			stream.close();
		} catch (Exception e) {
		}

		Handler mainHandler = new Handler();
		// Handler() binds to the main thread's looper here, so DelayedStartTask runs on the main
		// thread 10000 ms after creation.
		mainHandler.postDelayed(new DelayedStartTask(this),10000);
		
	}

	/**
	 * Recycles both bitmaps, then decides on the suggestion notification. It returns early if
	 * OpenSuggestApk is off, no SuggestApkName is set, that package is installed, or the app
	 * center is installed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.decodedBitmap != null) {
			this.decodedBitmap.recycle();
			this.decodedDrawable = null;
		}
		if (this.borderBitmap != null) {
			this.borderBitmap.recycle();
			this.borderDrawable = null;
		}

		String openSuggestApk = "off";
		try {
			openSuggestApk = AdsSettings.getConfigParam(this, "OpenSuggestApk");
		} catch (Exception e) {
		}
		// An empty or "off" value disables the notification; any other value, for example "on",
		// lets it continue.
		if (openSuggestApk.equals("off") || openSuggestApk.length() == 0)
			return;

		String name = "";
		try {
			name = AdsSettings.getConfigParam(this, "SuggestApkName");
		} catch (Exception e) {
		}
		if (name.length() == 0) {
			return;
		}

		PackageManager manager = getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = manager.getPackageInfo(name, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}

		// packageInfo stays null only when getPackageInfo threw, so the steps below run only for
		// an uninstalled package.
		if (packageInfo != null)
			return;

		if (hasAppCenterInstalled())
			return;

		// If a lookup fails, the ticker and click text keep their built-in defaults, but the URL
		// falls back to an empty string.
		try {
			suggestApkUrl = AdsSettings.getConfigParam(this, "SuggestApk");
		} catch (Exception e) {
			suggestApkUrl = "";
		}
		String ticker = "Like it? Get more here:-)";
		try {
			ticker = AdsSettings.getConfigParam(this, "SuggestNotification");
		} catch (Exception e) {
		}

		String clickText = "More Classic games in Happy bay . Have fun:-)";
		try {
			clickText = AdsSettings.getConfigParam(this, "SuggestClickText");
		} catch (Exception e) {
		}

		// The custom notification view shows the icon and click text. Tapping it fires an
		// ACTION_VIEW intent for suggestApkUrl.
		RemoteViews rv = new RemoteViews(this.getPackageName(),
				R.layout.suggest_notification);
		rv.setImageViewResource(R.id.suggest_notification_icon,
				R.drawable.ic_notification);
		rv.setTextViewText(R.id.suggest_notification_text, clickText);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(suggestApkUrl));

		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				intent, 0);
		Notification notification = new Notification(R.drawable.ic_notification, ticker,
				System.currentTimeMillis());
		// FLAG_AUTO_CANCEL removes the notification when it is tapped. FLAG_NO_CLEAR keeps it from
		// being removed by a clear-all action.
		notification.flags |= Notification.FLAG_AUTO_CANCEL
				| Notification.FLAG_NO_CLEAR;
		notification.contentView = rv;
		notification.contentIntent = pendingIntent;
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification.defaults |= Notification.DEFAULT_SOUND;
		// Because the id is fixed, posting again replaces the earlier notification instead of
		// adding a second one.
		notificationManager.notify(10010, notification);
	}

	/**
	 * Forwards pause and resume to AdsSettings, pairing with the session started in onCreate.
	 */
	@Override
	public void onPause() {
		super.onPause();
		AdsSettings.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AdsSettings.onResume(this);
	}
}
