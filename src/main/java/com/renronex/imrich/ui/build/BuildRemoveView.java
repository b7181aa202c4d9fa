package com.renronex.imrich.ui.build;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Confirms the demolition of a building (dialog 4901); its data is a HashMap<String,Integer>
 * with buildId and, for an office building, addStaff and addLand.
 * A skeleton: it shows an empty frame until its module issue gives it its content.
 */
public class BuildRemoveView extends IPopupView {
	private View _view;

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void init(Context context, int w, int h) {
		_view = new FrameLayout(context);
	}

	@Override
	public void show() {
	}

	@Override
	public void close() {
	}
}
