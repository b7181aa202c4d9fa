package com.renronex.imrich.info;

import java.util.Map;

/**
 * Staff list replies (4111, 4137): the staff of one group.
 */
public class StaffListInfo {
	public tagStaffData[] StaffList;

	public static class tagStaffData {
		public int StaffId;
		public String Name;
		public int Level;
		public String Photo;
		/** Skill id → [image, level]. */
		public Map<String, String[]> Skill;
	}
}
