/*
 * Hosts the staff management window around a StaffCommonListView in action type 0. show registers
 * this view as an observer and asks for the groups (4110); binding them asks for one group's staff
 * (4111), whose answer fills the list. The buttons act on the list's selection: info and the skill
 * overview use the first ticked staff member, dismissal uses the whole "count/ids" string, and the
 * foster button needs no selection. handleEvent ignores every event unless this popup is on top,
 * reloads the groups on 131072 and asks for the filtered staff on 524288.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.StaffListInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

/**
 * 人员管理: the staff management window. Popup 80 (VK_STAFF_VIEW) from MainBtnLayerView, data
 * null. The staff by group, and for the ticked staff: their info (81), the skill overview (98)
 * and dismissal (99); fostering for all staff (83).
 */
public class StaffView extends IPopupView implements IObserver {
	private TabHost _mainHost;
	private StaffCommonListView _staffList;

	@Override
	public void init(Context context, int w, int h) {
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();
		LinearLayout rl = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.staff_view, null, false);
		_mainHost.getTabContentView().addView(rl);
		String tabName = context.getResources().getString(R.string.lan_employee_type_title_employeelist);
		_mainHost.addTab(_mainHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.staffViewTab));

		_staffList = new StaffCommonListView();
		// Action type 0 goes with every list and filter request this list sends.
		_staffList.init(context, (LinearLayout) rl.findViewById(R.id.staffCommonListTab), 0);

		rl.findViewById(R.id.staffInfoBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getSelStaff returns the first ticked staff member, so further ticks are ignored
				// here.
				StaffListInfo.tagStaffData staff = _staffList.getSelStaff();
				if (staff == null) {
					showNoEmp();
				} else {
					// The info window gets the Integer StaffId, while the skill overview (98)
					// below gets the whole staff object.
					PopupViewMgr.getInstance().popupView(81, StaffInfoView.class, staff.StaffId, Global.panelWidth,
							Global.panelHeight, R.layout.help_tool_btn, true, true, false);
				}
			}
		});
		rl.findViewById(R.id.staffSkillTipBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StaffListInfo.tagStaffData staff = _staffList.getSelStaff();
				if (staff == null) {
					showNoEmp();
				} else {
					PopupViewMgr.getInstance().popupView(98, StaffSkillsTipView.class, staff, Global.screenWidth,
							Global.screenHeight, 0, true, true, false);
				}
			}
		});
		rl.findViewById(R.id.staffAllFosterBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "all" as data, so no selection is needed.
				PopupViewMgr.getInstance().popupView(83, StaffSkillsFosterView.class, "all", Global.screenWidth,
						Global.screenHeight, R.layout.help_tool_btn, true, true, false);
			}
		});
		rl.findViewById(R.id.staffDismissBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String ids = _staffList.getSelIdsStr();
				// getSelIdsStr gives "count/ids", so "0/" (length 2) means nothing is ticked; e.g.
				// ticking id 7 alone gives "1/7", length 3, which opens the dialog.
				if (ids.length() > 2) {
					// Dialog 99 gets the whole "count/ids" string.
					PopupViewMgr.getInstance().popupDialog(
							ResMgr.getInstance().getString(R.string.lan_employee_type_title_DismissEmployee), 99,
							StaffActionEffectView.class, ids, 0, 0, false);
				} else {
					showNoEmp();
				}
			}
		});
	}

	private void showNoEmp() {
		PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noEmp), 2);
	}

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		_staffList.sendRequestGroupData();
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		// clearData drops the staff, the selection and the group buttons, so the next show starts
		// empty.
		_staffList.clearData();
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// the batch windows above bind from the same Client list: only the window on top rebinds
		if (!PopupViewMgr.getInstance().checkTop(getId())) {
			return;
		}
		switch (iEvent) {
		case 4110:
			_staffList.bindStaffGroupListData();
			break;
		case 4111:
			_staffList.bindStaffListData();
			break;
		case 524288:
			_staffList.sendRequestFilterData();
			break;
		// dismissed: the groups' counts and lists change
		case 131072:
			// Rebinding the groups then asks for the staff of the last group used, so the list
			// refreshes as well.
			_staffList.sendRequestGroupData();
			break;
		}
	}

	@Override
	public void onToolBtnClick(int btnId) {
		// Help popup 2451 opens on topic "20".
		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "20", Global.screenWidth, Global.screenHeight, 0,
				true, true, false);
	}
}
