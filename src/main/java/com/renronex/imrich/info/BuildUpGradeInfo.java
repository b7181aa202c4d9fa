package com.renronex.imrich.info;

import java.util.Map;

/**
 * Upgrade conditions of a building (8451).
 */
public class BuildUpGradeInfo {
	public Info Info;

	public Info getInfo() {
		return Info;
	}

	public class Info {
		public int ManagerMustNum;
		public int ManagerNum;
		public int BuildingLevel;
		public int NextaddStaff;
		public int NextaddLand;
		public double Maintain;
		public NextLevel NextLevel;
		/** Manager skill requirements by job level. */
		public Map<Integer, TagSkillStaffId> Managers;
	}

	public class NextLevel {
		public int RadiatePop;
		public int Pop;
		public double Maintain;
	}

	public class TagSkillStaffId {
		/** Required skills by skill id. */
		public Map<Integer, Yourclass> Skill;
	}

	public class Yourclass {
		public String SkillLevel;
		/** "1" attained, "0" not. */
		public String SkillState;
	}
}
