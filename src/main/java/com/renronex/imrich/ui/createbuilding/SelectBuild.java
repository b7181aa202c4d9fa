package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Chooses the building to put up on a block (popup 8196).
 * A skeleton: it shows an empty frame until its module issue gives it its content.
 */
public class SelectBuild extends IPopupView {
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
