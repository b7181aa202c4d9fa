package com.renronex.imrich.info.persona;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Celebrity daily task list (321). decode keeps the body of the raw reply for the views that
 * show it.
 */
public class PersonaDailyListInfo {
	public JSONObject body;

	public void decode(String raw) {
		try {
			body = new JSONObject(raw).optJSONObject("body");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
