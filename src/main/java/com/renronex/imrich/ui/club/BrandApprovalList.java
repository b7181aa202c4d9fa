package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * A brand's list of join applications, popup 369 VK_BRAND_APPROVAL_LIST2 (BrandMemberList).
 * Data is the brand id as an Integer.
 * A skeleton: its module issue gives it its content.
 */
public class BrandApprovalList extends IPopupView {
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
