package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The outside frame in the middle of a window that darkens the whole screen.
 */
public class OutsideDarkWindow extends OutsideWindow {
	private static final int DARK_COLOR = 0xB0000000;

	public OutsideDarkWindow(Context context) {
		super(context);
	}

	@Override
	public void init(String title, int w, int h, int toolBtnLayoutId, boolean backBtn, boolean closeBtn) {
		super.init(title, w, h, toolBtnLayoutId, backBtn, closeBtn);
		getContentView().setBackgroundColor(DARK_COLOR);
	}

	@Override
	protected void setWindowSize(int w, int h) {
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
	}
}
