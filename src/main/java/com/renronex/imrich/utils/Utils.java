package com.renronex.imrich.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;

import com.google.gson.Gson;
import com.renronex.imrich.data.Global;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Shared helpers: JSON to objects (Gson), asset bitmaps and text, number and text formats,
 * device facts.
 */
public class Utils {

	/** Asset bitmaps loaded with cache true. A recycled or cleared entry is loaded again. */
	private static Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

	private static final Pattern URL_PATTERN = Pattern.compile("^(https?|ftp)://[^\\s]+$", Pattern.CASE_INSENSITIVE);

	/**
	 * Maps a JSON object onto cls with Gson. Null input or a failed mapping gives null.
	 */
	public static <T> T getObjFromeJSONObject(JSONObject obj, Class<T> cls) {
		if (obj == null) {
			return null;
		}
		try {
			return new Gson().fromJson(obj.toString(), cls);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Maps the value stored under tag (an object or an array) onto cls. Untyped JSON objects
	 * become LinkedHashMaps, untyped arrays ArrayLists. A missing tag or a failed mapping gives
	 * null.
	 */
	public static <T> T getArrFromJSONObjectByTag(String tag, JSONObject obj, Class<T> cls) {
		if (obj == null) {
			return null;
		}
		Object value = obj.opt(tag);
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		try {
			return new Gson().fromJson(value.toString(), cls);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same as getArrFromJSONObjectByTag, for JSON text.
	 */
	public static <T> T getObjFromJSONStringByTag(String tag, String json, Class<T> cls) {
		if (json == null) {
			return null;
		}
		try {
			return getArrFromJSONObjectByTag(tag, new JSONObject(json), cls);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Lower-case hex MD5 of the UTF-8 bytes of str.
	 */
	public static String MD5(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (int i = 0; i < digest.length; i++) {
				int b = digest[i] & 0xff;
				if (b < 0x10) {
					sb.append('0');
				}
				sb.append(Integer.toHexString(b));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static boolean existSDcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isFileExists(String path) {
		return path != null && new File(path).exists();
	}

	/**
	 * false gives the device's ANDROID_ID, true the Wi-Fi MAC address. Either is "" when unknown.
	 */
	public static String getAndroidId(boolean mac) {
		String id = null;
		try {
			if (mac) {
				WifiManager wm = (WifiManager) Global.context.getApplicationContext()
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wm == null ? null : wm.getConnectionInfo();
				id = info == null ? null : info.getMacAddress();
			} else {
				id = Settings.Secure.getString(Global.context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id == null ? "" : id;
	}

	/**
	 * 0 no network, 1 Wi-Fi, 2 any other network.
	 */
	public static int getNetWorkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		return 2;
	}

	/**
	 * Whole amount with thousands separators: 1234567.8 gives "1,234,568".
	 */
	public static String moneyFormat(double money) {
		DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format.format(money);
	}

	/**
	 * The number without a trailing ".0": 12.0 gives "12", 12.5 gives "12.5".
	 */
	public static String removeZero(float value) {
		if (value == (long) value) {
			return String.valueOf((long) value);
		}
		return String.valueOf(value);
	}

	/**
	 * Decodes an asset bitmap. With cache the same bitmap is handed out again until someone
	 * recycles it; without cache every call decodes a new one the caller may recycle. A missing
	 * asset gives null.
	 */
	public static Bitmap getBitmap(String path, boolean cache) {
		if (cache) {
			SoftReference<Bitmap> ref = bitmapCache.get(path);
			Bitmap cached = ref == null ? null : ref.get();
			if (cached != null && !cached.isRecycled()) {
				return cached;
			}
		}
		Bitmap bmp = null;
		InputStream is = null;
		try {
			is = Global.context.getAssets().open(path);
			bmp = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		if (cache && bmp != null) {
			bitmapCache.put(path, new SoftReference<Bitmap>(bmp));
		}
		return bmp;
	}

	/**
	 * The text of an asset file (UTF-8), or null when it cannot be read.
	 */
	public static String getFromAsset(String path) {
		InputStream is = null;
		try {
			is = Global.context.getAssets().open(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static int getMaxInList(int[] list) {
		int max = list[0];
		for (int i = 1; i < list.length; i++) {
			if (list[i] > max) {
				max = list[i];
			}
		}
		return max;
	}

	/**
	 * Whether (px,py) lies in the box at (x,y) of size w by h, edges included.
	 */
	public static boolean inRect(float x, float y, int w, int h, float px, float py) {
		return px >= x && px <= x + w && py >= y && py <= y + h;
	}

	public static int dip2px(Context context, float dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}

	public static BitmapDrawable fromSdcardBitMap(Bitmap bmp) {
		BitmapDrawable bd = new BitmapDrawable(Global.context.getResources(), bmp);
		bd.setTargetDensity(Global.context.getResources().getDisplayMetrics());
		return bd;
	}

	public static String fromCharCode(int code) {
		return String.valueOf((char) code);
	}

	/**
	 * Full-width characters to half-width: the ideographic space becomes ' ', U+FF01..U+FF5E
	 * become '!'..'~'.
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	public static boolean isUrl(String str) {
		return str != null && URL_PATTERN.matcher(str.trim()).matches();
	}

	/**
	 * Opens the address in the browser.
	 */
	public static void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Global.context.startActivity(intent);
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Opens this game's page in the market app.
	 */
	public static void startSearchIDIntent() {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + Global.context.getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Global.context.startActivity(intent);
	}
}
