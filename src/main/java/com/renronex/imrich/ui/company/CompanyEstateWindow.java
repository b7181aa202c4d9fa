/*
 * Lists the company's plots as text in a scrolling popup. show registers with the Client and sends
 * request 272, and handleEvent builds the text from the landListInfo the Client holds once that
 * reply comes. close unregisters, so the window only listens while it is open.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.company.CompanyLandListInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.Utils;

/**
 * The company's estate, popup 4609 COMPANY_ESTATE_WINDOW (opened from the information tab): its
 * land of MapUI.MapList (272), one "location  bought  price" line a plot.
 */
public class CompanyEstateWindow extends IPopupView implements IObserver {
	/**
	 * Kept from init because handleEvent needs it to look up the label strings.
	 */
	private Context _context;
	private View _view;
	private TextView _textView;

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		ScrollView scroll = new ScrollView(context);
		_textView = ComponentUtil.getComponents(context).getSimpleTextView();
		scroll.addView(_textView);
		_view = scroll;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(272, "MapUI.MapList", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		CompanyLandListInfo info = Client.getInstance().landListInfo;
		// Other event ids, or no list yet, leave the text untouched.
		if (iEvent == 272 && info != null && info.List != null) {
			StringBuilder text = new StringBuilder();
			for (CompanyLandListInfo.Land land : info.List) {
				// Each plot gives its location from area, row and column, then the purchase-date
				// label and time, then the price label and the formatted pay.
				text.append(MapConfig.getMapLoc(land.Area, land.Row, land.Col)).append("  ")
						.append(_context.getString(R.string.company_tag_buydate)).append(land.BuyTime).append("  ")
						.append(_context.getString(R.string.company_tag_buylandpay)).append(Utils.moneyFormat(land.Pay))
						.append("\n");
			}
			_textView.setText(text.toString().trim());
		}
	}
}
