package com.renronex.imrich.info;

import java.util.Map;

/**
 * Staff list replies (4111, 4137). The list fields belong to the staff list views.
 */
public class StaffListInfo {

	public static class tagStaffData {
		/** Skill id → [image, level]. */
		public Map<String, String[]> Skill;
	}
}
