package com.renronex.imrich.ui.guide;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

import com.renronex.imrich.data.Global;

/**
 * The story-drama dialog of the guide, a view the main screen adds over its frame. It posts to the
 * handler given to init: 0 show the next icon, 1 hide, 2 the drama ended (obj = drama id).
 * A skeleton: it knows no drama yet; its module issue gives it the dramas.
 */
public class GuideDialog extends FrameLayout {
	private static GuideDialog _instance;
	private Handler _handler;

	/**
	 * Built on Global.context, the current activity.
	 */
	public static GuideDialog getInstance() {
		if (_instance == null) {
			_instance = new GuideDialog(Global.context);
		}
		return _instance;
	}

	private GuideDialog(Context context) {
		super(context);
	}

	public void init(Handler handler) {
		_handler = handler;
	}

	public void showNextIco() {
	}

	public void hide() {
	}

	/**
	 * Whether a drama with this id exists.
	 */
	public boolean containId(int id) {
		return false;
	}

	/**
	 * With no drama text, a drama ends at once.
	 */
	public void play(int id) {
		_handler.obtainMessage(2, id).sendToTarget();
	}

	/**
	 * The next getInstance builds a new dialog on the activity of that time.
	 */
	public void destroy() {
		_handler = null;
		_instance = null;
	}
}
