package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renronex.imrich.info.shop.ShopListInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The shop list of ShopView. Rows follow the order of the maps handed in, and a selection of rows
 * (by key) gives the shop ids the allocate, purchase and promotion buttons act on.
 * A skeleton: rows are blank and sorting does nothing until its module issue fills it.
 */
public class ShopAdapter extends BaseAdapter {
	protected Context _context;
	protected List<ShopListInfo.ShopInfo> _data;
	protected ArrayList<Integer> _keyList;
	protected Set<Integer> _selected;

	public ShopAdapter(Context context) {
		_context = context;
		_data = new ArrayList<ShopListInfo.ShopInfo>();
		_keyList = new ArrayList<Integer>();
		_selected = new HashSet<Integer>();
	}

	/**
	 * Replaces the rows and drops the selection.
	 */
	public void setData(Map<Integer, ShopListInfo.ShopInfo> shopList) {
		_data.clear();
		_keyList.clear();
		_selected.clear();
		addData(shopList);
	}

	/**
	 * Appends a page of rows.
	 */
	public void addData(Map<Integer, ShopListInfo.ShopInfo> shopList) {
		if (shopList != null) {
			for (Map.Entry<Integer, ShopListInfo.ShopInfo> entry : shopList.entrySet()) {
				_keyList.add(entry.getKey());
				_data.add(entry.getValue());
			}
		}
		notifyDataSetChanged();
	}

	public List<ShopListInfo.ShopInfo> getData() {
		return _data;
	}

	public ArrayList<Integer> getKeyList() {
		return _keyList;
	}

	public void selectAll() {
		setFalg(true);
	}

	/**
	 * Selects every row when flag is true, none when it is false.
	 */
	public void setFalg(boolean flag) {
		_selected.clear();
		if (flag) {
			_selected.addAll(_keyList);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the shop ids of the selected rows joined by commas, for example "12,15"; "" when none
	 * is selected.
	 */
	public String getShopIdList() {
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < _keyList.size(); i++) {
			if (_selected.contains(_keyList.get(i))) {
				if (ids.length() > 0) {
					ids.append(",");
				}
				ids.append(_data.get(i).shopid);
			}
		}
		return ids.toString();
	}

	/**
	 * Called after the promotion request is sent. The skeleton keeps no per-row state to reset.
	 */
	public void setItemMap() {
	}

	/**
	 * Sorts by the header column idx (2 or 3). The skeleton leaves the order as it is.
	 */
	public void sortByTytleIdx(int idx) {
	}

	/**
	 * The direction of the last sort, "Asc" or "Desc"; "" while the rows are unsorted.
	 */
	public String getOrderType() {
		return "";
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
