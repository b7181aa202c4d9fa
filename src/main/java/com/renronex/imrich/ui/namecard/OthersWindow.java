package com.renronex.imrich.ui.namecard;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Another player's name card, popup 4096 OTHERS_PERSONA_WINDOW. Data is the player's user id.
 * A skeleton: its module issue gives it its content.
 */
public class OthersWindow extends IPopupView {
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
