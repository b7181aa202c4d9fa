package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.info.friend.FriendCheckInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;

/**
 * The pending friend requests of FriendsCheckView (columns level, name, club, status, select),
 * whose selected user ids the accept and reject buttons send; a row's checkbox notifies 983054.
 * Sorts by "NickName", "Club" or "Status".
 */
public class FriendsCheckListAdapter extends FriendsSelectListAdapter<FriendCheckInfo.FriendCheck> {
	public FriendsCheckListAdapter(Context context) {
		super(context, 983054);
	}

	@Override
	protected String userId(FriendCheckInfo.FriendCheck item) {
		return item.UserId;
	}

	@Override
	protected int compare(String key, FriendCheckInfo.FriendCheck a, FriendCheckInfo.FriendCheck b) {
		if ("NickName".equals(key)) {
			return String.valueOf(a.NickName).compareTo(String.valueOf(b.NickName));
		} else if ("Club".equals(key)) {
			return String.valueOf(a.Club).compareTo(String.valueOf(b.Club));
		}
		return a.Status - b.Status;
	}

	@Override
	protected void bind(FriendCheckInfo.FriendCheck item, View row) {
		((TextView) row.findViewById(R.id.friendCellTV1)).setText(String.valueOf(item.Level));
		((TextView) row.findViewById(R.id.friendCellTV2)).setText(item.NickName);
		((TextView) row.findViewById(R.id.friendCellTV3)).setText(item.Club);
		((TextView) row.findViewById(R.id.friendCellTV4)).setText(item.Status == 1
				? R.string.friend_type_tag_online : R.string.friend_type_tag_offline);
	}
}
