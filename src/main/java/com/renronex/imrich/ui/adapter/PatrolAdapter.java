package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.info.shop.PatrolInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The patrol list of ShopView (columns logo, name, patrol end, select): the shops that can be
 * patrolled, with the server time of the reply. A shop whose patrol still runs shows the hours
 * left and cannot be selected; the others show "No patrol".
 */
public class PatrolAdapter extends BaseAdapter {
	protected Context _context;
	protected List<PatrolInfo.ShopList> _data;
	/** The selection by shop id. */
	protected Map<String, Boolean> _patrolMap;
	protected long _time;

	public PatrolAdapter(Context context) {
		_context = context;
		_data = new ArrayList<PatrolInfo.ShopList>();
		_patrolMap = new HashMap<String, Boolean>();
	}

	public void setData(Map<Integer, PatrolInfo.ShopList> shopList) {
		_data.clear();
		_patrolMap.clear();
		addData(shopList);
	}

	public void setData(ArrayList<PatrolInfo.ShopList> list) {
		_data.clear();
		_patrolMap.clear();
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

	private boolean canSelect(PatrolInfo.ShopList item) {
		return item.PatrolTime <= _time;
	}

	/**
	 * Whether the tapped row can be selected (its shop is not on patrol).
	 */
	public boolean getIfCanSelect(View view) {
		return view.findViewById(R.id.patrol_box).isEnabled();
	}

	/**
	 * Toggles the row at index.
	 */
	public void setIndex(int index) {
		String id = _data.get(index).shopid;
		_patrolMap.put(id, !Boolean.TRUE.equals(_patrolMap.get(id)));
		notifyDataSetChanged();
	}

	/**
	 * The number of selected rows.
	 */
	public int GetIndexFalg() {
		int n = 0;
		for (Boolean b : _patrolMap.values()) {
			if (b) {
				n++;
			}
		}
		return n;
	}

	/**
	 * The selection state by shop id.
	 */
	public Map<String, Boolean> getPatrolMap() {
		return _patrolMap;
	}

	/**
	 * Sorts by "Name" or "PatrolTime"; sortUp puts the largest first (the "Desc" icon).
	 */
	public void setDataSort(final String key, final boolean sortUp) {
		Collections.sort(_data, new Comparator<PatrolInfo.ShopList>() {
			public int compare(PatrolInfo.ShopList a, PatrolInfo.ShopList b) {
				int r = "Name".equals(key) ? String.valueOf(a.Name).compareTo(String.valueOf(b.Name))
						: Long.compare(a.PatrolTime, b.PatrolTime);
				return sortUp ? -r : r;
			}
		});
		notifyDataSetChanged();
	}

	/**
	 * Called before a select-all; setPatrolFalg sets every row, so nothing is kept from before.
	 */
	public void setIsEb() {
		_patrolMap.clear();
	}

	/**
	 * Selects every selectable row when flag is true, none when it is false.
	 */
	public void setPatrolFalg(boolean flag) {
		for (PatrolInfo.ShopList item : _data) {
			if (canSelect(item)) {
				_patrolMap.put(item.shopid, flag);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the selected shop ids, each followed by a comma, for example "12,15,"; "" when none is
	 * selected.
	 */
	public String getShopIds() {
		StringBuilder ids = new StringBuilder();
		for (PatrolInfo.ShopList item : _data) {
			if (Boolean.TRUE.equals(_patrolMap.get(item.shopid))) {
				ids.append(item.shopid).append(",");
			}
		}
		return ids.toString();
	}

	/**
	 * Resets the selection after a patrol request is sent.
	 */
	public void setIn(int in) {
		_patrolMap.clear();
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
			convertView = LayoutInflater.from(_context).inflate(R.layout.shop_patrol_item, parent, false);
		}
		PatrolInfo.ShopList item = _data.get(position);
		((ImageView) convertView.findViewById(R.id.patrol_image)).setImageDrawable(
				ResMgr.getInstance().getDrawableFromAssets("images/shop/logo/" + item.type + ".jpg"));
		((TextView) convertView.findViewById(R.id.patrol_name)).setText(item.Name);
		TextView time = (TextView) convertView.findViewById(R.id.patrol_time);
		CheckBox box = (CheckBox) convertView.findViewById(R.id.patrol_box);
		if (canSelect(item)) {
			time.setText(R.string.shop_patrol_none);
		} else {
			// Hours left, rounded up.
			time.setText((item.PatrolTime - _time + 3599) / 3600 + ResMgr.getInstance().getString(R.string.common_unit_hour));
		}
		box.setEnabled(canSelect(item));
		box.setChecked(Boolean.TRUE.equals(_patrolMap.get(item.shopid)));
		return convertView;
	}
}
