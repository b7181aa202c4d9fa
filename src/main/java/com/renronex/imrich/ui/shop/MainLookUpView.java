package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * The read-only look-up window of another player's shop. Popup 4904 from ShopHandler (8457), data
 * OtherShopInfo.
 * A skeleton: the window is an empty frame until its module issue fills it.
 */
public class MainLookUpView extends IPopupView {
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
