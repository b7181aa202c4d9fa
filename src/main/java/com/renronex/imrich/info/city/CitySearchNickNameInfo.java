package com.renronex.imrich.info.city;

import java.util.ArrayList;
import java.util.List;

/**
 * Players matching the typed nickname (795).
 */
public class CitySearchNickNameInfo {
	public UserData[] UserList;

	/** The id of the player with exactly this nickname, -1 when none. */
	public int getUserId(String name) {
		if (UserList != null) {
			for (int i = 0; i < UserList.length; i++) {
				if (UserList[i] != null && name.equals(UserList[i].NickName)) {
					return UserList[i].UserId;
				}
			}
		}
		return -1;
	}

	public List<String> getNameList() {
		List<String> names = new ArrayList<String>();
		if (UserList != null) {
			for (int i = 0; i < UserList.length; i++) {
				if (UserList[i] != null) {
					names.add(UserList[i].NickName);
				}
			}
		}
		return names;
	}

	public class UserData {
		public int UserId;
		public String NickName;
	}
}
