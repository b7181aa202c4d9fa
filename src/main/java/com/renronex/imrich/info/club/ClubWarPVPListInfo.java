package com.renronex.imrich.info.club;

/**
 * The club war's final areas (1841 ClubWarUI.PVPClubWarAreaListUI): who holds each one.
 */
public class ClubWarPVPListInfo {
	public Area[] AreaList;

	public class Area {
		/** From 1 (commerce_war_name_list). */
		public int AreaId;
		public String ClubName;
		public int Score;
	}
}
