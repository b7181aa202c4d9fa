package com.renronex.imrich.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.renronex.imrich.data.Global;

import flex.messaging.io.amf.client.AMFConnection;

/**
 * One AMF remoting call on a background thread. The reply goes to the handler as
 * Message(what, arg1 = 2, obj = reply as JSON text); any failure gives arg1 = 3 with the error text
 * as obj.
 */
public class HttpConnection {
	private static final int RESULT_OK = 2;
	private static final int RESULT_FAILED = 3;

	private Handler _handler;
	private int _what;

	public HttpConnection(Handler handler, int what) {
		_handler = handler;
		_what = what;
	}

	/**
	 * Calls the game server (Global.SERVERURL).
	 */
	public void sendAndGetData(String method, Object params) {
		sendAndGetData(method, params, Global.SERVERURL);
	}

	public void sendAndGetData(final String method, final Object params, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg;
				try {
					String json = call(method, params, url);
					msg = _handler.obtainMessage(_what, RESULT_OK, 0, json);
				} catch (Throwable e) {
					Log.e("HttpConnection", method + " @ " + url, e);
					msg = _handler.obtainMessage(_what, RESULT_FAILED, 0, e.toString());
				}
				_handler.sendMessage(msg);
			}
		}, "HttpConnection-" + _what).start();
	}

	private String call(String method, Object params, String url) throws Exception {
		AMFConnection amfConnection = new AMFConnection();
		try {
			amfConnection.connect(url);
			String gameKey = HttpCookie.getCookie();
			if (gameKey != null && gameKey.length() > 0) {
				amfConnection.addHttpRequestHeader("Cookie", "gamekey=" + gameKey);
			}
			Object result;
			if (params == null) {
				result = amfConnection.call(method);
			} else {
				result = amfConnection.call(method, params);
			}
			return new GsonBuilder().serializeNulls().create().toJson(result);
		} finally {
			amfConnection.close();
		}
	}
}
