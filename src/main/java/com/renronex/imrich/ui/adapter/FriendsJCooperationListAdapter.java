package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.friend.FriendBeinviteInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The cooperation invitations received, in FriendsJCooperationView (columns level, name, club,
 * time, select), with a multiple selection whose user ids the accept and decline buttons send. A
 * row's checkbox toggles the row and notifies 983051 so the view rebuilds its selected ids.
 */
public class FriendsJCooperationListAdapter extends BaseAdapter {
	protected Context _context;
	protected ArrayList<FriendBeinviteInfo.InvitedInfo> _data;
	/** The selected rows; kept by row, so a sort keeps them. */
	protected Set<FriendBeinviteInfo.InvitedInfo> _selected;

	public FriendsJCooperationListAdapter(Context context) {
		_context = context;
		_data = new ArrayList<FriendBeinviteInfo.InvitedInfo>();
		_selected = new HashSet<FriendBeinviteInfo.InvitedInfo>();
	}

	/**
	 * Replaces the rows (null empties the list) and drops the selection.
	 */
	public void setArrData(FriendBeinviteInfo.InvitedInfo[] arr) {
		_data.clear();
		_selected.clear();
		if (arr != null) {
			Collections.addAll(_data, arr);
		}
		notifyDataSetChanged();
	}

	/**
	 * Toggles the row at position.
	 */
	public void selectItem(int position) {
		FriendBeinviteInfo.InvitedInfo item = _data.get(position);
		if (!_selected.remove(item)) {
			_selected.add(item);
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
			_selected.addAll(_data);
		}
		notifyDataSetChanged();
	}

	/**
	 * Adds the user ids of the selected rows to out, in row order.
	 */
	public void getSelItems(List<String> out) {
		for (FriendBeinviteInfo.InvitedInfo item : _data) {
			if (_selected.contains(item)) {
				out.add(item.UserId);
			}
		}
	}

	/**
	 * Sorts by "NickName", "Club" or "Time"; sortUp puts the largest first (the "Desc" icon).
	 */
	public void setDataSort(final String key, final boolean sortUp) {
		Collections.sort(_data, new Comparator<FriendBeinviteInfo.InvitedInfo>() {
			public int compare(FriendBeinviteInfo.InvitedInfo a, FriendBeinviteInfo.InvitedInfo b) {
				int r;
				if ("NickName".equals(key)) {
					r = String.valueOf(a.NickName).compareTo(String.valueOf(b.NickName));
				} else if ("Club".equals(key)) {
					r = String.valueOf(a.Club).compareTo(String.valueOf(b.Club));
				} else {
					r = String.valueOf(a.Time).compareTo(String.valueOf(b.Time));
				}
				return sortUp ? -r : r;
			}
		});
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(R.layout.friends_listcell, parent, false);
		}
		FriendBeinviteInfo.InvitedInfo item = _data.get(position);
		((TextView) convertView.findViewById(R.id.friendCellTV1)).setText(String.valueOf(item.Level));
		((TextView) convertView.findViewById(R.id.friendCellTV2)).setText(item.NickName);
		((TextView) convertView.findViewById(R.id.friendCellTV3)).setText(item.Club);
		((TextView) convertView.findViewById(R.id.friendCellTV4)).setText(item.Time);
		CheckBox cb = (CheckBox) convertView.findViewById(R.id.friendCellCB);
		cb.setChecked(_selected.contains(item));
		cb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectItem(position);
				Client.getInstance().notifyObservers(983051, 0, null);
			}
		});
		return convertView;
	}
}
