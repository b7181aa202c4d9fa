package com.renronex.imrich.info;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A message pushed over the chat socket: {"opt_id": n, "body": {...}}.
 */
public class ChatFormatInfo {
	private int opt_id;
	private ChatBody body;

	/**
	 * Reads opt_id and, when it fits the ChatBody shape, the body. A body of another shape (club
	 * war pushes and the like, which their handlers read raw) leaves getChatBody() null.
	 */
	public void decode(String json) {
		opt_id = 0;
		body = null;
		JSONObject obj;
		try {
			obj = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		opt_id = obj.optInt("opt_id");
		JSONObject jsBody = obj.optJSONObject("body");
		if (jsBody != null) {
			try {
				body = new Gson().fromJson(jsBody.toString(), ChatBody.class);
			} catch (Exception e) {
				e.printStackTrace();
				body = null;
			}
		}
	}

	public int getOpt_id() {
		return opt_id;
	}

	public ChatBody getChatBody() {
		return body;
	}

	public class ChatBody {
		/** [0]: 1 suggestion, 2 mail (push 40002). */
		private int[] type;
		private String langid;
		/** Tip text id and its arguments (system lines). */
		private String tipid;
		private ArrayList<String> args;
		private List<String> tiparg;
		private int bulletinType;
		/** Chat line: sender, channel and text. */
		private String chat_userid;
		private String chat_nickname;
		private int chat_type;
		private String chat_content;
		private int flag;
		private int friendType;
		private tagData data;

		public int[] getType() {
			return type;
		}

		public String getLangid() {
			return langid;
		}

		public String getTipid() {
			return tipid;
		}

		public void setTipid(String tipid) {
			this.tipid = tipid;
		}

		public ArrayList<String> getArgs() {
			return args;
		}

		public void setArgs(ArrayList<String> args) {
			this.args = args;
		}

		public List<String> getTiparg() {
			return tiparg;
		}

		public int getBulletinType() {
			return bulletinType;
		}

		public String getChat_userid() {
			return chat_userid;
		}

		public String getChat_nickname() {
			return chat_nickname;
		}

		public int getChat_type() {
			return chat_type;
		}

		public String getChat_content() {
			return chat_content;
		}

		public int getFlag() {
			return flag;
		}

		public int getFriendType() {
			return friendType;
		}

		public tagData getData() {
			return data;
		}

		/** Shop (51200) and coin (54200) notices. */
		public class tagData {
			public long timer;
			public double ShopEstimateEarn;
			public int NotifyAgain;
			public String GameHonor;
			/** Milliseconds; 0 skips the age check. */
			public long Time;
			/** Coin type (1 gold, 2 silver, 3 gb) to amount. */
			public Map<Integer, Double> Coin;
		}
	}
}
