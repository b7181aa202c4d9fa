package com.renronex.imrich.info;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server list of the settings window (8195).
 */
public class ServerListInfo {
	/** [] when the account has no last server, else {ServerName, ServerId}. */
	private Object LastLoginServerInfo;
	private Account Account;
	private int IsBindUser;
	/** Each server: {ServerStatus 0-5, ServerId, ServerName}. */
	private ArrayList<LinkedHashMap<String, Object>> ServerList;

	/**
	 * An ArrayList when there is no last server, otherwise a LinkedHashMap of strings (a whole
	 * number parsed as 12.0 is given back as "12").
	 */
	public Object getLastLoginServerInfo() {
		if (LastLoginServerInfo == null || LastLoginServerInfo instanceof List) {
			return new ArrayList<Object>();
		}
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		for (Map.Entry<?, ?> e : ((Map<?, ?>) LastLoginServerInfo).entrySet()) {
			Object v = e.getValue();
			String s;
			if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
				s = String.valueOf(((Double) v).longValue());
			} else {
				s = v == null ? null : v.toString();
			}
			map.put(e.getKey().toString(), s);
		}
		return map;
	}

	public Account getAccount() {
		return Account;
	}

	public int getIsBindUser() {
		return IsBindUser;
	}

	public ArrayList<LinkedHashMap<String, Object>> getServerList() {
		return ServerList;
	}

	public class Account {
		private String UserName;

		public String getUserName() {
			return UserName;
		}
	}
}
