/*
 * A content panel that shows the club notice and the QQ group notice and shows an edit button for
 * each the user may change. onRefresh copies both texts and the club id from Client.MyClubInfo.
 * Each edit button opens ClubAnnouncementEditView with the same four items: note, QQ note, _max
 * and club id. Event 1808 asks for fresh club info under id 1798, and case 1798 then calls
 * onRefresh again.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.MyClubDetailInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.base.BaseInformationContent;
import com.renronex.imrich.ui.manager.PopupViewMgr;

import java.util.ArrayList;

/**
 * 组织公告，QQ群公告
 */
public class ClubAnnouncement extends BaseInformationContent implements IObserver{
	
	private View view;
	private Context _context;
	private MyClubDetailInfo myclubinfo;
	private ImageButton _edit1, _edit2;
	private TextView _tv1, _tv2;
	private int _max;
	private int clubId;

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		_context = context;
		view = LayoutInflater.from(context).inflate(R.layout.club_announcement, null);
		_edit1 = (ImageButton) view.findViewById(R.id.imbtn1);
		_edit2 = (ImageButton) view.findViewById(R.id.imbtn2);
		_tv1 = (TextView) view.findViewById(com.eefn.library.R.id.tv1);
		_tv2 = (TextView) view.findViewById(com.eefn.library.R.id.tv2);
		setEventListener();
	}
	
	private void setEventListener(){
		_edit1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ArrayList<Object> list = new ArrayList<Object>();
				// Both buttons pass these items in the same order and differ only in title and
				// dialog id, 118 or 119. Both read myclubinfo as last set by onRefresh.
				list.add(myclubinfo.MyClubInfo.Note);
				list.add(myclubinfo.MyClubInfo.qqNote);
				list.add(_max);
				list.add(clubId);
				PopupViewMgr.getInstance().popupDialog(_context.getText(R.string.club_edit_announcement).toString(), 118, ClubAnnouncementEditView.class, list, Global.panelWidth * 2 / 3, Global.panelHeight * 2 /3 , false);
			}
		});
		
		_edit2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ArrayList<Object> list = new ArrayList<Object>();
				list.add(myclubinfo.MyClubInfo.Note);
				list.add(myclubinfo.MyClubInfo.qqNote);
				list.add(_max);
				list.add(clubId);
				PopupViewMgr.getInstance().popupDialog(_context.getText(R.string.lan_commerce_type_title_CocAdqqPanelDlg).toString(), 119, ClubAnnouncementEditView.class, list, Global.panelWidth * 2 / 3, Global.panelHeight * 2 /3 , false);
			}
		});
	}
		
	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);
		onRefresh();
	}
	
	@Override
	public void onRefresh() {
		myclubinfo = Client.getInstance().MyClubInfo;
		// With no club info the texts and buttons stay as they were.
		if(myclubinfo != null) {
			clubId = myclubinfo.MyClubInfo.ClubId;
			_tv1.setText(myclubinfo.MyClubInfo.Note);
			_tv2.setText(myclubinfo.MyClubInfo.qqNote);
			// These checks only ever make the buttons visible; nothing here hides them again.
			if(myclubinfo.MyClubInfo.EditNotePower == true){
				_edit1.setVisibility(View.VISIBLE);
			}
			if(myclubinfo.MyClubInfo.ClubQQPower == true){
				_edit2.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
		// Unregisters before the base class hides, so no further events reach this panel.
		super.onHide();
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 1798:
				onRefresh();
				break;
		case 1808:
				// Sends ClubUI.MyClubInfo under id 1798, the id that case 1798 handles by calling
				// onRefresh.
				Client.getInstance().sendRequestWithWaiting(1798, "ClubUI.MyClubInfo", null);
				break;
		}
		
	}
}
