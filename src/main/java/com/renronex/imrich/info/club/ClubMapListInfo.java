package com.renronex.imrich.info.club;

/**
 * The club areas of the big map (37156 ClubMapUI.ClubMapList).
 */
public class ClubMapListInfo {
	/** Club area ids (above 100). */
	public int[] ClubMapList;
}
