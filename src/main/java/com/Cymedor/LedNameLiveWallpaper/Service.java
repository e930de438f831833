/*
 * Live wallpaper that stretches a background bitmap over the screen and draws the saved first and
 * last names in large text on top. Each engine's constructor starts two runnables that advance
 * counters every 100 ms: j picks the next background drawable and i the next text colour, and draw
 * reads both. While the wallpaper is visible, draw reposts itself every 10 ms. Each pass reads the
 * names and font style from default shared preferences, so a change in Settings shows on the next
 * frame. The counters are fields of the service, so every engine it creates shares them.
 */
package com.Cymedor.LedNameLiveWallpaper;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.util.Random;

public class Service extends WallpaperService {

	public void onCreate() {super.onCreate();}

	public void onDestroy() {super.onDestroy();}

	@Override
	public Engine onCreateEngine() {
		return new MyWallpaperEngine();
	}
	/**
	 * Backgrounds shown in order; with four entries, j runs from 0 to 3.
	 */
	public static Integer[] mThumbIds = {
		R.drawable.bg1,R.drawable.bg2,R.drawable.bg3,R.drawable.bg4, 
	};
	/**
	 * Text colours; with six entries, i runs from 0 to 5.
	 */
	public static Integer[] mThumbIdsc = {
		Color.LTGRAY,  Color.RED, Color.BLUE,  Color.CYAN, Color.YELLOW, Color.MAGENTA,
	};
	/**
	 * Shared counters: j is the next background index and i is the current colour index.
	 */
	int j=0;
	int i=0;
	int ran = 0;
	class MyWallpaperEngine extends Engine {

		/**
		 * Drives only the draw loop; handler1 and handler2 run the colour and background
		 * runnables.
		 */
		private final Handler handler = new Handler();
		String bg = "bg1";
		String textcolor = "red";
		String fontStyle= "font1";
		Canvas c = null;
		private final Runnable drawRunner = new Runnable() {
			@Override
			public void run() {
				draw();
			}
		};
		private boolean visible = true;
		private Handler handler2 = new Handler();
		private Handler handler1 = new Handler();
		/**
		 * Current background, replaced every 100 ms by the background runnable.
		 */
		public Bitmap image1 = BitmapFactory.decodeResource(getResources(), R.drawable.bg1);
		Bitmap backgroundImage1 = BitmapFactory.decodeResource(
				getResources(), R.drawable.bg);
		public Bitmap backgroundImage2, backgroundImage3, backgroundImage4;
		int w,h;
		DisplayMetrics metrics;
		Paint p, p1;
		Typeface tf, typeArial;

		/**
		 * Each runnable runs once immediately, then reposts itself every 100 ms on its own
		 * handler, whether or not the wallpaper is visible, until the engine is destroyed.
		 */
		MyWallpaperEngine() {

			// Cycles the background image every 100 ms
			Runnable r = new Runnable()
			{
				@Override
				public void run()
				{
					// Decodes entry j and then advances it, so the first run loads bg1 and leaves
					// j at 1; after bg4, j wraps back to 0.
					image1= BitmapFactory.decodeResource(getResources(), mThumbIds[j]);
					j++;
					if (j >= mThumbIds.length)
					{
						j = 0;
						Random r2 = new Random();
						ran = r2.nextInt(3-0) + 0;
					}
					handler2.postDelayed(this, 100);
				}
			};
			r.run();

			// Cycles the text colour every 100 ms
			Runnable r1 = new Runnable()
			{
				@Override
				public void run()
				{
					// The increment comes before any draw, so after the constructor's first run i
					// is 1 and the first frame is RED; LTGRAY at index 0 appears only after a
					// wrap.
					i++;
					if (i >= mThumbIdsc.length)
					{
						i = 0;
						Random r2 = new Random();
						ran = r2.nextInt(5-0) + 0;
					}
					handler1.postDelayed(this, 100);
				}
			};
			r1.run();
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Stops both cycling runnables, which would otherwise keep reposting after the engine
			// is gone.
			handler1.removeCallbacksAndMessages(null);
			handler2.removeCallbacksAndMessages(null);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible) {
				// Starts the draw loop, which keeps reposting itself while visible stays true.
				handler.post(drawRunner);
			} else {
				handler.removeCallbacks(drawRunner);
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			this.visible = false;
			handler.removeCallbacks(drawRunner);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {

			// Redraws at once when the home screen scrolls, on top of the timed loop.
			draw();
		}

		void draw() {
			final SurfaceHolder holder = this.getSurfaceHolder();
			p = new Paint();
			p1 = new Paint();
			// Display metrics are read on every frame, so a size change shows on the next pass.
			metrics=Service.this.getBaseContext().getResources().getDisplayMetrics();

			try {
				// lockCanvas can return null; that frame is then skipped, but the loop still
				// reposts.
				c = holder.lockCanvas();
				if (c != null) {
					w=metrics.widthPixels;
					h=metrics.heightPixels;
					Rect screen=new Rect();	
					// The background is stretched to the display metrics read above.
					screen.set(0, 0, w, h);	
					c.drawBitmap(image1, null, screen, new Paint());

			        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(Service.this.getBaseContext());
			        // The style is stored in the static Settings.itm. Only the exact strings
			        // "Style 1" to "Style 4" pick a font; any other value leaves the default
			        // typeface.
			        Settings.itm = pref.getString("fg", "Style 1");

					
			        if (Settings.itm.equals("Style 1")){
			        	tf = Typeface.createFromAsset(getAssets(), "advanced_led_board-7.ttf");
						p.setTypeface(tf);
				        p1.setTypeface(tf);
			        }
			        
			        if (Settings.itm.equals("Style 2")){
			        	tf = Typeface.createFromAsset(getAssets(), "DISCI___.TTF");
						p.setTypeface(tf);
				        p1.setTypeface(tf);
			        }
			        
			        if (Settings.itm.equals("Style 3")){
			        	tf = Typeface.createFromAsset(getAssets(), "Intellecta Digital.otf");
						p.setTypeface(tf);
				        p1.setTypeface(tf);
			        }
			        
			        if (Settings.itm.equals("Style 4")){
			        	tf = Typeface.createFromAsset(getAssets(), "Ride the Fader.ttf");
						p.setTypeface(tf);
				        p1.setTypeface(tf);
			        }
					
			        // Colour is taken from the shared index at draw time.
			        p.setColor(mThumbIdsc[i]);
		            p1.setColor(mThumbIdsc[i]);
		            p.setTextSize(200);
		            p1.setTextSize(200);
		           
		            String name = pref.getString("fs", "First Name");
			  		String lname = pref.getString("ls", "Last Name");
			      
			      
			  		// Text starts at x = w/8, with baselines at 43% and 63% of the height,
			  		// multiplied before dividing to keep integer precision. For example, on
			  		// 1080x1920: x=135, y=825 and 1209.
			  		c.drawText(name, w /8, h *43 /100, p);
		            c.drawText(lname, w /8, h *63/100, p1);

				}
			} finally {
				// The canvas is unlocked only when lockCanvas returned one.
				if (c != null)
					holder.unlockCanvasAndPost(c);
			}

			// Any pending run is cleared before reposting, so only one drawRunner stays queued
			// even when onOffsetsChanged also calls draw.
			handler.removeCallbacks(drawRunner);
			if (visible) {

				handler.postDelayed(drawRunner, 10);
			}
		}
	}
}
