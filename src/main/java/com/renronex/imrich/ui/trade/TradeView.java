package com.renronex.imrich.ui.trade;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Trade window, popup 48 VK_TRADE_VIEW, opened from main screen button 6 with Integer -1.
 * A skeleton: its module issue gives it its content.
 */
public class TradeView extends IPopupView {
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
