/*
 * Robolectric tests of the live wallpaper Service and its engine. setUp creates the service, asks
 * it for an engine and allows drawing, because no window hosts the engine. Each test then makes it
 * visible and moves the main looper's clock with idle(). frame() and frames() read back what the
 * engine drew on engine.c. Preferences written by choose() must show up in the next frame, which
 * tests the same keys that Settings writes.
 */
package com.Cymedor.LedNameLiveWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

	Service service;
	Service.MyWallpaperEngine engine;

	@Before
	public void setUp() {
		// The system starts the wallpaper, often in a process where Main never ran.
		Main.width = Main.height = 0;
		service = Robolectric.setupService(Service.class);
		// The cast relies on onCreateEngine returning a MyWallpaperEngine.
		engine = (Service.MyWallpaperEngine) service.onCreateEngine();
		// The host's part: Robolectric attaches the engine to no window, so allow drawing here.
		ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
	}

	/**
	 * Moves the looper's clock forward by millis and runs every task due by then. idle(0) runs
	 * only the tasks that are due now.
	 */
	void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void isFoundAsALiveWallpaper() throws Exception {
		List<ResolveInfo> found = service.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		assertEquals(1, found.size());
		ServiceInfo info = found.get(0).serviceInfo;
		assertEquals(Service.class.getName(), info.name);
		assertEquals(android.Manifest.permission.BIND_WALLPAPER, info.permission);
		assertEquals(R.xml.wallpaper, info.metaData.getInt(WallpaperService.SERVICE_META_DATA));
		// The WallpaperInfo constructor parses the XML named in the meta-data and throws on a bad
		// file, hence the throws clause.
		assertEquals(Service.class.getName(), new WallpaperInfo(service, found.get(0)).getServiceName());
	}

	/** The last frame: its background with the size it is stretched to, then each name where it stands. */
	String frame() {
		ShadowCanvas canvas = shadowOf(engine.c);
		// Only the last description line is kept, since it belongs to the latest frame.
		String[] backgrounds = canvas.getDescription().split("\n");
		// The regex turns "...drawable/bg1 at (0,0) with height=470 and width=320" into "bg1
		// 320x470", with width first. A line that does not match is kept whole.
		String frame = backgrounds[backgrounds.length - 1]
				.replaceAll(".*drawable/(\\w+) at \\(0,0\\) with height=(\\d+) and width=(\\d+)", "$1 $3x$2");
		// This takes the last two text draws as the two names of the latest frame. It assumes each
		// frame draws exactly two texts, and needs at least one frame already drawn.
		for (int n = canvas.getTextHistoryCount() - 2; n < canvas.getTextHistoryCount(); n++) {
			ShadowCanvas.TextHistoryEvent text = canvas.getDrawnTextEvent(n);
			Typeface typeface = text.paint.getTypeface();
			// A null typeface reads as "default". Asset fonts read back as their file name. The
			// colour Color.RED is written as "ffff0000".
			frame += ", " + text.text + " at " + (int) text.x + "," + (int) text.y + " in "
					+ (typeface == null ? "default" : shadowOf(typeface).getFontDescription().getFamilyName())
					+ " " + Integer.toHexString(text.paint.getColor());
		}
		return frame;
	}

	int frames() {
		// Two texts per frame, as frame() assumes.
		return shadowOf(engine.c).getTextHistoryCount() / 2;
	}

	void choose(String key, String value) {
		// commit() writes at once, so the next idle() already sees the value.
		PreferenceManager.getDefaultSharedPreferences(service).edit().putString(key, value).commit();
	}

	@Test
	public void drawsTheBackgroundAndTheStoredNamesEachFrame() {
		engine.onVisibilityChanged(true);
		// idle(0) lets the first frame, the one posted on becoming visible, run.
		idle(0);
		// Robolectric's screen is 320x470.
		assertEquals("bg1 320x470, First Name at 40,202 in advanced_led_board-7.ttf ffff0000,"
				+ " Last Name at 40,296 in advanced_led_board-7.ttf ffff0000", frame());
		choose("fs", "Ada");
		choose("ls", "Lovelace");
		choose("fg", "Style 2");
		// One 10 ms step is enough for a redraw to use the new names and style.
		idle(10);
		assertEquals("bg1 320x470, Ada at 40,202 in DISCI___.TTF ffff0000,"
				+ " Lovelace at 40,296 in DISCI___.TTF ffff0000", frame());
	}

	@Test
	public void eachStyleDrawsInItsFontAndAnyOtherInTheDefault() {
		engine.onVisibilityChanged(true);
		// fonts[n] is the font expected for "Style n+1".
		String[] fonts = { "advanced_led_board-7.ttf", "DISCI___.TTF", "Intellecta Digital.otf", "Ride the Fader.ttf" };
		for (int n = 0; n < fonts.length; n++) {
			choose("fg", "Style " + (n + 1));
			idle(10);
			assertTrue(frame(), frame().endsWith(" in " + fonts[n] + " ffff0000"));
		}
		// "Style 5" matches no style, so the text is drawn with a null typeface.
		choose("fg", "Style 5");
		idle(10);
		assertTrue(frame(), frame().endsWith(" in default ffff0000"));
	}

	@Test
	public void redrawsEvery10msAndStepsBackgroundAndColourEvery100ms() {
		engine.onVisibilityChanged(true);
		idle(0);
		int first = frames();
		idle(10);
		// Exactly one more frame in 10 ms.
		assertEquals(first + 1, frames());
		String[] backgrounds = { "bg1", "bg2", "bg3", "bg4", "bg1", "bg2", "bg3" };
		// Backgrounds repeat every 4 steps and colours every 6. At step 6 (600 ms) the background
		// is bg3 (6 mod 4 = 2) and the colour is red again (6 mod 6 = 0).
		int[] colours = { Color.RED, Color.BLUE, Color.CYAN, Color.YELLOW, Color.MAGENTA, Color.LTGRAY, Color.RED };
		for (int step = 0; step < backgrounds.length; step++) {
			assertTrue(frame(), frame().startsWith(backgrounds[step] + " "));
			// The full hex string is matched, so a colour that only ends the same way cannot pass.
			assertTrue(frame(), frame().endsWith(" " + Integer.toHexString(colours[step])));
			idle(100);
		}
	}

	@Test
	public void stopsRedrawingWhenHiddenOrItsSurfaceIsDestroyedAndCyclingWhenItIsDestroyed() {
		engine.onVisibilityChanged(true);
		idle(0);
		engine.onVisibilityChanged(false);
		int hidden = frames();
		idle(100);
		// No frames are drawn in 100 ms while hidden.
		assertEquals(hidden, frames());
		engine.onVisibilityChanged(true);
		idle(10);
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		int destroyed = frames();
		// The idle(10) while visible drew at least one frame before the surface went away.
		assertTrue(destroyed > hidden);
		idle(100);
		assertEquals(destroyed, frames());
		engine.onDestroy();
		// After onDestroy, the service's fields j and i must not change while the clock moves 100
		// ms.
		int background = service.j, colour = service.i;
		idle(100);
		assertEquals(background, service.j);
		assertEquals(colour, service.i);
	}
}
