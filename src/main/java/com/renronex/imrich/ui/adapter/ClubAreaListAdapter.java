package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renronex.imrich.info.club.ClubAreaListInfo;

import java.util.ArrayList;

/**
 * The member table of ClubAreaList: one row a member, sortable on Level, Ground, ShopCount,
 * BuildingCount and MemberEarn.
 * A skeleton: its module issue gives its rows their content and sorts them.
 */
public class ClubAreaListAdapter extends BaseAdapter {
	private Context _context;
	private ArrayList<ClubAreaListInfo.MemberInfo> _data;

	public ClubAreaListAdapter(Context context) {
		_context = context;
	}

	/**
	 * Keeps the members in the order given; null empties the table.
	 */
	public void setArrData(ClubAreaListInfo.MemberInfo[] arr) {
		if (arr != null) {
			_data = new ArrayList<ClubAreaListInfo.MemberInfo>(arr.length);
			for (ClubAreaListInfo.MemberInfo tmp : arr) {
				_data.add(tmp);
			}
		} else {
			_data = null;
		}
		notifyDataSetChanged();
	}

	/**
	 * Sorts the rows on a member field; not yet.
	 */
	public void setDataSort(String field, boolean sortUp) {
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
