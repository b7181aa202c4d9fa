/*
 * Shows a one-tab popup listing limit records and lets the user pick rows, then either lift or
 * reapply the limit for them. show registers this view as a Client observer and requests the
 * record list (791), and handleEvent fills the adapter from Client's cached record info. Row
 * clicks and the select-all header both call getSelect, which copies the adapter's selection into
 * _Obj and enables the two buttons only for a non-empty selection. Each button sends its request
 * from _Obj (792 lift, 789 limit) and clears the list. The matching reply reloads the records,
 * shows a count message and disables the buttons again.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.city.CityContinueRestrictInfo;
import com.renronex.imrich.info.city.CityLimitRecordInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.adapter.CityLimitRecordListAdapter;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityLimitRecordView extends IPopupView implements IObserver {
	private Context _context;
	private TabHost _host;
	private LinearLayout _limitrecordTab;
	// listview
	private ListViewFixedStyle _limitrecordListLVFS;
	private CityLimitRecordListAdapter _limitrecordListAdapter;
	// 按钮
	private Button _cancelBtn;
	private Button _limitBtn;
	/**
	 * Rebuilt by getSelect. The buttons stay disabled until getSelect finds a non-empty selection,
	 * so the send methods and the 792 handler only read it after it holds RejectId and UserId.
	 */
	private Map<String, Object> _Obj;
	/**
	 * Set only by the limit button, so the 789 handler shows its count message for a user-started
	 * limit and then resets the flag.
	 */
	public  boolean isContinue;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_host = new TabHostFixedStyle(context);
		_host.setup();

		// load view
		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.city_limit_record_view, null, false);
		// The layout must sit in the tab content view before addTab, because
		// setContent(R.id.limitrecordTab) looks that id up there.
		_host.getTabContentView().addView(rl);

		String tabName = null;

		tabName = ResMgr.getInstance().getString(R.string.city_limit_records);
		_host.addTab(_host
				.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.limitrecordTab));
		// view
		_limitrecordTab = (LinearLayout) rl.findViewById(R.id.limitrecordTab);
		// listview
		_limitrecordListLVFS = (ListViewFixedStyle) _limitrecordTab.findViewById(R.id.limitrecordListLVFS);
		// 按钮
		_cancelBtn = (Button) _limitrecordTab.findViewById(R.id.cancelBtn);
		_limitBtn = (Button) _limitrecordTab.findViewById(R.id.limitBtn);

		initData();
		setEventListener();
	}

	private void setEventListener() {
		// 解除限制
		_cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The request is built from _Obj before the list is cleared. Rows come back when
				// the 792 reply triggers a reload.
				sendCancelRequest();
				_limitrecordListAdapter.Clear();
			}
		});
		// 限制
		_limitBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The flag is set before sending so that it is already true when the 789 reply
				// arrives.
				isContinue=true;
				sendLimitRequest();
				_limitrecordListAdapter.Clear();
			}
		});
	}

	private void initData() {
		_cancelBtn.setEnabled(false);
		_limitBtn.setEnabled(false);

		// Column widths and titles come from resources. The header listener sorts on column 3 and
		// selects all on column 4.
		_limitrecordListLVFS.setTitle(
				ResMgr.getInstance().getIntArray(R.array.city_recordlist_lvfs_title_allot),
				ResMgr.getInstance().getStringArray(R.array.city_recordlist_lvfs_title_names),
				"CLCCC", onrecordListLVFSClick);

		// 创建适配器
		_limitrecordListAdapter = new CityLimitRecordListAdapter(_context);
		// 赋值
		_limitrecordListLVFS.getContentListView().setAdapter(_limitrecordListAdapter);

		// 监听事件
		_limitrecordListLVFS.getContentListView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						_limitrecordListAdapter.selectItem(position);
						getSelect();
					}
				});
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		sendLimitRecordInfo();
	}

	private void sendCancelRequest() {

		// RejectId holds a list (the 792 handler casts it), and its text form loses its first and
		// last characters, so "[3, 8]" is sent as "3, 8".
		String rejectidObj = _Obj.get("RejectId").toString();

		Map<String, Object> data = new HashMap<String, Object>();
		data.put("RejectId", rejectidObj.substring(1, rejectidObj.length() - 1));
		Client.getInstance().sendRequestWithWaiting(792,
				"InvestUI.DelReCord", data);
	}

	private void sendLimitRequest() {

		String type = (String) getData();
		
		String useridObj = _Obj.get("UserId").toString();

		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Type", type);
		data.put("UserId", useridObj.substring(1, useridObj.length() - 1));
		Client.getInstance().sendRequestWithWaiting(789, "InvestUI.DoLimit",
				data);
	}
	private void sendLimitRecordInfo() {

		// The popup's data object is cast to String and sent as Type. Only page 1 is ever
		// requested.
		String type = (String) getData();

		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Page", 1);
		data.put("Type", type);
		Client.getInstance().sendRequestWithWaiting(791,
				"InvestUI.LimitUserListReCordUI",data);
	}

	private void sendLimitListRequest() {

		String type = (String) getData();

		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Page", 1);
		data.put("Type", type);
		Client.getInstance().sendRequestWithWaiting(790, "InvestUI.LimitUserListUI",
				data);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		// Dropping the cached record info keeps a later open from showing stale rows before its
		// 791 reply.
		Client.getInstance().setLimitRecordInfo(null);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 791:
			showLimitRecordData();
			break;
		case 983052:
			getSelect();
			break;
		case 789:
			// After a limit, the record list and the limit list are both requested again.
			sendLimitRecordInfo();
			sendLimitListRequest();
			CityContinueRestrictInfo continueRestrictInfo = Client.getInstance().continueRestrict;
			if(isContinue){
				// The count comes from Client's continueRestrict info, read right after the
				// reloads are sent.
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.persona_type_tag_commercrrestrictpanel10, new String[] { String.valueOf(continueRestrictInfo.usernum) }), 1);
				_cancelBtn.setEnabled(false);
				_limitBtn.setEnabled(false);
				isContinue=false;
			}			
			break;
		case 792:
			sendLimitRecordInfo();
			// The count is the size of the RejectId list still held from the selection that was
			// sent.
			List<String> count = (List<String>) _Obj.get("RejectId");
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.persona_type_tag_commercrrestrictpanel11, new String[] { String.valueOf(count.size()) }), 1);
			_cancelBtn.setEnabled(false);
			_limitBtn.setEnabled(false);
			break;
			default:
				break;
		}
	}

	private void getSelect() {

		// A fresh map is made on each call, so older entries never linger. An empty selection
		// leaves the button states unchanged.
		_Obj = new HashMap<String, Object>();
		_limitrecordListAdapter.getSelItems(_Obj);
		if (_Obj.size() != 0) {

			// Two characters is the text of an empty list, "[]", so the buttons enable only when
			// at least one user id is selected.
			if (_Obj.get("UserId").toString().length() != 2) {
				_cancelBtn.setEnabled(true);
				_limitBtn.setEnabled(true);
			} else {
				_cancelBtn.setEnabled(false);
				_limitBtn.setEnabled(false);
			}
		}

	}

	private void showLimitRecordData() {
		CityLimitRecordInfo limitRecordInfo = Client.getInstance().limitRecorInfo;
		// A null value, as left by close, empties the adapter instead of keeping old rows.
		if (limitRecordInfo == null) {
			_limitrecordListAdapter.setArrData(null);
		} else {

			CityLimitRecordInfo.LimitRecord[] limitRecord = limitRecordInfo.getLimitRecor();
			_limitrecordListAdapter.setArrData(limitRecord);
		}
	}

	private OnClickListener onrecordListLVFSClick = new OnClickListener() {
		// One flag serves every header column and flips on each header click, even for select-all.
		// Starting from true, the first sort click passes false and shows "Asc".
		private boolean sortUp = true;
		@Override
		public void onClick(View v) {
			sortUp = !sortUp;
			int index = (Integer) v.getTag();
			if (index == 3) {
				// An empty list is not sorted, but the icon still switches direction.
				if (!_limitrecordListAdapter.isEmpty()) {
					_limitrecordListAdapter.setDataSort(sortUp);
				}
				_limitrecordListLVFS.showSortIcon(index, sortUp ? "Desc"
						: "Asc");
			} else if (index == 4) { // 全选
				// Select-all runs only when a list exists. getSelect runs either way to refresh
				// the buttons.
				if (_limitrecordListAdapter.getList() != null) {
					_limitrecordListAdapter.selectAll();
				}
				getSelect();
			} 
		}
	};

}
