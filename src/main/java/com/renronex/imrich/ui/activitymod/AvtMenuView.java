/*
 * Builds an activity menu popup whose entries each open another full-screen popup. init inflates
 * the layout, gives every entry one shared click listener, and wraps the content in a single-tab
 * host that getView returns. show enables or hides the login and sharing entries from the player's
 * level and share settings, registers this view as an observer and requests the online-package
 * state. handleEvent uses the 2033 reply to hide the online indicator, and close unregisters the
 * observer. init must run before show, because show uses the views that init looks up.
 */
package com.renronex.imrich.ui.activitymod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.activitymod.AvtOnlineInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.ui.sharing.SharingMainView;
import com.renronex.imrich.utils.GrayUtils;

public class AvtMenuView extends IPopupView implements IObserver{

	private TabHost _host;
	private View loginView;
	private View onlineON ;
	private View onlineOFF;
	private ImageView shaingIMG;
	private View sharingLL;
	private Object aData;
	public AvtMenuView() {

	}

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		// Inflated with no parent, because setTab attaches it to the tab host's content area
		// afterwards.
		View _view = LayoutInflater.from(context).inflate(R.layout.avt_menuview_layout, null, false);
		loginView = _view.findViewById(R.id.avt_gift_login);
		onlineON = _view.findViewById(R.id.avt_online_visible);
		onlineOFF = _view.findViewById(R.id.avt_online_invisible);
		shaingIMG = (ImageView) _view.findViewById(R.id.shaingIMG);
		sharingLL = _view.findViewById(R.id.avt_gift_reputably);
		// All six entries share one listener, which tells them apart by view id.
		loginView.setOnClickListener(AvtMenuViewItemCilck);
		_view.findViewById(R.id.avt_activation_key).setOnClickListener(AvtMenuViewItemCilck);
		_view.findViewById(R.id.avt_friend_code).setOnClickListener(AvtMenuViewItemCilck);
		_view.findViewById(R.id.avt_gift_code).setOnClickListener(AvtMenuViewItemCilck);
		_view.findViewById(R.id.avt_gift_online).setOnClickListener(AvtMenuViewItemCilck);
		_view.findViewById(R.id.avt_gift_reputably).setOnClickListener(AvtMenuViewItemCilck);
		setTab(context, _view);
	}
	/**
	 * Each case opens a popup the size of the screen with its own id, class and data argument; an
	 * id not listed falls through to doing nothing.
	 */
	private View.OnClickListener AvtMenuViewItemCilck = new View.OnClickListener() {

		@Override
		public void onClick(View layout) {
			switch (layout.getId()) {
			case R.id.avt_activation_key:
				PopupViewMgr.getInstance().popupView(
						19,
						AvtActivationCode.class, null, Global.screenWidth,
						Global.screenHeight, -1, true, true, false);
				break;
			case R.id.avt_friend_code:
				PopupViewMgr.getInstance().popupView(
						20,
						AvtGetCode.class, Character.valueOf('\u0014'), Global.screenWidth,
						Global.screenHeight, -1, true, true, false);
				break;
			case R.id.avt_gift_code:
				PopupViewMgr.getInstance().popupView(
						21,
						AvtGetCode.class, Character.valueOf('\u0015'), Global.screenWidth,
						Global.screenHeight, -1, true, true, false);
				break;
			case R.id.avt_gift_login:
				PopupViewMgr.getInstance().popupView(22,
						AvtLoginGift.class, null, Global.screenWidth,
						Global.screenHeight, -1, true, true, false);
				break;
			case R.id.avt_gift_online:
				PopupViewMgr.getInstance().popupView(23,
						AvtOnlineGift.class, aData, Global.screenWidth,
						Global.screenHeight, -1, true, true, false);
				break;
			case R.id.avt_gift_reputably:
				PopupViewMgr.getInstance().popupView(
						12547,
						SharingMainView.class, null, Global.screenWidth,
						Global.screenHeight, -1, true, true, false);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * getView returns the host made here, so it stays null until init has run.
	 */
	private void setTab(Context context, View view) {
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(view);
		String tabName = context.getResources().getString(R.string.main_btn_activity);
		_host.addTab(_host.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.title_bar));
	}

	@Override
	public void show() {
		// Integer.parseInt throws NumberFormatException on a non-numeric or null level before any
		// entry is updated. For example, level 12 disables the login entry, and if sharing is
		// shown it stays enabled because 12 is not below 5.
		int comlevel=Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel());
		if(comlevel<20)
		{
			setLoginEnable(false);
		}else{
			setLoginEnable(true);
		}
		// Sharing appears only when ShareSend exists, IsShare is 1 and element 1 of OpenShare is
		// 1; every other path hides it with GONE.
		if(Client.getInstance().getPlayerinfo().playerinfo.ShareSend!=null){
			if(Client.getInstance().getPlayerinfo().playerinfo.ShareSend.IsShare==1)
			{
				if(Client.getInstance().getPlayerinfo().playerinfo.ShareSend.OpenShare.get(1)==1)
				{
					sharingLL.setVisibility(View.VISIBLE);
					if(comlevel<5)
					{
						GrayUtils.setGray(shaingIMG);
						sharingLL.setEnabled(false);
					}else{
						shaingIMG.setBackgroundResource(R.drawable.avt_gift_sharing);
						sharingLL.setEnabled(true);
					}
				}
				else{
					sharingLL.setVisibility(View.GONE);
				}
			}
			else{
				sharingLL.setVisibility(View.GONE);
			}
		}else{
			sharingLL.setVisibility(View.GONE);
		}
		// Registering before the request lets the 2033 reply reach handleEvent.
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(2033,
				"OnlineUI.getOnlinePackage", null);
		
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 2033:
			AvtOnlineInfo aoi = (AvtOnlineInfo) aData;
			if (aoi != null && aoi.OnlineList != null){
				if (aoi.OnlineList.isdraw == 2){
					setOnlineShowable(false);
				}
			}else{
				setOnlineShowable(false);
			}
			break;
		}
	}

	public void setLoginEnable(boolean able) {
		loginView.setEnabled(able);		
	}

	/**
	 * The false branch hides onlineON with GONE but makes onlineOFF INVISIBLE, so onlineOFF keeps
	 * its space. The visibility checks skip calls that would change nothing.
	 */
	public void setOnlineShowable(boolean able) {
		if (able){
			if (onlineON.getVisibility() != View.VISIBLE){
				onlineON.setVisibility(View.VISIBLE);
			}
			if(onlineOFF.getVisibility() != View.GONE)
			{
				onlineOFF.setVisibility(View.GONE);
			}
		}else{
			if (onlineON.getVisibility() == View.VISIBLE){
				onlineON.setVisibility(View.GONE);
			}
			if(onlineOFF.getVisibility() == View.GONE)
			{
				onlineOFF.setVisibility(View.INVISIBLE);
			}
		}
	}
}
