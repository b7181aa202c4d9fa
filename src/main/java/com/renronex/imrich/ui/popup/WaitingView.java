package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;

/**
 * The network waiting view (id 10): a screen-sized layer with a spinner that takes every touch.
 * PopupViewMgr makes it visible and starts its timer; it hides itself when the reply has been
 * handled (event 65536) or when the timer runs out.
 */
public class WaitingView extends IPopupView implements IObserver {
	private static final int EVENT_CLOSE_WAITING = 65536;
	private static final int DIM_COLOR = 0x40000000;

	private FrameLayout _view;
	private Handler _handler;

	private Runnable _timeout = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	@Override
	public void init(Context c, int width, int height) {
		_view = new FrameLayout(c);
		_view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		_view.setBackgroundColor(DIM_COLOR);
		// Clickable so the touches stop here.
		_view.setClickable(true);
		ProgressBar spinner = new ProgressBar(c);
		spinner.setIndeterminate(true);
		_view.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		_view.setVisibility(View.GONE);
		_handler = new Handler();
		Client.getInstance().registerObserver(this);
	}

	/**
	 * Hides the view after t milliseconds at the latest; each call starts the time again.
	 */
	public void starTimer(int t) {
		_handler.removeCallbacks(_timeout);
		_handler.postDelayed(_timeout, t);
	}

	private void hide() {
		_handler.removeCallbacks(_timeout);
		_view.setVisibility(View.GONE);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		if (iEvent == EVENT_CLOSE_WAITING) {
			hide();
		}
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		_view.setVisibility(View.VISIBLE);
	}

	@Override
	public void close() {
		hide();
		Client.getInstance().unRegisterObserver(this);
	}
}
