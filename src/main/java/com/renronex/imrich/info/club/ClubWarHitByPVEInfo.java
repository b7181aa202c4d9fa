package com.renronex.imrich.info.club;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Result of a PVE attack (2049): the request's reply body or the pushed message
 * {"body": {"RData": {...}}}.
 */
public class ClubWarHitByPVEInfo {
	/** Null when the text carries no RData. */
	public PveBody pveBody;

	public void getData(String rawJson) {
		pveBody = null;
		try {
			JSONObject obj = new JSONObject(rawJson);
			JSONObject body = obj.has("body") ? obj.optJSONObject("body") : obj;
			if (body != null && body.optJSONObject("RData") != null) {
				pveBody = new Gson().fromJson(body.toString(), PveBody.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			pveBody = null;
		}
	}

	public class PveBody {
		public RData RData;
	}

	public class RData {
		public int AreaId;
		/** Fight records by index. */
		public Map<Integer, Datas> Datas;
	}

	public class Datas {
		/** UserId, NickName. */
		public Map<String, String> AUser;
		/** UserId, NickName, Logo. */
		public Map<String, String> TUser;
		public String[][][] Word;
		public int EndTime;
		public int CreateTime;
	}
}
