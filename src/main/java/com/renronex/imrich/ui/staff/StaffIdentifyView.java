/*
 * Lists the paid ways to appraise one staff member and carries out the chosen one. show registers
 * this view as an observer and sends the StaffId taken from the popup data to get the list (4116);
 * bindList turns each [type, fee] pair into a button whose label comes from a language key plus
 * the formatted fee. A click sends that type with the same StaffId (4128); its answer closes the
 * popup, shows a success message and broadcasts 196608 with a tagStaffActionBack built from the
 * reply. close unregisters and drops the buttons.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Appraises a staff member's savvy. Popup 82 (VK_STAFF_IDENTIFY_VIEW) from StaffInfoView, data
 * Integer StaffId. The ways to appraise come with 4116 ({List: [[type, fee], ...]}); one is paid
 * with 4128, after which the staff info reloads (196608).
 */
public class StaffIdentifyView extends IPopupView implements IObserver {
	private TabHost _mainHost;
	private LinearLayout _staffIdentifyLL;

	@Override
	public void init(Context context, int w, int h) {
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();
		LinearLayout rl = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.staff_identify_view, null, false);
		_mainHost.getTabContentView().addView(rl);
		String tabName = context.getResources().getString(R.string.lan_employee_type_title_appriselist);
		_mainHost.addTab(_mainHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.staffIdentifyTab));
		_staffIdentifyLL = (LinearLayout) rl.findViewById(R.id.staffIdentifyLL);
	}

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Map<String, String> obj = new HashMap<String, String>();
		// getData() holds the Integer StaffId; the request carries its string form.
		obj.put("StaffId", getData().toString());
		Client.getInstance().sendRequestWithWaiting(4116, "StaffUI.StaffAppraisalList", obj);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		_staffIdentifyLL.removeAllViews();
	}

	private void bindList(JSONObject data) {
		// Cleared first so a repeated 4116 answer does not stack a second set of buttons.
		_staffIdentifyLL.removeAllViews();
		JSONArray list = data.optJSONArray("List");
		// A reply without List yields no buttons instead of failing.
		for (int i = 0; list != null && i < list.length(); i++) {
			// Kept final so the click listener below can read this entry's type.
			final JSONArray item = list.optJSONArray(i);
			Button btn = new Button(_mainHost.getContext());
			// The label key is lan_employee_type_tag_appraise followed by the type; e.g. type 2
			// with fee 500 uses lan_employee_type_tag_appraise2 with Utils.moneyFormat(500) as its
			// argument.
			btn.setText(LanguageXmlMgr.getContent("lan_employee_type_tag_appraise" + item.optString(0), null,
					new String[] { Utils.moneyFormat(item.optDouble(1)) }));
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Map<String, String> obj = new HashMap<String, String>();
					obj.put("StaffId", getData().toString());
					obj.put("Type", item.optString(0));
					Client.getInstance().sendRequestWithWaiting(4128, "StaffUI.StaffAppraisal", obj);
				}
			});
			_staffIdentifyLL.addView(btn);
		}
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 4116:
			bindList((JSONObject) aData);
			break;
		case 4128:
			// The result code goes on with the reply, so listeners of 196608 get the outcome along
			// with the data.
			PopupViewMgr.getInstance().closeWindowById(getId());
			PopupViewMgr.getInstance().showMessage(
					ResMgr.getInstance().getString(R.string.lan_employee_type_tag_actionSuccess), 1);
			Client.getInstance().notifyObservers(196608, iResultCode,
					new StaffInfos.tagStaffActionBack((JSONObject) aData));
			break;
		}
	}

	@Override
	public void onToolBtnClick(int btnId) {
		// Help popup 2451 opens on topic "32".
		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "32", Global.screenWidth, Global.screenHeight, 0,
				true, true, false);
	}
}
