package com.renronex.imrich.ui.common;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.interfaces.IData;
import com.renronex.imrich.ui.interfaces.IWindow;

/**
 * The tab of CommonAppointmentListWindow: the staff that can be appointed to a unit. Its data is
 * a CommonAppointmentListWindow.Data, set before init and again on a shown window.
 * A skeleton: it keeps its data and shows no list yet; its module issue fills it.
 */
public class CommonAppointmentListContent implements IWindow, IData {
	private View _view;
	private CommonAppointmentListWindow.Data _data;

	@Override
	public void setData(Object data) {
		_data = (CommonAppointmentListWindow.Data) data;
	}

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
