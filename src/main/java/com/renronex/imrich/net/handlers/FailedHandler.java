/*
 * Decides, for a failed server event, whether the usual failure handling should be prevented, and
 * for some events forwards a different observer code. handleEvent takes the first localized
 * message from LanguageXmlMgr.msg_out, or "error" when that list is empty, and returns true only
 * where a case reroutes the failure.
 */
package com.renronex.imrich.net.handlers;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.List;

import org.json.JSONObject;

public class FailedHandler {

	public boolean handleEvent(int iEvent, int iResultCode, Object aData) {
		boolean prevent = false;
		JSONObject js = (JSONObject) aData;
		List<String> msgs = LanguageXmlMgr.msg_out(js, iEvent);
		String msg = "";
		// A non-empty list whose first entry is empty leaves msg as the empty string, not "error".
		if (msgs.size() > 0) {
			if (!msgs.get(0).equals("")) {
				msg = msgs.get(0);
			}
		} else {
			msg = "error";
		}
		switch (iEvent) {
		case 549:
			Client.getInstance().notifyObservers(551,
					iResultCode, aData);
			prevent = true;
			break;
		case 1847:
			// Only when the message object lacks this key is the failure rerouted as 1897 and
			// prevented.
			if(js.optJSONObject("message").has("-160008004")){
				prevent = false;
			}else{
				Client.getInstance().notifyObservers(
						1897, iResultCode, msg);
				prevent = true;
			}
			break;
		case 548:
			if(js.optJSONObject("message").has("-350003011")){
				Client.getInstance().notifyObservers(
						550, iResultCode,
						msg);
				prevent = true;
			}
			else
				prevent = false;
			
			break;
		case 2049:
		case 2064:
		case 2069:
			if (ResMgr.getInstance().getString(R.string.lan_msg_250005001)
					.equals(msg)) {
				Client.getInstance().notifyObservers(
						4355, iResultCode, msg);
				prevent = true;
			}
			break;
		// 2309 notifies 2310 but leaves prevent false, so normal failure handling still runs.
		case 2309:
			Client.getInstance().notifyObservers(
					2310, iResultCode, aData);
			break;
		default:
			prevent = false;
			break;
		}
		return prevent;
	}

}
