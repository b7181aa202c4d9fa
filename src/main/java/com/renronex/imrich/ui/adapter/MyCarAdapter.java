/*
 * Lays a MyGarageListInfo out as one flat list: cars first, then seats, then one unopened-seat
 * row. getCount, getItem and getView each recompute these ranges from the array lengths, and
 * setSelectItem picks the row drawn with the selected background.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renronex.imrich.info.car.MyGarageListInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.Utils;

/**
 * The garage list of Car: the cars, then the seats, then one row for the unopened seat, at
 * index CarList.length + CarSeat.length. The selected row gets the selected background.
 */
public class MyCarAdapter extends BaseAdapter {
	private Context _context;
	private MyGarageListInfo _data;
	/**
	 * Starts at 0, so the first row is highlighted until setSelectItem is called.
	 */
	private int _selectItem;
	private String[] _carNames;

	public MyCarAdapter(Context context) {
		_context = context;
		_carNames = ResMgr.getInstance().getStringArray(R.array.car_name_list);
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
		// The extra 1 is the unopened-seat row. With 2 cars and 3 seats there are 6 rows:
		// positions 0–1 are cars, 2–4 seats, 5 the unopened seat.
		return _data.CarList.length + _data.CarSeat.length + 1;
	}

	@Override
	public Object getItem(int position) {
		if (position < _data.CarList.length) {
			return _data.CarList[position];
		}
		// Seat rows and the unopened row have no item object, so only car positions return one.
		return null;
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
		TextView name = (TextView) convertView.findViewById(R.id.carItemName);
		TextView info = (TextView) convertView.findViewById(R.id.carItemInfo);
		if (position < _data.CarList.length) {
			// CarItem is 1-based into car_name_list; state 1 is the car in use.
			MyGarageListInfo.CarList car = _data.CarList[position];
			name.setText(_carNames[car.CarItem - 1]);
			info.setText(car.CarOwnState == 1 ? ResMgr.getInstance().getString(R.string.car_row_in_use)
					: Utils.moneyFormat(car.CarPrice));
		} else if (position < _data.CarList.length + _data.CarSeat.length) {
			name.setText(R.string.car_row_seat);
			// Cleared so a recycled car row does not keep its price text.
			info.setText("");
		} else {
			name.setText(R.string.car_row_unopened);
			// Shows the price of the first NullSeat entry, or nothing when that array is empty.
			info.setText(_data.NullSeat.length > 0 ? Utils.moneyFormat(_data.NullSeat[0].Price) : "");
		}
		// Both branches set a background, so a recycled row loses an earlier highlight.
		convertView.setBackgroundResource(position == _selectItem ? R.drawable.car_periphery_selected
				: R.drawable.car_periphery_defualt);
		return convertView;
	}
}
