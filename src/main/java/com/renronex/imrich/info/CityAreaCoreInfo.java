package com.renronex.imrich.info;

/**
 * One page of an area's core buildings (1010 BuildingUI.centerBuild).
 */
public class CityAreaCoreInfo {
	/** Page number. */
	public int p;
	public CoreData[] data;

	public class CoreData {
		public int BuildingId;
		public int BuildingType;
		public String BuildingName;
		public int BuildingLevel;
		public String CompanyName;
		public int Row1;
		public int Col1;
	}
}
