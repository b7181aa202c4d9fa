package com.renronex.imrich.ui.company;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.interfaces.IWindow;

/**
 * The trend sub-tab of the company development tab.
 * A skeleton: its module issue gives it its content.
 */
public class CompanyDevelopmentTendencyContent implements IWindow {
	private View _view;

	@Override
	public void init(Context context) {
		_view = new FrameLayout(context);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public Rect[] getRects() {
		return null;
	}
}
