package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renronex.imrich.info.ElectInfo;

import java.util.ArrayList;

/**
 * The elector list of InstitutePollView: one row an elector, the picked one flagged (isFalg).
 * A skeleton: its module issue gives its rows their content.
 */
public class ElectAdapter extends BaseAdapter {
	private Context _context;
	private ArrayList<ElectInfo> _data = new ArrayList<ElectInfo>();

	public ElectAdapter(Context context) {
		_context = context;
	}

	public ArrayList<ElectInfo> getData() {
		return _data;
	}

	/**
	 * Keeps the list it is given; the caller changes its items and calls notifyDataSetChanged.
	 */
	public void setData(ArrayList<ElectInfo> data) {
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
