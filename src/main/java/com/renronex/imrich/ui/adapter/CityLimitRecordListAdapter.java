package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.city.CityLimitRecordInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The limit records of CityLimitRecordView (columns No., player, club, time, select), with a set
 * of selected rows. A row's check box toggles it and raises 983052 (KEY_MSG_INVEST_DO_RESTRICT)
 * so the window updates its buttons.
 */
public class CityLimitRecordListAdapter extends BaseAdapter {
	private Context _context;
	private List<CityLimitRecordInfo.LimitRecord> _list;
	// the selected records themselves, so a sort keeps them
	private List<CityLimitRecordInfo.LimitRecord> _selected = new ArrayList<CityLimitRecordInfo.LimitRecord>();

	public CityLimitRecordListAdapter(Context context) {
		_context = context;
	}

	/**
	 * Replaces the records and drops the selection; null leaves the list empty.
	 */
	public void setArrData(CityLimitRecordInfo.LimitRecord[] records) {
		_selected.clear();
		if (records == null) {
			_list = null;
		} else {
			_list = new ArrayList<CityLimitRecordInfo.LimitRecord>();
			for (int i = 0; i < records.length; i++) {
				_list.add(records[i]);
			}
		}
		notifyDataSetChanged();
	}

	public List<CityLimitRecordInfo.LimitRecord> getList() {
		return _list;
	}

	public void Clear() {
		_list = null;
		_selected.clear();
		notifyDataSetChanged();
	}

	/**
	 * Selects the row, or unselects it when it is already selected.
	 */
	public void selectItem(int position) {
		CityLimitRecordInfo.LimitRecord record = _list.get(position);
		if (!_selected.remove(record)) {
			_selected.add(record);
		}
		notifyDataSetChanged();
	}

	public void selectAll() {
		_selected.clear();
		_selected.addAll(_list);
		notifyDataSetChanged();
	}

	/**
	 * Puts "RejectId" and "UserId" of the selected rows, in list order, into obj (empty lists when
	 * no row is selected), and nothing when no records are loaded.
	 */
	public void getSelItems(Map<String, Object> obj) {
		if (_list == null) {
			return;
		}
		List<String> rejectIds = new ArrayList<String>();
		List<String> userIds = new ArrayList<String>();
		for (int i = 0; i < _list.size(); i++) {
			CityLimitRecordInfo.LimitRecord record = _list.get(i);
			if (_selected.contains(record)) {
				rejectIds.add(record.RejectId);
				userIds.add(record.UserId);
			}
		}
		obj.put("RejectId", rejectIds);
		obj.put("UserId", userIds);
	}

	/**
	 * Sorts the rows by time, newest first when sortUp (the window then shows "Desc").
	 */
	public void setDataSort(final boolean sortUp) {
		Collections.sort(_list, new Comparator<CityLimitRecordInfo.LimitRecord>() {
			@Override
			public int compare(CityLimitRecordInfo.LimitRecord a, CityLimitRecordInfo.LimitRecord b) {
				int c = String.valueOf(a.Time).compareTo(String.valueOf(b.Time));
				return sortUp ? -c : c;
			}
		});
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (_list == null) {
			return 0;
		}
		return _list.size();
	}

	@Override
	public Object getItem(int position) {
		return _list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(_context);
			row.setMinimumHeight(48);
			row.setGravity(Gravity.CENTER_VERTICAL);
			int[] allot = ResMgr.getInstance().getIntArray(R.array.city_recordlist_lvfs_title_allot);
			for (int i = 0; i < 4; i++) {
				TextView tv = new TextView(_context);
				tv.setTextColor(Color.WHITE);
				tv.setSingleLine();
				tv.setGravity(i == 1 ? Gravity.LEFT : Gravity.CENTER);
				row.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, allot[i]));
			}
			CheckBox check = new CheckBox(_context);
			// the row keeps its own clicks; only the box itself toggles here
			check.setFocusable(false);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, allot[4]);
			lp.gravity = Gravity.CENTER;
			row.addView(check, lp);
		}
		CityLimitRecordInfo.LimitRecord record = _list.get(position);
		((TextView) row.getChildAt(0)).setText(String.valueOf(position + 1));
		((TextView) row.getChildAt(1)).setText(record.NickName);
		((TextView) row.getChildAt(2)).setText(record.ClubName);
		((TextView) row.getChildAt(3)).setText(record.Time);
		CheckBox check = (CheckBox) row.getChildAt(4);
		check.setChecked(_selected.contains(record));
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectItem(position);
				Client.getInstance().notifyObservers(983052, 0, null);
			}
		});
		return row;
	}
}
