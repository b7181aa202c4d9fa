/*
 * Shows another player's card and garage as text. show registers the window with Client and sends
 * both requests with the same parameter map; only the card request waits. The replies come back
 * through handleEvent, which reads Client's cached fields rather than aData. The card case
 * rewrites one text view, and the garage case rebuilds the car rows. init must run before show and
 * handleEvent, because they use the views and context it creates; close unregisters the window and
 * drops both cached replies.
 */
package com.renronex.imrich.ui.namecard;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.car.MyGarageListInfo;
import com.renronex.imrich.info.character.PersonaInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.HashMap;

/**
 * Another player's name card, popup 4096 OTHERS_PERSONA_WINDOW. Data is the player's user id
 * (Integer or String). Shows the card (306, Client.nameCardInfo) and the player's garage (28674,
 * Client.othersCarList).
 */
public class OthersWindow extends IPopupView implements IObserver {
	private Context _context;
	private LinearLayout _view;
	private TextView _detail;
	private LinearLayout _cars;

	@Override
	public void init(Context context, int w, int h) {
		// Kept for line() and for the car rows built later in handleEvent.
		_context = context;
		_view = new LinearLayout(context);
		_view.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(context);
		title.setText(R.string.others_information);
		_view.addView(title);
		_detail = new TextView(context);
		_view.addView(_detail);
		_cars = new LinearLayout(context);
		_cars.setOrientation(LinearLayout.VERTICAL);
		_view.addView(_cars);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		// Registering before sending lets the replies to the two requests below reach handleEvent.
		Client.getInstance().registerObserver(this);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// String.valueOf gives the same text for an Integer or a String id; null data would be
		// sent as "null".
		params.put("UserId", String.valueOf(getData()));
		Client.getInstance().sendRequestWithWaiting(306, "PlayerUI.PlayerCard", params);
		// The garage request reuses the card's map, so both carry only UserId, and it does not
		// wait.
		Client.getInstance().sendRequest(28674, "CarUI.SelectOtherGarageList", params);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		// Drops this player's cached card and garage from Client once the window closes.
		Client.getInstance().nameCardInfo = null;
		Client.getInstance().othersCarList = null;
	}

	private String line(int labelId, Object value) {
		// Formats one text line as label, colon, value and newline; a null value leaves the text
		// after the colon empty.
		return _context.getString(labelId) + ": " + (value == null ? "" : value) + "\n";
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
			case 306: {
				PersonaInfo info = Client.getInstance().nameCardInfo;
				if (info != null) {
					_detail.setText(line(R.string.persona_information_detail_neckname, info.NickName)
							+ line(R.string.others_information_identity, info.Identity)
							+ line(R.string.others_information_companyname, info.CompanyName)
							+ line(R.string.others_information_companylevel, info.CompanyLevel)
							+ line(R.string.others_information_viplevel, info.VipLevel)
							+ line(R.string.others_information_clubname, info.ClubName)
							+ line(R.string.others_information_clubduty, info.ClubDuty)
							+ line(R.string.others_information_area, info.Area)
							+ line(R.string.others_information_income, info.Income));
				}
				break;
			}
			case 28674: {
				// Cleared first, so each garage reply replaces the rows instead of adding to them,
				// and an empty reply leaves none.
				_cars.removeAllViews();
				MyGarageListInfo garage = Client.getInstance().othersCarList;
				if (garage == null || garage.CarList == null) {
					break;
				}
				// CarItem is 1-based into car_name_list, as in the player's own garage.
				String[] names = ResMgr.getInstance().getStringArray(R.array.car_name_list);
				for (MyGarageListInfo.CarList car : garage.CarList) {
					TextView row = new TextView(_context);
					// For example, CarItem 3 reads names[2]; a car with CarOwnState 1 gets the
					// in-use text in brackets.
					row.setText(names[car.CarItem - 1]
							+ (car.CarOwnState == 1 ? " (" + _context.getString(R.string.others_car_in_use) + ")" : ""));
					_cars.addView(row);
				}
				break;
			}
		}
	}
}
