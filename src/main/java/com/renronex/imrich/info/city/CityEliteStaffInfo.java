package com.renronex.imrich.info.city;

import java.util.Map;

/**
 * Another player's staff member (4139 StaffUI.StaffInfoOther), shaped like the staff info
 * reply: {StaffData: {...}}.
 */
public class CityEliteStaffInfo {
	public EliteStaffData StaffData;

	public EliteStaffData getEliteStaffData() {
		return StaffData;
	}

	public class EliteStaffData {
		public String Name;
		public String Photo;
		public int Level;
		/** 0..4. */
		public int Savvy;
		public int Judge;
		public String Pay;
		public int Experience;
		public int ExperienceMax;
		public int ExperienceLevel;
		public int Power;
		public int PowerMax;
		public int PowerLevel;
		public int Loyalty;
		public int LoyaltyMax;
		public int LoyaltyLevel;
		/** Skill id → [id, level]. */
		public Map<String, String[]> Skill;
	}
}
