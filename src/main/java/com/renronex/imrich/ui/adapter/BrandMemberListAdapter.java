/*
 * Holds the club members as a list for the member table and draws each member into the shared club
 * row layout. setArrData copies the array and clears the selection, and setSelectItem records the
 * highlighted row. setDataSort reorders the list in place and moves the selection index to the
 * same member. getList hands out the live list, so its order follows the latest sort.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renronex.imrich.info.club.BrandMemberListInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The member table of BrandMemberList: one row a member (name, level, endowment, type, state),
 * the selected row highlighted, sortable on Level, EndowTotal and State.
 */
public class BrandMemberListAdapter extends BaseAdapter {
	/**
	 * Cells 1 to 5 receive, by index, the five texts built in getView; the layout's sixth cell is
	 * hidden.
	 */
	private static final int[] CELLS = { R.id.clubCell1, R.id.clubCell2, R.id.clubCell3, R.id.clubCell4,
			R.id.clubCell5 };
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
		// A new array makes the old index meaningless, so the highlight is dropped.
		_selectItem = -1;
		notifyDataSetChanged();
	}

	public List<BrandMemberListInfo.MemberListData> getList() {
		return _data;
	}

	public void setSelectItem(int position) {
		// Does not redraw by itself; the highlight shows on the next notifyDataSetChanged or
		// rebind.
		_selectItem = position;
	}

	/**
	 * Sorts the rows on "Level", "EndowTotal" or "State"; sortUp puts the largest first (the
	 * "Desc" icon). The selection follows its member.
	 */
	public void setDataSort(final String field, final boolean sortUp) {
		if (_data == null) {
			return;
		}
		// The member object is kept instead of its index, so the highlight can be found again
		// after sorting.
		BrandMemberListInfo.MemberListData selected = _selectItem >= 0 ? _data.get(_selectItem) : null;
		Collections.sort(_data, new Comparator<BrandMemberListInfo.MemberListData>() {
			public int compare(BrandMemberListInfo.MemberListData a, BrandMemberListInfo.MemberListData b) {
				int r;
				if ("Level".equals(field)) {
					r = a.Level - b.Level;
				} else if ("EndowTotal".equals(field)) {
					r = Long.compare(a.EndowTotal, b.EndowTotal);
				} else {
					r = a.State - b.State;
				}
				// Negating the result gives descending order: levels 3, 7, 5 with sortUp become 7,
				// 5, 3.
				return sortUp ? -r : r;
			}
		});
		// With no selection, selected is null and indexOf gives -1 as long as the list holds no
		// null entry, so the table stays unhighlighted.
		_selectItem = _data.indexOf(selected);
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
			convertView = LayoutInflater.from(_context).inflate(R.layout.club_list_row, parent, false);
			// Hidden only at inflate; a recycled row keeps it hidden.
			convertView.findViewById(R.id.clubCell6).setVisibility(View.GONE);
		}
		BrandMemberListInfo.MemberListData m = _data.get(position);
		// UserType 1 shows as manager and any other value as member. State 1 shows as online and
		// any other value as offline.
		String[] texts = { m.NickName, String.valueOf(m.Level), String.valueOf(m.EndowTotal),
				_context.getString(m.UserType == 1 ? R.string.club_brand_manager : R.string.club_brand_member),
				_context.getString(m.State == 1 ? R.string.club_state_online : R.string.club_state_offline) };
		for (int i = 0; i < CELLS.length; i++) {
			((TextView) convertView.findViewById(CELLS[i])).setText(texts[i]);
		}
		convertView.setBackgroundColor(position == _selectItem ? 0xFF3A5F8A : Color.TRANSPARENT);
		return convertView;
	}
}
