package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.interfaces.IData;
import com.renronex.imrich.ui.interfaces.IWindow;

/**
 * The flow-rate tab of ShopFlowrateWindow. The window hands it its data {area, shopid, r, c}.
 * A skeleton: the tab is an empty frame until its module issue fills it.
 */
public class ShopFlowrateContent implements IWindow, IData {
	private FrameLayout _view;
	private Object _data;

	@Override
	public void init(Context context) {
		_view = new FrameLayout(context);
	}

	/**
	 * Runs before init (the window gets its data first), so it only keeps the data.
	 */
	@Override
	public void setData(Object data) {
		_data = data;
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public Rect[] getRects() {
		return null;
	}
}
