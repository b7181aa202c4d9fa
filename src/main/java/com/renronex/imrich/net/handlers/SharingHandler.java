/*
 * Shows the success message carried in msg.obj for sharing-related replies and, for every code
 * except 30510, notifies observers under the same code. Code 30522 sends false as the payload
 * while the others forward data. Unknown codes do nothing, and the method always returns false.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;

public class SharingHandler implements IHandlerCallback{

	@Override
	public boolean handleMessage(Message msg, Client client, Object data) {
		
		switch (msg.what) {
		case 30522:
			
			client.showSucceedMsg( (String)msg.obj, msg.what);
			
			client.notifyObservers(30522, 0, false);
				
			break;
			
		case 30508:
			client.showSucceedMsg( (String)msg.obj, msg.what);
			client.notifyObservers(30508, 0, data);
			break;
			
		case 30509:
			client.showSucceedMsg( (String)msg.obj, msg.what);
			client.notifyObservers(30509, 0, data);
			break;
			
			
		case 30510:
			client.showSucceedMsg( (String)msg.obj, msg.what);
			break;
			
			
		case 1905:
			client.showSucceedMsg( (String)msg.obj, msg.what);
			client.notifyObservers(1905, 0, data);
			break;
		}
		return false;
	}

}
