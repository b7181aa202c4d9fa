package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renronex.imrich.info.RecordInfo;

import java.util.ArrayList;

/**
 * The adjustment records of InstituteRecordView: one row a record, the selected ones flagged
 * (isFlag).
 * A skeleton: its module issue gives its rows their content.
 */
public class RecordAdapter extends BaseAdapter {
	private Context _context;
	private ArrayList<RecordInfo> _data = new ArrayList<RecordInfo>();

	public RecordAdapter(Context context) {
		_context = context;
	}

	public ArrayList<RecordInfo> getData() {
		return _data;
	}

	/**
	 * Keeps the list it is given; the caller changes its items and calls notifyDataSetChanged.
	 */
	public void setData(ArrayList<RecordInfo> data) {
		_data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (_data != null) ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return _data.get(position);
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
