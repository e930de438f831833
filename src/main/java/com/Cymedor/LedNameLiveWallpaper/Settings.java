/*
 * Screen for editing the wallpaper's two lines of text and its font style. All three are stored in
 * default shared preferences under the keys fs, ls and fg, which Service reads on every frame. The
 * Save button writes both text fields, and the style dialog saves its choice as soon as an item is
 * tapped; both commit at once. Picking a style also shows Main's static ads when they exist.
 */
package com.Cymedor.LedNameLiveWallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Arrays;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Settings extends Activity {

	EditText fn, ln;
	Button save, style;
	String frst, last;
	/**
	 * The activity itself, used as the style dialog's context.
	 */
	final Context context = this;
	SharedPreferences prefer;
	SharedPreferences.Editor editor;
	SharedPreferences pref;
	/**
	 * Service writes itm with the style read on each frame; fitm holds the last style picked here.
	 */
	static String itm,fitm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setng);

		AdView mAdView = (AdView) findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("INSERT_YOUR_TEST_DEVICE_ID_HERE")
		.build();
		mAdView.loadAd(adRequest);

		// This broadcast goes out each time the screen is created, before any edit.
		sendBroadcast(new Intent("example.android.static_live_wallpaper.REFRESH"));
		Typeface tf = Typeface.createFromAsset(getAssets(),"Cooljazz.ttf");
		fn = (EditText) findViewById(R.id.editText1);
		fn.setTypeface(tf);

		ln = (EditText) findViewById(R.id.editText2);
		ln.setTypeface(tf);

		save = (Button) findViewById(R.id.save);
		save.setTypeface(tf);

		style = (Button) findViewById(R.id.style);
		style.setTypeface(tf);

		// prefer and pref are both the default preferences; prefer's editor does the writing and
		// pref does the reading.
		prefer = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		editor = prefer.edit();

		pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// Fields start from the saved values or from the same placeholders Service uses.
		frst = pref.getString("fs", "First Name");
		last = pref.getString("ls", "Last Name");
		fn.setText(frst);
		ln.setText(last);

		save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				frst = fn.getText().toString();
				editor.putString("fs", frst);
				last = ln.getText().toString();
				editor.putString("ls", last);
				// commit writes synchronously, so the next draw pass sees the new names.
				editor.commit();
			}
		});

		style.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View view) {   
				 final CharSequence[] items = { 
						 getApplicationContext().getString(R.string.style_1),
						 getApplicationContext().getString(R.string.style_2),
						 getApplicationContext().getString(R.string.style_3),
						 getApplicationContext().getString(R.string.style_4)

				 };

				 AlertDialog.Builder builder = new AlertDialog.Builder(context);
				 // Preselects the item equal to the stored fg value; if none matches, indexOf
				 // gives -1 and no item is checked. Service compares against the literals "Style
				 // 1" to "Style 4", so the four style strings must match them exactly for the font
				 // to change.
				 builder.setTitle("Style").setSingleChoiceItems(items, Arrays.asList(items).indexOf(pref.getString("fg", "Style 1")),new DialogInterface.OnClickListener() {

					 public void onClick(DialogInterface dialogInterface, int item) {
						 // The choice is saved right when it is tapped, and the dialog stays open.
						 fitm=items[item].toString();
						 editor.putString("fg",fitm);
						 editor.commit();
						 Toast.makeText(getApplicationContext(),fitm,Toast.LENGTH_SHORT).show();
						 // Uses Main's static ad objects. These are non-null only if Main was
						 // created earlier in this process; without them no ad is shown.
						 if (Main.startAppAd != null) {
							 Main.startAppAd.showAd();
							 Main.startAppAd.loadAd();
						 }
						 if (Main.interstitial != null && Main.interstitial.isLoaded()) {
							 Main.interstitial.show();
						 }

					 }
				 });
				 AlertDialog alert = builder.create();
				 alert.show();
			 }
		 });
	}
}
