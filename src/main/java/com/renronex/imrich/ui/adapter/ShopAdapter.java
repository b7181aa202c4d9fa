package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.info.shop.ShopListInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Map;

/**
 * The shop list of ShopView (columns logo, name, level, income, select). Rows follow the order of
 * the maps handed in until a title sorts them, and a selection of rows (by key) gives the shop ids
 * the allocate, purchase and promotion buttons act on.
 */
public class ShopAdapter extends BaseAdapter {
	protected Context _context;
	protected List<ShopListInfo.ShopInfo> _data;
	protected ArrayList<Integer> _keyList;
	protected Set<Integer> _selected;
	/** The column of the last sort (2 level, 3 income), -1 while unsorted. */
	private int _sortIdx = -1;
	private boolean _desc = false;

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
		_sortIdx = -1;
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
	 * Called after the promotion request is sent; the reload that follows rebuilds the rows.
	 */
	public void setItemMap() {
	}

	/**
	 * Sorts by the title column idx (2 level, 3 income): ascending first, a second click on the
	 * same column turns the order round.
	 */
	public void sortByTytleIdx(final int idx) {
		_desc = idx == _sortIdx && !_desc;
		_sortIdx = idx;
		ArrayList<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < _data.size(); i++) {
			order.add(i);
		}
		Collections.sort(order, new Comparator<Integer>() {
			public int compare(Integer a, Integer b) {
				ShopListInfo.ShopInfo x = _data.get(a);
				ShopListInfo.ShopInfo y = _data.get(b);
				int r = idx == 2 ? x.level - y.level : Float.compare(x.income, y.income);
				return _desc ? -r : r;
			}
		});
		List<ShopListInfo.ShopInfo> data = new ArrayList<ShopListInfo.ShopInfo>();
		ArrayList<Integer> keys = new ArrayList<Integer>();
		for (int i : order) {
			data.add(_data.get(i));
			keys.add(_keyList.get(i));
		}
		_data.clear();
		_data.addAll(data);
		_keyList.clear();
		_keyList.addAll(keys);
		notifyDataSetChanged();
	}

	/**
	 * The direction of the last sort, "Asc" or "Desc"; "" while the rows are unsorted.
	 */
	public String getOrderType() {
		if (_sortIdx < 0) {
			return "";
		}
		return _desc ? "Desc" : "Asc";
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
			convertView = LayoutInflater.from(_context).inflate(R.layout.shop_list_item, parent, false);
		}
		ShopListInfo.ShopInfo item = _data.get(position);
		final Integer key = _keyList.get(position);
		((ImageView) convertView.findViewById(R.id.shop_img)).setImageDrawable(
				ResMgr.getInstance().getDrawableFromAssets("images/shop/logo/" + item.type + ".jpg"));
		((TextView) convertView.findViewById(R.id.shop_name)).setText(item.name);
		((TextView) convertView.findViewById(R.id.shop_LV)).setText(String.valueOf(item.level));
		((TextView) convertView.findViewById(R.id.shop_income)).setText(Utils.removeZero(item.income));
		CheckBox box = (CheckBox) convertView.findViewById(R.id.shop_box);
		box.setChecked(_selected.contains(key));
		box.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!_selected.remove(key)) {
					_selected.add(key);
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
