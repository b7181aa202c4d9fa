package com.renronex.imrich.ui.staff;

import com.renronex.imrich.szfy.yxd80.hp.R;

/**
 * 员工批量进修: popup 94 (VK_STAFF_STAFF_FOSTER_B) from StaffSkillsFosterView, data null; the
 * ticked staff go to the further-study dialog (86).
 */
public class StaffBatchFosterView extends StaffBatchCommView
{
	public StaffBatchFosterView()
	{
		_title = R.string.lan_employee_type_tag_studyTitle;
		_listType = 4;
		_operate = R.string.lan_employee_type_tag_operate2;
		_dialogId = 86;
		_doneEvent = 327680;
	}
}
