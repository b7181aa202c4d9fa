package com.renronex.imrich.info.club;

/**
 * The capital areas clubs bid for (1890 ClubCapUI.GetClupCapAreaListUI).
 */
public class ClubCapAreaListInfo {
	public CapArea[] AreaList;

	public class CapArea {
		public int Area;
		/** Shops the area holds. */
		public int ShopNum;
	}
}
