package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.friend.FriendInviteInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The friends of FriendsFCooperationView that can be invited to cooperate (columns name, level,
 * status, select), with a multiple selection whose user ids the invite button sends. A row's
 * checkbox toggles the row and notifies 983050 so the view recounts the selection and its cost.
 */
public class FriendsFCooperationListAdapter extends BaseAdapter {
	protected Context _context;
	protected ArrayList<FriendInviteInfo.InviteInfo> _data;
	/** The selected rows; kept by row, so a sort keeps them. */
	protected Set<FriendInviteInfo.InviteInfo> _selected;

	public FriendsFCooperationListAdapter(Context context) {
		_context = context;
		_data = new ArrayList<FriendInviteInfo.InviteInfo>();
		_selected = new HashSet<FriendInviteInfo.InviteInfo>();
	}

	/**
	 * Replaces the rows (null empties the list) and drops the selection.
	 */
	public void setArrData(FriendInviteInfo.InviteInfo[] arr) {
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
		FriendInviteInfo.InviteInfo item = _data.get(position);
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
		for (FriendInviteInfo.InviteInfo item : _data) {
			if (_selected.contains(item)) {
				out.add(item.UserId);
			}
		}
	}

	/**
	 * Sorts by "Level" or "Status"; sortUp puts the largest first (the "Desc" icon).
	 */
	public void setDataSort(final String key, final boolean sortUp) {
		Collections.sort(_data, new Comparator<FriendInviteInfo.InviteInfo>() {
			public int compare(FriendInviteInfo.InviteInfo a, FriendInviteInfo.InviteInfo b) {
				int r = "Level".equals(key) ? a.Level - b.Level : a.Status - b.Status;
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
		FriendInviteInfo.InviteInfo item = _data.get(position);
		((TextView) convertView.findViewById(R.id.friendCellTV1)).setText(item.NickName);
		((TextView) convertView.findViewById(R.id.friendCellTV2)).setText(String.valueOf(item.Level));
		((TextView) convertView.findViewById(R.id.friendCellTV3)).setText(item.Status == 1
				? R.string.friend_type_tag_online : R.string.friend_type_tag_offline);
		convertView.findViewById(R.id.friendCellTV4).setVisibility(View.GONE);
		CheckBox cb = (CheckBox) convertView.findViewById(R.id.friendCellCB);
		cb.setChecked(_selected.contains(item));
		cb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectItem(position);
				Client.getInstance().notifyObservers(983050, 0, null);
			}
		});
		return convertView;
	}
}
