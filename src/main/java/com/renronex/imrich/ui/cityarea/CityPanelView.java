package com.renronex.imrich.ui.cityarea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * The mini-map of an area on CityAreaView's thumbnail tab (R.id.ca_tb_panel), drawn from the
 * server's xml_data: roads are rows and streets are columns, both zero-based here.
 * A skeleton: it keeps what it is given and draws nothing until its module issue gives it its
 * map, so every touch falls outside it.
 */
public class CityPanelView extends View {
	private int _rowE;
	private int _colE;
	private String _xmlData;
	private int _clickCol = -1;
	private int _clickRow = -1;
	private ArrayList<int[]> _radars = new ArrayList<int[]>();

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
		_rowE = rowE;
		_colE = colE;
	}

	public void setCacheMap(String xmlData) {
		_xmlData = xmlData;
	}

	/**
	 * Marks the tile at (col, row), both zero-based.
	 */
	public void setPanelClickFlag(int col, int row) {
		_clickCol = col;
		_clickRow = row;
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
		return new int[] { -1, -1 };
	}

	/**
	 * The pixel offset {x, y} of a tile inside the panel.
	 */
	public float[] bitmapTOscreen(int street, int road) {
		return new float[] { 0, 0 };
	}

	public void releaseMemory() {
		_xmlData = null;
		_radars.clear();
	}
}
