package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renronex.imrich.info.city.CityLimitRecordInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The limit records of CityLimitRecordView, with a set of selected rows.
 * A skeleton: it keeps the records and the selection, but its rows are plain views and it does
 * not sort until its module issue gives it its rows.
 */
public class CityLimitRecordListAdapter extends BaseAdapter {
	private Context _context;
	private List<CityLimitRecordInfo.LimitRecord> _list;
	private List<Integer> _selected = new ArrayList<Integer>();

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
		Integer p = Integer.valueOf(position);
		if (_selected.contains(p)) {
			_selected.remove(p);
		} else {
			_selected.add(p);
		}
		notifyDataSetChanged();
	}

	public void selectAll() {
		_selected.clear();
		for (int i = 0; i < getCount(); i++) {
			_selected.add(Integer.valueOf(i));
		}
		notifyDataSetChanged();
	}

	/**
	 * Puts "RejectId" and "UserId" of the selected rows into obj, and nothing when no row is
	 * selected.
	 */
	public void getSelItems(Map<String, Object> obj) {
		if (_selected.isEmpty()) {
			return;
		}
		List<String> rejectIds = new ArrayList<String>();
		List<String> userIds = new ArrayList<String>();
		for (int i = 0; i < _selected.size(); i++) {
			CityLimitRecordInfo.LimitRecord record = _list.get(_selected.get(i).intValue());
			rejectIds.add(record.RejectId);
			userIds.add(record.UserId);
		}
		obj.put("RejectId", rejectIds);
		obj.put("UserId", userIds);
	}

	public void setDataSort(boolean sortUp) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new View(_context);
		}
		return convertView;
	}
}
