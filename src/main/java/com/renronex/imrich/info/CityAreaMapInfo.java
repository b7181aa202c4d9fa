package com.renronex.imrich.info;

import java.util.Map;

/**
 * City overview (1008 MapUI.MapEarth).
 */
public class CityAreaMapInfo {
	/** Population, development %, business %, boom %. */
	public float[] CityData;
	/** Starting company level of each area, by area id (index 1..4). */
	public int[] AreaLevel;
	public Club Club;

	public class Club {
		/** Leading club of each area, keyed "1".."4". */
		public Map<String, ClubList> list;
	}

	public class ClubList {
		public String clubname;
	}
}
