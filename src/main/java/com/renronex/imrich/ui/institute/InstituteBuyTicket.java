package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Buys election tickets, popup 4872 VK_INSTITUTE_BUY_TICKET (InstituteImpeachView,
 * InstitutePollView). Data is an Integer: 1 for a build society, otherwise the association.
 * A skeleton: its module issue gives it its content.
 */
public class InstituteBuyTicket extends IPopupView {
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
