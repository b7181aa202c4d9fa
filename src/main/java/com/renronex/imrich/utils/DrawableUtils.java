/*
 * Loads images by name from the SD card image directory or from the app's assets, keeping them in
 * two soft-reference maps so the garbage collector can reclaim them when memory runs short.
 * drawableCache is shared by getImg, getDrawableFromAsset, setImageViewBackground and
 * setViewBackground; buildImgCache serves getImgToBitMap and recycle. When an SD card file can't
 * be decoded, the methods hand the name to AsynImageLoader and then either return a blank
 * placeholder or leave the view unset. The ...ByLan variants pick one of three names from
 * Init.LANGUAGE before delegating.
 */
package com.renronex.imrich.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.Init;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class DrawableUtils {
	/**
	 * Bitmap cache for getImgToBitMap; recycle reassigns this field to a new map, so a reference
	 * to the old map held elsewhere no longer sees later entries.
	 */
	public static Map<String, SoftReference<Bitmap>> buildImgCache = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * Keyed by the bare image name whatever the source, so an asset and an SD card file with the
	 * same name share one entry, and whichever loads first is returned to both lookups.
	 */
	public static Map<String, SoftReference<Drawable>> drawableCache = new HashMap<String, SoftReference<Drawable>>();
	public final static String SDCARD_IMAGE_PATH = Global.RES_FULL_PATH
			+ "image/";
	private final static String SDCARD_SOUND_PATH = Global.RES_FULL_PATH
			+ "sound/";

	/**
	 * 通过图片名字取得图片
	 * 
	 * @param imgName
	 * @return
	 */
	public static Drawable getImg(String imgName) {
		// A soft reference may already be cleared, so a present key is a hit only when get() is
		// non-null; otherwise the image is read again and the entry overwritten.
		if (drawableCache.containsKey(imgName)) {
			SoftReference<Drawable> softReference = drawableCache
					.get(imgName);
			Drawable drawable = softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}

		// 从硬盘读取
		Drawable drawable = Drawable.createFromPath(SDCARD_IMAGE_PATH
				+ imgName);
		// On a missing or undecodable file a blank 100x100 placeholder is returned and not cached,
		// so the next call tries the disk again; the name is also passed to AsynImageLoader with
		// no view.
		if (drawable == null) {
			drawable = new BitmapDrawable(Bitmap.createBitmap(
					100, 100, Bitmap.Config.ARGB_8888));
			AsynImageLoader.getInstance().getImg(null, imgName, 0);
		} else {
			drawableCache.put(imgName, new SoftReference<Drawable>(
					drawable));
		}
		return drawable;
	}

	/**
	 * 根据不同语言加载图片
	 * 
	 * @param textChinese
	 * @param TextEnglish
	 * @param TextBulian
	 * @return
	 */
	public static Drawable DrawablegetDrawableFromAssetByLan(
			String textChinese, String TextEnglish, String TextBulian) {
		Drawable textDrable = null;
		// Languages 1, 2 and 3 pick the Chinese, English or third name, and any other value
		// returns null; for language 3 a null name yields a blank 10x10 bitmap instead of an asset
		// load.
		if (Init.LANGUAGE == 1) {
			textDrable = getDrawableFromAsset(textChinese);
		}
		if (Init.LANGUAGE == 2) {
			textDrable = getDrawableFromAsset(TextEnglish);
		}
		if (Init.LANGUAGE == 3) {
			if (TextBulian == null) {
				BitmapDrawable bmpDraw = new BitmapDrawable(
						Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_4444));
				textDrable = (Drawable) bmpDraw;
			} else {
				textDrable = getDrawableFromAsset(TextBulian);
			}

		}
		return textDrable;
	}

	/**
	 * 直接从assets读取图片
	 * 
	 * @param fileName
	 * @return
	 */
	public static Drawable getDrawableFromAsset(String fileName) {

		Drawable drawable;
		if (drawableCache.containsKey(fileName)) {
			SoftReference<Drawable> softReference = drawableCache.get(fileName);
			drawable = softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}
		try {

			// Assets are decoded as RGB_565 (2 bytes per pixel, no alpha) with purgeable,
			// input-shared options; an IOException, such as a missing asset, returns null and
			// caches nothing.
			InputStream is = Global.context.getAssets().open(fileName);
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			// 获取资源图片
			Bitmap bp = BitmapFactory.decodeStream(is, null, opt);
			drawable = new BitmapDrawable(bp);
			drawableCache.put(fileName, new SoftReference<Drawable>(drawable));

			is.close();

		} catch (IOException e) {
			e.printStackTrace();
			drawable = null;
		}
		return drawable;
	}

	/**
	 * 设置图片索引
	 * 
	 * @param imgObject
	 *            View
	 * @param imgIndex
	 *            图片索引
	 */
	public static void setImageViewBackground(ImageView imgObject,
			String imgIndex, int kind) {
		Bitmap bmp = null;
		// kind 0 puts the drawable in the view's background, and any other kind sets it as the
		// ImageView's image; the same rule holds for a cache hit and for a fresh load.
		if (drawableCache.containsKey(imgIndex) == true) {
			SoftReference<Drawable> softReference = drawableCache
					.get(imgIndex);
			Drawable drawable = softReference.get();
			if (drawable != null) {
				if (kind == 0) {
					imgObject.setBackgroundDrawable(drawable);
				} else {
					imgObject.setImageDrawable(drawable);
				}

				return;
			}
		}
		// 从硬盘读取
		String imgPathString = SDCARD_IMAGE_PATH + imgIndex;
		// Both file errors are swallowed so that bmp stays null, and the view is then handed to
		// AsynImageLoader with its kind instead of being set here.
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			InputStream inputStream = new FileInputStream(new File(imgPathString));
			bmp = BitmapFactory.decodeStream(inputStream, null, opt);
			inputStream.close();
		} catch (FileNotFoundException exception) {
		} catch (IOException exception) {
		}

		if (bmp == null) {
			AsynImageLoader.getInstance().getImg(imgObject, imgIndex, kind);
		} else {
			BitmapDrawable bmpDraw = Utils.fromSdcardBitMap(bmp);
			drawableCache.put(imgIndex, new SoftReference<Drawable>(bmpDraw));
			if (kind == 0) {
				imgObject.setBackgroundDrawable(bmpDraw);
			} else {
				imgObject.setImageDrawable(bmpDraw);
			}
		}
	}

	/**
	 * 根据语言赋值view
	 * 
	 * @param img
	 * @param textChinese
	 * @param TextEnglish
	 * @param TextBulian
	 */
	public static void setViewBackgroundByLan(View img, String textChinese,
			String TextEnglish, String TextBulian) {
		if (Init.LANGUAGE == 1) {
			setViewBackground(img, textChinese);
		}
		if (Init.LANGUAGE == 2) {
			setViewBackground(img, TextEnglish);
		}
		if (Init.LANGUAGE == 3) {
			setViewBackground(img, TextBulian);
		}
	}

	/**
	 * 设置图片索引
	 * 
	 * @param img
	 *            View
	 * @param imgIndex
	 *            图片索引
	 */
	public static void setViewBackground(View img, String imgIndex) {
		Bitmap bmp = null;
		if (drawableCache.containsKey(imgIndex) == true) {
			SoftReference<Drawable> softReference = drawableCache
					.get(imgIndex);
			Drawable drawable = softReference.get();
			if (drawable != null) {
				// Cached entries are cast to BitmapDrawable; a recycled bitmap counts as a miss,
				// so a freed bitmap is never put on a view.
				BitmapDrawable bd = (BitmapDrawable) drawable;
				Bitmap b = bd.getBitmap();
				if (!b.isRecycled()) {
					img.setBackgroundDrawable(drawable);
					return;
				}
			}
		}
		// 从硬盘读取
		String imgPathString = SDCARD_IMAGE_PATH + imgIndex;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		try {
			InputStream inputStream = new FileInputStream(new File(
					imgPathString));
			bmp = BitmapFactory.decodeStream(inputStream, null, opt);
			inputStream.close();
		} catch (FileNotFoundException exception) {
		} catch (IOException exception) {
		}

		if (bmp == null) {
			AsynImageLoader.getInstance().getImg(img, imgIndex, 0);
		} else {
			BitmapDrawable bmpDraw = Utils.fromSdcardBitMap(bmp);
			drawableCache.put(imgIndex, new SoftReference<Drawable>(bmpDraw));
			img.setBackgroundDrawable(bmpDraw);
		}
	}

	/**
	 * 根据不同语言加载图片
	 * 
	 * @param textChinese
	 * @param TextEnglish
	 * @param TextBulian
	 * @return
	 */
	public static Bitmap getImgToBitMapByLan(String textChinese,
			Boolean cache1, int kind1, String TextEnglish, Boolean cache2,
			int kind2, String TextBulian, Boolean cache3, int kind3) {
		Bitmap textDrable = null;
		// Each language carries its own cache flag and kindDefault, which go with its name to
		// getImgToBitMap; other LANGUAGE values return null.
		if (Init.LANGUAGE == 1) {
			textDrable = getImgToBitMap(textChinese, cache1, kind1);
		}
		if (Init.LANGUAGE == 2) {
			textDrable = getImgToBitMap(TextEnglish, cache2, kind2);
		}
		if (Init.LANGUAGE == 3) {
			if (TextBulian == null)
				textDrable = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_4444);
			else
				textDrable = getImgToBitMap(TextBulian, cache3, kind3);
		}
		return textDrable;
	}

	/**
	 * 把本地图片转换成Bitmap
	 * 
	 * @param imgName
	 * @return
	 */
	public static Bitmap getImgToBitMap(String imgName, Boolean cache,
			int kindDefault) {
		if (buildImgCache.containsKey(imgName) == true) {
			SoftReference<Bitmap> softReference = buildImgCache
					.get(imgName);
			Bitmap drawable = softReference.get();
			// A recycled bitmap is treated as a miss, because recycle() frees bitmaps that may
			// still sit in this map.
			if (drawable != null && !drawable.isRecycled()) {
				return drawable;
			}
		}
		// 从硬盘读取
		Bitmap bdb = BitmapFactory.decodeFile(SDCARD_IMAGE_PATH + imgName);
		if (bdb != null) {
			buildImgCache.put(imgName, new SoftReference<Bitmap>(bdb));
		} else {
			// On a miss the name goes to AsynImageLoader; kindDefault 0 returns a blank 100x100
			// ARGB_4444 bitmap, any other value returns null, and neither result is cached.
			AsynImageLoader.getInstance().getImg(null, imgName, 0);
			if (kindDefault == 0) {
				bdb = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_4444);
			}
		}
		return bdb;
	}

	/**
	 * 取得音效
	 * 
	 * @param soundName
	 * @return
	 */
	public static Drawable getSound(String soundName) {
		return Drawable.createFromPath(SDCARD_SOUND_PATH + soundName);
	}

	public static void destory() {
	}

	public static void recycle(Bitmap bmp) {
		// The bitmap is freed first, and buildImgCache becomes whatever map MapUtil.removeByValue
		// returns for it; the isRecycled check in getImgToBitMap also keeps a freed bitmap from
		// being returned.
		bmp.recycle();
		Map<String, SoftReference<Bitmap>> temMap = MapUtil.removeByValue(
				buildImgCache, bmp);
		buildImgCache = temMap;
	}
}
