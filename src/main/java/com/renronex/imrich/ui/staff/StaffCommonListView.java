package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.StaffGroupInfo;
import com.renronex.imrich.info.StaffListInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The selectable staff list shared by the staff windows. It is built into a staff_common_list
 * layout that the window inflates: one button per staff group (4110) and the filter group, and
 * the staff of the chosen group or of the filter (4111), each with a check box. The action type
 * says what the selection is for (3 edu, 4 foster, 5 communicate, 6 train; 0 the staff window).
 */
public class StaffCommonListView {
	private Context _context;
	private int _actionType;
	private LinearLayout _groupLL;
	private ListView _staffLV;
	private String _curGroupKey;
	private StaffListInfo.tagStaffData[] _staffs;
	/** Selected staff ids, in the order they were ticked. */
	private ArrayList<Integer> _selIds = new ArrayList<Integer>();

	public StaffCommonListView() {
	}

	public void init(Context context, LinearLayout rl, int actionType) {
		_context = context;
		_actionType = actionType;
		_groupLL = (LinearLayout) rl.findViewById(R.id.staffGroupLL);
		_staffLV = (ListView) rl.findViewById(R.id.staffCommonLV);
		_staffLV.setAdapter(_adapter);
	}

	/**
	 * Returns the selection as "count/ids"; "0/" when nothing is selected.
	 */
	public String getSelIdsStr() {
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < _selIds.size(); i++) {
			if (i > 0) {
				ids.append(",");
			}
			ids.append(_selIds.get(i));
		}
		return _selIds.size() + "/" + ids;
	}

	/**
	 * The first selected staff member, null when none is.
	 */
	public StaffListInfo.tagStaffData getSelStaff() {
		if (_staffs != null && _selIds.size() > 0) {
			for (StaffListInfo.tagStaffData staff : _staffs) {
				if (staff.StaffId == _selIds.get(0)) {
					return staff;
				}
			}
		}
		return null;
	}

	public void sendRequestGroupData() {
		Client.getInstance().sendRequestWithWaiting(4110, "StaffUI.StaffGroupInfo", null);
	}

	/**
	 * The staff that the high-screen filter picks, answered as the list (4111).
	 */
	public void sendRequestFilterData() {
		_curGroupKey = StaffGroupInfo.gFilterItem.getKey();
		Map<String, String> obj = new HashMap<String, String>();
		obj.put("ActionType", Integer.toString(_actionType));
		Client.getInstance().sendRequestWithWaiting(4111, "StaffUI.StaffFilter", obj);
	}

	private void sendRequestListData(String groupKey) {
		_curGroupKey = groupKey;
		Map<String, String> obj = new HashMap<String, String>();
		obj.put("Group", groupKey);
		obj.put("ActionType", Integer.toString(_actionType));
		Client.getInstance().sendRequestWithWaiting(4111, "StaffUI.StaffList", obj);
	}

	/**
	 * One button per group; the last group used (or the first) is asked for its staff.
	 */
	public void bindStaffGroupListData() {
		StaffGroupInfo info = Client.getInstance().get_staffGroupInfo();
		_groupLL.removeAllViews();
		if (info == null || info.getGroupInfo() == null || info.getGroupInfo().length == 0) {
			return;
		}
		String first = info.getGroupInfo()[0].getKey();
		for (final StaffGroupInfo.tagGroup group : info.getGroupInfo()) {
			Button btn = new Button(_context);
			btn.setText(group.getName());
			btn.setTag(group.getKey());
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendRequestListData(group.getKey());
				}
			});
			_groupLL.addView(btn);
			if (group.getKey().equals(info.getLastGroup())) {
				first = group.getKey();
			}
		}
		// the filter group opens the advanced filter (97)
		Button filterBtn = new Button(_context);
		filterBtn.setText(StaffGroupInfo.gFilterItem.getName());
		filterBtn.setTag(StaffGroupInfo.gFilterItem.getKey());
		filterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(97, StaffHighScreenView.class, null, Global.screenWidth,
						Global.screenHeight, 0, true, true, false);
			}
		});
		_groupLL.addView(filterBtn);
		sendRequestListData(first);
	}

	public void bindStaffListData() {
		StaffListInfo info = Client.getInstance().get_employeesInfo();
		_staffs = (info == null) ? null : info.StaffList;
		_selIds.clear();
		for (int i = 0; i < _groupLL.getChildCount(); i++) {
			View btn = _groupLL.getChildAt(i);
			btn.setSelected(btn.getTag().equals(_curGroupKey));
		}
		_adapter.notifyDataSetChanged();
	}

	public void clearData() {
		_staffs = null;
		_selIds.clear();
		_curGroupKey = null;
		_groupLL.removeAllViews();
		_adapter.notifyDataSetChanged();
	}

	/**
	 * The cost request for an action on the staff ids ("id,id"), answered as event 4112.
	 */
	public static void sendStrffActionCost(int actionType, String ids) {
		Map<String, String> obj = new HashMap<String, String>();
		obj.put("ActionType", Integer.toString(actionType));
		obj.put("StaffIds", ids);
		Client.getInstance().sendRequestWithWaiting(4112, "StaffUI.StaffFee", obj);
	}

	private BaseAdapter _adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return (_staffs == null) ? 0 : _staffs.length;
		}

		@Override
		public Object getItem(int position) {
			return _staffs[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(_context).inflate(R.layout.staffrecrut_listcell, null, false);
			}
			final StaffListInfo.tagStaffData staff = _staffs[position];
			((ImageView) convertView.findViewById(R.id.staffListCellPhotoImgV)).setImageBitmap(ResMgr.getInstance()
					.getBitmapFromAssets(staff.Photo));
			((TextView) convertView.findViewById(R.id.staffListCellNameTV)).setText(staff.Name);
			((TextView) convertView.findViewById(R.id.staffListCellUnitTV)).setText(ResMgr.getInstance().getString(
					R.string.lan_employee_type_title_levelTitle_mh) + staff.Level);
			CheckBox cb = (CheckBox) convertView.findViewById(R.id.staffListCellSelCB);
			cb.setOnCheckedChangeListener(null);
			cb.setChecked(_selIds.contains(staff.StaffId));
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						_selIds.add(staff.StaffId);
					} else {
						_selIds.remove(Integer.valueOf(staff.StaffId));
					}
				}
			});
			return convertView;
		}
	};
}
