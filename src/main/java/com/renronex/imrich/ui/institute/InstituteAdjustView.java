package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * The chairman's price adjustment, popup 4883 VK_INSTITUTE_SHIFT_PRICE (InstituteOfficial). Data
 * is null.
 * A skeleton: its module issue gives it its content.
 */
public class InstituteAdjustView extends IPopupView {
	private FrameLayout _view;

	@Override
	public void init(Context context, int w, int h) {
		_view = new FrameLayout(context);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
	}

	@Override
	public void close() {
	}
}
