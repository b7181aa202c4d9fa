package com.renronex.imrich.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Bitmap copies (grey, scaled) and pixel hit tests. The source bitmaps are left as they are.
 */
public class BitmapUtil {

	/**
	 * A grey copy of bmp, same size.
	 */
	public static Bitmap getGrayBitmap(Bitmap bmp) {
		Bitmap gray = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(gray);
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		canvas.drawBitmap(bmp, 0, 0, paint);
		return gray;
	}

	/**
	 * A copy of bmp scaled to height by width pixels (height first).
	 */
	public static Bitmap decodeBitmap(Bitmap bmp, int height, int width) {
		return Bitmap.createScaledBitmap(bmp, Math.max(width, 1), Math.max(height, 1), true);
	}

	/**
	 * A copy of bmp scaled by sx horizontally and sy vertically.
	 */
	public static Bitmap covertBitmap(Bitmap bmp, float sx, float sy) {
		Matrix matrix = new Matrix();
		matrix.postScale(sx, sy);
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
	}

	/**
	 * Whether (x,y) falls on a pixel of the layer's bitmap that is not fully transparent. The
	 * bitmap is taken to cover w by h pixels with its top-left corner at (layer.x - ox,
	 * layer.y - oy): a map plot, anchored at its left corner, is tested with oy = h/2.
	 */
	public static boolean isCollisePointWithBitmap(int x, int y, Layer layer, int ox, int oy) {
		Bitmap bmp = layer.bitmap;
		if (bmp == null || bmp.isRecycled() || layer.w <= 0 || layer.h <= 0) {
			return false;
		}
		float lx = x - layer.x + ox;
		float ly = y - layer.y + oy;
		if (lx < 0 || ly < 0 || lx >= layer.w || ly >= layer.h) {
			return false;
		}
		int px = (int) (lx * bmp.getWidth() / layer.w);
		int py = (int) (ly * bmp.getHeight() / layer.h);
		if (px >= bmp.getWidth() || py >= bmp.getHeight()) {
			return false;
		}
		return (bmp.getPixel(px, py) >>> 24) != 0;
	}
}
