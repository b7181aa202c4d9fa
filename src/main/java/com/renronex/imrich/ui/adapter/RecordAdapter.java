/*
 * Shows a caller-owned list of RecordInfo, one row each. getView fills an asset photo, the firm's
 * name, VIP badge and level, the club, the range and a checkbox ticked from isFlag. getData
 * returns the same list the adapter draws, so callers change items there and then notify.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.info.RecordInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;

/**
 * The adjustment records of InstituteRecordView: one row a record, the selected ones flagged
 * (isFlag) and ticked.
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
			convertView = LayoutInflater.from(_context).inflate(R.layout.institute_record_item, null, false);
		}
		// Every field of the row is set on each call, so a recycled view keeps nothing from its
		// earlier record. The VIP badge is looked up by name, so VIP level 3 asks for pub_vip3.
		RecordInfo info = _data.get(position);
		((ImageView) convertView.findViewById(R.id.record_photo)).setImageDrawable(ResMgr.getInstance()
				.getDrawableFromAssets(info.getImgPath()));
		((TextView) convertView.findViewById(R.id.record_firm_name)).setText(info.getName());
		((ImageView) convertView.findViewById(R.id.record_firm_vip)).setImageResource(ResMgr.getInstance()
				.buildDrawableResId("pub_vip" + info.getVipLevel()));
		((TextView) convertView.findViewById(R.id.record_firm_level)).setText(info.getLevel());
		((TextView) convertView.findViewById(R.id.record_club_name)).setText(info.getClub());
		((TextView) convertView.findViewById(R.id.record_range)).setText(info.getRange());
		((CheckBox) convertView.findViewById(R.id.record_item_check)).setChecked(info.isFlag());
		return convertView;
	}
}
