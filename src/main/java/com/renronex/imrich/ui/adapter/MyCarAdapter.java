package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renronex.imrich.info.car.MyGarageListInfo;

/**
 * The garage list of Car: the cars, then the seats, then one row for the unopened seat, at
 * index CarList.length + CarSeat.length.
 * A skeleton: its rows are plain views until its module issue gives them their content.
 */
public class MyCarAdapter extends BaseAdapter {
	private Context _context;
	private MyGarageListInfo _data;
	private int _selectItem;

	public MyCarAdapter(Context context) {
		_context = context;
	}

	public void setData(MyGarageListInfo data) {
		_data = data;
		notifyDataSetChanged();
	}

	public MyGarageListInfo getData() {
		return _data;
	}

	public void setSelectItem(int position) {
		_selectItem = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (_data == null) {
			return 0;
		}
		return _data.CarList.length + _data.CarSeat.length + 1;
	}

	@Override
	public Object getItem(int position) {
		if (position < _data.CarList.length) {
			return _data.CarList[position];
		}
		return null;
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
