package com.renronex.imrich.ui.sharing;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Share centre, popup 12546 VK_SHARING_SHOT with the screenshot path, or 12547 VK_SHARING_CENTER
 * with null or Integer 0.
 * A skeleton: its module issue gives it its content.
 */
public class SharingMainView extends IPopupView {
	/**
	 * The kind of the last share sent, reported with ShareSendUI.SendWx (MainBtnLayerView, event 30511).
	 */
	private static int _sendMessage = 0;

	public static int getSendMessage() {
		return _sendMessage;
	}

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
