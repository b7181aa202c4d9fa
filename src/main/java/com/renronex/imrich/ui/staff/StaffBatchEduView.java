package com.renronex.imrich.ui.staff;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;

/**
 * 员工批量晋级: popup 96 (VK_STAFF_STAFF_EDU_B) from StaffSkillsFosterView, data null; the
 * ticked staff go to the promotion window (88).
 */
public class StaffBatchEduView extends StaffBatchCommView
{
	public StaffBatchEduView()
	{
		_title = R.string.lan_employee_type_tag_upLevelFurther;
		_listType = 3;
		_operate = R.string.lan_employee_type_tag_operate0;
		_doneEvent = 262144;
	}

	@Override
	protected void open(String ids)
	{
		PopupViewMgr.getInstance().popupView(88, StaffUplevelView.class, ids, Global.screenWidth,
				Global.screenHeight, R.layout.help_tool_btn, true, true, false);
	}
}
