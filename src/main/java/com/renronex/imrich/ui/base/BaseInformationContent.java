package com.renronex.imrich.ui.base;

import android.content.Context;
import android.graphics.Rect;

import com.renronex.imrich.ui.interfaces.IWindow;

/**
 * Base of the information tab contents (club announcement, club upgrade). Subclasses give the
 * view, onShow and onRefresh, and call super.init and super.onHide.
 */
public abstract class BaseInformationContent implements IWindow {
	private Context _baseContext;

	@Override
	public void init(Context context) {
		_baseContext = context;
	}

	@Override
	public void onHide() {
	}

	@Override
	public Rect[] getRects() {
		return null;
	}
}
