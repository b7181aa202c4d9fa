package com.renronex.imrich.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Secretary window (mail and suggestions), popup 12 VK_SCRETARY_VIEW, opened from main screen
 * button 13 and the mail icon with no data.
 * A skeleton: its module issue gives it its content.
 */
public class SecretaryView extends IPopupView {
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
