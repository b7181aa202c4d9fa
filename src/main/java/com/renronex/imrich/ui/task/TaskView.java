package com.renronex.imrich.ui.task;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Mission list window, popup 4865 VK_TASK_MAIN, opened from main screen button 5 with no data.
 * A skeleton: its module issue gives it its content.
 */
public class TaskView extends IPopupView {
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
