/*
 * Builds six tab contents once in init and holds back showing them until the player's club info
 * arrives. show only registers and requests 1798. The first 1798 reply that finds Client's
 * MyClubInfo set sets _shown and calls the base show. close always unregisters, but calls the base
 * close only if the base show has run, so closing before the reply skips it. The tool button opens
 * help topic "2".
 */
package com.renronex.imrich.ui.club;

import android.content.Context;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;

/**
 * The club window, popup 116 VK_CLUB_VIEW (main screen club button, for a club member). Data is
 * a Map {index1: tab, index2: sub-tab}. Tabs: centre, notice, upgrade, members, brand and capital
 * areas; they read the player's club (1798), so they show once it has come.
 */
public class ClubWindow extends BaseTabWindow implements IObserver {
	private ClubCenter _center = new ClubCenter();
	private ClubAnnouncement _announcement = new ClubAnnouncement();
	private ClubUpgrade _upgrade = new ClubUpgrade();
	private ClubMember _member = new ClubMember();
	private ClubBrand _brand = new ClubBrand();
	private ClubCapital _capital = new ClubCapital();
	/**
	 * True once super.show() has run. It blocks a second show and pairs the base close with the
	 * base show.
	 */
	private boolean _shown;

	@Override
	public void init(Context context, int w, int h) {
		super.init(context, w, h);
		// Each content's init inflates its view; all of them run before any addTab call.
		_center.init(context);
		_announcement.init(context);
		_upgrade.init(context);
		_member.init(context);
		_brand.init(context);
		_capital.init(context);
		// The tabs appear in the order of these addTab calls.
		addTab(context.getString(R.string.club_tab_center), _center);
		addTab(context.getString(R.string.club_tab_announcement), _announcement);
		addTab(context.getString(R.string.club_tab_upgrade), _upgrade);
		addTab(context.getString(R.string.club_tab_member), _member);
		addTab(context.getString(R.string.club_tab_brand), _brand);
		addTab(context.getString(R.string.club_tab_capital), _capital);
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(1798, "ClubUI.MyClubInfo", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		if (_shown) {
			super.close();
		}
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// A 1798 reply that finds MyClubInfo still null leaves the window unshown and waits for a
		// later 1798. Once shown, further 1798 events are ignored.
		if (iEvent == 1798 && !_shown && Client.getInstance().MyClubInfo != null) {
			_shown = true;
			super.show();
		}
	}

	@Override
	public void onToolBtnClick(int btnId) {
		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "2", Global.screenWidth, Global.screenHeight, 0,
				true, true, false);
	}
}
