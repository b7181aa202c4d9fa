package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Adds campaign funds to an election, dialog 4880 (InstituteManagerView, BuildSocietyManagerView).
 * Data is a Map {type: 0 association or 1 build society, AssociationCfgId or SocietyCfgId}.
 * A skeleton: its module issue gives it its content.
 */
public class InstituteAdditionalFunds extends IPopupView {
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
