/*
 * Gives BaseWindow the outside frame and title drawables and keeps BaseWindow's own close button
 * resource; OutsideDarkWindow builds on it to darken the screen.
 */
package com.renronex.imrich.ui.popup;

import android.content.Context;

import com.renronex.imrich.szfy.yxd80.hp.R;

/**
 * The usual window (PopupViewMgr.WINDOW_TYPE_VIEW): the semi-transparent outside frame.
 */
public class OutsideWindow extends BaseWindow {

	public OutsideWindow(Context context) {
		super(context);
	}

	@Override
	protected int getFrameResource() {
		return R.drawable.outside_window_frame;
	}

	@Override
	protected int getTitleResource() {
		return R.drawable.outside_window_title;
	}
}
