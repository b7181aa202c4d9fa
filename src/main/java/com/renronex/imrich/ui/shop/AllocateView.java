/*
 * Lists the staff who can go to the selected shops and allots one. show registers and sends the
 * shop ids. The 8472 reply rebuilds one button per staff member from Client's AllocateInfo, and a
 * tap sends the same ids plus that staff id. The 8473 reply shows a message and closes the window,
 * and close unregisters.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.shop.AllocateInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.HashMap;
import java.util.Map;

/**
 * 配布: staffing the selected shops (popup 4889 VK_SHOP_ALLOCATE from ShopView, data Map
 * {"shopids": "id,id"}). Lists the staff that can go there (StaffUI.ShopListByStaffUI, 8472 into
 * Client's AllocateInfo), one button each; a tap allots that staff member (StaffUI.StaffAllot, 8473)
 * and the window closes.
 */
@SuppressWarnings("unchecked")
public class AllocateView extends IPopupView implements IObserver {
	private Context _context;
	private ScrollView _view;
	private LinearLayout _list;

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_view = new ScrollView(context);
		_list = new LinearLayout(context);
		_list.setOrientation(LinearLayout.VERTICAL);
		_list.setPadding(40, 40, 40, 40);
		_view.addView(_list);
	}

	/**
	 * Builds a new map on each call, so a tap can add StaffId without touching other requests; the
	 * data's "shopids" value is sent under "ShopIds".
	 */
	private Map<String, String> params() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("ShopIds", ((Map<String, String>) getData()).get("shopids"));
		return params;
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		// Registered before the request so the 8472 reply reaches handleEvent.
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(8472, "StaffUI.ShopListByStaffUI", params());
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 8472:
			// Clears the old buttons so a repeated 8472 reply replaces the list instead of
			// appending to it.
			_list.removeAllViews();
			AllocateInfo info = Client.getInstance().getAllocateInfo();
			// A missing info or staff list leaves the list empty.
			for (int i = 0; info != null && info.StaffList != null && i < info.StaffList.size(); i++) {
				final AllocateInfo.Staff staff = info.StaffList.get(i);
				Button row = new Button(_context);
				// Shows the name, two spaces, then the level followed by the level unit; a level 5
				// member reads as the name, two spaces, "5" and the unit text.
				row.setText(staff.Name + "  " + staff.Level + ResMgr.getInstance().getString(R.string.common_unit_level));
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Map<String, String> params = params();
						params.put("StaffId", staff.StaffId);
						Client.getInstance().sendRequestWithWaiting(8473, "StaffUI.StaffAllot", params);
					}
				});
				_list.addView(row);
			}
			break;
		case 8473:
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.shop_allocate_done), 1);
			// Closes this window by its own popup id, 4889.
			PopupViewMgr.getInstance().closeWindowById(4889);
			break;
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
}
