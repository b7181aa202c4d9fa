/*
 * Builds key-value maps that describe the device and the client build. getCommonParam combines
 * Build properties, screen metrics from Global and the network type with a block of fixed client
 * fields. getLoginRegParam carries only that fixed block. Both call getVersionName, which reads
 * the installed package through Global.context, so Global.context must be set before either is
 * called.
 */
package com.renronex.imrich.info;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;

public class VersionInfo {
	public static HashMap<String, Object> getCommonParam() {
		String AndroidId = Utils.getAndroidId(false);
		// "M" gets getAndroidId(true) and "MacAddress" gets getAndroidId(false); getLoginRegParam
		// uses the false variant for "MacAddress" as well, so keep the two methods in step.
		String mac = Utils.getAndroidId(true);
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("PD", Build.PRODUCT);
		param.put("CPU", Build.CPU_ABI);
		param.put("PV", Build.VERSION.RELEASE);
		param.put("BRAND", Build.BRAND);
		param.put("SDK", Build.VERSION.SDK_INT);
		param.put("MD", Build.MODEL);
		param.put("DPI", Global.densityDpi);
		// The leading "" makes this string concatenation, not int addition, so a 1080x1920 screen
		// yields "1080*1920".
		param.put("WH", "" + Global.screenWidth + "*" + Global.screenHeight);
		param.put("M", mac);
		param.put("MacAddress", AndroidId);
		param.put("Version", "1180");
		param.put("Language", 1);
		param.put("PlatformId", 35);
		param.put("Net", Utils.getNetWorkType(Global.context));
		param.put("VC", getVersionName());
		param.put("FromId", 0);
		param.put("CurLan", Init.LANGUAGE);
		param.put("GooglePlay", 0);
		return param;
	}

	/**
	 * Repeats the fixed client fields of getCommonParam with the same values, so a change to
	 * "Version" or "PlatformId" must be made in both methods.
	 */
	public static HashMap<String, Object> getLoginRegParam() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("MacAddress", Utils.getAndroidId(false));
		param.put("Version", "1180");
		param.put("Language", 1);
		param.put("PlatformId", 35);
		param.put("Net", Utils.getNetWorkType(Global.context));
		param.put("VC", getVersionName());
		param.put("FromId", 0);
		param.put("CurLan", Init.LANGUAGE);
		param.put("GooglePlay", 0);
		return param;
	}

	public static String getVersionName() {
		String pName = "";
		try {
			PackageManager pm = Global.context.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(Global.context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			pName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// unknown package: fall back to an empty version name
		}
		// Returns "" when the package lookup throws NameNotFoundException.
		return pName;
	}
}
