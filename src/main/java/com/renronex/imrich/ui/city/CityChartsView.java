package com.renronex.imrich.ui.city;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * The rankings window (popup 33); its data is the tab to open, 13 being the car ranking.
 * A skeleton: it shows an empty frame until its module issue gives it its content.
 */
public class CityChartsView extends IPopupView {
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
