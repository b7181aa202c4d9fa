package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.view.View;

/**
 * A window's content. PopupViewMgr creates it by its no-argument constructor and calls setData,
 * setId, init and getView, puts the view in a BaseWindow, then calls show.
 */
public abstract class IPopupView {
	private Object _data;
	private int _id;
	private BaseWindow _popWindow;

	public abstract View getView();

	public abstract void init(Context c, int width, int height);

	public abstract void show();

	public abstract void close();

	/**
	 * Gets the id of the tool-bar button that was tapped.
	 */
	public void onToolBtnClick(int btnId) {
	}

	public void setData(Object data) {
		_data = data;
	}

	public Object getData() {
		return _data;
	}

	public void setId(int id) {
		_id = id;
	}

	public int getId() {
		return _id;
	}

	public void setPopWindow(BaseWindow window) {
		_popWindow = window;
	}

	public BaseWindow getPopWindow() {
		return _popWindow;
	}
}
