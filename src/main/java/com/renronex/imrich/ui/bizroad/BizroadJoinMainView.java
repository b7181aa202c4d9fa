package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Choose or join a business road (popup 12545).
 * A skeleton: it shows an empty frame until its module issue gives it its content.
 */
public class BizroadJoinMainView extends IPopupView {
	private View _view;

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void init(Context context, int w, int h) {
		_view = new FrameLayout(context);
	}

	@Override
	public void show() {
	}

	@Override
	public void close() {
	}
}
