package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renronex.imrich.info.friend.FriendCheckInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The pending friend requests of FriendsCheckView, with a multiple selection whose user ids the
 * accept and reject buttons send.
 * A skeleton: rows are blank and sorting does nothing until its module issue fills it.
 */
public class FriendsCheckListAdapter extends BaseAdapter {
	protected Context _context;
	protected ArrayList<FriendCheckInfo.FriendCheck> _data;
	/** Positions of the selected rows. */
	protected Set<Integer> _selected;

	public FriendsCheckListAdapter(Context context) {
		_context = context;
		_data = new ArrayList<FriendCheckInfo.FriendCheck>();
		_selected = new HashSet<Integer>();
	}

	/**
	 * Replaces the rows (null empties the list) and drops the selection.
	 */
	public void setArrData(FriendCheckInfo.FriendCheck[] arr) {
		_data.clear();
		_selected.clear();
		if (arr != null) {
			for (FriendCheckInfo.FriendCheck item : arr) {
				_data.add(item);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Toggles the row at position.
	 */
	public void selectItem(int position) {
		if (!_selected.remove(position)) {
			_selected.add(position);
		}
		notifyDataSetChanged();
	}

	/**
	 * Selects every row, or clears the selection when every row is already selected.
	 */
	public void selectAll() {
		if (_data.size() > 0 && _selected.size() == _data.size()) {
			_selected.clear();
		} else {
			for (int i = 0; i < _data.size(); i++) {
				_selected.add(i);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Adds the user ids of the selected rows to out, in row order.
	 */
	public void getSelItems(List<String> out) {
		for (int i = 0; i < _data.size(); i++) {
			if (_selected.contains(i)) {
				out.add(_data.get(i).UserId);
			}
		}
	}

	/**
	 * Sorts by "NickName", "Club" or "Status". The skeleton leaves the order as it is.
	 */
	public void setDataSort(String key, boolean sortUp) {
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
