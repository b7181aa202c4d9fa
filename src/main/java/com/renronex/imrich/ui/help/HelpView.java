package com.renronex.imrich.ui.help;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Help page, popup 2451 VK_HELP_VIEW. Data is the help topic as a String ("13", "51", ...).
 * A skeleton: its module issue gives it its content.
 */
public class HelpView extends IPopupView {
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
