package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renronex.imrich.info.club.ClubAccountInfo;

import java.util.ArrayList;

/**
 * The fund ledger of ClubAccount: one row a fund record.
 * A skeleton: its module issue gives its rows their content.
 */
public class ClubAccountAdapter extends BaseAdapter {
	private Context _context;
	private ArrayList<ClubAccountInfo.Current> _data;

	public ClubAccountAdapter(Context context) {
		_context = context;
	}

	/**
	 * Keeps the records in the order given; null empties the ledger.
	 */
	public void setArrData(ClubAccountInfo.Current[] arr) {
		if (arr != null) {
			_data = new ArrayList<ClubAccountInfo.Current>(arr.length);
			for (ClubAccountInfo.Current tmp : arr) {
				_data.add(tmp);
			}
		} else {
			_data = null;
		}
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
