package com.renronex.imrich.ui.popup;

import android.content.Context;

import com.renronex.imrich.szfy.yxd80.hp.R;

/**
 * A dialog frame with a title bar (PopupViewMgr.WINDOW_TYPE_DIALOG).
 */
public class DialogWindow extends BaseWindow {

	public DialogWindow(Context context) {
		super(context);
	}

	/**
	 * Sets a new title and size, also while the dialog is showing.
	 */
	public void resetAttribute(String title, int w, int h) {
		setTitle(title);
		resize(w, h);
	}

	@Override
	protected int getFrameResource() {
		return R.drawable.pub_dialog_bg;
	}

	@Override
	protected int getTitleResource() {
		return R.drawable.pub_dialog_title;
	}

	@Override
	protected int getCloseBtnResource() {
		return R.drawable.pub_dialog_close;
	}
}
