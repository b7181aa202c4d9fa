package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renronex.imrich.info.car.CarStoreListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of cars for sale in CarStore; its items are CarStoreListInfo.CarStoreList.
 * A skeleton: its rows are plain views until its module issue gives them their content.
 */
public class CarStoreAdapter extends BaseAdapter {
	private Context _context;
	private List<CarStoreListInfo.CarStoreList> _data = new ArrayList<CarStoreListInfo.CarStoreList>();
	private int _selectItem;

	public CarStoreAdapter(Context context) {
		_context = context;
	}

	public void setArrData(CarStoreListInfo.CarStoreList[] list) {
		_data = new ArrayList<CarStoreListInfo.CarStoreList>();
		if (list != null) {
			for (int i = 0; i < list.length; i++) {
				_data.add(list[i]);
			}
		}
		notifyDataSetChanged();
	}

	public List<CarStoreListInfo.CarStoreList> getData() {
		return _data;
	}

	public void setSelectItem(int position) {
		_selectItem = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return _data.size();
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
