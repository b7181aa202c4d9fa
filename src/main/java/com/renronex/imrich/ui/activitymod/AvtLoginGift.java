/*
 * Shows the gift for each login day in a one-tab window and lets the player claim the day that is
 * due. show registers as observer and asks for the day list, and that reply fills GiftAdapter. A
 * row's claim button sends the claim request. The claim reply shows a message and asks for the
 * list again, so the row states update. close unregisters, which ends both flows.
 */
package com.renronex.imrich.ui.activitymod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.activitymod.AvtLoginInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

/**
 * Daily login gift window, popup 22 VK_LOGINGIFT_VIEW, with no data. Event 2035
 * (OnlineUI.GetOnlineDay) lists the gift of each login day; 2036 (OnlineUI.ExeOnlineDay) is the
 * claim reply.
 */
public class AvtLoginGift extends IPopupView implements IObserver {
	private TabHost _host;
	private GiftAdapter _adapter;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		View view = LayoutInflater.from(context).inflate(R.layout.avt_logingift_view, null, false);
		_adapter = new GiftAdapter(context);
		((ListView) view.findViewById(R.id.login_gift_list)).setAdapter(_adapter);
		String tabName = context.getResources().getString(R.string.avt_login_title);
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(view);
		_host.addTab(_host.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.login_title_bar));
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(2035, "OnlineUI.GetOnlineDay", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 2035:
			AvtLoginInfo ali = (AvtLoginInfo) aData;
			// A missing day list closes this window (popup 22) instead of showing an empty list.
			if (ali == null) {
				PopupViewMgr.getInstance().closeWindowById(22);
			} else {
				_adapter.setData(ali.DayList);
			}
			break;
		case 2036:
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.avt_claimed_login_reward), 1);
			// Fetch again so the claimed day shows as claimed.
			Client.getInstance().sendRequestWithWaiting(2035, "OnlineUI.GetOnlineDay", null);
			break;
		}
	}

	/**
	 * One row a day: its gift, and a claim button usable only on the claimable day.
	 */
	class GiftAdapter extends BaseAdapter {
		private LayoutInflater _inflater;
		private AvtLoginInfo.DayList[] _data;

		GiftAdapter(Context context) {
			_inflater = LayoutInflater.from(context);
		}

		void setData(AvtLoginInfo.DayList[] data) {
			_data = data;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null array from setData shows as no rows.
			return (_data == null) ? 0 : _data.length;
		}

		@Override
		public AvtLoginInfo.DayList getItem(int position) {
			return _data[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = _inflater.inflate(R.layout.avt_logingift_item, parent, false);
				// The listener is attached only when a row is first inflated, because it does not
				// depend on the position. The request names no day, and only the claimable row's
				// button can be pressed.
				convertView.findViewById(R.id.btn_chamber_receive).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Client.getInstance().sendRequestWithWaiting(2036, "OnlineUI.ExeOnlineDay", null);
					}
				});
			}
			// The day number and its GCoin amount fill the avt_login_day_gift template.
			AvtLoginInfo.DayList day = getItem(position);
			((TextView) convertView.findViewById(R.id.layout_gift_content)).setText(
					LanguageXmlMgr.getXmlTextValue(R.string.avt_login_day_gift, new Object[] {day.Day, day.GCoin}));
			Button receive = (Button) convertView.findViewById(R.id.btn_chamber_receive);
			// Only isdraw 1 enables the button. isdraw 2 changes the label to claimed, so such a
			// day shows a disabled "claimed" button. Any other value leaves the button disabled
			// with the claim label.
			receive.setEnabled(day.isdraw == 1);
			receive.setText(day.isdraw == 2 ? R.string.avt_login_claimed : R.string.avt_login_claim);
			return convertView;
		}
	}
}
