package com.renronex.imrich.utils;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Helpers for bitmap cache maps.
 */
public class MapUtil {

	/**
	 * A new map holding every entry of map except those whose reference holds bmp; entries whose
	 * reference was cleared are dropped as well.
	 */
	public static Map<String, SoftReference<Bitmap>> removeByValue(
			Map<String, SoftReference<Bitmap>> map, Bitmap bmp) {
		Map<String, SoftReference<Bitmap>> result = new HashMap<String, SoftReference<Bitmap>>();
		Iterator<Map.Entry<String, SoftReference<Bitmap>>> it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, SoftReference<Bitmap>> entry = it.next();
			Bitmap value = entry.getValue() == null ? null : entry.getValue().get();
			if (value != null && value != bmp) {
				result.put(entry.getKey(), entry.getValue());
			}
		}
		return result;
	}
}
