package com.renronex.imrich.ui.friend;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Friends window, popup 13 VK_FRIENDS_VIEW, opened from main screen button 12 and the friend icon
 * with no data.
 * A skeleton: its module issue gives it its content.
 */
public class FriendsView extends IPopupView {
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
