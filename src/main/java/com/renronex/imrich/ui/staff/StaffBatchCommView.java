/*
 * Shows a one-tab window with a selectable staff list and a button that opens an action dialog for
 * the ticked staff. The protected fields choose the tab title, list kind, button label, dialog id
 * and closing event, so a subclass can change them. show registers the window as an observer and
 * requests group data. Replies 4110 and 4111 bind group and staff rows, and 524288 requests the
 * filtered data again. Pressing the button passes the selected ids to open, and _doneEvent closes
 * the window.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

/**
 * 员工批量沟通
 */
public class StaffBatchCommView extends IPopupView implements IObserver
{
	/**
	 * The tab's title, the kind of list, the button's label, the action's dialog and the event
	 * that ends the action; StaffBatchTrainView, StaffBatchFosterView and StaffBatchEduView are
	 * this window with their own.
	 */
	protected int _title = R.string.lan_employee_type_tag_communicateTitle;
	/**
	 * Passed to StaffCommonListView.init to choose which list is loaded.
	 */
	protected int _listType = 5;
	protected int _operate = R.string.lan_employee_type_tag_operate3;
	protected int _dialogId = 87;
	protected int _doneEvent = 393216;
	
	private TabHost _mainHost;
	
	private StaffCommonListView _staffList;
	private FrameLayout _curSelStaffGroupBtnFL;
	private Button _staffCommBtn;
	
	private Context _context;
	
	public View getView()
	{
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h)
	{
		_context = context;
		
		_mainHost = new TabHostFixedStyle(_context);
		_mainHost.setup();
		LinearLayout rl = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.staff_common_list, null, false);
		
		Resources res = context.getResources();
		rl.setPadding(
				(int)res.getDimension(R.dimen.outside_tab_content_padding_left),
				(int)res.getDimension(R.dimen.outside_tab_content_padding_top),
				(int)res.getDimension(R.dimen.outside_tab_content_padding_right),
				(int)res.getDimension(R.dimen.outside_tab_content_padding_bottom)
				);
		rl.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(R.drawable.pub_content_bg, w, h));
		_mainHost.getTabContentView().addView(rl);
		
		String tabName = ResMgr.getInstance().getString(_title);
		_mainHost.addTab(_mainHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName)).setContent(R.id.staffCommonListTab));
		
		// show and close both use _staffList, so init has to run before either of them.
		_staffList = new StaffCommonListView();
		_staffList.init(_context, rl, _listType);
		
		_curSelStaffGroupBtnFL = (FrameLayout) rl.findViewById(R.id.curSelStaffGroupBtnFL);
		_staffCommBtn = (Button) _curSelStaffGroupBtnFL.findViewById(R.id.staffCommBtn);
		_staffCommBtn.setVisibility(View.VISIBLE);
		// The resource id overload is used, so _operate must be a string resource.
		_staffCommBtn.setText(_operate);
		
		initData();
	}
	
	public void initData()
	{
		_staffCommBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				String ids = _staffList.getSelIdsStr();
				// The selected ids string must be longer than 2 characters. A shorter or empty
				// string counts as no selection and shows the no-staff message instead.
				if (ids.length() > 2)
					open(ids);
				else {
					String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noEmp);
					PopupViewMgr.getInstance().showMessage(msg, 2);
				}
			}
		});
	}

	/** Opens the action's window for the ticked staff. */
	protected void open(String ids)
	{
		// The ids string is passed as the dialog's data, with the title and dialog id taken from
		// the fields.
		PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(_title), 
				_dialogId, StaffActionEffectView.class, ids, 0, 0, false);
	}

	@Override
	public void show()
	{
		Client.getInstance().registerObserver(this);
		
		// Replies come back through handleEvent as 4110 and 4111 and fill the list.
		_staffList.sendRequestGroupData();
	}

	@Override
	public void close()
	{
		Client.getInstance().unRegisterObserver(this);
		// Clearing the list lets the next show start from fresh server data.
		_staffList.clearData();
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData)
	{
		// The action's event closes this window by its own id.
		if (iEvent == _doneEvent) {
			PopupViewMgr.getInstance().closeWindowById(getId());
			return;
		}
		switch(iEvent)
		{
		// Group data arrives first, then staff data; event 524288 asks for the filtered data
		// again.
		case 4110:
			_staffList.bindStaffGroupListData();
			break;
		case 4111:
			_staffList.bindStaffListData();
			break;
		case 524288:
			_staffList.sendRequestFilterData();
			break;
		}
	}
}
