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
	}
}
