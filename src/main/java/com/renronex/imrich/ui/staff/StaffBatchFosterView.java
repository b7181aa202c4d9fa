package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Batch fostering of selected staff. Popup 94 (VK_STAFF_STAFF_FOSTER_B)
 * from StaffSkillsFosterView, data null.
 * A skeleton: the window is an empty frame until its module issue fills it.
 */
public class StaffBatchFosterView extends IPopupView {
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
