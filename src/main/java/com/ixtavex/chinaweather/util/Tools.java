/*
 * Static display and drawing helpers: screen size lookup, pixel scaling against reference screen
 * sizes, a circle drawable, a low-memory bitmap decode and density conversion. Each of the three
 * scaling methods reads a screen edge through getScreenSize and multiplies the given size by a
 * factor picked from a fixed table.
 */
package com.ixtavex.chinaweather.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.InputStream;

public class Tools {

	public final static int HEIGHT_EDGE = 0;
	public final static int WIDTH_EDGE = 1;

	public final static int SAVEDATA_SUCCESS = 2;

	/**
	 * type takes HEIGHT_EDGE or WIDTH_EDGE; any other value returns 0.
	 */
	public static int getScreenSize(Context context, int type) {
		int edge = 0;
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		switch (type) {
		case HEIGHT_EDGE:
			edge = manager.getDefaultDisplay().getHeight();
			break;
		case WIDTH_EDGE:
			edge = manager.getDefaultDisplay().getWidth();
			break;
		}
		return edge;
	}

	public static String getRoot(Context context) {
		return "/data/data/" + context.getPackageName() + "/";
	}

	/**
	 * The shape draws a circle of radius r centred at (r, r), so it fills the top-left 2r square
	 * of the drawable's bounds.
	 */
	public static Drawable getCircle(final int color, final float r) {
		ShapeDrawable drawable = new ShapeDrawable(new Shape() {

			@Override
			public void draw(Canvas canvas, Paint paint) {
				paint.setColor(color);
				canvas.drawCircle(r, r, r, paint);
			}

		});
		drawable.getPaint().setColor(color);
		return drawable;
	}

	/**
	 * Each factor equals the screen height divided by 800 (854 gives 1.0675), and unlisted heights
	 * use 1.0. Unlike getComsterHeight, the result is not rounded.
	 */
	public static float getComsterR(float w, Context context) {
		float sel = 0;
		switch (getScreenSize(context, Tools.HEIGHT_EDGE)) {
		case 800:
			sel = 1.0f;
			break;
		case 320:
			sel = 0.4f;
			break;
		case 432:
			sel = 0.54f;
			break;
		case 854:
			sel = 1.0675f;
			break;
		case 400:
			sel = 0.50f;
			break;
		case 480:
			sel = 0.60f;
			break;
		case 640:
			sel = 0.80f;
			break;
		case 960:
			sel = 1.20f;
			break;
		default:
			sel = 1.0f;
		}
		return w * sel;
	}

	public static int getComsterWidth(int w, Context context) {
		float sel = 0;
		// Each factor equals the screen width divided by 480, so on a 640-px width w = 30 becomes
		// 40. Unlisted widths leave w unchanged.
		switch (getScreenSize(context, Tools.WIDTH_EDGE)) {
		case 320:
			sel = 0.6666667f;
			break;
		case 480:
			sel = 1.0f;
			break;
		case 640:
			sel = 1.3333334f;
			break;
		case 240:
			sel = 0.50f;
			break;
		default:
			sel = 1.0f;
		}
		return (int) Math.rint(w * sel);
	}

	public static int getComsterHeight(int w, Context context) {
		float sel = 0;
		switch (getScreenSize(context, Tools.HEIGHT_EDGE)) {
		case 800:
			sel = 1.0f;
			break;
		case 320:
			sel = 0.4f;
			break;
		case 432:
			sel = 0.54f;
			break;
		case 854:
			sel = 1.0675f;
			break;
		case 400:
			sel = 0.5f;
			break;
		case 480:
			sel = 0.6f;
			break;
		case 640:
			sel = 0.8f;
			break;
		case 960:
			sel = 1.2f;
			break;
		default:
			sel = 1.0f;
		}
		return (int) Math.rint(w * sel);
	}

	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel and has no alpha channel, so transparent areas of the
		// resource are lost.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}

	public static int getHeightByDensity(Context context, int height) {
		int result = 0;
		DisplayMetrics dm = new DisplayMetrics();
		// context must be an Activity, or the cast throws. The product is truncated: density 1.5
		// and height 101 give 151.
		Activity a = (Activity) context;
		a.getWindowManager().getDefaultDisplay().getMetrics(dm);
		result = (int) (dm.density * height);
		return result;
	}


}
