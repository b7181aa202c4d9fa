package com.renronex.imrich.ui.help;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Help web page, a dark popup whose id is R.layout.help_view, opened from main screen button 15
 * with no data.
 * A skeleton: its module issue gives it its content.
 */
public class HelpWebView extends IPopupView {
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
