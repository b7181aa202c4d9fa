package com.renronex.imrich.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.renronex.imrich.data.Global;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches images that are not yet on the SD card from the resource server (Global.RESLOADURL +
 * "image/" + name) into DrawableUtils.SDCARD_IMAGE_PATH + name, in the background. Views that
 * asked for an image get it once it has arrived: kind 0 as background, any other kind as the
 * ImageView's picture. A name is fetched once at a time; a name that failed is not asked again.
 */
public class AsynImageLoader {
	private static AsynImageLoader instance;

	private ExecutorService _executor = Executors.newFixedThreadPool(3);
	private Handler _handler = new Handler(Looper.getMainLooper());
	/** Names being fetched, with the views waiting for them. */
	private Map<String, List<Waiter>> _pending = new HashMap<String, List<Waiter>>();
	private Set<String> _failed = new HashSet<String>();

	private static class Waiter {
		View view;
		int kind;

		Waiter(View view, int kind) {
			this.view = view;
			this.kind = kind;
		}
	}

	private AsynImageLoader() {
	}

	public static synchronized AsynImageLoader getInstance() {
		if (instance == null) {
			instance = new AsynImageLoader();
		}
		return instance;
	}

	/**
	 * Fetches name; view may be null when only the file is wanted.
	 */
	public void getImg(View view, final String name, int kind) {
		if (name == null || name.length() == 0 || Global.RESLOADURL == null
				|| Global.RESLOADURL.length() == 0) {
			return;
		}
		synchronized (this) {
			if (_failed.contains(name)) {
				return;
			}
			List<Waiter> waiters = _pending.get(name);
			if (waiters != null) {
				if (view != null) {
					waiters.add(new Waiter(view, kind));
				}
				return;
			}
			waiters = new ArrayList<Waiter>();
			if (view != null) {
				waiters.add(new Waiter(view, kind));
			}
			_pending.put(name, waiters);
		}
		String base = Global.RESLOADURL.endsWith("/") ? Global.RESLOADURL : Global.RESLOADURL + "/";
		final String url = base + "image/" + name;
		_executor.execute(new Runnable() {
			@Override
			public void run() {
				final boolean ok = download(url, DrawableUtils.SDCARD_IMAGE_PATH + name);
				_handler.post(new Runnable() {
					@Override
					public void run() {
						finish(name, ok);
					}
				});
			}
		});
	}

	/**
	 * Fetches every name of the list, for no view.
	 */
	public void getImgBatch(Collection<String> names) {
		Iterator<String> it = names.iterator();
		while (it.hasNext()) {
			getImg(null, it.next(), 0);
		}
	}

	private void finish(String name, boolean ok) {
		List<Waiter> waiters;
		synchronized (this) {
			waiters = _pending.remove(name);
			if (!ok) {
				_failed.add(name);
			}
		}
		if (!ok || waiters == null || waiters.isEmpty()) {
			return;
		}
		Bitmap bmp = BitmapFactory.decodeFile(DrawableUtils.SDCARD_IMAGE_PATH + name);
		if (bmp == null) {
			return;
		}
		BitmapDrawable drawable = Utils.fromSdcardBitMap(bmp);
		DrawableUtils.drawableCache.put(name, new SoftReference<Drawable>(drawable));
		for (int i = 0; i < waiters.size(); i++) {
			Waiter w = waiters.get(i);
			if (w.kind != 0 && w.view instanceof ImageView) {
				((ImageView) w.view).setImageDrawable(drawable);
			} else {
				w.view.setBackgroundDrawable(drawable);
			}
		}
	}

	private boolean download(String address, String path) {
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		File file = new File(path);
		File tmp = new File(path + ".tmp");
		try {
			conn = (HttpURLConnection) new URL(address).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			File dir = file.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			in = conn.getInputStream();
			out = new FileOutputStream(tmp);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
			out = null;
			// Written under a temporary name first, so a half-written file is never decoded.
			return tmp.renameTo(file);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
			if (tmp.exists()) {
				tmp.delete();
			}
		}
	}
}
