/*
 * Routes activity-module replies to the client's observers. 2033 and 2042 both become
 * AvtOnlineInfo, and 2035 becomes AvtLoginInfo. The other listed codes pass data through unchanged
 * or notify with null.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.activitymod.AvtLoginInfo;
import com.renronex.imrich.info.activitymod.AvtOnlineInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONObject;

public class AvtModHandler implements IHandlerCallback {

	@Override
	public boolean handleMessage(Message msg, Client client, Object data) {
		switch (msg.what) {
			case 2033: {
				AvtOnlineInfo aoi = Utils.getObjFromeJSONObject((JSONObject)data, AvtOnlineInfo.class);
				client.notifyObservers(2033, 0, aoi);
			} break;
			case 2034:
				client.notifyObservers(2034, 0, null);
				break;
			case 2035: {
				AvtLoginInfo ali = Utils.getObjFromeJSONObject((JSONObject)data, AvtLoginInfo.class);
				client.notifyObservers(2035, 0, ali);
			} break;
			case 2036:
				client.notifyObservers(2036, 0, null);
				break;
			// Codes 2037 to 2041 fall through to one call that passes msg.what, so each keeps its
			// own code.
			case 2037:
				// 限时活动奖励列表
			case 2038:
				// 等级奖励列表活动奖励列表
			case 2039:
				// 常青活动奖励列表
			case 2040:
				// 分享活动奖励列表
			case 2041:
				//系统抽取奖品
				client.notifyObservers(msg.what, 0, data);
				break;
			case 2042: {
				AvtOnlineInfo aoi = Utils.getObjFromeJSONObject((JSONObject)data, AvtOnlineInfo.class);
				client.notifyObservers(2042, 0, aoi);
			} break;
			case 30523:
				client.notifyObservers(30523, 0, data);
				break;
			case 30524:
				// Shows the text in msg.obj, then notifies under 30526 rather than 30524.
				client.showSucceedMsg((String) msg.obj, msg.what);// 分享活动分享成功
				client.notifyObservers(30526, 0, data);
				break;
			case 30525:
				client.notifyObservers(30525, 0, data);
				break;
			default:
				break;
		}
		return false;
	}

}
