/*
 * Copies the club's fund records into a list and draws each record into the shared club row
 * layout. Four cells get the time, member, description and amount, and the layout's other two
 * cells are hidden.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renronex.imrich.info.club.ClubAccountInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;

import java.util.ArrayList;

/**
 * The fund ledger of ClubAccount: one row a fund record (time, member, what, amount).
 */
public class ClubAccountAdapter extends BaseAdapter {
	/**
	 * Matched by index to the four texts built in getView.
	 */
	private static final int[] CELLS = { R.id.clubCell1, R.id.clubCell2, R.id.clubCell3, R.id.clubCell4 };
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
			// A null array leaves the ledger empty, and getCount then reports 0.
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
			convertView = LayoutInflater.from(_context).inflate(R.layout.club_list_row, parent, false);
			// The spare cells are hidden only at inflate; a recycled row keeps them hidden.
			convertView.findViewById(R.id.clubCell5).setVisibility(View.GONE);
			convertView.findViewById(R.id.clubCell6).setVisibility(View.GONE);
		}
		ClubAccountInfo.Current c = _data.get(position);
		// Fund becomes text through String.valueOf, without money formatting.
		String[] texts = { c.Time, c.NickName, c.Content, String.valueOf(c.Fund) };
		for (int i = 0; i < CELLS.length; i++) {
			((TextView) convertView.findViewById(CELLS[i])).setText(texts[i]);
		}
		return convertView;
	}
}
