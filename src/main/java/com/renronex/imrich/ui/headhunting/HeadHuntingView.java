package com.renronex.imrich.ui.headhunting;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Head-hunting (recruit) window, popup 12288 VK_HEADHUNTING_VIEW, opened from main screen button 10
 * with no data. It is cached, so it may be shown again without a new init.
 * A skeleton: its module issue gives it its content.
 */
public class HeadHuntingView extends IPopupView {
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
