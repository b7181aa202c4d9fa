/*
 * Keeps the cars for sale in a list and draws each row with the car's name from the car_name_list
 * array and its formatted price. setArrData copies the array, setSelectItem moves the highlight
 * and redraws, and getData returns the live list.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renronex.imrich.info.car.CarStoreListInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of cars for sale in CarStore, a row per car with its name and price; its items are
 * CarStoreListInfo.CarStoreList. The selected row gets the selected background.
 */
public class CarStoreAdapter extends BaseAdapter {
	private Context _context;
	private List<CarStoreListInfo.CarStoreList> _data = new ArrayList<CarStoreListInfo.CarStoreList>();
	/**
	 * Starts at 0, so the first row is drawn selected until setSelectItem is called. setArrData
	 * leaves the value unchanged.
	 */
	private int _selectItem;
	private String[] _carNames;

	public CarStoreAdapter(Context context) {
		_context = context;
		_carNames = ResMgr.getInstance().getStringArray(R.array.car_name_list);
	}

	public void setArrData(CarStoreListInfo.CarStoreList[] list) {
		// A fresh list is built every time, so a null array gives an empty list and getCount never
		// meets null.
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
			convertView = LayoutInflater.from(_context).inflate(R.layout.car_list_item, null);
		}
		// CarItem is 1-based into car_name_list.
		CarStoreListInfo.CarStoreList car = _data.get(position);
		((TextView) convertView.findViewById(R.id.carItemName)).setText(_carNames[car.CarItem - 1]);
		((TextView) convertView.findViewById(R.id.carItemInfo)).setText(Utils.moneyFormat(car.price));
		// Every bind sets one of the two backgrounds, so a recycled row never keeps an old
		// highlight.
		convertView.setBackgroundResource(position == _selectItem ? R.drawable.car_periphery_selected
				: R.drawable.car_periphery_defualt);
		return convertView;
	}
}
