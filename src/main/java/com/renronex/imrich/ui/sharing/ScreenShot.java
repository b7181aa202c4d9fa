package com.renronex.imrich.ui.sharing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.renronex.imrich.data.Global;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a picture of the screen into one file, which the share view then reads by its path.
 */
public class ScreenShot {
	private static final String FILE_NAME = "screenshot.png";

	/**
	 * Draws the activity's whole window into a bitmap and writes it to getPath(), replacing the
	 * last shot.
	 */
	public static void bitmapShot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File(getPath());
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		bitmap.recycle();
	}

	public static String getPath() {
		return Global.RES_FULL_PATH + FILE_NAME;
	}
}
