package com.renronex.imrich.ui.common;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.interfaces.IData;
import com.renronex.imrich.ui.interfaces.IWindow;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The tab of CommonAppointmentListWindow: the staff that can be appointed to a unit, asked with
 * StaffUI.ShopManagerCall (4137), one button a candidate. Its data is a
 * CommonAppointmentListWindow.Data, set before init and again on a shown window. A tap appoints
 * the candidate; the reply goes to the unit's window by the event of the window that opened the
 * list: 8481 department (4611), 8486 building (6401), 8473 shop (4896), 805 trade fleet and 2316
 * business road school. On a seat that has a staff member, a first button relieves it (StaffId 0).
 */
public class CommonAppointmentListContent implements IWindow, IData, IObserver {
	private Context _context;
	private View _view;
	private LinearLayout _list;
	private CommonAppointmentListWindow.Data _data;

	@Override
	public void setData(Object data) {
		_data = (CommonAppointmentListWindow.Data) data;
	}

	@Override
	public void init(Context context) {
		_context = context;
		ScrollView scroll = new ScrollView(context);
		_list = new LinearLayout(context);
		_list.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(_list);
		_view = scroll;
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);
		onRefresh();
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onRefresh() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("UnitId", String.valueOf(_data.unitId));
		param.put("UnitType", String.valueOf(_data.unitType));
		param.put("Level", String.valueOf(_data.conditionLevel));
		Client.getInstance().sendRequestWithWaiting(4137, "StaffUI.ShopManagerCall", param);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		if (iEvent == 4137) {
			_list.removeAllViews();
			if (_data.staffId != 0) {
				addRow(_context.getString(R.string.lan_employee_type_tag_relieve), 0);
			}
			JSONArray staffs = ((JSONObject) aData).optJSONArray("StaffList");
			for (int i = 0; staffs != null && i < staffs.length(); i++) {
				JSONObject staff = staffs.optJSONObject(i);
				addRow(staff.optString("Name") + "  " + staff.optString("Level")
						+ _context.getString(R.string.common_unit_level), staff.optInt("StaffId"));
			}
		}
	}

	private void addRow(String text, final int staffId) {
		Button row = new Button(_context);
		row.setText(text);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appoint(staffId);
			}
		});
		_list.addView(row);
	}

	private void appoint(int staffId) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("UnitId", String.valueOf(_data.unitId));
		param.put("UnitType", String.valueOf(_data.unitType));
		param.put("OldStaffId", String.valueOf(_data.staffId));
		param.put("StaffId", String.valueOf(staffId));
		param.put("Level", String.valueOf(_data.conditionLevel));
		if (_data.viewId == R.layout.trade_fleets_view) {
			Client.getInstance().sendRequestWithWaiting(805, "TradeUI.ShipCommission", param);
		} else if (_data.viewId == R.layout.bizroad_constitute_view) {
			Client.getInstance().sendRequestWithWaiting(2316, "SchoolUI.SchoolCommission", param);
		} else if (_data.viewId == 6401) {
			Client.getInstance().sendRequestWithWaiting(8486, "StaffUI.StaffAllot", param);
		} else if (_data.viewId == 4896) {
			Client.getInstance().sendRequestWithWaiting(8473, "StaffUI.StaffAllot", param);
		} else {
			Client.getInstance().sendRequestWithWaiting(8481, "StaffUI.StaffAllot", param);
		}
	}

	@Override
	public Rect[] getRects() {
		return null;
	}
}
