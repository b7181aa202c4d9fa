package com.renronex.imrich.ui.activitymod;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Daily login gift window, popup 22 VK_LOGINGIFT_VIEW, with no data.
 * A skeleton: its module issue gives it its content.
 */
public class AvtLoginGift extends IPopupView {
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
