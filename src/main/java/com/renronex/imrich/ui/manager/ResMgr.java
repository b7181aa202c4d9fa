package com.renronex.imrich.ui.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.renronex.imrich.data.Global;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Strings, colours, arrays and pictures of the app.
 */
public class ResMgr {
	private static final String TAG = "ResMgr";

	private static ResMgr instance;

	public static ResMgr getInstance() {
		if (instance == null) {
			instance = new ResMgr();
		}
		return instance;
	}

	private Context _context;
	private boolean _useCache;
	private HashMap<String, SoftReference<Bitmap>> _bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

	private ResMgr() {
	}

	/**
	 * Keeps the application context; useCache keeps decoded asset pictures (soft references).
	 */
	public void init(Context c, boolean useCache) {
		_context = c.getApplicationContext();
		_useCache = useCache;
	}

	private Resources res() {
		return _context.getResources();
	}

	public String getString(int resId) {
		return res().getString(resId);
	}

	public int getColor(int resId) {
		return res().getColor(resId);
	}

	public String[] getStringArray(int resId) {
		return res().getStringArray(resId);
	}

	public int[] getIntArray(int resId) {
		return res().getIntArray(resId);
	}

	/**
	 * The drawable resId scaled to width x height; 0, 0 keeps its own size.
	 */
	public Drawable getDrawableById(int resId, int width, int height) {
		Drawable d = res().getDrawable(resId);
		if (width > 0 && height > 0 && d instanceof BitmapDrawable) {
			Bitmap bmp = ((BitmapDrawable) d).getBitmap();
			d = new BitmapDrawable(res(), Bitmap.createScaledBitmap(bmp, width, height, true));
		}
		return d;
	}

	/** Id of the string resource name, 0 when there is none. */
	public int buildStringResId(String name) {
		return res().getIdentifier(name, "string", _context.getPackageName());
	}

	/** Id of the drawable resource name, 0 when there is none. */
	public int buildDrawableResId(String name) {
		return res().getIdentifier(name, "drawable", _context.getPackageName());
	}

	public Drawable getDrawableFromAssets(String path) {
		Bitmap bmp = getBitmapFromAssets(path);
		return bmp == null ? null : new BitmapDrawable(res(), bmp);
	}

	/**
	 * The picture path from the assets, else from the downloaded resources on the SD card
	 * (Global.RES_FULL_PATH); null when neither has it.
	 */
	public Bitmap getBitmapFromAssets(String path) {
		if (path == null) {
			return null;
		}
		if (_useCache) {
			SoftReference<Bitmap> ref = _bitmapCache.get(path);
			if (ref != null && ref.get() != null && !ref.get().isRecycled()) {
				return ref.get();
			}
		}
		String name = path.startsWith("/") ? path.substring(1) : path;
		Bitmap bmp = null;
		InputStream is = null;
		try {
			is = _context.getAssets().open(name);
			bmp = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			File file = new File(Global.RES_FULL_PATH + name);
			if (file.exists()) {
				try {
					is = new FileInputStream(file);
					bmp = BitmapFactory.decodeStream(is);
				} catch (IOException e2) {
					bmp = null;
				}
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		if (bmp == null) {
			Log.w(TAG, "missing picture " + path);
		} else if (_useCache) {
			_bitmapCache.put(path, new SoftReference<Bitmap>(bmp));
		}
		return bmp;
	}
}
