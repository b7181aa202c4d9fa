/*
 * Dispatches task and mobile-authentication replies to observers. The two authentication replies
 * are parsed onto Client fields, and observers are notified with no payload. The daily mission,
 * car list and drop replies are parsed and handed to observers as the payload without being
 * stored. Code 20481 forwards the raw reply, and 9730, 20484 and 20486 only notify.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.task.MobileAuthInfo;
import com.renronex.imrich.info.task.MobileAuthUIInfo;
import com.renronex.imrich.info.task.TaskCarList;
import com.renronex.imrich.info.task.TaskMissionDayListInfo;
import com.renronex.imrich.utils.Utils;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONObject;

public class TaskHandler implements IHandlerCallback {

	public boolean handleMessage(Message msg, Client C, Object obj) {
		switch (msg.what) {
		case 9728:
			C.mobileAuthUIInfo = Utils.getObjFromeJSONObject(
					(JSONObject) obj, MobileAuthUIInfo.class);
			C.notifyObservers(msg.what, 0, null);
			break;
		case 9729:
			C.mobileAuthInfo = Utils.getObjFromeJSONObject(
					(JSONObject) obj, MobileAuthInfo.class);
			C.notifyObservers(msg.what, 0, null);
			break;
		case 9730:
			C.notifyObservers(msg.what, 0, null);
			break;
		case 20481:
		{
			C.notifyObservers(msg.what, 0, obj);
		}
		break;
		case 20483: {
			TaskMissionDayListInfo taskMissionDayListInfo = Utils
					.getObjFromeJSONObject((JSONObject) obj,
							TaskMissionDayListInfo.class);
			C.notifyObservers(msg.what, 0, taskMissionDayListInfo);
		}
			break;
		case 20484:
		case 20486: {
			C.notifyObservers(msg.what, 0, null);
		}
			break;
			
		case 20485: {
			TaskCarList taskCarList = Utils
			.getObjFromeJSONObject((JSONObject) obj,
					TaskCarList.class);
			C.notifyObservers(msg.what, 0, taskCarList);
		}
			break;
		case 20487: {
			Gson gsons = new Gson();
			// The anonymous TypeToken subclass keeps the HashMap<String, String> type arguments at
			// runtime, which Gson needs to build a typed map.
			Type type = new TypeToken<HashMap<String, String>>() {
			}.getType();
			HashMap<String, String> dropMap = gsons.fromJson(
					obj.toString(), type);
			
			
			C.notifyObservers(msg.what, 0, dropMap);
		}
		
		default:
			break;
		}

		return false;
	}
}
