package com.renronex.imrich.utils;

/**
 * Resource ids looked up by name.
 */
public class ResourcesUtils {

	/**
	 * The id named name in a nested R class (R.string.class, R.id.class ...), or 0 when there is
	 * no such name.
	 */
	public static int getId(Class<?> rClass, String name) {
		try {
			return rClass.getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}
}
