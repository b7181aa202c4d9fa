/*
 * Builds a single-tab host over the city layout, whose image buttons each open another popup or
 * dialog through PopupViewMgr. The window observes Client only while shown. Its only reaction is
 * to the 61462 look-up result, which opens either a player's name card or a club's explanation.
 * The members look-up dialog is seeded with the player's club name, while the whole-server look-up
 * gets no data.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.buildsociety.BuildSocietyView;
import com.renronex.imrich.ui.club.ClubExplain;
import com.renronex.imrich.ui.institute.InstituteView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.Map;

/**
 * The city main window (popup 40, bottom button 11): the entries to the city's windows that
 * ViewKeys places under it, the rankings (33), the association (4869) and the build societies
 * (16640), the club / player look-up (36 within the player's own club, 39 over the whole server)
 * and the restriction records (38). A player found by a look-up (61462) is shown on his name card.
 */
public class CityView extends IPopupView implements IObserver {
	/** The restriction type whose records the city shows. */
	private static final String LIMIT_TYPE = "1";

	/**
	 * Returned by getView as the window's root.
	 */
	private TabHost _host;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_host = new TabHostFixedStyle(context);
		_host.setup();
		LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.city_view, null, false);
		_host.getTabContentView().addView(ll);
		// The one tab is named after the city bottom button.
		String tabName = ResMgr.getInstance().getString(R.string.main_bottom_btn_city);
		_host.addTab(_host.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.cityTab));

		// 排行榜
		ll.findViewById(R.id.chartsIV).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Null data makes the rankings open on their first tab.
				PopupViewMgr.getInstance().popupView(33, CityChartsView.class, null,
						Global.screenWidth, Global.screenHeight, 0, true, true, false);
			}
		});
		// 协会
		ll.findViewById(R.id.associationIV).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(4869, InstituteView.class, null,
						Global.screenWidth, Global.screenHeight, 0, true, true, false);
			}
		});
		// 建筑协会
		ll.findViewById(R.id.build_associationIV).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(16640, BuildSocietyView.class, null,
						Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
			}
		});
		// 情报搜集: players of the player's own club
		ll.findViewById(R.id.city_members_lookup).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A player without a club passes an empty string, so the dialog always gets a
				// String.
				String clubName = Client.getInstance().getPlayerinfo().playerinfo.getClubname();
				PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.city_members_lookup),
						36, CityLookUpDialogView.class, clubName == null ? "" : clubName, 0, 0, false);
			}
		});
		// 全服查询
		ll.findViewById(R.id.city_limit_find).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.city_limit_find),
						39, CityLookUpDialogView.class, null, 0, 0, false);
			}
		});
		// 限制记录
		ll.findViewById(R.id.city_limit_record).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The records window receives LIMIT_TYPE as its data.
				PopupViewMgr.getInstance().popupView(38, CityLimitRecordView.class, LIMIT_TYPE,
						Global.screenWidth, Global.screenHeight, 0, true, true, false);
			}
		});
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 61462: // KEY_MSG_SEARCHDATA: {ClubId, UserId}, "-1" for a club-only search
			// The map value is cast to String, so the search result must put UserId as a string.
			String userId = (String) ((Map<?, ?>) aData).get("UserId");
			// Any id other than "-1" opens the player's name card; "-1" opens the club's
			// explanation by ClubId instead.
			if (!"-1".equals(userId)) {
				PopupViewMgr.getInstance().popupView(4096, OthersWindow.class, userId,
						Global.panelWidth, Global.panelHeight, 0, true, true, false);
			} else {
				PopupViewMgr.getInstance().popupView(393, ClubExplain.class, ((Map<?, ?>) aData).get("ClubId"),
						Global.screenWidth, Global.screenHeight, -1, true, true, false);
			}
			break;
		default:
			break;
		}
	}
}
