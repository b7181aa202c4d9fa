package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renronex.imrich.info.friend.FriendBeinviteInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The cooperation invitations received, in FriendsJCooperationView, with a multiple selection
 * whose user ids the accept and decline buttons send.
 * A skeleton: rows are blank and sorting does nothing until its module issue fills it.
 */
public class FriendsJCooperationListAdapter extends BaseAdapter {
	protected Context _context;
	protected ArrayList<FriendBeinviteInfo.InvitedInfo> _data;
	/** Positions of the selected rows. */
	protected Set<Integer> _selected;

	public FriendsJCooperationListAdapter(Context context) {
		_context = context;
		_data = new ArrayList<FriendBeinviteInfo.InvitedInfo>();
		_selected = new HashSet<Integer>();
	}

	/**
	 * Replaces the rows (null empties the list) and drops the selection.
	 */
	public void setArrData(FriendBeinviteInfo.InvitedInfo[] arr) {
		_data.clear();
		_selected.clear();
		if (arr != null) {
			for (FriendBeinviteInfo.InvitedInfo item : arr) {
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
	 * Sorts by "NickName", "Club" or "Time". The skeleton leaves the order as it is.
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
