package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * The list of clubs, popup 404 VK_CLUB_LIST1 (ClubCenter) or 375 VK_CLUB_LIST (main screen, for a
 * player in no club). Data is null.
 * A skeleton: its module issue gives it its content.
 */
public class ClubList extends IPopupView {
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
