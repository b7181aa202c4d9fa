package com.renronex.imrich.ui.buylord;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Buy an unowned plot, popup 8192 VK_INSTITUTE_BUYLORD. Data is the plot's Map {r, c, levelrequest,
 * people, place} (PieceMsg).
 * A skeleton: its module issue gives it its content.
 */
public class BuyLordView extends IPopupView {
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
