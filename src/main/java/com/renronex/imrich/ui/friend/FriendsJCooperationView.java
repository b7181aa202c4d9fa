/*
 * Shows a popup with one tab listing pending invitations, and lets the user accept or reject the
 * checked ones in one request. The popup's lifecycle drives the flow: show registers this view as
 * an observer and requests the list (event 518). The 518 response fills the adapter with every row
 * selected. The accept and reject buttons send the selected IDs (event 519), and the 519 response
 * shows a count message and reloads the list. The selected IDs live in _idObj, which
 * selectProcessing rebuilds from the adapter after every change in selection.
 */
package com.renronex.imrich.ui.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.friend.FriendBeinviteInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.adapter.FriendsJCooperationListAdapter;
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

public class FriendsJCooperationView extends IPopupView implements IObserver {
    private Button _unjcooperationBtn, _jcooperationBtn;
    private ListViewFixedStyle _jcooperationTitleListLVFS;
    private TabHost _host;
    /**
     * Set by whichever button was pressed last, so the 519 response can choose the accept or the
     * reject message.
     */
    private boolean _isAccept;
    private Context _context;
    private FriendsJCooperationListAdapter _jcooperationListAdapter;
    private LinearLayout _jcooperationTab;
    /**
     * Rebuilt from the adapter's selection and sent as InvitedIdList, so its size is the count
     * shown in the result message.
     */
    private List<String> _idObj = new ArrayList<String>();


    public View getView() {
        return _host;
    }

    public void init(Context ctx, int iWidth, int iHeight) {
        _context = ctx;
        _host = new TabHostFixedStyle(ctx);

        // A TabHost created in code needs setup() before addTab can be called.
        _host.setup();

        LayoutInflater inflater = LayoutInflater.from(ctx);
        RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.friends_jcooperation_view, null, false);

        _jcooperationTab = (LinearLayout) rl.findViewById(R.id.jcooperationTab);
        _jcooperationBtn = (Button) rl.findViewById(R.id.jcooperationBtn);
        _unjcooperationBtn = (Button) rl.findViewById(R.id.unjcooperationBtn);

        _jcooperationTitleListLVFS = (ListViewFixedStyle) _jcooperationTab.findViewById(R.id.jcooperationListLVFS);
        // The inflated layout must sit in the tab content view before addTab, because setContent
        // looks up R.id.jcooperationTab there.
        _host.getTabContentView().addView(rl);

        String strHandTabView = ResMgr.getInstance().getString(R.string.friend_type_title_BeInviteTitle);
        _host.addTab(_host.newTabSpec(strHandTabView).setIndicator(TabHostFixedStyle.createTabBtn(ctx, strHandTabView)).setContent(R.id.jcooperationTab));


        //事件监听
        setEventListener();

        initData();
    }

    private void initData() {
        _jcooperationTitleListLVFS.setTitle(
                ResMgr.getInstance().getIntArray(R.array.myfriends_jcooperationcklist_lvfs_title_allot),
                ResMgr.getInstance().getStringArray(R.array.myfriends_jcooperationcklist_lvfs_title_names),
                "CLCCC", onJFooperationListLVFS);
        _jcooperationListAdapter = new FriendsJCooperationListAdapter(_context);
        _jcooperationTitleListLVFS.getContentListView().setAdapter(_jcooperationListAdapter);

        _jcooperationTitleListLVFS.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Marks the tapped row in the adapter, then refreshes _idObj so the buttons send
                // the current selection.
                _jcooperationListAdapter.selectItem(i);
                selectProcessing();
            }
        });
    }

    private void setEventListener() {
        _jcooperationBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                _isAccept = true;
                Map<String, Object> obj = new HashMap<String, Object>();
                // With nothing selected, only a tip is shown and no request is sent, but _isAccept
                // has already been set.
                if (_idObj == null || _idObj.size() == 0) {
                    PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.friend_type_tag_noSelectTip), 2);
                    return;
                }
                obj.put("InvitedIdList", _idObj);
                // Action 1 goes with _isAccept true, and the reject button sends 2 with the same
                // request code 519.
                obj.put("Action", 1);
                Client.getInstance().sendRequestWithWaiting(519, "FriendUI.BeInvite", obj);
            }
        });

        _unjcooperationBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                _isAccept = false;
                Map<String, Object> obj = new HashMap<String, Object>();
                if (_idObj == null || _idObj.size() == 0) {
                    PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.friend_type_tag_noSelectTip), 2);
                    return;
                }
                obj.put("InvitedIdList", _idObj);
                obj.put("Action", 2);
                Client.getInstance().sendRequestWithWaiting(519, "FriendUI.BeInvite", obj);
            }
        });
    }

    /**
     * The list is requested only when getData() is null.
     */
    public void show() {
        Client.getInstance().registerObserver(this);
        if(getData() == null){
            sendBeinviteRequest();
        }
    }

    public void close() {
        Client.getInstance().unRegisterObserver(this);
        PopupViewMgr.getInstance().removeCachePopupViewById(getId());
        // Clearing the shared InvitedInfo means stale invitations are never shown when the popup
        // is built again.
        Client.getInstance().InvitedInfo =null;
    }

    public void handleEvent(int iEventCode, int iResultCode, Object aData) {
        switch (iEventCode) {
            // 518 is the response to sendBeinviteRequest.
            case 518:
                showBeinviteData();
                break;
            case 519:
                if (_isAccept) {
                    // The count is read before _idObj is cleared below. For example, three
                    // selected IDs give a message with 3 in it.
                    PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.friend_type_tag_beInvite1, new String[]{String.valueOf(_idObj.size())}), 1);
                } else
                {
                    PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.friend_type_tag_beInvite2, new String[]{String.valueOf(_idObj.size())}), 1);
                }
                _idObj.clear();
                // Reloads the list after the action; its 518 response selects all rows again.
                sendBeinviteRequest();

                // Tells the other observers that the invitation set has changed.
                Client.getInstance().notifyObservers(983057, 0, null);
                break;
            // Rebuilds the selection when another part of the client signals event 983051.
            case 983051:
                selectProcessing();
                break;
        }
    }

    private void sendBeinviteRequest() {
        Client.getInstance().sendRequestWithWaiting(518, "FriendUI.BeInviteList", null);
    }

    //显示邀请数据
    private void showBeinviteData() {
        FriendBeinviteInfo fi = Client.getInstance().InvitedInfo;
        if (fi == null) {
            // A null InvitedInfo empties the list, and _idObj keeps whatever it held before.
            _jcooperationListAdapter.setArrData(null);
        } else {
            _jcooperationListAdapter.setArrData(fi.getInvitedInfo());
            // Every invitation starts out selected, so pressing a button right after loading acts
            // on all rows.
            _jcooperationListAdapter.selectAll();
            selectProcessing();
        }
    }

    private void selectProcessing() {
        // Cleared first because getSelItems adds to the list passed in.
        _idObj.clear();
        _jcooperationListAdapter.getSelItems(_idObj);
    }

    private View.OnClickListener onJFooperationListLVFS = new View.OnClickListener() {
        // One flag is shared by all the header columns and flips on every click, even for column
        // 4. For example, clicking column 1 gives true and "Desc", and clicking column 2 next
        // gives false and "Asc".
        private boolean sortUp = false;
        public void onClick(View view) {
            sortUp = !sortUp;
            // The header cell's tag holds its column index: 1 to 3 sort, and 4 selects all rows.
            int index = (Integer) view.getTag();
            if (index == 1) {
                // The sort is skipped when the list is empty, but the sort icon still changes.
                if (!_jcooperationListAdapter.isEmpty()) {
                    _jcooperationListAdapter.setDataSort("NickName", sortUp);
                }
                _jcooperationTitleListLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
            } else if (index == 2) {
                if (!_jcooperationListAdapter.isEmpty()) {
                    _jcooperationListAdapter.setDataSort("Club", sortUp);
                }
                _jcooperationTitleListLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
            } else if (index == 3) {
                if (!_jcooperationListAdapter.isEmpty()) {
                    _jcooperationListAdapter.setDataSort("Time", sortUp);
                }
                _jcooperationTitleListLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
            } else if (index == 4) {
                // 全选
                _jcooperationListAdapter.selectAll();
                selectProcessing();
            }
        }
    };
}
