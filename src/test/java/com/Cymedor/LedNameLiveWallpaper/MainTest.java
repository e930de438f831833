/*
 * Robolectric tests of the launcher screen, Main. Each test opens a fresh Main through launch(),
 * clicks one of its buttons or presses back, and checks the Intent it started or the dialog it
 * showed. The checks read these through Robolectric's shadows, so no other app opens. launch() is
 * static so that SettingsTest can reach the settings screen the same way.
 */
package com.Cymedor.LedNameLiveWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Set anew before each test, so no test sees another's started intents or dialogs.
	 */
	Main main;

	/** Starts the app as the launcher does: the launch intent of this package. */
	static Main launch() {
		// Going through the package's launch intent also checks that the manifest makes Main the
		// launcher activity. setup() then runs create, start and resume, so the views and Main's
		// static fields exist when this returns.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.Cymedor.LedNameLiveWallpaper");
		return Robolectric.buildActivity(Main.class, intent).setup().get();
	}

	@Before
	public void setUp() {
		main = launch();
	}

	/**
	 * The cast throws ClassCastException if the id names a view that is not a Button.
	 */
	String text(int id) {
		return ((Button) main.findViewById(id)).getText().toString();
	}

	@Test
	public void opensWithItsButtonsAndRecordsTheScreenSize() {
		assertEquals("Set Wallpaper", text(R.id.wall));
		assertEquals("Settings", text(R.id.button3));
		assertEquals("More Apps", text(R.id.more));
		assertEquals("Rate", text(R.id.rate));
		DisplayMetrics metrics = main.getResources().getDisplayMetrics();
		// Main.width and Main.height are static fields, so the test can read them without the
		// activity.
		assertEquals(metrics.widthPixels, Main.width);
		assertEquals(metrics.heightPixels, Main.height);
	}

	@Test
	public void setWallpaperOpensThePreviewOfThisService() {
		main.findViewById(R.id.wall).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// With the real SDK level, the intent names Service as its extra, so the system can open
		// the preview of this wallpaper directly.
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		assertEquals(new ComponentName(main, Service.class),
				intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
	}

	@Test
	public void setWallpaperBeforeJellyBeanOpensTheChooserForAResult() {
		int sdk = Build.VERSION.SDK_INT;
		// SDK level 15 is one below Jelly Bean, the level where ACTION_CHANGE_LIVE_WALLPAPER was
		// added, so Main must take its older branch.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1);
		try {
			main.findViewById(R.id.wall).performClick();
		} finally {
			// The level is restored in finally so that the later checks and tests run at the real
			// level even if the click throws.
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		// Reading getNextStartedActivityForResult shows that this branch starts the chooser with
		// startActivityForResult.
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER,
				shadowOf(main).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void settingsOpensTheSettingsScreen() {
		main.findViewById(R.id.button3).performClick();
		assertEquals(Settings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void moreAppsAndRateOpenTheirStorePages() {
		main.findViewById(R.id.more).performClick();
		Intent more = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		// The expected URLs are read from Main's own fields, so changing a store link needs no
		// change to this test.
		assertEquals(main.moreApps, more.getDataString());
		main.findViewById(R.id.rate).performClick();
		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(main.rateing, rate.getDataString());
	}

	@Test
	public void backAsksBeforeExitAndNoStays() {
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit Alert", shadowOf(dialog).getTitle());
		assertEquals("Do you really want to exit?", shadowOf(dialog).getMessage());
		Button no = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("No", no.getText().toString());
		no.performClick();
		// The dismissal runs from a message posted to the main looper, so the looper is run before
		// isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// "No" only closes the dialog: Main must not have called finish().
		assertFalse(main.isFinishing());
	}
}
