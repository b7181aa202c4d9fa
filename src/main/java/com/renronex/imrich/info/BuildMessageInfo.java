package com.renronex.imrich.info;

import java.util.Map;

/**
 * A building's info window data (8450, 8454).
 */
public class BuildMessageInfo {
	public BuildInfo BuildInfo;

	public BuildInfo getBuildInfo() {
		return BuildInfo;
	}

	public class BuildInfo {
		public int BuildingId;
		/** 1 when the building belongs to the player. */
		public int is_self;
		public String BuildingType;
		public String BuildingName;
		public int BuildingLevel;
		public int BuildingMaxLevel;
		/** Office buildings: staff and land bonuses. */
		public int NowaddStaff;
		public int NowaddLand;
		/** Houses: radiated blocks and population. */
		public int Radiate;
		public int Pop;
		public int MaxPop;
		public int SchoolAddPop;
		public double Maintain;
		/** Seconds until the building can be removed. */
		public int DeleteLastTime;
		public int Area;
		public int Row1;
		public int Col1;
		public int Place;
		/** Managers by 1-based job level. */
		public Map<Integer, ManagerInfo> Manager;
		/** "1" when the upgrade button is available. */
		public String btn_up;
		public String CompanyName;
		public String UserId;
	}

	public class ManagerInfo {
		public String Photo;
		public String Name;
		public String StaffId;
		public int State;
	}
}
