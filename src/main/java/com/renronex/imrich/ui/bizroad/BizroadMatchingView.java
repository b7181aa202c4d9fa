package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * The matching explanation of one business road card (dialog 6162); its data is a Map with
 * type ("1".."5"), visitors, num and buildName.
 * A skeleton: it shows an empty frame until its module issue gives it its content.
 */
public class BizroadMatchingView extends IPopupView {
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
