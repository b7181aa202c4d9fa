package com.renronex.imrich.info.company;

/**
 * The company's land (272, MapUI.MapList), listed by the estate window 4609.
 */
public class CompanyLandListInfo {
	public Land[] List;

	public class Land {
		public int Area;
		public int Row;
		public int Col;
		public String BuyTime;
		public double Pay;
	}
}
