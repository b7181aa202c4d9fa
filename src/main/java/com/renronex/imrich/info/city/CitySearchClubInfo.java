package com.renronex.imrich.info.city;

import java.util.ArrayList;
import java.util.List;

/**
 * Clubs matching the typed name (794).
 */
public class CitySearchClubInfo {
	public ClubData[] ClubList;

	/** The id of the club with exactly this name, -1 when none. */
	public int getClubId(String name) {
		if (ClubList != null) {
			for (int i = 0; i < ClubList.length; i++) {
				if (ClubList[i] != null && name.equals(ClubList[i].ClubName)) {
					return ClubList[i].ClubId;
				}
			}
		}
		return -1;
	}

	public List<String> getNameList() {
		List<String> names = new ArrayList<String>();
		if (ClubList != null) {
			for (int i = 0; i < ClubList.length; i++) {
				if (ClubList[i] != null) {
					names.add(ClubList[i].ClubName);
				}
			}
		}
		return names;
	}

	public class ClubData {
		public int ClubId;
		public String ClubName;
	}
}
