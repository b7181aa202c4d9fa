package com.renronex.imrich.ui.cityarea;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Search within the area panel (popup 131); its data is the panel Type (4, 5 or 7).
 * CityAreaView closes it when the next 1009 reply arrives.
 * A skeleton: it shows an empty frame until its module issue gives it its content.
 */
public class CitySearchView extends IPopupView {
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
