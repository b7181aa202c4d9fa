package com.renronex.imrich.info;

/**
 * The player's buildings (8449, BuildingUI.BuildList), listed by BuildMainView.
 */
public class BuildInfo {
	public Building[] List;

	public class Building {
		public int BuildingId;
		public String BuildingName;
		public String BuildingType;
		public int BuildingLevel;
		public int Area;
		public int Row1;
		public int Col1;
	}
}
