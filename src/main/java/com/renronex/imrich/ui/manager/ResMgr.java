package com.renronex.imrich.ui.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.szfy.yxd80.hp.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Strings, colours, arrays and pictures of the app. A resource that the packaged resources lack
 * gives a plain fallback (a string gives its R name) instead of an exception.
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
	/** R.string id -> field name, built on the first missing string. */
	private SparseArray<String> _stringNames;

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
		try {
			return res().getString(resId);
		} catch (Resources.NotFoundException e) {
			Log.w(TAG, "missing string " + Integer.toHexString(resId));
			return stringName(resId);
		}
	}

	public int getColor(int resId) {
		try {
			return res().getColor(resId);
		} catch (Resources.NotFoundException e) {
			Log.w(TAG, "missing color " + Integer.toHexString(resId));
			return Color.WHITE;
		}
	}

	public String[] getStringArray(int resId) {
		try {
			return res().getStringArray(resId);
		} catch (Resources.NotFoundException e) {
			Log.w(TAG, "missing array " + Integer.toHexString(resId));
			return new String[0];
		}
	}

	public int[] getIntArray(int resId) {
		try {
			return res().getIntArray(resId);
		} catch (Resources.NotFoundException e) {
			Log.w(TAG, "missing array " + Integer.toHexString(resId));
			return new int[0];
		}
	}

	/**
	 * The drawable resId scaled to width x height; 0, 0 keeps its own size. A missing drawable
	 * gives a transparent one.
	 */
	public Drawable getDrawableById(int resId, int width, int height) {
		Drawable d;
		try {
			d = res().getDrawable(resId);
		} catch (Resources.NotFoundException e) {
			Log.w(TAG, "missing drawable " + Integer.toHexString(resId));
			return new ColorDrawable(Color.TRANSPARENT);
		}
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

	/**
	 * The R.string name of resId, used as the text of a string the resources lack; "" if R has
	 * no such id.
	 */
	private String stringName(int resId) {
		if (_stringNames == null) {
			_stringNames = new SparseArray<String>();
			for (Field f : R.string.class.getFields()) {
				try {
					_stringNames.put(f.getInt(null), f.getName());
				} catch (IllegalAccessException e) {
				}
			}
		}
		String name = _stringNames.get(resId);
		return name == null ? "" : name;
	}
}
