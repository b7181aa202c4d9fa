package com.renronex.imrich.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.renronex.imrich.map.bigmap.MapConfig;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadBuildImgToMap {

	public static Map<String, SoftReference<Bitmap>> buildimgCache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * 生成建筑图片，有logo时叠加logo、等级和VIP标志
	 */
	public static Map GetLoadBuildImg(String temname, String logo,
			Boolean tem_has_logo, String id, String levelid, int castle_mc) {
		String temtype = id;
		Map objMap = new HashMap();
		String temurl;
		Bitmap bmp;
		// 有logo且不是3_3_3时先从SD卡读取
		if ((logo.equals("3_3_3") != true) && tem_has_logo == true) {
			bmp = loadimg(temname);
			if (bmp == null) {
				temurl = "images/buildingswf/shop/1/" + logo;
				bmp = Utils.getBitmap(temurl, false);
				temtype = "1";
			}
		} else {
			temurl = "images/" + temname;
			bmp = Utils.getBitmap(temurl, false);
		}
		if (tem_has_logo == true) {
			// logo must have at least three underscore-separated parts: the first two form the
			// scale key, e.g. "2_3" from "2_3_4", and the third is the floor count ceng.
			String[] temName = logo.split("_");
			if (MapConfig.judgeGuimo(temName[0], temName[1]) != true) {
				objMap = null;
			} else {
				int w = bmp.getWidth();
				int h = bmp.getHeight();
				Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
				Canvas cv = new Canvas(newb);
				cv.drawBitmap(bmp, 0, 0, null);
				String guimo = temName[0] + "_" + temName[1];
				int ceng = Integer.parseInt(temName[2]);
				String style = MapConfig.getBuildModel(temtype);
				Map shopInfo = checkStyle(style, guimo);
				Bitmap logobmp = Utils.getBitmap(
						"images/buildingswf/shoplogo/" + id + "/"
								+ shopInfo.get("logo") + ".png",
						false);

				// The logo sits above the bottom edge, raised by offset per extra floor and by
				// offsetx. With h 200, y "-50", offset "20", ceng 3, logo height 40 and offsetx
				// "10", the result is 200-50-40-40-10 = 60; a negative result is clamped to 0.
				float logoy = h + Float.parseFloat((String) shopInfo.get("y"))
						- Float.parseFloat((String) shopInfo.get("offset"))
						* (ceng - 1) - logobmp.getHeight()
						- Float.parseFloat((String) shopInfo.get("offsetx"));
				if (logoy < 0) {
					logoy = 0;
				}
				float logox = Float.parseFloat((String) shopInfo.get("x"))
						- logobmp.getWidth() / 2;
				cv.drawBitmap(logobmp, logox, logoy, null);

				Bitmap levelbmp = Utils.getBitmap("images/buildingswf/shoplevel/"
						+ shopInfo.get("level") + "_" + levelid + ".png",
						false);
				// The level badge is centred on the same x and straddles the logo's bottom edge by
				// half its own height.
				float levely = logoy + logobmp.getHeight()
						- levelbmp.getHeight() / 2;
				float levelx = Float.parseFloat((String) shopInfo.get("x"))
						- levelbmp.getWidth() / 2;
				cv.drawBitmap(levelbmp, levelx, levely, null);
				logobmp.recycle();
				levelbmp.recycle();
				if (Integer.parseInt(id) > 100) {
					Bitmap vipbmp = Utils.getBitmap("images/buildingswf/shopvip.png",
							false);
					float vipx = w - vipbmp.getWidth();
					float vipy = h
							+ Float.parseFloat((String) shopInfo.get("vipy"))
							- Float.parseFloat((String) shopInfo.get("offset"))
							* (ceng - 1) - vipbmp.getHeight();
					cv.drawBitmap(vipbmp, vipx, vipy, null);
					vipbmp.recycle();
				}
				cv.save(Canvas.ALL_SAVE_FLAG);
				cv.restore();
				objMap.put("bitmap", newb);
				objMap.put("offsetx", shopInfo.get("offsetx"));
				bmp.recycle();
			}
		} else {
			objMap.put("bitmap", bmp);
			objMap.put("offsetx", "0");
		}
		return objMap;
	}

	/**
	 * Returns the first logo entry whose "size" equals s, or null; GetLoadBuildImg reads its
	 * placement values directly, so the style must list an entry for every scale that judgeGuimo
	 * accepts.
	 */
	public static Map checkStyle(String style, String s) {
		List<Map<String, String>> temArray = MapConfig.getLogoInfo(style);
		Map temmap;
		for (int i = 0; i < temArray.size(); i++) {
			temmap = temArray.get(i);
			if (temmap.get("size").equals(s)) {
				return temmap;
			}
		}
		return null;
	}

	public static Bitmap loadimg(String url) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		Bitmap bmp = BitmapFactory.decodeFile(DrawableUtils.SDCARD_IMAGE_PATH
				+ url, opt);
		if (bmp == null) {
			AsynImageLoader.getInstance().getImg(null, url, 0);
		}
		return bmp;
	}

}
