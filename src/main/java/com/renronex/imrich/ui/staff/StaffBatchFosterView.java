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
 * 员工批量进修: popup 94 (VK_STAFF_STAFF_FOSTER_B) from StaffSkillsFosterView, data null; the
 * ticked staff go to the further-study dialog (86).
 */
public class StaffBatchFosterView extends IPopupView implements IObserver
{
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
		
		String tabName = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_studyTitle);
		_mainHost.addTab(_mainHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName)).setContent(R.id.staffCommonListTab));
		
		_staffList = new StaffCommonListView();
		_staffList.init(_context, rl, 4);
		
		_curSelStaffGroupBtnFL = (FrameLayout) rl.findViewById(R.id.curSelStaffGroupBtnFL);
		_staffCommBtn = (Button) _curSelStaffGroupBtnFL.findViewById(R.id.staffCommBtn);
		_staffCommBtn.setVisibility(View.VISIBLE);
		_staffCommBtn.setText(R.string.lan_employee_type_tag_operate2);
		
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
					PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(
							R.string.lan_employee_type_tag_studyTitle), 
							86, StaffActionEffectView.class, ids, 0, 0, false);
				else {
					String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noEmp);
					PopupViewMgr.getInstance().showMessage(msg, 2);
				}
			}
		});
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
		switch(iEvent)
		{
		case 4110:
			_staffList.bindStaffGroupListData();
			break;
		case 4111:
			_staffList.bindStaffListData();
			break;
		case 327680:
			PopupViewMgr.getInstance().closeWindowById(getId());
			break;
		case 524288:
			_staffList.sendRequestFilterData();
			break;
		}
	}
}
