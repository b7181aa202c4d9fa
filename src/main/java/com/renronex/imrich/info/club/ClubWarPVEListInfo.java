package com.renronex.imrich.info.club;

/**
 * The club war's preliminary areas (1830 ClubWarUI.PVEClubWarAreaListUI).
 */
public class ClubWarPVEListInfo {
	public Area[] AreaList;

	public class Area {
		/** From 1 (commerce_war_name_list). */
		public int AreaId;
		/** From 1 (playing_area_list). */
		public int Ground;
		/** The rewards of winning it. */
		public int Gcoin;
		public int Silver;
		/** 1 while the club fights there. */
		public int State;
	}
}
