package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Appraises a staff member. Popup 82 (VK_STAFF_IDENTIFY_VIEW)
 * from StaffInfoView, data Integer StaffId.
 * A skeleton: the window is an empty frame until its module issue fills it.
 */
public class StaffIdentifyView extends IPopupView {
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
