package com.renronex.imrich.ui.activitymod;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Friendship-code or gift-code window, popup 20 or 21. Data is the Character 0x14 (friendship code) or
 * 0x15 (gift code).
 * A skeleton: its module issue gives it its content.
 */
public class AvtGetCode extends IPopupView {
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
