/*
 * Shows a one-tab popup of players who can be invited as friends. The user selects rows, sees the
 * count and total cost, and sends invitations. show registers as an observer and, when no data was
 * passed in, requests the list as event 520. The 520 handler loads Client.InviteeInfo, selects all
 * rows and updates the summary texts. The invite button sends the selected ids as event 521, whose
 * response reloads the list and shows a success message. Event 983050 only resyncs the selection,
 * and the tool button opens a help view.
 */
package com.renronex.imrich.ui.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.friend.FriendInviteInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.adapter.FriendsFCooperationListAdapter;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsFCooperationView extends IPopupView implements IObserver {

  /**
   * 交友邀请界面
   */
  private TabHost _host; // 交友邀请TabHost控件，
  private Context _context;

  private RelativeLayout _fcooperationTab; // 交友邀请标签
  private Button _fcooperationBtn; // 交友邀请按钮
  private TextView _selectTV; // 已选
  private TextView _timeTV; // 时间
  private TextView _costTV; // 花费

  private ListViewFixedStyle _fcooperationTitleListLVFS; // list列表
  private FriendsFCooperationListAdapter _fcooperationListAdapter; // list适配器
  /**
   * Ids of the selected rows, rebuilt by selectProcessing and sent in the invite request.
   */
  private List<String> _idObj = new ArrayList<String>(); // 选中ID对象

  @Override
  public View getView() {
    return _host;
  }

  @Override
  public void init(Context context, int w, int h) {
    _context = context;
    _host = new TabHostFixedStyle(context);
    _host.setup();

    RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.friends_fcooperation_view, null, false);
    _fcooperationTab = (RelativeLayout) rl.findViewById(R.id.fcooperationTab);
    _fcooperationBtn = (Button) _fcooperationTab.findViewById(R.id.friends_fcooperation_content_btn_fcooperation);

    _fcooperationTitleListLVFS = (ListViewFixedStyle) _fcooperationTab.findViewById(R.id.fcooperationListLVFS);

    _selectTV = (TextView) _fcooperationTab.findViewById(R.id.friend_selcet);
    _timeTV = (TextView) _fcooperationTab.findViewById(R.id.friend_time);
    _costTV = (TextView) _fcooperationTab.findViewById(R.id.friend_cost);

    // Added before addTab, because setContent(R.id.fcooperationTab) looks the view up by id inside
    // the tab content.
    _host.getTabContentView().addView(rl);

    String tabName = ResMgr.getInstance().getString(R.string.friend_type_title_InviteTitle);
    _host.addTab(_host.newTabSpec(tabName)
        .setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
        .setContent(R.id.fcooperationTab));

    setEventListener();
    initData();
  }

  private void initData() {
    // Sets the header from resource arrays and attaches the header click listener, then binds the
    // adapter and row-tap handling.
    _fcooperationTitleListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.myfriends_fcooperationcklist_lvfs_title_allot),
        ResMgr.getInstance().getStringArray(R.array.myfriends_fcooperationcklist_lvfs_title_names),
        "CLCC", onFCooperationListLVFS);

    _fcooperationListAdapter = new FriendsFCooperationListAdapter(_context);
    _fcooperationTitleListLVFS.getContentListView().setAdapter(_fcooperationListAdapter);
    _fcooperationTitleListLVFS.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
        // Updates that row's selection, then recomputes the ids and summary texts.
        _fcooperationListAdapter.selectItem(position);
        selectProcessing();
      }
    });
  }

  /**
   * Header clicks share one sortUp flag, which flips on every click. Column 1 sorts by Level,
   * column 2 by Status, and column 3 selects all rows.
   */
  private View.OnClickListener onFCooperationListLVFS = new View.OnClickListener() {
    private boolean sortUp = false;

    @Override
    public void onClick(View v) {
      sortUp = !sortUp;
      int index = (Integer) v.getTag();

      if (index == 1) {
        // An empty list is not sorted, but the icon still changes.
        if (!_fcooperationListAdapter.isEmpty()) {
          _fcooperationListAdapter.setDataSort("Level", sortUp);
        }
        _fcooperationTitleListLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
      } else if (index == 2) {
        if (!_fcooperationListAdapter.isEmpty()) {
          _fcooperationListAdapter.setDataSort("Status", sortUp);
        }
        _fcooperationTitleListLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
      } else if (index == 3) {
        _fcooperationListAdapter.selectAll();
        selectProcessing();
      }
    }
  };

  /**
   * Rebuilds _idObj from the adapter and updates the summary. Cost is InviteFriendCost times the
   * selected count: a cost of 50 with 3 selected shows "150" plus the cost suffix. With no
   * selection both texts show 0, and the cost field is not read.
   */
  private void selectProcessing() {
    FriendInviteInfo _fi = Client.getInstance().InviteeInfo;
    _idObj.clear();
    _fcooperationListAdapter.getSelItems(_idObj);
    if (_idObj.size() != 0) {
      _selectTV.setText(_idObj.size() + _context.getString(R.string.friend_type_tag_Numtitle));
      _costTV.setText((_fi.InviteFriendCost * _idObj.size()) + _context.getString(R.string.friend_type_tag_costtitle));
    } else {
      _selectTV.setText(0 + _context.getString(R.string.friend_type_tag_Numtitle));
      _costTV.setText(0 + _context.getString(R.string.friend_type_tag_costtitle));
    }
    // The time text is always 12 plus the hour suffix, whatever is selected.
    _timeTV.setText(12 + _context.getString(R.string.friend_type_tag_hour));
  }

  private void setEventListener() {
    _fcooperationBtn.setOnClickListener(new View.OnClickListener() {// 交友邀请
      public void onClick(View v) {
        // With nothing selected, only the tip is shown and no request is sent.
        if (_idObj.size() != 0) {
          Map<String, List<String>> obj = new HashMap<String, List<String>>();
          if (_idObj != null && _idObj.size() != 0) {
            obj.put("FriendUserIdList", _idObj);
          }
          // The response arrives as event 521 in handleEvent.
          Client.getInstance().sendRequestWithWaiting(521, "FriendUI.FriendInvite", obj);
        } else {
          PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.friend_type_tag_noSelectTip), 2);
        }
      }
    });
  }

  @Override
  public void show() {
    // Registers before requesting, so the 520 response reaches handleEvent.
    Client.getInstance().registerObserver(this);
    if (getData() == null) {
      Client.getInstance().sendRequestWithWaiting(520, "FriendUI.FriendInviteList", null);
    }
  }

  @Override
  public void close() {
    Client.getInstance().unRegisterObserver(this);
    PopupViewMgr.getInstance().removeCachePopupViewById(getId());
    // Unregisters, drops the cached popup and clears the shared InviteeInfo.
    Client.getInstance().InviteeInfo = null;
  }

  @Override
  public void handleEvent(int iEvent, int iResultCode, Object aData) {
    switch (iEvent) {
      case 520:// 显示可发起交友邀请列表
        showInviteListData();
        // Passes index -1 and an empty direction. Header indexes start at 1, so -1 matches none of
        // them.
        _fcooperationTitleListLVFS.showSortIcon(-1, "");
        break;
      case 521:// 发起交友邀请
        // Reloads the list through event 520, then shows the invite success message.
        refresh();
        PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.friend_type_tag_InviteWin), 1);
        break;
      case 983050:
        selectProcessing();
        break;
    }
  }

  private void refresh() {
    Client.getInstance().sendRequestWithWaiting(520, "FriendUI.FriendInviteList", null);
  }

  /**
   * Null info empties the adapter but still refreshes the summary. Otherwise it loads every entry,
   * selects all of them and updates the counts.
   */
  private void showInviteListData() {
    FriendInviteInfo _fi = Client.getInstance().InviteeInfo;
    if (_fi == null) {
      _fcooperationListAdapter.setArrData(null);
      selectProcessing();
    } else {
      _fcooperationListAdapter.setArrData(_fi.getInviteInfo());
      _fcooperationListAdapter.selectAll();
      selectProcessing();
    }
  }

  @Override
  public void onToolBtnClick(int btnId) {// 交友帮助按钮
    PopupViewMgr.getInstance().popupView(2451, HelpView.class,
        "50", Global.screenWidth, Global.screenHeight, 0, true, true, false);
  }

}
