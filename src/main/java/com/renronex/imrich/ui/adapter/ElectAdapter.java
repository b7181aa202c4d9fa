/*
 * Shows a caller-owned list of ElectInfo, one row per element, with four text fields and a tint
 * for the flagged row. The adapter keeps the same list object that getData returns, so items
 * changed through it appear once notifyDataSetChanged runs.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renronex.imrich.info.ElectInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;

import java.util.ArrayList;

/**
 * The elector list of InstitutePollView: one row an elector (name, club, funds, votes), the
 * picked one flagged (isFalg) and highlighted.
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
		// The reference is kept, not copied; a null list gives zero rows through getCount.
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
			convertView = LayoutInflater.from(_context).inflate(R.layout.institute_poll_item, null, false);
		}
		ElectInfo info = _data.get(position);
		((TextView) convertView.findViewById(R.id.elect_item_name)).setText(info.getName());
		((TextView) convertView.findViewById(R.id.elect_item_club)).setText(info.getAttr());
		((TextView) convertView.findViewById(R.id.elect_item_money)).setText(info.getMoney());
		((TextView) convertView.findViewById(R.id.elect_item_ticket)).setText(info.getTicket());
		// The unflagged case sets 0, fully transparent, explicitly, because a recycled view may
		// still carry the flagged colour.
		convertView.setBackgroundColor(info.isFalg() ? 0x66FFD700 : 0);
		return convertView;
	}
}
