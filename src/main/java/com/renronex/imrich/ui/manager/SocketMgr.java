package com.renronex.imrich.ui.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.net.SocketTask;

import java.io.IOException;

/**
 * Drives the chat/push socket: connects, asks the game server for the chat key (event 12289,
 * whose reply the main screen passes back to socketLogin) and hands every pushed packet to the
 * observers as event 8192 with the JSON text.
 */
public class SocketMgr {
	private static final String TAG = "SocketMgr";

	private static SocketMgr instance;

	public static SocketMgr getInstance() {
		if (instance == null) {
			instance = new SocketMgr();
		}
		return instance;
	}

	private Context _context;
	private SocketTask _task;

	private Handler _handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // connected
				signIn();
				break;
			case 2: // one packet
				Client.getInstance().notifyObservers(8192, 0, (String) msg.obj);
				break;
			case 3: // error
				Log.w(TAG, "socket error");
				break;
			case 1: // finished
				Log.i(TAG, "socket closed");
				break;
			default:
				break;
			}
		}
	};

	private SocketMgr() {
	}

	public void init(Context c) {
		_context = c;
	}

	public void start(String host, int port) {
		destroy();
		_task = new SocketTask(host, port);
		_task.assignHandler(_handler);
		// Its own thread: the task reads for as long as the connection lasts and would hold up
		// every other AsyncTask on the serial executor.
		_task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Sends the chat key (the 12289 reply body as JSON text) over the socket.
	 */
	public void socketLogin(String keyJson) {
		if (_task != null) {
			_task.SendDataToNetwork(keyJson);
		}
	}

	/**
	 * Sends one packet, a chat line as JSON text (ChatPopupWindow); false when it was not sent.
	 */
	public boolean send(String json) {
		return _task != null && _task.SendDataToNetwork(json);
	}

	/**
	 * Asks the game server for a chat key; its reply (12289) leads to socketLogin.
	 */
	public void signIn() {
		Client.getInstance().sendRequest(12289, "ChatUI.ChatEnter", null);
	}

	public boolean isConnected() {
		return _task != null && _task.isConnected;
	}

	public void destroy() {
		if (_task != null) {
			_task.cancel(true);
			// The task blocks in a socket read, which only closing the socket ends.
			if (_task.nsocket != null) {
				try {
					_task.nsocket.close();
				} catch (IOException e) {
					Log.w(TAG, "close", e);
				}
			}
			_task = null;
		}
	}
}
