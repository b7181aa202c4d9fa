package com.renronex.imrich.ui.process;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Result dialog of a silver-ticket exchange or receive, popups 74, 79 and 75-77. Data is the kind
 * as a String ("Exchange2", "Exchange3", "Receive1" ... "Receive3").
 * A skeleton: its module issue gives it its content.
 */
public class ProcessDialogView extends IPopupView {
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
