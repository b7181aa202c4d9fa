package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.ChatInfo;
import com.renronex.imrich.info.friend.FriendBeinviteInfo;
import com.renronex.imrich.info.friend.FriendCheckInfo;
import com.renronex.imrich.info.friend.FriendInviteInfo;
import com.renronex.imrich.info.friend.FriendListInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Friend replies (FriendUI): the lists go into their Client fields, the friend list goes to the
 * observers as its data, the blacklist's user ids into ChatInfo.blackList; the actions only notify.
 */
public class FriendHandler implements IHandlerCallback {

	@Override
	public boolean handleMessage(Message msg, Client C, Object obj) {
		switch (msg.what) {
		case 513:// 好友列表
			obj = Utils.getObjFromeJSONObject((JSONObject) obj, FriendListInfo.class);
			break;
		case 515:// 验证列表和回复设置
			C.VerifyInfo = Utils.getObjFromeJSONObject((JSONObject) obj, FriendCheckInfo.class);
			break;
		case 518:// 收到的邀请
			C.InvitedInfo = Utils.getObjFromeJSONObject((JSONObject) obj, FriendBeinviteInfo.class);
			break;
		case 520:// 可邀请的好友
			C.InviteeInfo = Utils.getObjFromeJSONObject((JSONObject) obj, FriendInviteInfo.class);
			break;
		case 528:// 黑名单: [{UserId, NickName}], read by the chat filter
			ChatInfo.blackList.clear();
			JSONArray list = obj instanceof JSONArray ? (JSONArray) obj : new JSONArray();
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.optJSONObject(i);
				if (item != null) {
					ChatInfo.blackList.add(item.optInt("UserId"));
				}
			}
			break;
		default:// 516, 517, 519, 521: the windows show their own messages
			break;
		}
		C.notifyObservers(msg.what, 0, obj);
		return false;
	}
}
