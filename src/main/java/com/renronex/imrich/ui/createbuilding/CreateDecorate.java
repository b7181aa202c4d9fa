package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * The decoration editor of a block (popup 8195); its data is a Map<String,Integer> {area, r, c}.
 * A skeleton: it shows an empty frame until its module issue gives it its content.
 */
public class CreateDecorate extends IPopupView {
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
