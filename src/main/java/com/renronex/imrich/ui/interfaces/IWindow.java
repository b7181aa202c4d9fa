package com.renronex.imrich.ui.interfaces;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * The content of a tab: built by init, shown and hidden as its tab is selected.
 */
public interface IWindow {
	void init(Context context);

	View getView();

	void onShow();

	void onHide();

	void onRefresh();

	Rect[] getRects();
}
