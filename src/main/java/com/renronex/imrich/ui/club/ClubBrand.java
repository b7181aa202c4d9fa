/*
 * Shows the player's brand through two requests in a row. onRefresh asks for the brand summary
 * (1826), and its reply is stored in _brand and decides which buttons show. It then either asks
 * for the details (1828) or shows the no-brand text. The 1828 reply takes the name from Client's
 * shared brandDetailInfo rather than from its event data. Every button handler reads _brand, so it
 * relies on a 1826 reply having come first. The tab listens only between onShow and onHide.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.BrandVipInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.base.BaseInformationContent;
import com.renronex.imrich.ui.car.CarDialog;
import com.renronex.imrich.ui.manager.PopupViewMgr;

/**
 * Brand tab of ClubWindow: the player's brand (1826, then its details 1828) with its members
 * (370), rename (512), setting (371) and leave (dialog 400); without a brand, creating one (376).
 * It asks again after a rename (1844), a creation (1832) and leaving (1826 from CarDialog).
 */
public class ClubBrand extends BaseInformationContent implements IObserver {
	/**
	 * These buttons apply only to a player who has a brand. handleEvent shows them exactly when
	 * btn1 (create) is hidden, and the reverse.
	 */
	private static final int[] BRAND_BUTTONS = { R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5 };
	private View view;
	private Context _context;
	private TextView _name;
	private BrandVipInfo _brand;

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		_context = context;
		view = LayoutInflater.from(context).inflate(R.layout.club_brand, null);
		_name = (TextView) view.findViewById(R.id.tv1);
		// One listener serves all five buttons and picks by view id. Each popup gets a value from
		// the last 1826 reply: the brand id, or for creation the BrandType.
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				int id = v.getId();
				if (id == R.id.btn1) {
					PopupViewMgr.getInstance().popupView(376, ClubTrademarkCreate.class, _brand.BrandType,
							Global.screenWidth, Global.screenHeight, 0, true, true, false);
				} else if (id == R.id.btn2) {
					PopupViewMgr.getInstance().popupView(370, BrandMemberList.class, _brand.BrandId,
							Global.screenWidth, Global.screenHeight, 0, true, true, false);
				} else if (id == R.id.btn3) {
					PopupViewMgr.getInstance().popupView(512, BrandRename.class, _brand.BrandId,
							Global.screenWidth, Global.screenHeight, 0, true, true, false);
				} else if (id == R.id.btn4) {
					PopupViewMgr.getInstance().popupView(371, ClubTrademarkSetting.class, _brand.BrandId,
							Global.screenWidth, Global.screenHeight, 0, true, true, false);
				} else if (id == R.id.btn5) {
					PopupViewMgr.getInstance().popupDialog(_context.getString(R.string.club_brand_exit), 400,
							CarDialog.class, _brand.BrandId, Global.panelWidth * 2 / 3, Global.panelHeight * 2 / 3, false);
				}
			}
		};
		view.findViewById(R.id.btn1).setOnClickListener(listener);
		for (int id : BRAND_BUTTONS) {
			view.findViewById(id).setOnClickListener(listener);
		}
	}

	@Override
	public void onShow() {
		// Registering before onRefresh sends its request lets the 1826 reply reach handleEvent.
		Client.getInstance().registerObserver(this);
		onRefresh();
	}

	@Override
	public void onRefresh() {
		Client.getInstance().sendRequestWithWaiting(1826, "BrandUI.GetCreateVip", null);
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
		super.onHide();
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 1826:
			_brand = (BrandVipInfo) aData;
			// A BrandId of 0 means no brand. Then only btn1 shows; otherwise btn1 hides and btn2
			// to btn5 show.
			boolean inBrand = _brand.BrandId != 0;
			view.findViewById(R.id.btn1).setVisibility(inBrand ? View.GONE : View.VISIBLE);
			for (int id : BRAND_BUTTONS) {
				view.findViewById(id).setVisibility(inBrand ? View.VISIBLE : View.GONE);
			}
			if (inBrand) {
				// The name needs a second request, and its 1828 reply fills _name.
				Client.getInstance().sendRequestWithWaiting(1828, "BrandUI.BrandDetail", _brand.BrandId);
			} else {
				_name.setText(R.string.club_brand_none);
			}
			break;
		case 1828:
			_name.setText(Client.getInstance().brandDetailInfo.BrandInfo.BrandName);
			break;
		// A creation (1832) or rename (1844) finishing elsewhere restarts the chain from 1826, so
		// the buttons and name follow the new state.
		case 1832:
		case 1844:
			onRefresh();
			break;
		}
	}
}
