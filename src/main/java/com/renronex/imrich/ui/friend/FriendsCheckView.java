/*
 * Shows a one-tab popup of pending friend verification requests, where the user selects rows and
 * accepts or rejects them, and opens the reply-setting dialog. show registers this view as a
 * Client observer and, when no data was passed in, requests the list as event 515. handleEvent
 * then loads Client.VerifyInfo into the adapter, selects every row and copies the selected ids
 * into _idObj. Accept and reject send those ids with an action code as event 516, whose response
 * shows a message and reloads the list. init must run before show, because init creates the
 * adapter that the event handlers use.
 */
package com.renronex.imrich.ui.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.friend.FriendCheckInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.adapter.FriendsCheckListAdapter;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsCheckView extends IPopupView implements IObserver {

    // --- 玩家交友界面声明
    /**
     * 交友验证界面
     */
    private TabHost _host; // TabHost控件，
    private Context _context;

    private RelativeLayout _checkTab; // 交友验证标签
    private Button _checksetBtn; // 验证设置
    private Button _acceptBtn; // 接受
    private Button _rejectBtn; // 拒绝

    private ListViewFixedStyle _checkTitleListLVFS; // list列表
    private FriendsCheckListAdapter _checkListAdapter; // list适配器
    /**
     * Pending action: -1 for none, 1 for accept, 2 for reject. The buttons set it and
     * actionProcessing reads it when the 516 response arrives, then resets it to -1.
     */
    private int _Action; // Action
    /**
     * Ids of the rows selected in the adapter, rebuilt by selectProcessing. The 516 request map
     * holds this same list object.
     */
    private List<String> _idObj = new ArrayList<String>(); // 选中ID对象

    @Override
    public View getView() {
        return _host;
    }

    /**
     * Builds the view tree. The adapter and header listeners are set up last, once every view
     * reference has been found.
     */
    @Override
    public void init(Context context, int w, int h) {
        _context = context;
        _host = new TabHostFixedStyle(context);
        _host.setup();
        _Action = -1;
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.friends_check_view, null, false);
        _checkTab = (RelativeLayout) rl.findViewById(R.id.checkTab);
        // The inflated layout must be inside the tab content before addTab, because
        // setContent(R.id.checkTab) looks the view up by id there and fails if it is missing.
        _host.getTabContentView().addView(rl);

        String tabName = ResMgr.getInstance().getString(R.string.friend_type_title_VerifyTitle);
        _host.addTab(_host.newTabSpec(tabName)
                .setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
                .setContent(R.id.checkTab));

        _checksetBtn = (Button) rl.findViewById(R.id.friends_check_content_btn_checkset);
        _acceptBtn = (Button) rl.findViewById(R.id.friends_check_content_btn_accept);
        _rejectBtn = (Button) rl.findViewById(R.id.friends_check_content_btn_reject);

        // The list is looked up inside the check tab, not the whole layout.
        _checkTitleListLVFS = (ListViewFixedStyle) _checkTab.findViewById(R.id.checkListLVFS);
        setEventListener();
        initData();
    }

    /**
     * Sets the header from resource arrays and attaches the header click listener, then creates
     * the adapter and binds it to the list.
     */
    private void initData() {
        _checkTitleListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.myfriends_checklist_lvfs_title_allot),
                ResMgr.getInstance().getStringArray(R.array.myfriends_checklist_lvfs_title_names),
                "CLCCC", onCheckListLVFSClick);
        _checkListAdapter = new FriendsCheckListAdapter(_context);
        _checkTitleListLVFS.getContentListView().setAdapter(_checkListAdapter);
        // A row tap updates that row's selection in the adapter, then rebuilds _idObj so the
        // buttons send the current selection.
        _checkTitleListLVFS.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
                _checkListAdapter.selectItem(position);
                selectProcessing();
            }
        });
    }

    /**
     * Handles header clicks. Every column shares one sortUp flag, which flips on every click,
     * including the select-all column. Example: the first click on column 1 sets it to true, sorts
     * by NickName with true and shows "Desc"; a following click on column 2 sets it to false and
     * shows "Asc".
     */
    private View.OnClickListener onCheckListLVFSClick = new View.OnClickListener() {
        private boolean sortUp = false;

        @Override
        public void onClick(View v) {
            sortUp = !sortUp;
            // Header views carry their column index as an Integer tag, and a null tag would throw
            // on unboxing.
            int index = (Integer) v.getTag();

            if (index == 1) {
                // An empty list is not sorted, but the icon still changes.
                if (!_checkListAdapter.isEmpty()) {
                    _checkListAdapter.setDataSort("NickName", sortUp);
                }
                _checkTitleListLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");

            } else if (index == 2) {
                if (!_checkListAdapter.isEmpty()) {
                    _checkListAdapter.setDataSort("Club", sortUp);
                }
                _checkTitleListLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");

            } else if (index == 3) {
                if (!_checkListAdapter.isEmpty()) {
                    _checkListAdapter.setDataSort("Status", sortUp);
                }
                _checkTitleListLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");

            } else if (index == 4) {
                // Column 4 selects every row and resyncs the id list.
                _checkListAdapter.selectAll();
                selectProcessing();
            }
        }
    };

    private void setEventListener() {
        _checksetBtn.setOnClickListener(new View.OnClickListener() {// 验证设置
            public void onClick(View v) {
                // Opens FriendsDialogView as a dialog under the verify-setting title. The other
                // arguments pass through to PopupViewMgr unchanged.
                PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.friend_type_title_VerifySetTitle), 16, FriendsDialogView.class, null, 0, 0, false);
            }
        });

        _acceptBtn.setOnClickListener(new View.OnClickListener() {// 接受
            @Override
            public void onClick(View v) {
                // The action is stored before the selection check, so an empty selection still
                // leaves _Action set.
                _Action = 1;
                // With nothing selected, only the tip is shown and no request is sent.
                if (_idObj == null || _idObj.size() == 0) {
                    PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.friend_type_tag_noSelectTip), 2);
                } else {
                    Map<String, Object> obj = new HashMap<String, Object>();
                    obj.put("FriendVerifyIdList", _idObj);
                    obj.put("Action", _Action);
                    // The result comes back as event 516 in handleEvent.
                    Client.getInstance().sendRequestWithWaiting(516, "FriendUI.FriendVerify", obj);
                }
            }
        });

        _rejectBtn.setOnClickListener(new View.OnClickListener() {// 拒绝
            @Override
            public void onClick(View v) {
                // Same flow as accept, with action 2.
                _Action = 2;
                if (_idObj == null || _idObj.size() == 0) {
                    PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.friend_type_tag_noSelectTip), 2);
                } else {
                    Map<String, Object> obj = new HashMap<String, Object>();
                    obj.put("FriendVerifyIdList", _idObj);
                    obj.put("Action", _Action);
                    Client.getInstance().sendRequestWithWaiting(516, "FriendUI.FriendVerify", obj);
                }
            }
        });
    }

    @Override
    public void show() {
        // Registers before requesting, so the 515 response reaches handleEvent.
        Client.getInstance().registerObserver(this);
        if (getData() == null) {
            Client.getInstance().sendRequestWithWaiting(515, "FriendUI.FriendVerifyList", null);
        }

    }

    @Override
    public void close() {
        // Unregisters, drops the cached popup and clears the shared VerifyInfo.
        Client.getInstance().unRegisterObserver(this);
        PopupViewMgr.getInstance().removeCachePopupViewById(getId());
        Client.getInstance().VerifyInfo = null;
    }

    @Override
    public void handleEvent(int iEvent, int iResultCode, Object aData) {
        switch (iEvent) {
            // Refreshes the table and buttons, then requests the friend list as event 513.
            case 515: // 显示列表
                showVerifyData();
                Client.getInstance().sendRequestWithWaiting(513, "FriendUI.FriendList", null);
                break;

            case 516: // 接受/拒绝结果，继续刷新选中项
                // Shows the result message while _idObj still holds the sent ids, clears them,
                // then reloads the list. There is no break, so execution continues into the 983054
                // case and rebuilds _idObj from the adapter.
                actionProcessing();
                sendFriendCheckInfo();

            case 983054:
                selectProcessing();
                break;
        }
    }

    /**
     * Clears the list and refills it with the adapter's selected ids, keeping _idObj in step with
     * the table.
     */
    private void selectProcessing() {
        _idObj.clear();
        _checkListAdapter.getSelItems(_idObj);
    }

    private void sendFriendCheckInfo() {
        Client.getInstance().sendRequestWithWaiting(515, "FriendUI.FriendVerifyList", null);
    }

    /**
     * 接受/拒绝弹出框
     */
    private void actionProcessing() {// 接受 拒绝弹出框
        if (_Action == 1) {
            // The accept message inserts the number of processed ids. With 3 ids, "3" goes into
            // the Verify1 text, so this must run before the clear below.
            PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.friend_type_tag_Verify1, new String[]{String.valueOf(_idObj.size())}), 1);
        } else if (_Action == 2) {
            PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.friend_type_tag_Verify2), 1);
        }
        _Action = -1;
        _idObj.clear();
    }

    /**
     * Null info empties the adapter. Otherwise it loads every entry, selects all of them and syncs
     * the ids.
     */
    private void showVerifyData() {
        FriendCheckInfo fi = Client.getInstance().VerifyInfo;
        if (fi == null) {
            _checkListAdapter.setArrData(null);
        } else {
            _checkListAdapter.setArrData(fi.getFriendChecks());
            _checkListAdapter.selectAll();
            selectProcessing();
        }
        // Accept and reject are shown only when there is at least one request. They are hidden
        // when the info is null or its array is empty.
        if (fi != null && fi.getFriendChecks().length != 0) {
            _acceptBtn.setVisibility(View.VISIBLE);
            _rejectBtn.setVisibility(View.VISIBLE);
        } else {
            _acceptBtn.setVisibility(View.GONE);
            _rejectBtn.setVisibility(View.GONE);
        }
    }

}
