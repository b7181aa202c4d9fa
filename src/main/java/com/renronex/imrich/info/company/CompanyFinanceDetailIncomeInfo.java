package com.renronex.imrich.info.company;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Company income details (265). decode keeps the body of the raw reply for the views that show it.
 */
public class CompanyFinanceDetailIncomeInfo {
	public JSONObject body;

	public void decode(String raw) {
		try {
			body = new JSONObject(raw).optJSONObject("body");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
