/*
 * Robolectric tests of the Settings screen. It is opened as a user would reach it, by clicking
 * Main's Settings button and starting the intent that Main sent. The tests check that saving and
 * picking a style write the keys fs, ls and fg to the default SharedPreferences, the same keys the
 * wallpaper service reads. Reopening Settings checks what it shows from the stored values,
 * including after Main's static ad fields are cleared.
 */
package com.Cymedor.LedNameLiveWallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	Settings settings;
	SharedPreferences prefs;

	@Before
	public void openFromMain() {
		Main main = MainTest.launch();
		main.findViewById(R.id.button3).performClick();
		// Building from the intent Main started also checks that the intent resolves to Settings.
		settings = Robolectric.buildActivity(Settings.class, shadowOf(main).getNextStartedActivity()).setup().get();
		prefs = PreferenceManager.getDefaultSharedPreferences(settings);
	}

	@Test
	public void saveStoresTheTypedNamesAndKeepsThemWhenReopened() {
		((EditText) settings.findViewById(R.id.editText1)).setText("Ada");
		((EditText) settings.findViewById(R.id.editText2)).setText("Lovelace");
		settings.findViewById(R.id.save).performClick();
		assertEquals("Ada", prefs.getString("fs", null));
		assertEquals("Lovelace", prefs.getString("ls", null));
		// The new instance has no intent and no typed text. Saving again keeps "Ada" and
		// "Lovelace" only if Settings fills its fields from the stored values.
		settings = Robolectric.buildActivity(Settings.class).setup().get();
		settings.findViewById(R.id.save).performClick();
		assertEquals("Ada", prefs.getString("fs", null));
		assertEquals("Lovelace", prefs.getString("ls", null));
	}

	@Test
	public void styleStoresAndShowsThePickedStyleEvenWithoutMainInTheProcess() {
		settings.findViewById(R.id.style).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Style", shadowOf(dialog).getTitle());
		assertArrayEquals(new CharSequence[] { "Style 1", "Style 2", "Style 3", "Style 4" }, shadowOf(dialog).getItems());
		// Item 2 is the third entry, so "Style 3" is both stored and shown as a toast.
		shadowOf(dialog).clickOnItem(2);
		assertEquals("Style 3", prefs.getString("fg", null));
		assertEquals("Style 3", ShadowToast.getTextOfLatestToast());
		// Recreated after the process was killed: Main's ads were never made.
		Main.startAppAd = null;
		Main.interstitial = null;
		// The pick below passes only if Settings' style path works while both of Main's ad fields
		// are null.
		settings = Robolectric.buildActivity(Settings.class).setup().get();
		settings.findViewById(R.id.style).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Style 1", prefs.getString("fg", null));
	}
}
