package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Another club's information, popup 393 VK_CLUB_LOOK_INFO (InstituteOfficial). Data is the club id
 * as a String.
 * A skeleton: its module issue gives it its content.
 */
public class ClubExplain extends IPopupView {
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
