package com.renronex.imrich.info.shop;

import java.util.ArrayList;

/**
 * Shop staffing (8472 StaffUI.ShopListByStaffUI): the staff that can be allocated to the chosen
 * shops. Read by AllocateView.
 */
public class AllocateInfo {
	public ArrayList<Staff> StaffList;

	public static class Staff {
		public String StaffId;
		public String Name;
		public int Level;
	}
}
