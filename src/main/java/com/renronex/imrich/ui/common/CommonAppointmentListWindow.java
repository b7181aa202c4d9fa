/*
 * Hosts one appointment-list content as the only tab of a tabbed window, and only the tab title
 * depends on the window id. Before the content receives the shared Data object, init and setData
 * write the window id into its viewId. Once init has created the content, each new Data object is
 * passed on and the content is refreshed.
 */
package com.renronex.imrich.ui.common;

import android.content.Context;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;

import java.util.HashMap;

public class CommonAppointmentListWindow extends BaseTabWindow {
	CommonAppointmentListContent content1;

	
	@Override
	public void init(Context context, int w, int h) {
		super.init(context, w, h);
		content1 = new CommonAppointmentListContent();
		((Data)getData()).viewId=getId();
		content1.setData(getData());
		content1.init(context);
		// Every branch adds the same content1 as the single tab; for example, id 4611, which
		// CompanyAppointmentContent uses, falls through to the manageAction3 title.
		if(getId()==4896)
		{
			int strid = R.string.lan_employee_type_title_manageAction1;
			addTab(context.getString(strid), content1);
		}
		else if(getId()==6401)
		{
			int strid = R.string.lan_employee_type_title_manageAction5;
			addTab(context.getString(strid), content1);
		}
		else if (getId() ==R.layout.trade_fleets_view)
		{
			int strid = R.string.lan_employee_type_title_manageAction7;
			addTab(context.getString(strid), content1);
		}
		else if (getId() ==R.layout.bizroad_constitute_view)
		{
			int strid = R.string.lan_bizroad_type_tag_appoint;
			addTab(context.getString(strid), content1);
		}
		else
		{
			int strid = R.string.lan_employee_type_title_manageAction3;
			addTab(context.getString(strid), content1);
		}

	}

	@Override
	public void setData(Object data) {
		super.setData(data);
		// Before init, content1 is null, so super.setData alone stores the data and no refresh
		// happens.
		if(content1!=null){
			((Data)data).viewId=getId();
			content1.setData(data);
			content1.onRefresh();
		}
	}

	@Override
	public void onToolBtnClick(int id) {
		// The id argument is ignored: 4896 gets a full-screen help popup, 4611 a panel-sized one,
		// and any other window id does nothing.
		if(getId()==4896)
		PopupViewMgr.getInstance().popupView(
				2451, HelpView.class, "35",
				Global.screenWidth, Global.screenHeight,
				0, true, true, false);
		else if(getId()==4611)
			PopupViewMgr.getInstance().popupView(
					2451, HelpView.class, "30",
					Global.panelWidth, Global.panelHeight,
					0, true, true, false);	
	}
	/**
	 * Parameter bag filled field by field by callers; tradeFee stays null unless set, and frontFix
	 * starts false.
	 */
	public static class Data{
		public int unitId;
		public int unitType;
		public int staffId;
		public int viewId;
		public int conditionLevel;
		public HashMap<String, Integer> tradeFee;
		public Boolean frontFix=false;
	}
}
