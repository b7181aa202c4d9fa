/*
 * Turns an array of members into list rows: setArrData copies the array, setDataSort reorders that
 * copy in place by one numeric field, and getView writes six text cells per row. Until setArrData
 * gets a non-null array, getCount reports zero rows, so the rest sees no data. Each data change
 * ends in notifyDataSetChanged so the list redraws.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renronex.imrich.info.club.ClubAreaListInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The member table of ClubAreaList: one row a member (name, level, ground, shops, buildings,
 * earnings), sortable on Level, Ground, ShopCount, BuildingCount and MemberEarn.
 */
public class ClubAreaListAdapter extends BaseAdapter {
	/**
	 * The order here must match the texts array in getView, index by index, because the loop pairs
	 * CELLS[i] with texts[i]; a new column needs an id here and a text there.
	 */
	private static final int[] CELLS = { R.id.clubCell1, R.id.clubCell2, R.id.clubCell3, R.id.clubCell4,
			R.id.clubCell5, R.id.clubCell6 };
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
			// Copying into a new list lets setDataSort reorder rows without touching the caller's
			// array.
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
	 * Sorts the rows on "Level", "Ground", "ShopCount", "BuildingCount" or "MemberEarn"; sortUp
	 * puts the largest first (the "Desc" icon).
	 */
	public void setDataSort(final String field, final boolean sortUp) {
		if (_data == null) {
			return;
		}
		Collections.sort(_data, new Comparator<ClubAreaListInfo.MemberInfo>() {
			public int compare(ClubAreaListInfo.MemberInfo a, ClubAreaListInfo.MemberInfo b) {
				// Each field is widened to double so one comparison serves every column. For
				// Levels 3 and 7, r is negative, so 3 comes first; with sortUp r is negated and 7
				// comes first.
				int r = Double.compare(value(a, field), value(b, field));
				return sortUp ? -r : r;
			}
		});
		notifyDataSetChanged();
	}

	/**
	 * Any key other than the four named falls through to MemberEarn, so a misspelled key sorts by
	 * earnings.
	 */
	private static double value(ClubAreaListInfo.MemberInfo m, String field) {
		if ("Level".equals(field)) {
			return m.Level;
		} else if ("Ground".equals(field)) {
			return m.Ground;
		} else if ("ShopCount".equals(field)) {
			return m.ShopCount;
		} else if ("BuildingCount".equals(field)) {
			return m.BuildingCount;
		}
		return m.MemberEarn;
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
		}
		ClubAreaListInfo.MemberInfo m = _data.get(position);
		// Only MemberEarn goes through Utils.moneyFormat; the numeric columns are plain
		// String.valueOf text.
		String[] texts = { m.NickName, String.valueOf(m.Level), String.valueOf(m.Ground), String.valueOf(m.ShopCount),
				String.valueOf(m.BuildingCount), Utils.moneyFormat(m.MemberEarn) };
		for (int i = 0; i < CELLS.length; i++) {
			((TextView) convertView.findViewById(CELLS[i])).setText(texts[i]);
		}
		return convertView;
	}
}
