package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renronex.imrich.info.shop.PatrolInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The patrol list of ShopView: the shops that can be patrolled, with the server time of the reply.
 * A skeleton: rows are blank and none can be selected, so the selected count is 0 and the shop ids
 * are "", until its module issue fills it.
 */
public class PatrolAdapter extends BaseAdapter {
	protected Context _context;
	protected List<PatrolInfo.ShopList> _data;
	protected Map<String, Boolean> _patrolMap;
	protected long _time;

	public PatrolAdapter(Context context) {
		_context = context;
		_data = new ArrayList<PatrolInfo.ShopList>();
		_patrolMap = new HashMap<String, Boolean>();
	}

	public void setData(Map<Integer, PatrolInfo.ShopList> shopList) {
		_data.clear();
		addData(shopList);
	}

	public void setData(ArrayList<PatrolInfo.ShopList> list) {
		_data.clear();
		_data.addAll(list);
		notifyDataSetChanged();
	}

	public void addData(Map<Integer, PatrolInfo.ShopList> shopList) {
		if (shopList != null) {
			_data.addAll(shopList.values());
		}
		notifyDataSetChanged();
	}

	/**
	 * The server time of the reply, in seconds.
	 */
	public void setTime(long time) {
		_time = time;
	}

	/**
	 * Whether the tapped row can be selected.
	 */
	public boolean getIfCanSelect(View view) {
		return false;
	}

	/**
	 * Toggles the row at index.
	 */
	public void setIndex(int index) {
	}

	/**
	 * The number of selected rows.
	 */
	public int GetIndexFalg() {
		return 0;
	}

	/**
	 * The selection state by shop id.
	 */
	public Map<String, Boolean> getPatrolMap() {
		return _patrolMap;
	}

	/**
	 * Sorts by "Name" or "PatrolTime". The skeleton leaves the order as it is.
	 */
	public void setDataSort(String key, boolean sortUp) {
	}

	public void setIsEb() {
	}

	/**
	 * Selects every selectable row when flag is true, none when it is false.
	 */
	public void setPatrolFalg(boolean flag) {
	}

	/**
	 * Returns the selected shop ids, each followed by a comma, for example "12,15,"; "" when none is
	 * selected.
	 */
	public String getShopIds() {
		return "";
	}

	/**
	 * Resets the selection after a patrol request is sent.
	 */
	public void setIn(int in) {
		_patrolMap.clear();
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
