package com.renronex.imrich.ui.persona;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * The player's own persona window, popup 4352 PERSONA_WINDOW. Data is null (main screen button 1)
 * or a Map {index1: tab, index2: sub-tab} (ClubWarLoseDialog).
 * A skeleton: its module issue gives it its content.
 */
public class PersonaWindow extends IPopupView {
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
