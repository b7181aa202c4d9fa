package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The selectable staff list shared by the batch windows. It is built into a staff_common_list
 * layout that the window inflates; the action type says what the selection is for (3 edu,
 * 4 foster, 5 communicate, 6 train).
 * A skeleton: it shows no staff and selects none until its module issue fills it.
 */
public class StaffCommonListView {
	private Context _context;
	private LinearLayout _layout;
	private int _actionType;

	public StaffCommonListView() {
	}

	public void init(Context context, LinearLayout rl, int actionType) {
		_context = context;
		_layout = rl;
		_actionType = actionType;
	}

	/**
	 * Returns the selection as "count/ids"; "0/" when nothing is selected.
	 */
	public String getSelIdsStr() {
		return "0/";
	}

	public void sendRequestGroupData() {
	}

	public void sendRequestFilterData() {
	}

	public void bindStaffGroupListData() {
	}

	public void bindStaffListData() {
	}

	public void clearData() {
	}

	/**
	 * The cost request for an action on the staff ids, answered as event 4112. The skeleton sends
	 * nothing.
	 */
	public static void sendStrffActionCost(int actionType, String ids) {
	}
}
