/*
 * Shows the building societies as seats spread over two swipeable pages of nine inside a
 * single-tab host. init builds the tab, the scroll layout and the arrow buttons. show registers
 * this object as a client observer, asks for the society list with request 1281 and creates the
 * pages. handleEvent places each seat from that reply and shows or hides the arrows on event
 * 36869. Clicks on a seat or its timer open the official, manager, poll or impeach popup depending
 * on the seat's status, and close unregisters the observer and stops the seat timers.
 */
package com.renronex.imrich.ui.buildsociety;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.association.InstituteSeatInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.ScrollLayout;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.institute.InstituteImpeachView;
import com.renronex.imrich.ui.institute.InstitutePollView;
import com.renronex.imrich.ui.institute.InstituteSeatView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.InnerTabView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;

public class BuildSocietyView extends InnerTabView implements IObserver {

	/**
	 * Size of the scroll layout, read after layout and applied to every page.
	 */
	protected int scrollviewWidth;
	protected int scrollviewHeight;

	private Context mContext;
	private TabHostFixedStyle _mainHost;
	private ImageView arrowLeft;
	private ImageView arrowRight;
	private View mView;
	private ScrollLayout slWACFbase;

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		mContext = context;
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();

		// The inflated view has no parent until it is added to the tab content below. Only after
		// that can the tab find its content id, build_society_layout.
		mView = LayoutInflater.from(context).inflate(R.layout.build_society_view,
				null, false);
		slWACFbase = (ScrollLayout) mView
				.findViewById(R.id.build_society_scrolllayout);
		arrowLeft = (ImageView) mView.findViewById(R.id.build_society_type_left);
		arrowRight = (ImageView) mView
				.findViewById(R.id.build_society_type_right);
		arrowLeft.setOnClickListener(changeTypeListener);
		arrowRight.setOnClickListener(changeTypeListener);

		_mainHost.getTabContentView().addView(mView);

		// create base Tab
		String _baseTabName = ResMgr.getInstance().getString(R.string.city_build_association);
		_mainHost.addTab(_mainHost
				.newTabSpec(_baseTabName)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context, _baseTabName))
				.setContent(R.id.build_society_layout));
		
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(1281, "BuildSocietyUI.GetSocietyListUI", null);

		// The size is read in a post so it is taken after the host has been laid out; the pages
		// are sized there, once it is known.
		_mainHost.post(new Runnable() {
			// post defers this to a later turn of the UI message queue, so the pages created by
			// the loop below already exist when it runs.
			@Override
			public void run() {
				scrollviewWidth = slWACFbase.getWidth();
				scrollviewHeight = slWACFbase.getHeight();
				for (int i = 0; i < appPage.length; i++) {
					appPage[i].setLayoutParams(new AbsListView.LayoutParams(scrollviewWidth,
							scrollviewHeight));
				}
			}
		});
		for (int i = 0; i < appPage.length; i++) {
			appPage[i] = new BuildSocietyPage(mContext);
			appPage[i].setPadding(5, 5, 5, 5);
			// Page i is labelled with types 9*i+1 to 9*i+9, which matches how handleEvent splits
			// types between the pages.
			appPage[i].setSeatTitles(i);
			appPage[i].setSeatOnClickListener(lSeatOnClickListener);
			appPage[i].setTimeOnClickListener(lTimerOnClickListener);
			slWACFbase.addView(appPage[i]);
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		for (int i = 0; i < appPage.length; i++) {
			appPage[i].removeTimer();
		}
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 1281: {
			InstituteSeatInfo[] isi = (InstituteSeatInfo[]) aData;
			// Entries are placed by their position in the array, so the reply must list the types
			// below 10 first. For example, an entry at i = 11 with type 12 goes to page 1, seat 2.
			for (int i = 0; i < isi.length; i++) {
				int buildType=isi[i].Type;
				int pageIndex,index;
				// types below 10 go on the first page, the rest on the second
				if (buildType < 10){
					pageIndex=0;
					index=i;
				}
				else{
					pageIndex=1;
					index=i-9;
				}
					
				appPage[pageIndex].setDeaconType(index, buildType);
				appPage[pageIndex].setElectionState(index,
						isi[i].IsElection);

				// A seat in state 1 that still has time left is shown with status 0. Otherwise the
				// server's state is used as it is.
				if (isi[i].State == 1 && isi[i].LastTime > 0)
					appPage[pageIndex].setSeatStatus(index, 0);
				else
					appPage[pageIndex].setSeatStatus(index, isi[i].State);

				appPage[pageIndex].setVoteTime(index, isi[i].LastTime);

				// Owner fields are set only when UserInfo has entries, so an empty map leaves the
				// seat's earlier name, id and picture unchanged.
				if (!isi[i].UserInfo.isEmpty()) {
					appPage[pageIndex].setSeatNickName(index,
							isi[i].UserInfo.get("NickName"));
					appPage[pageIndex].setSeatOwnerId(index,
							isi[i].UserInfo.get("UserId"));

					String photo = isi[i].UserInfo.get("Photo");
					appPage[pageIndex].setSeatDrawable(
									index, ResMgr.getInstance().getDrawableFromAssets(photo));
				}

			}
		}
			break;
		case 36869: {
			HashMap<?, ?> data = (HashMap<?, ?>) aData;
			// ismin hides the left arrow and ismax hides the right one. Both keys must hold
			// Boolean values or the unboxing fails.
			if ((Boolean) data.get("ismin")) {
				arrowLeft.setVisibility(View.INVISIBLE);
			} else {
				arrowLeft.setVisibility(View.VISIBLE);
			}

			if ((Boolean) data.get("ismax")) {
				arrowRight.setVisibility(View.INVISIBLE);
			} else {
				arrowRight.setVisibility(View.VISIBLE);
			}
		}
			break;
		}
	}

	@Override
	public void onToolBtnClick(int btnId) {
		// Every tool button opens the same help popup with argument "54", whatever btnId is.
		PopupViewMgr.getInstance().popupView(2451,
				HelpView.class, "54", Global.screenWidth, Global.screenHeight, 0, true, true,
				false);
	}

	private View.OnClickListener changeTypeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both arrows share this listener and are told apart by identity; moveshop gets 0 for
			// left and 1 for right.
			if (v.equals(arrowLeft)) {
				slWACFbase.moveshop(0);
			} else if (v.equals(arrowRight)) {
				slWACFbase.moveshop(1);
			}

		}

	};

	private View.OnClickListener lSeatOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The click comes from a child of the seat, so its parent is the InstituteSeatView
			// that holds the type, status and owner.
			InstituteSeatView onClickSeat = (InstituteSeatView) v.getParent();
			int type = onClickSeat.getDeaconTpye();
			if (type != -1) {
				// A status below 3 opens the official view for the owner's id as popup 16641,
				// which BuildSocietyOfficalView closes after a resign. A status of 3 or more opens
				// the manager view for the type.
				if (onClickSeat.getSeatStatus() < 3)
					PopupViewMgr.getInstance().popupView(
							16641,
							BuildSocietyOfficalView.class,
							onClickSeat.getSeatOwnerId(), Global.screenWidth, Global.screenHeight,
							0, true, true, false);
				else
					PopupViewMgr.getInstance().popupView(
							16642,
							BuildSocietyManagerView.class, type,
							Global.screenWidth, Global.screenHeight,
							R.layout.help_tool_btn, true, true, false);// manager

			}
		}
	};

	private View.OnClickListener lTimerOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			InstituteSeatView onClickSeat = (InstituteSeatView) v.getParent();
			int status = onClickSeat.getSeatStatus();

			// Status 3 opens the poll view for the seat's type with type set to 1. Status 2 opens
			// the impeach view with the owner id, the type and 1. Any other status does nothing.
			if (status == 3) {
				HashMap<String, Integer> arg = new HashMap<String, Integer>();
				arg.put("SocietyCfgId", onClickSeat.getDeaconTpye());
				arg.put("type", 1);

				PopupViewMgr.getInstance().popupView(
						4881,
						InstitutePollView.class, arg, Global.panelWidth,
						Global.panelHeight, R.layout.help_tool_btn, true, true,
						false);

			} else if (status == 2) {
				Object[] data = { onClickSeat.getSeatOwnerId(),
						onClickSeat.getDeaconTpye(), 1 };
				
				PopupViewMgr.getInstance().popupView(
						4873,
						InstituteImpeachView.class, data, Global.screenWidth, Global.screenHeight,
						R.layout.help_tool_btn, true, true, false);
			}
		}
	};

	/**
	 * Holds the two pages, which stay null until show fills them, so close and handleEvent rely on
	 * show having run first.
	 */
	private BuildSocietyPage[] appPage = new BuildSocietyPage[2];

}
