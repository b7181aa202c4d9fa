package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.info.friend.FriendBeinviteInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;

/**
 * The cooperation invitations received, in FriendsJCooperationView (columns level, name, club,
 * time, select), whose selected user ids the accept and decline buttons send; a row's checkbox
 * notifies 983051. Sorts by "NickName", "Club" or "Time".
 */
public class FriendsJCooperationListAdapter extends FriendsSelectListAdapter<FriendBeinviteInfo.InvitedInfo> {
	public FriendsJCooperationListAdapter(Context context) {
		super(context, 983051);
	}

	@Override
	protected String userId(FriendBeinviteInfo.InvitedInfo item) {
		return item.UserId;
	}

	@Override
	protected int compare(String key, FriendBeinviteInfo.InvitedInfo a, FriendBeinviteInfo.InvitedInfo b) {
		if ("NickName".equals(key)) {
			return String.valueOf(a.NickName).compareTo(String.valueOf(b.NickName));
		} else if ("Club".equals(key)) {
			return String.valueOf(a.Club).compareTo(String.valueOf(b.Club));
		}
		return String.valueOf(a.Time).compareTo(String.valueOf(b.Time));
	}

	@Override
	protected void bind(FriendBeinviteInfo.InvitedInfo item, View row) {
		((TextView) row.findViewById(R.id.friendCellTV1)).setText(String.valueOf(item.Level));
		((TextView) row.findViewById(R.id.friendCellTV2)).setText(item.NickName);
		((TextView) row.findViewById(R.id.friendCellTV3)).setText(item.Club);
		((TextView) row.findViewById(R.id.friendCellTV4)).setText(item.Time);
	}
}
