package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renronex.imrich.info.club.BrandMemberListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The member table of BrandMemberList: one row a member, the selected row highlighted, sortable
 * on Level, EndowTotal and State.
 * A skeleton: its module issue gives its rows their content and sorts them.
 */
public class BrandMemberListAdapter extends BaseAdapter {
	private Context _context;
	private ArrayList<BrandMemberListInfo.MemberListData> _data;
	private int _selectItem = -1;

	public BrandMemberListAdapter(Context context) {
		_context = context;
	}

	/**
	 * Keeps the members in the order given; null empties the table.
	 */
	public void setArrData(BrandMemberListInfo.MemberListData[] arr) {
		if (arr != null) {
			_data = new ArrayList<BrandMemberListInfo.MemberListData>(arr.length);
			for (BrandMemberListInfo.MemberListData tmp : arr) {
				_data.add(tmp);
			}
		} else {
			_data = null;
		}
		_selectItem = -1;
		notifyDataSetChanged();
	}

	public List<BrandMemberListInfo.MemberListData> getList() {
		return _data;
	}

	public void setSelectItem(int position) {
		_selectItem = position;
	}

	/**
	 * Sorts the rows on a member field ("Level", "EndowTotal", "State"); not yet.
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
