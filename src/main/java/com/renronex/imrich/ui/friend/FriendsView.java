/*
 * Shows one friends tab, built from a layout, with a list whose cells are filled by an adapter.
 * show registers this window as an observer before asking for list 513, so the reply reaches
 * handleEvent. handleEvent then replaces the adapter's contents. A 983057 notice asks for the list
 * again. close unregisters, so replies that arrive after the window closes no longer reach the
 * list.
 */
package com.renronex.imrich.ui.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.friend.FriendListInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

/**
 * Friends window, popup 13 VK_FRIENDS_VIEW, opened from main screen button 12 and the friend icon
 * with no data. Shows the friend list (513) and opens the requests (18 VK_FRIGHTCHECK_VIEW), the
 * invitations to send (15 VK_LAUNCHCOOPERATION_VIEW) and those received (17
 * VK_ACCEPTCOOPERATION_VIEW). Opening it reads the friend notices: it notifies 983039, which stops
 * the flashing friend icon.
 */
public class FriendsView extends IPopupView implements IObserver {
	private TabHost _host;
	private Context _context;

	private RelativeLayout _myfriendsTab; // 我的好友标签
	private ListViewFixedStyle _myfriendsListLVFS; // 好友列表
	private ArrayAdapter<FriendListInfo.FriendInfo> _myfriendsAdapter;
	private Button _checkBtn; // 交友验证
	private Button _fcooperationBtn; // 交友邀请
	private Button _jcooperationBtn; // 收到的邀请

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_host = new TabHostFixedStyle(context);
		_host.setup();
		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.friends_view, null, false);
		_myfriendsTab = (RelativeLayout) rl.findViewById(R.id.myfriendsTab);
		_myfriendsListLVFS = (ListViewFixedStyle) _myfriendsTab.findViewById(R.id.myfriendsListLVFS);
		_checkBtn = (Button) _myfriendsTab.findViewById(R.id.myfriends_checkBtn);
		_fcooperationBtn = (Button) _myfriendsTab.findViewById(R.id.myfriends_fcooperationBtn);
		_jcooperationBtn = (Button) _myfriendsTab.findViewById(R.id.myfriends_jcooperationBtn);
		// The inflated layout must be in the tab content before addTab, because
		// setContent(R.id.myfriendsTab) looks up the view by id there and fails if it is absent.
		_host.getTabContentView().addView(rl);

		String tabName = ResMgr.getInstance().getString(R.string.friend_type_title_FriendTitle);
		_host.addTab(_host.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.myfriendsTab));

		_myfriendsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.myfriends_friendlist_lvfs_title_allot),
				ResMgr.getInstance().getStringArray(R.array.myfriends_friendlist_lvfs_title_names), "LCCC", null);
		// Resource 0 is never used, because getView inflates its own cell layout.
		_myfriendsAdapter = new ArrayAdapter<FriendListInfo.FriendInfo>(context, 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The checkbox row is hidden only when a cell is first inflated; a reused cell
				// keeps it hidden.
				if (convertView == null) {
					convertView = LayoutInflater.from(_context).inflate(R.layout.friends_listcell, parent, false);
					// no selection in this list
					((View) convertView.findViewById(R.id.friendCellCB).getParent()).setVisibility(View.GONE);
				}
				// Every field is set on each call, because a reused cell still shows the previous
				// friend's values. Only Status 1 counts as online; any other value shows offline.
				FriendListInfo.FriendInfo item = getItem(position);
				((TextView) convertView.findViewById(R.id.friendCellTV1)).setText(item.NickName);
				((TextView) convertView.findViewById(R.id.friendCellTV2)).setText(String.valueOf(item.Level));
				((TextView) convertView.findViewById(R.id.friendCellTV3)).setText(item.Club);
				((TextView) convertView.findViewById(R.id.friendCellTV4)).setText(item.Status == 1
						? R.string.friend_type_tag_online : R.string.friend_type_tag_offline);
				return convertView;
			}
		};
		_myfriendsListLVFS.getContentListView().setAdapter(_myfriendsAdapter);
		setEventListener();
	}

	/**
	 * Only the invitation window gets the help tool button layout; the other two pass 0.
	 */
	private void setEventListener() {
		_checkBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(18, FriendsCheckView.class, null, Global.screenWidth, Global.screenHeight, 0, true, true, false, true);
			}
		});
		_fcooperationBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(15, FriendsFCooperationView.class, null, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false, true);
			}
		});
		_jcooperationBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(17, FriendsJCooperationView.class, null, Global.screenWidth, Global.screenHeight, 0, true, true, false, true);
			}
		});
	}

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void show() {
		// Register first, or the 513 reply could arrive before this window listens.
		Client.getInstance().registerObserver(this);
		// The notices are read: the main screen stops flashing the friend icon.
		Client.getInstance().notifyObservers(983039, 0, null);
		Client.getInstance().sendRequestWithWaiting(513, "FriendUI.FriendList", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 513: // 好友列表: aData is the FriendListInfo
			// The list is cleared before the type check, so a reply without a FriendListInfo
			// leaves it empty rather than stale.
			_myfriendsAdapter.clear();
			if (aData instanceof FriendListInfo) {
				_myfriendsAdapter.addAll(((FriendListInfo) aData).getFriendList());
			}
			break;
		case 983057: // a friend push or an accepted invitation: the list may have changed
			Client.getInstance().sendRequestWithWaiting(513, "FriendUI.FriendList", null);
			break;
		}
	}
}
