package com.renronex.imrich.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Chat window, a dark popup whose id is R.layout.chat_layout, opened from the chat button, bar and
 * line of the main screen with no data.
 * A skeleton: its module issue gives it its content.
 */
public class ChatPopupWindow extends IPopupView {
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
