package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.info.friend.FriendInviteInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;

/**
 * The friends of FriendsFCooperationView that can be invited to cooperate (columns name, level,
 * status, select), whose selected user ids the invite button sends; a row's checkbox notifies
 * 983050 so the view recounts the selection and its cost. Sorts by "Level" or "Status".
 */
public class FriendsFCooperationListAdapter extends FriendsSelectListAdapter<FriendInviteInfo.InviteInfo> {
	public FriendsFCooperationListAdapter(Context context) {
		super(context, 983050);
	}

	@Override
	protected String userId(FriendInviteInfo.InviteInfo item) {
		return item.UserId;
	}

	@Override
	protected int compare(String key, FriendInviteInfo.InviteInfo a, FriendInviteInfo.InviteInfo b) {
		return "Level".equals(key) ? a.Level - b.Level : a.Status - b.Status;
	}

	@Override
	protected void bind(FriendInviteInfo.InviteInfo item, View row) {
		((TextView) row.findViewById(R.id.friendCellTV1)).setText(item.NickName);
		((TextView) row.findViewById(R.id.friendCellTV2)).setText(String.valueOf(item.Level));
		((TextView) row.findViewById(R.id.friendCellTV3)).setText(item.Status == 1
				? R.string.friend_type_tag_online : R.string.friend_type_tag_offline);
		row.findViewById(R.id.friendCellTV4).setVisibility(View.GONE);
	}
}
