/*
 * Process-wide static state read by other classes. TextEffect, for example, takes its context and
 * its screen-centre coordinates from here. The plain fields start as null, 0 or empty and hold
 * useful values only after other code assigns them.
 */
package com.renronex.imrich.data;

import android.content.Context;
import android.os.Environment;

public class Global {

	public static String ANDROID_ID = "";
	public static String TIME;
	public static String accessToken;
	public static String userId;

	public static String SERVERURL = "";
	public static String GAMEKEY = "";
	public static String HELPURL = "";
	public static String RESLOADURL = "";

	public static Context context;
	public static float density;
	public static int densityDpi;
	public static int screenWidth;
	public static int screenHeight;
	public static int panelWidth;
	public static int panelHeight;
	public static final String RES_PATH_NAME = ".imrich_res";
	/**
	 * Resolved once, when the class is first initialised. RES_FULL_PATH is that directory plus
	 * RES_PATH_NAME and a trailing slash.
	 */
	public static final String SDCARD = Environment.getExternalStorageDirectory().getPath();
	public static final String RES_FULL_PATH = SDCARD + "/" + RES_PATH_NAME + "/";
	public static float lastX;
	public static float lastY;

}
