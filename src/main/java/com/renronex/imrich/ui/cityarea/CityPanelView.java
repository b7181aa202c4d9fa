package com.renronex.imrich.ui.cityarea;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.renronex.imrich.utils.XmlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The mini-map of an area on CityAreaView's thumbnail tab (R.id.ca_tb_panel), drawn from the
 * server's xml_data: roads are rows and streets are columns, both zero-based here. The xml_data
 * is <map><p r="3" c="5"/>…<radar r="10" c="12"/></map> (1-based): p the plots of the type asked
 * for, radar the marks of the overview (Type 0). One bitmap pixel stands for one plot.
 */
public class CityPanelView extends View {
	private static final int COLOR_PLOT = 0xFF34483A;
	private static final int COLOR_FOUND = 0xFFE8C840;
	private static final int COLOR_CLICK = 0xFFFF3030;

	private Bitmap _cache;
	private int _clickCol = -1;
	private int _clickRow = -1;
	private ArrayList<int[]> _radars = new ArrayList<int[]>();
	private Paint _paint = new Paint();

	public CityPanelView(Context context) {
		super(context);
	}

	public CityPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CityPanelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sizes the cache for rowE roads by colE streets.
	 */
	public void setCacheBitMap(int rowE, int colE) {
		releaseMemory();
		_cache = Bitmap.createBitmap(colE, rowE, Bitmap.Config.ARGB_8888);
		_cache.eraseColor(COLOR_PLOT);
	}

	/**
	 * Marks the plots and reads the radars of xmlData into the cache.
	 */
	public void setCacheMap(String xmlData) {
		Object root = XmlUtils.Dom2Map(xmlData).get("map");
		if (root instanceof Map) {
			for (Map<?, ?> p : elements((Map<?, ?>) root, "p")) {
				int[] rc = readRC(p);
				if (rc[0] < _cache.getHeight() && rc[1] < _cache.getWidth()) {
					_cache.setPixel(rc[1], rc[0], COLOR_FOUND);
				}
			}
			for (Map<?, ?> radar : elements((Map<?, ?>) root, "radar")) {
				_radars.add(readRC(radar));
			}
		}
		invalidate();
	}

	private static List<Map<?, ?>> elements(Map<?, ?> root, String name) {
		ArrayList<Map<?, ?>> list = new ArrayList<Map<?, ?>>();
		Object value = root.get(name);
		if (value instanceof List) {
			for (Object o : (List<?>) value) {
				if (o instanceof Map) {
					list.add((Map<?, ?>) o);
				}
			}
		}
		return list;
	}

	/** The zero-based {road, street} of an element's 1-based r and c. */
	private static int[] readRC(Map<?, ?> element) {
		return new int[] { Integer.parseInt(String.valueOf(element.get("r"))) - 1,
				Integer.parseInt(String.valueOf(element.get("c"))) - 1 };
	}

	/**
	 * Marks the tile at (col, row), both zero-based.
	 */
	public void setPanelClickFlag(int col, int row) {
		_clickCol = col;
		_clickRow = row;
		invalidate();
	}

	/**
	 * The radar tiles of the map, each {road, street}.
	 */
	public ArrayList<int[]> getRadars() {
		return _radars;
	}

	/**
	 * The zero-based {road, street} under a touch, negative when it is outside the map.
	 */
	public int[] screenTObitmap(float x, float y) {
		if (_cache == null || x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
			return new int[] { -1, -1 };
		}
		return new int[] { (int) (y * _cache.getHeight() / getHeight()), (int) (x * _cache.getWidth() / getWidth()) };
	}

	/**
	 * The pixel offset {x, y} of the centre of a tile inside the panel.
	 */
	public float[] bitmapTOscreen(int street, int road) {
		if (_cache == null) {
			return new float[] { 0, 0 };
		}
		return new float[] { (street + 0.5f) * getWidth() / _cache.getWidth(),
				(road + 0.5f) * getHeight() / _cache.getHeight() };
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (_cache == null) {
			return;
		}
		canvas.drawBitmap(_cache, null, new Rect(0, 0, getWidth(), getHeight()), null);
		if (_clickCol >= 0 && _clickRow >= 0) {
			float w = (float) getWidth() / _cache.getWidth();
			float h = (float) getHeight() / _cache.getHeight();
			_paint.setColor(COLOR_CLICK);
			canvas.drawRect(_clickCol * w, _clickRow * h, (_clickCol + 1) * w, (_clickRow + 1) * h, _paint);
		}
	}

	public void releaseMemory() {
		if (_cache != null) {
			_cache.recycle();
			_cache = null;
		}
		_radars.clear();
	}
}
