package com.renronex.imrich.ui.process;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Process (guide task) window, popup 64 VK_PROCESS_VIEW, opened from the main screen's process
 * button with no data.
 * A skeleton: its module issue gives it its content.
 */
public class ProcessView extends IPopupView {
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
