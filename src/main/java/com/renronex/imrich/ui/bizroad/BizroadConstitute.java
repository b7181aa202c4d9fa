/*
 * Popup panel showing ten staff slots, numbered 1 to 10, with a relieve icon per slot and an
 * animated upgrade button, wrapped in a single-tab TabHost. init inflates and sizes the slot
 * icons, wires the click listeners and builds the tab; show registers as an observer and requests
 * staff data (2315) and upgrade data (2308). handleEvent parses the replies into shipInfoMap,
 * currentLevel and _enoughMoney, redraws the slots, decides whether the upgrade icon animates, and
 * re-requests both after appoint, resign and upgrade results. Clicks check company level and slot
 * order before opening the staff detail or appointment popups, and close unregisters the observer.
 */
package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.build.MyBuildInfoView;
import com.renronex.imrich.ui.common.CommonAppointmentListWindow;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.ui.staff.StaffInfoView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 货运编队Class
 */
public class BizroadConstitute extends IPopupView implements IObserver {
	/**
	 * Returned by getView as the panel root; _view is placed inside its tab content.
	 */
	private TabHost _host;
	private View _view;
	private ImageView _upgradeIcon;

	/**
	 * Keyed by slot number as a string, "1" to "10"; each value holds fields such as StaffId,
	 * Logo, SkillState and NeedCompanyLevel from the 2315 reply. It stays null until that reply
	 * arrives, and both click listeners do nothing until then.
	 */
	private HashMap<String, HashMap<String, String>> shipInfoMap; // 员工信息
	/**
	 * Index i holds the relieve icon of slot i + 1, from sailor at 0 to captain at 9, matching the
	 * slot order in setItemImage.
	 */
	private View[] mRelieves = new View[10]; // 解雇ICON
	private int currentLevel = 0; // 当前编队等级
	/**
	 * The upgrade icon shows only when this and _enoughMoney are both true; this one comes from
	 * the staff reply and _enoughMoney from the upgrade reply, so either may arrive first.
	 */
	private boolean _isUpgrade; // 可否升级
	private boolean _enoughMoney; // 钱是否足够升级

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_view = LayoutInflater.from(context).inflate(
				R.layout.bizroad_constitute_view, null, false);

		_upgradeIcon = (ImageView) _view.findViewById(R.id.upgradeIcon);
		_upgradeIcon.setVisibility(View.INVISIBLE);
		_isUpgrade = false;
		_enoughMoney = false;
		// Hiding the icon on click stops further clicks while waiting; the 2309 reply triggers
		// askData, which recomputes whether the icon reappears.
		_upgradeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_upgradeIcon.setVisibility(View.INVISIBLE);
				Client.getInstance().sendRequestWithWaiting(2309,
						"SchoolUI.UpgradeSchool", null);
			}
		});
		// setClickLinstener fills mRelieves, which setItemImage indexes once staff data arrives.
		drawContentView(_view);
		setClickLinstener(_view);
		setTab(context, _view);

	}

	/**
	 * Opens the help view whatever btnId was pressed.
	 */
	@Override
	public void onToolBtnClick(int btnId) {

		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "11",
				Global.screenWidth, Global.screenHeight, 0, true, true, false);

	}

	// 船队编制页面绘制内容
	private void drawContentView(View parent) {
		int existsSizer; // 图标边长
		LinearLayout.LayoutParams itemLP; // 船员头像布局参数
		RelativeLayout.LayoutParams[] lp; // 解雇标志布局参数

		View layout = parent.findViewById(R.id.trade_fleets_constitute_title);
		View txt = parent.findViewById(R.id.trade_fleets_txt_captain);

		// 图标长度和宽度
		layout.measure(0, 0);
		// measure(0, 0) passes UNSPECIFIED specs, giving natural sizes before layout. The height
		// left after padding and four caption heights is split five ways: height 500, padding 10
		// and 10, caption 30 gives (500 - 20 - 120) / 5 = 72 px per square icon.
		existsSizer = (layout.getMeasuredHeight()
				- layout.getPaddingTop() - layout.getPaddingBottom() - (txt
				.getMeasuredHeight() * 4)) / (4 + 1);

		// One shared params object gives every slot icon the same square size.
		itemLP = new LinearLayout.LayoutParams(existsSizer, existsSizer);

		parent.findViewById(R.id.captain_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.engineer_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.electrican_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.correspondent_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.sailor_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.third_mate_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.bosun_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.pilot_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.second_mate_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.mate_icon).setLayoutParams(itemLP);
		// The three connector views are placed by rules relative to other views in the
		// RelativeLayout; each needs its own params object because rules are stored per object.
		lp = new RelativeLayout.LayoutParams[3];
		for (int i = 0; i < 3; i++) {
			lp[i] = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		}
		lp[0].addRule(RelativeLayout.RIGHT_OF, R.id.trade_fleets_captain);
		lp[0].addRule(RelativeLayout.BELOW, R.id.captain_relieve);
		parent.findViewById(R.id.trade_1to2_dep).setLayoutParams(lp[0]);

		lp[1].addRule(RelativeLayout.LEFT_OF, R.id.trade_fleets_row2);
		lp[1].addRule(RelativeLayout.BELOW, R.id.mate_relieve);
		parent.findViewById(R.id.trade_2to3_dep).setLayoutParams(lp[1]);

		lp[2].addRule(RelativeLayout.RIGHT_OF, R.id.trade_fleets_row3);
		lp[2].addRule(RelativeLayout.BELOW, R.id.pilot_relieve);
		parent.findViewById(R.id.trade_3to4_dep).setLayoutParams(lp[2]);

	}

	private void setTab(Context context, View view) {
		_host = new TabHostFixedStyle(context);
		// TabHost.setup() must run before tabs are added when the host is not inside a
		// TabActivity.
		_host.setup();
		_host.getTabContentView().addView(view);
		String tabName = context.getResources().getString(
				R.string.lan_bizroad_type_title_distributionTitle2);
		// setContent looks the id up inside the tab content view, so the inflated view has to be
		// added first.
		_host.addTab(_host
				.newTabSpec(tabName)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.trade_fleets_constitute_title));
	}

	// 委任按钮
	// 点击空位打开委任列表
	// 点击有人显示员工详细
	private View.OnClickListener fleetsViewClickListener = new View.OnClickListener() {
		// The slot number comes from the tag of the first child of the clicked icon's parent
		// LinearLayout. The checks run in order: company level must reach the slot's
		// NeedCompanyLevel, then the slot may be at most one above currentLevel; with currentLevel
		// 3, slot 5 is refused and the tip names 4. An occupied slot opens its staff detail, an
		// empty one the appointment list for that slot.
		@Override
		public void onClick(View view) {
			if (shipInfoMap != null) {
				int clickPos = Integer.parseInt(((LinearLayout) view
						.getParent()).getChildAt(0).getTag().toString());
				// 公司级别
				int companyLevel = Integer.parseInt(Client.getInstance()
						.getPlayerinfo().playerinfo.getUserlevel());
				int needLevel = Integer.parseInt(shipInfoMap.get(
						clickPos + "").get("NeedCompanyLevel"));
				if (companyLevel < needLevel) {

					PopupViewMgr.getInstance().showMessage(
							LanguageXmlMgr.getXmlTextValue(
									R.string.showfeettip2,
									new String[] { needLevel + "" }), 2);
				} else if (clickPos > (currentLevel + 1)) {
					PopupViewMgr
							.getInstance()
							.showMessage(
									LanguageXmlMgr
											.getXmlTextValue(
													R.string.lan_bizroad_type_tag_executivesTip,

													new String[] { (clickPos - 1)
															+ "" }), 2);

				}

				else {
					String StaffId = shipInfoMap.get(clickPos + "").get(
							"StaffId");
					if (StaffId != null) {

						// StaffId is parsed as a double and then truncated, so a value like 12.0
						// gives 12.
						PopupViewMgr.getInstance().popupView(
								81,
								StaffInfoView.class,
								Integer.valueOf(Double.valueOf(StaffId).intValue()),
								Global.panelWidth, Global.panelHeight,
								R.layout.help_tool_btn, true, true, false);

					} else {
						CommonAppointmentListWindow.Data data = new CommonAppointmentListWindow.Data();
						data.unitId = 0;
						data.conditionLevel = clickPos;
						// This popup id is the one closed by closeWindowById when event 2316
						// reports success.
						PopupViewMgr.getInstance().popupView(
								R.layout.bizroad_constitute_view,
								CommonAppointmentListWindow.class, data,
								Global.screenWidth, Global.screenHeight, 0,
								true, true, false);
					}
				}

			}
		}
	};

	// 任命转移按钮
	private View.OnClickListener fleetsRelievesListener = new View.OnClickListener() {
		// The relieve icon's tag is parsed as the slot number. An empty slot does nothing; an
		// occupied one opens the appointment list with that staff id and slot number.
		@Override
		public void onClick(View v) {
			// 点取消按钮
			if (shipInfoMap != null) {
				int clickPos = Integer.parseInt(v.getTag().toString());

				String staffId = shipInfoMap.get(clickPos + "").get("StaffId");
				if (staffId == null) {
					return;
				}
				CommonAppointmentListWindow.Data data = new CommonAppointmentListWindow.Data();
				data.staffId = Double.valueOf(staffId).intValue();
				data.conditionLevel = clickPos;

				PopupViewMgr.getInstance().popupView(
						R.layout.bizroad_constitute_view,
						CommonAppointmentListWindow.class, data,
						Global.screenWidth, Global.screenHeight, 0,
						true, true, false);
			}

		}
	};

	// 绑定点击事件
	private void setClickLinstener(View parent) {
		// 显示可选船员
		parent.findViewById(R.id.captain_icon).setOnClickListener(
				fleetsViewClickListener);
		parent.findViewById(R.id.engineer_icon).setOnClickListener(
				fleetsViewClickListener);
		parent.findViewById(R.id.electrican_icon).setOnClickListener(
				fleetsViewClickListener);
		parent.findViewById(R.id.correspondent_icon).setOnClickListener(
				fleetsViewClickListener);
		parent.findViewById(R.id.sailor_icon).setOnClickListener(
				fleetsViewClickListener);
		parent.findViewById(R.id.third_mate_icon).setOnClickListener(
				fleetsViewClickListener);
		parent.findViewById(R.id.bosun_icon).setOnClickListener(
				fleetsViewClickListener);
		parent.findViewById(R.id.pilot_icon).setOnClickListener(
				fleetsViewClickListener);
		parent.findViewById(R.id.second_mate_icon).setOnClickListener(
				fleetsViewClickListener);
		parent.findViewById(R.id.mate_icon).setOnClickListener(
				fleetsViewClickListener);

		mRelieves[0] = parent.findViewById(R.id.sailor_relieve);
		mRelieves[1] = parent.findViewById(R.id.correspondent_relieve);
		mRelieves[2] = parent.findViewById(R.id.electrican_relieve);
		mRelieves[3] = parent.findViewById(R.id.engineer_relieve);
		mRelieves[4] = parent.findViewById(R.id.pilot_relieve);
		mRelieves[5] = parent.findViewById(R.id.bosun_relieve);
		mRelieves[6] = parent.findViewById(R.id.third_mate_relieve);
		mRelieves[7] = parent.findViewById(R.id.second_mate_relieve);
		mRelieves[8] = parent.findViewById(R.id.mate_relieve);
		mRelieves[9] = parent.findViewById(R.id.captain_relieve);

		// 下面循环绑定转移点击事件
		for (int i = 0; i < mRelieves.length; i++) {
			mRelieves[i].setOnClickListener(fleetsRelievesListener);
		}
	}

	/**
	 * Both replies come back through handleEvent as events 2315 and 2308; show registers the
	 * observer before calling this.
	 */
	public void askData(){
		// 显示员工信息
		Client.getInstance().sendRequest(2315, "SchoolUI.SchoolInfo",
				null);
		// 升级信息
		Client.getInstance().sendRequest(2308, "SchoolUI.UpgradeSchoolUI",
				null);
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);

		askData();
	}

	@Override
	public void handleEvent(int evtType, int resultCode, Object data) {
		JSONObject jsObj;
		switch (evtType) {
		case 2315: // 员工信息
			Gson gson = new Gson();
			try {
				// The Staff object becomes shipInfoMap and Level becomes currentLevel before the
				// slots are redrawn; on a JSONException the trace is printed and no redraw
				// happens.
				jsObj = new JSONObject(data.toString()).getJSONObject("body");
				shipInfoMap = gson.fromJson(jsObj.getJSONObject("Staff")
						.toString(),
						new TypeToken<HashMap<String, HashMap<String, String>>>() {
						}.getType());

				currentLevel = jsObj.getInt("Level");
				fillShopInfo();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 2316: // 任免员工成功
			// Closes the appointment list that was opened under this id, then reloads the data.
			PopupViewMgr.getInstance().closeWindowById(R.layout.bizroad_constitute_view);
			PopupViewMgr.getInstance().showMessage(
					ResMgr.getInstance().getString(
							R.string.lan_employee_type_tag_actionSuccess),
					1);
			askData();
			break;
		case 325: // 员工辞职成功
			askData();
			break;
		case 2308:
			// 升级信息
			try {
				jsObj = new JSONObject(data.toString()).getJSONObject("body");
				// optLong gives 0 when UpgradeCost is missing, which counts as affordable; usergb
				// 5000 against a cost of 8000 gives false.
				_enoughMoney = Client.getInstance().getPlayerinfo().playerinfo
						.getUsergb() >= jsObj
						.optLong("UpgradeCost");
				showUpgradeIcon();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		// Upgrade results reload both staff and upgrade data, which re-evaluates the upgrade icon.
		case 2309:
		case 2310:
			askData();
			break;
		}

	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);

		// 清空事件监听
		fleetsViewClickListener = null;
		fleetsRelievesListener = null;
	}

	/**
	 * Redraws slots 1 to 10 from shipInfoMap, then allows an upgrade only below level 10 and when
	 * the next slot's SkillState is 1; with currentLevel 3, slot "4" is checked.
	 */
	private void fillShopInfo() {
		// The start level is 1.
		for (int i = 1; i <= 10; i++) {
			String pos = i + "";
			HashMap<String, String> item = shipInfoMap.get(pos);
			setItemImage(pos, item);
		}
		_isUpgrade = currentLevel < 10
				&& Integer.parseInt(shipInfoMap.get(currentLevel + 1 + "")
						.get("SkillState")) == 1;
		showUpgradeIcon();
	}

	private void showUpgradeIcon() {
		// Cast to AnimationDrawable so its frames start and stop together with the icon's
		// visibility.
		AnimationDrawable animation = (AnimationDrawable) _upgradeIcon.getDrawable();
		if (_isUpgrade && _enoughMoney) {
			_upgradeIcon.setVisibility(View.VISIBLE);
			// setVisible(true, true) restarts the animation from its first frame before start runs
			// it.
			animation.setVisible(true, true);
			animation.start();
		} else {
			_upgradeIcon.setVisibility(View.INVISIBLE);
			animation.setVisible(false, true);
			animation.stop();
		}
	}

	/**
	 * Maps slot numbers 1 to 10 to the icon image and container ids, from sailor up to captain; a
	 * number outside that range leaves both ids at 0.
	 */
	private void setItemImage(String pos, HashMap<String, String> item) {
		int shipImgId = 0;
		int shipLayotId = 0;
		switch (Integer.parseInt(pos)) {
		case 1:
			shipImgId = R.id.sailor_icon_img;
			shipLayotId = R.id.sailor_icon;
			break;
		case 2:
			shipImgId = R.id.correspondent_icon_img;
			shipLayotId = R.id.correspondent_icon;
			break;
		case 3:
			shipImgId = R.id.electrican_icon_img;
			shipLayotId = R.id.electrican_icon;
			break;
		case 4:
			shipImgId = R.id.engineer_icon_img;
			shipLayotId = R.id.engineer_icon;
			break;
		case 5:
			shipImgId = R.id.pilot_icon_img;
			shipLayotId = R.id.pilot_icon;
			break;
		case 6:
			shipImgId = R.id.bosun_icon_img;
			shipLayotId = R.id.bosun_icon;
			break;
		case 7:
			shipImgId = R.id.third_mate_icon_img;
			shipLayotId = R.id.third_mate_icon;
			break;
		case 8:
			shipImgId = R.id.second_mate_icon_img;
			shipLayotId = R.id.second_mate_icon;
			break;
		case 9:
			shipImgId = R.id.mate_icon_img;
			shipLayotId = R.id.mate_icon;
			break;
		case 10:
			shipImgId = R.id.captain_icon_img;
			shipLayotId = R.id.captain_icon;
			break;
		}
		// Slots without a Logo are cleared and their relieve icon hidden.
		if (item.get("Logo") != null) {
			((ImageView) _view.findViewById(shipImgId)).setBackgroundDrawable(ResMgr
					.getInstance().getDrawableFromAssets(item.get("Logo")));
			
			if(item.get("SkillState")!=null){
				// A SkillState other than "1" marks the slot container selected. If
				// MyBuildInfoView.changeSwitch is set, that staff's detail popup opens once and
				// the flag is cleared so later redraws don't reopen it.
				if (!item.get("SkillState").equals("1")) {
					((RelativeLayout) _view.findViewById(shipLayotId))
					.setSelected(true);
					if(MyBuildInfoView.changeSwitch){
						PopupViewMgr.getInstance().popupView(
								81,
								StaffInfoView.class,
								Integer.valueOf(Double.valueOf(item.get("StaffId")).intValue()),
								Global.panelWidth, Global.panelHeight,
								R.layout.help_tool_btn, true, true, false);
						MyBuildInfoView.changeSwitch = false;
					}
				} else {
					((RelativeLayout) _view.findViewById(shipLayotId))
					.setSelected(false);
				}
				
				// Shown for every slot that has both Logo and SkillState.
				mRelieves[Integer.parseInt(pos) - 1]
						.setVisibility(View.VISIBLE);
				
			}
		} else {
			((ImageView) _view.findViewById(shipImgId)).setBackgroundDrawable(null);
			((RelativeLayout) _view.findViewById(shipLayotId)).setSelected(false);
			mRelieves[Integer.parseInt(pos) - 1].setVisibility(View.INVISIBLE);
		}
	}
}
