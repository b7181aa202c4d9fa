package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;

/**
 * Turns the replies of one feature group into Client state and observer events. msg.what is the
 * event id, msg.obj the raw reply text, data the reply's body.
 */
public interface IHandlerCallback {
	boolean handleMessage(Message msg, Client client, Object data);
}
