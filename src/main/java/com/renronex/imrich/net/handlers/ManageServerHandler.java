/*
 * Routes replies for server lists, purchases, account binding, mobile auth, password changes and
 * push times to observers. Unlike handlers that parse msg.obj, it works on the already-decoded
 * data argument. Some codes pass data straight through, some turn a JSONObject into an info object
 * with Utils.getObjFromeJSONObject and send it as the payload, and others store that object on a
 * Client field and notify with null. Every path returns false, and unknown codes are ignored
 * without notification.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.ChangePwdInfo;
import com.renronex.imrich.info.PurchaseInfo;
import com.renronex.imrich.info.PushTimeInfo;
import com.renronex.imrich.info.ServerListInfo;
import com.renronex.imrich.info.password.CkIsBindInfo;
import com.renronex.imrich.info.task.MobileAuthInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONObject;

public class ManageServerHandler implements IHandlerCallback{

	@Override
	public boolean handleMessage(Message msg, Client client, Object data) {
		
		switch (msg.what) {
		
		case 8193:
		case 8196:
		case 8200:
			client.notifyObservers(msg.what, 0, data);
			break;
		case 8195:
			JSONObject serverListJson = (JSONObject) data;
			ServerListInfo serverListInfo = Utils.getObjFromeJSONObject(serverListJson,ServerListInfo.class);
			client.notifyObservers(msg.what, 0, serverListInfo);
			break;
		case 8197:
			client.notifyObservers(msg.what, 0, data);
			break;
			
		case 16384: 
			JSONObject purchaseJson = (JSONObject) data;
			PurchaseInfo purchaseInfo = Utils.getObjFromeJSONObject(purchaseJson, PurchaseInfo.class);
			client.notifyObservers(msg.what, 0, purchaseInfo);
			break;
			
		case 16385:
			// An empty JSON array as text means there is no record; it is passed through as it is,
			// because the cast below expects a JSONObject.
			if(data.toString().equals("[]")){
				client.notifyObservers(msg.what, 0, data);
				break;
			}
			JSONObject recordJson = (JSONObject) data;
			PurchaseInfo pirInfo = Utils.getObjFromeJSONObject(recordJson, PurchaseInfo.class);
			client.notifyObservers(msg.what, 0, pirInfo);
			break;
			
		case 16386:
			client.notifyObservers(msg.what, 0, data);
			break;
			
		case 9731: 
			JSONObject checkJson = (JSONObject) data;
			// The result is stored on the Client, not sent, so observers of 9731 must read
			// client.ckIsBindInfo.
			client.ckIsBindInfo = Utils.getObjFromeJSONObject( checkJson, CkIsBindInfo.class);

			client.notifyObservers(msg.what, 0, null);
			break;
		case 9732: 
			JSONObject authJson = (JSONObject) data;
			client.mobileAuthInfo = Utils.getObjFromeJSONObject( authJson, MobileAuthInfo.class);
			client.notifyObservers(msg.what, 0, null);
			break;
		case 9733:
			client.notifyObservers(msg.what, 0, null);
			break;
		case 9734: 
			client.notifyObservers(msg.what, 0, null);
			break;
		case 9735:
			JSONObject changePwdJson = (JSONObject) data;
			client.changePwdInfo =  Utils.getObjFromeJSONObject( changePwdJson, ChangePwdInfo.class);
			client.notifyObservers(msg.what, 0, null);
			break;
		case 30721:
			JSONObject _pushTimeJson = (JSONObject) data;
			client._pushTimeInfo = Utils.getObjFromeJSONObject(_pushTimeJson, PushTimeInfo.class);
			client.notifyObservers(msg.what, 0, null);
			break;
		}
		
		return false;
	}

}
