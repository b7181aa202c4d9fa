/*
 * Shows one of the player's own shops and its actions. Each show reads the name and the level,
 * income and people text from the OtherShopInfo data. The three buttons open the bonus window, the
 * appointment list and the rename dialog, each fed from the same shop attributes. While shown it
 * listens for 8473, which closes the appointment list and shows a confirmation; close unregisters.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.shop.OtherShopInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.common.CommonAppointmentListWindow;
import com.renronex.imrich.ui.common.RenameDialog;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.HashMap;
import java.util.Map;

/**
 * The manager window of one of the player's own shops (popup 4886 VK_SHOP_MENAGER from
 * ShopHandler's 8457 reply, data OtherShopInfo): name, level, income and people, with its bonus
 * bars (AddtionView 4899 VK_SHOP_ADDTION), its manager's appointment (CommonAppointmentListWindow
 * 4896, whose StaffUI.StaffAllot reply 8473 closes it here) and a rename (RenameDialog 4913
 * VK_SHOP_RENAME_DIALOG, whose 293 reply asks for the shop again and so opens it anew).
 */
public class ShopManagerView extends IPopupView implements IObserver {
	/**
	 * Kept for the buttons made in addButton and for the rename dialog's title.
	 */
	private Context _context;
	private LinearLayout _view;
	private TextView _nameTxt;
	private TextView _infoTxt;

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_view = new LinearLayout(context);
		_view.setOrientation(LinearLayout.VERTICAL);
		_view.setPadding(40, 40, 40, 40);
		_nameTxt = new TextView(context);
		_nameTxt.setTextSize(20);
		_view.addView(_nameTxt);
		_infoTxt = new TextView(context);
		_infoTxt.setTextSize(16);
		_view.addView(_infoTxt);
		// A LinearLayout is horizontal by default, so the buttons sit in one row in the order
		// added: bonus, appoint, rename.
		LinearLayout buttons = new LinearLayout(context);
		_view.addView(buttons);
		addButton(buttons, R.string.shop_btn_addtion, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bonus window gets the shop's id and type under "key" and "type"; both are
				// cast to String, so those attributes must be Strings.
				Map<String, String> map = new HashMap<String, String>();
				map.put("key", (String) shopData().get("sId"));
				map.put("type", (String) shopData().get("type"));
				PopupViewMgr.getInstance().popupView(4899, AddtionView.class, map, Global.screenWidth,
						Global.screenHeight, R.layout.help_tool_btn, true, true, false);
			}
		});
		addButton(buttons, R.string.shop_btn_appoint, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonAppointmentListWindow.Data data = new CommonAppointmentListWindow.Data();
				// The appointment list needs numbers, so sId, type and lv are parsed and a
				// non-numeric value throws NumberFormatException. The shop's level becomes the
				// condition level.
				data.unitId = Integer.parseInt((String) shopData().get("sId"));
				data.unitType = Integer.parseInt((String) shopData().get("type"));
				data.conditionLevel = Integer.parseInt((String) shopData().get("lv"));
				PopupViewMgr.getInstance().popupView(4896, CommonAppointmentListWindow.class, data, Global.screenWidth,
						Global.screenHeight, R.layout.help_tool_btn, true, true, false);
			}
		});
		addButton(buttons, R.string.shop_btn_rename, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is titled with the rename button's text and gets the shop id as
				// stored. It is two thirds of the panel in each direction, so a 900 by 600 panel
				// gives 600 by 400.
				PopupViewMgr.getInstance().popupDialog(_context.getString(R.string.shop_btn_rename), 4913,
						RenameDialog.class, shopData().get("sId"), (Global.panelWidth * 2) / 3,
						(Global.panelHeight * 2) / 3, false);
			}
		});
	}

	private void addButton(LinearLayout buttons, int text, View.OnClickListener listener) {
		Button btn = new Button(_context);
		btn.setText(text);
		btn.setOnClickListener(listener);
		buttons.addView(btn);
	}

	/**
	 * Read from the current data at each call, so the buttons and show always use the shop the
	 * window was last given.
	 */
	private Map shopData() {
		return ((OtherShopInfo) getData()).shopData;
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		// Registered while shown so the appointment's 8473 reply reaches this window.
		Client.getInstance().registerObserver(this);
		_nameTxt.setText((String) shopData().get("name"));
		_infoTxt.setText(shopInfoText(shopData()));
	}

	/**
	 * "Level 2  Income: 1200  People: 30" from a shop's attributes.
	 */
	static String shopInfoText(Map shop) {
		// Joins three formatted parts with two spaces; the attribute values are passed as they
		// are, whatever their type.
		return LanguageXmlMgr.getXmlTextValue(R.string.shop_manager_level, new Object[] { shop.get("lv") }) + "  "
				+ LanguageXmlMgr.getXmlTextValue(R.string.shop_manager_income, new Object[] { shop.get("income") }) + "  "
				+ LanguageXmlMgr.getXmlTextValue(R.string.shop_manager_people, new Object[] { shop.get("people") });
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// Reacts to any 8473 that reaches this observer, whichever window sent the allot request.
		if (iEvent == 8473) {
			PopupViewMgr.getInstance().closeWindowById(4896);
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.shop_manager_appointed), 1);
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onToolBtnClick(int btnId) {
		// Every tool button, whatever its btnId, opens help topic "12" at full screen as popup
		// 2451.
		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "12", Global.screenWidth, Global.screenHeight, 0,
				true, true, false);
	}
}
