/*
 * Home screen activity that sets up banner, interstitial and slider ads, gives all four buttons
 * one asset font, and sends each button to the wallpaper preview or chooser, the Settings
 * activity, or a store page in the browser. The interstitial and StartApp ad objects live in
 * static fields so Settings can reuse them once this activity has run. The display size is also
 * kept in static fields. Pressing back shows a confirmation dialog whose Yes ends the process.
 */
package com.Cymedor.LedNameLiveWallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class Main extends Activity {

	/**
	 * Request code sent with the chooser intent on releases before JELLY_BEAN.
	 */
	private int REQUEST_CODE =1;
	int REQUEST_SET_LIVE_WALLPAPER;
	Button btnwallpaper, settings, more, rate;
	String moreApps = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
	String rateing = "https://play.google.com/store/apps/details?id=com.example.LedNameLiveWallpaper";
	/**
	 * Static so Settings can reach it after this activity has created it; it is loaded once in
	 * onCreate.
	 */
	static InterstitialAd interstitial;
	public static StartAppAd startAppAd ;
    
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the StartAppAd below is created and the slider is shown.
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		setContentView(R.layout.main);
		startAppAd = new StartAppAd(this);
		StartAppAd.showSlider(this);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		// The emulator and one device id are listed as test devices, so those devices get test
		// ads.
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("INSERT_YOUR_TEST_DEVICE_ID_HERE")
		.build();
		mAdView.loadAd(adRequest);
		interstitial = new InterstitialAd(Main.this);
		interstitial.setAdUnitId(getResources().getString(R.string.add_id));
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest1);
		// This one asset font is applied to all four buttons.
		Typeface tf = Typeface.createFromAsset(getAssets(),"Cooljazz.ttf");

		Display display = getWindowManager().getDefaultDisplay();
		// Default display size in pixels, kept in the static fields declared further down.
		width=display.getWidth();
		height=display.getHeight();

		btnwallpaper=(Button) findViewById(R.id.wall);
		btnwallpaper.setTypeface(tf);

		btnwallpaper.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// The interstitial is shown only if it has finished loading; the wallpaper intent
				// starts either way.
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
				// From JELLY_BEAN up, this opens the preview for this app's own
				// Service directly. Older releases get the general live wallpaper chooser instead.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {

					Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
							new ComponentName(Main.this, Service.class));
					startActivity(intent);
				} else {

					Intent intent = new Intent();
					intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
					startActivityForResult(intent, REQUEST_CODE);
				}
			}
		});

		settings = (Button) findViewById(R.id.button3);
		settings.setTypeface(tf);
		settings.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Shows the current StartApp ad, then requests the next one, before opening
				// Settings.
				startAppAd.showAd();
				startAppAd.loadAd();

				startActivity(new Intent(Main.this, Settings.class));
			}
		});

		more = (Button)findViewById(R.id.more);
		more.setTypeface(tf);
		more.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreApps)));
			}
		});

		rate = (Button)findViewById(R.id.rate);
		rate.setTypeface(tf);
		rate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startAppAd.showAd();
				startAppAd.loadAd();
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rateing)));

			}
		});		
	}

	/**
	 * Zero until onCreate fills them from the default display.
	 */
	static int width,height;

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
		// Lets the StartApp SDK react to the back press before the exit dialog appears.
		startAppAd.onBackPressed();
		AlertDialog alertDialog = new AlertDialog.Builder(Main.this, AlertDialog.THEME_HOLO_LIGHT).create();

		alertDialog.setTitle("Exit Alert");
		alertDialog.setIcon(R.drawable.icon);
		alertDialog.setMessage("Do you really want to exit?");
		// Yes ends the whole process, not just this activity.
		alertDialog.setButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				System.exit(0);
				finish();
			}
		});

		// No only dismisses the dialog, so the activity stays open.
		alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		alertDialog.show();
	}
}
