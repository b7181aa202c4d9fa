package com.renronex.imrich.ui.staff;

import com.renronex.imrich.szfy.yxd80.hp.R;

/**
 * 员工批量培训: popup 93 (VK_STAFF_STAFF_TRAIN_B) from StaffSkillsFosterView, data null; the
 * ticked staff go to the train dialog (85).
 */
public class StaffBatchTrainView extends StaffBatchCommView
{
	public StaffBatchTrainView()
	{
		_title = R.string.lan_employee_type_tag_trainTitle;
		_listType = 6;
		_operate = R.string.lan_employee_type_tag_operate1;
		_dialogId = 85;
		_doneEvent = 458752;
	}
}
