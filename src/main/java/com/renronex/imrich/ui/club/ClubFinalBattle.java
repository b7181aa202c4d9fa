package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * The club war's final battle, popup 385 VK_CLUB_FINAL_BATTLE (ClubCenter). Data is null.
 * A skeleton: its module issue gives it its content.
 */
public class ClubFinalBattle extends IPopupView {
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
