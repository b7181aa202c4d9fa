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
 * 员工批量培训: popup 93 (VK_STAFF_STAFF_TRAIN_B) from StaffSkillsFosterView, data null; the
 * ticked staff go to the train dialog (85). StaffBatchFosterView and StaffBatchEduView are the
 * same window for their actions.
 */
public class StaffBatchTrainView extends IPopupView implements IObserver
{
	/** The tab's title, the kind of list, the button's label, the action's dialog and the event that ends the action. */
	protected int _title = R.string.lan_employee_type_tag_trainTitle;
	protected int _listType = 6;
	protected int _operate = R.string.lan_employee_type_tag_operate1;
	protected int _dialogId = 85;
	protected int _doneEvent = 458752;
	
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
		
		_staffList = new StaffCommonListView();
		_staffList.init(_context, rl, _listType);
		
		_curSelStaffGroupBtnFL = (FrameLayout) rl.findViewById(R.id.curSelStaffGroupBtnFL);
		_staffCommBtn = (Button) _curSelStaffGroupBtnFL.findViewById(R.id.staffCommBtn);
		_staffCommBtn.setVisibility(View.VISIBLE);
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
		PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(_title), 
				_dialogId, StaffActionEffectView.class, ids, 0, 0, false);
	}

	@Override
	public void show()
	{
		Client.getInstance().registerObserver(this);
		
		_staffList.sendRequestGroupData();
	}

	@Override
	public void close()
	{
		Client.getInstance().unRegisterObserver(this);
		_staffList.clearData();
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData)
	{
		if (iEvent == _doneEvent) {
			PopupViewMgr.getInstance().closeWindowById(getId());
			return;
		}
		switch(iEvent)
		{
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
