/*
 * Shows the online-time gift popup with the gift amount, an explanation, a countdown and a claim
 * button. show registers this view and requests the package state, which arrives as event 2033;
 * handleEvent fills the fields and starts the countdown. The claim button sends request 2034, and
 * its reply shows a message and fetches the state again. A Handler runnable counts down once a
 * second until it swaps the countdown for the button; close cancels it.
 */
package com.renronex.imrich.ui.activitymod;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.activitymod.AvtOnlineInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.DrawableUtils;

public class AvtOnlineGift extends IPopupView implements IObserver{

	private TabHost _host;
	private TextView _txtGiftNum;
	private TextView _txtExplain;
	private TextView _txtDowntimer;
	private Button _receiveBtn;
	private Context _context;
	private int _hour;
	private int _min;
	private int _sec;

	public AvtOnlineGift() {

	}

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		// Prefix for every countdown text; setting it here replaces the empty default from the
		// field initializer.
		timeInterval = ResMgr.getInstance().getString(R.string.avt_txt_time_interval);
		View _view = LayoutInflater.from(context).inflate(R.layout.avt_onlinegift_view, null, false);
		
		DrawableUtils.setViewBackground(_view.findViewById(R.id.online_trunk), "activitymod/avt_bg_onlinegift");
		
		_txtGiftNum = (TextView) _view.findViewById(R.id.ol_gift_num);
		_txtExplain = (TextView) _view.findViewById(R.id.ol_gift_explain_content);
		_txtDowntimer = (TextView) _view.findViewById(R.id.avt_txt_ol_downtimer);
		_receiveBtn = (Button) _view.findViewById(R.id.avt_btn_ol_receive);
		_receiveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The reply comes back as event 2034 in handleEvent, provided show has registered
				// this view.
				Client.getInstance().sendRequestWithWaiting(2034,
						"OnlineUI.ExeOnlinePackage", null);
			}
		});
		setTab(context, _view);
	}

	private void setTab(Context context, View view) {
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(view);
		String tabName = context.getResources().getString(R.string.avt_online_title);
		_host.addTab(_host.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.online_title_bar));
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(2033,
				"OnlineUI.getOnlinePackage", null);
	}

	@Override
	public void close() {
		 // Removes the pending tick so the runnable stops updating views after closing.
		 if (timeHandler != null){
			 timeHandler.removeCallbacks(runnable);
		 }
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 2033:
			AvtOnlineInfo aoi = (AvtOnlineInfo) aData;
			// Without package data the popup closes itself by id 23, the id AvtMenuView uses to
			// open it.
			if (aoi == null || aoi.OnlineList == null){
				PopupViewMgr.getInstance().closeWindowById(23);
			}else{
				setGiftNum(aoi.OnlineList.GCoin);
				setGiftTime(aoi.Onlineleft);
				setGiftExplain(String.valueOf(aoi.OnlineList.minute));
				// An isdraw of 1 shows the button at once; any other value shows the countdown and
				// keeps the button's space with INVISIBLE.
				if (aoi.OnlineList.isdraw == 1){
					_txtDowntimer.setVisibility(View.GONE);
					_receiveBtn.setVisibility(View.VISIBLE);
				}else{
					_txtDowntimer.setVisibility(View.VISIBLE);
					_receiveBtn.setVisibility(View.INVISIBLE);
				}
			}
			break;
			
		case 2034:
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.avt_claimed_online_reward), 1);
			Client.getInstance().sendRequestWithWaiting(2033, "OnlineUI.getOnlinePackage", null);
			break;
		}
	}

	private Handler timeHandler = new Handler();
	private String timeInterval = "";
	/**
	 * Borrows from minutes and hours as each one drops below zero, so 1:00:00 becomes 0:59:59.
	 * From 0:00:00 the hour reaches -1, the button replaces the countdown, and the runnable
	 * returns without posting itself again.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (--_sec < 0) {
				_sec = 59;
				if (--_min < 0){
					_min = 59;
					if (--_hour < 0) {
						_txtDowntimer.setVisibility(View.GONE);
						_receiveBtn.setVisibility(View.VISIBLE);
						return;
					}
				}
			}

			_txtDowntimer.setText(timeInterval
					+ String.format("%1$02d:%2$02d:%3$02d", _hour, _min, _sec));

			timeHandler.postDelayed(this, 1000);
		}
	};

	/**
	 * 倒计时
	 */
	public void setGiftTime(int  hour,int min,int sec) {
		// Out-of-range input keeps the previous fields and text and shows an error, but the timer
		// is still restarted below.
		if (hour >= 0&&hour<=24&& min >= 0&&min<=60&&sec>=0&&sec<=60) {
			_hour=hour;
			_min=min;
			_sec=sec;
			_txtDowntimer.setText(timeInterval
					+ String.format("%1$02d:%2$02d:%3$02d", _hour, _min, _sec));
		} else {
			PopupViewMgr.getInstance().showMessage(
					ResMgr.getInstance().getString(R.string.input_time_error), 2);

		}
		// Removing first leaves at most one pending tick, so repeated 2033 replies do not speed up
		// the countdown.
		timeHandler.removeCallbacks(runnable);
		timeHandler.postDelayed(runnable, 1000);

	}

	/**
	 * 倒计时
	 */
	public void setGiftTime(int secondTotal) {
		// For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds.
		int hour = secondTotal / 3600;
		int min = (secondTotal % 3600) / 60;
		int sec = secondTotal % 60;
		setGiftTime(hour, min, sec);
	}

	/**
	 * 说明
	 */
	public void setGiftExplain(CharSequence str) {
		// handleEvent passes the minute count, which replaces the {S0} placeholder in the
		// template.
		String  content = ResMgr.getInstance().getString(R.string.avt_online_content).replace("{S0}", str);
		_txtExplain.setText(content);
	}

	/**
	 * 礼包黄金
	 */
	public void setGiftNum(int num) {
		String txt = _context.getResources().getString(R.string.avt_txt_giftnum);
		_txtGiftNum.setText(txt + num + "C");
	}

}
