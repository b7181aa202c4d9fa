package com.renronex.imrich.ui.components;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The animation clock: while running it sends message 100 to every registered Handler every
 * TICK milliseconds. Effects register on start and unregister when done, also from inside their
 * own tick.
 */
public class TouchEffectThread extends Thread {
	/** Milliseconds between ticks. */
	public static final int TICK = 80;
	public static final int MSG_TICK = 100;

	private CopyOnWriteArrayList<Handler> _handlers = new CopyOnWriteArrayList<Handler>();
	private volatile boolean mRuning = false;

	public TouchEffectThread() {
		super("TouchEffectThread");
	}

	@Override
	public synchronized void start() {
		mRuning = true;
		super.start();
	}

	@Override
	public void run() {
		while (mRuning) {
			try {
				Thread.sleep(TICK);
			} catch (InterruptedException e) {
				break;
			}
			if (!mRuning) {
				break;
			}
			for (Handler h : _handlers) {
				if (!h.hasMessages(MSG_TICK)) {
					h.sendEmptyMessage(MSG_TICK);
				}
			}
		}
		mRuning = false;
	}

	public boolean isRunning() {
		return mRuning;
	}

	public void setmRuning(boolean running) {
		mRuning = running;
	}

	public void addAniEffect(Handler handler) {
		if (handler != null) {
			_handlers.addIfAbsent(handler);
		}
	}

	public void removeAniEffect(Handler handler) {
		if (handler != null) {
			_handlers.remove(handler);
		}
	}

	/**
	 * Drops every registered handler and ends the loop, so join returns.
	 */
	public void clearHandle() {
		_handlers.clear();
		mRuning = false;
		interrupt();
	}

	/**
	 * Final clean-up after the thread has ended.
	 */
	public void destoryed() {
		_handlers.clear();
		mRuning = false;
	}
}
