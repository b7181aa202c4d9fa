package com.renronex.imrich.info.club;

/**
 * The clubs a player may join (1793 ClubUI.ClubList).
 */
public class ClubListInfo {
	public Club[] ClubList;

	public class Club {
		public int ClubId;
		public String ClubName;
		public int Level;
		/** Members now. */
		public int Number;
	}
}
