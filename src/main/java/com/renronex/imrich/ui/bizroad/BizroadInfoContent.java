package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.interfaces.IWindow;

/**
 * The first tab of BizroadWindow: the business road information.
 * A skeleton: it shows an empty frame until its module issue gives it its content.
 */
public class BizroadInfoContent implements IWindow {
	private View _view;

	@Override
	public void init(Context context) {
		_view = new FrameLayout(context);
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

	/**
	 * The visible bounds of the page in screen coordinates, or null before init.
	 */
	@Override
	public Rect[] getRects() {
		Rect[] rects = null;
		if (_view != null) {
			rects = new Rect[1];
			rects[0] = new Rect();
			_view.getGlobalVisibleRect(rects[0]);
		}
		return rects;
	}
}
