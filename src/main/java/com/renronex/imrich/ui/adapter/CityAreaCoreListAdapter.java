package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renronex.imrich.info.CityAreaCoreInfo.CoreData;

import java.util.ArrayList;

/**
 * The core buildings of an area, one page at a time. The list is CityAreaView's own, which it
 * refills before calling notifyDataSetChanged.
 * A skeleton: its rows are plain views until its module issue gives them their content.
 */
public class CityAreaCoreListAdapter extends BaseAdapter {
	private Context _context;
	private ArrayList<CoreData> _data;

	public CityAreaCoreListAdapter(Context context, ArrayList<CoreData> data) {
		_context = context;
		_data = data;
	}

	@Override
	public int getCount() {
		return _data.size();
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
