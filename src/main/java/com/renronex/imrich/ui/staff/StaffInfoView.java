/*
 * Shows one staff member in a two-tab popup: tab 0 holds the member's details and action buttons,
 * and tab 1 hands skill fostering to a StaffSkillsFosterView built on the same inflated layout.
 * `init` builds the tabs and listeners once. `show` registers this observer, then `initPanelData`
 * clears the old data and sends request 4133 with the staff id from `getData()`. The 4133 reply
 * arrives in `handleEvent`, is parsed into `_staffFullInfo` and drawn by `bindStaffData`, while
 * later action events either reload the panel or go to the foster view. `close` undoes all of
 * this, resets the shared StaffHandler statics and sends refresh notifications when `gIsChange` is
 * set.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.net.handlers.StaffHandler;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.common.RenameDialog;
import com.renronex.imrich.ui.components.ImRichSkill2;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.LinkText;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StaffInfoView extends IPopupView implements IObserver {
	/**
	 * Indexed by savvy, so valid indices are 0 to 4; index 0 yields an empty color attribute, and
	 * any other index throws ArrayIndexOutOfBoundsException.
	 */
	private static String[] cfgSavvyColor = { "", "#00CC00", "#00CBFF", "#FF00FF", "#FF6600" };
	private String _staffFosterStr;
	private Context _context;
	private TabHost _mainHost;
	private Button _foster;
	private ImageView _staffFaceImgV, _staffCheckImgV, _staffInfoNameImgV, _staffInfoExpImgV, _staffInfoPowerImgV,
			_staffInfoLoyaltyImgV;
	private TextView _staffLevelTV, _staffIQTV, _staffSalaryTV, _staffInfoNameTV, _staffInfoExpTV, _staffInfoPowerTV,
			_staffInfoLoyaltyTV;
	private RelativeLayout _staffSkillListLL;

	private StaffSkillsFosterView _skillFosterView;
	private StaffInfos.tagStaffFullInfo _staffFullInfo;

	/**
	 * The color is looked up before judge is checked, so savvy must be in range even when judge is
	 * 0. For example, savvy 2 with judge 1 gives color #00CBFF and the label text for key
	 * "Savvy2". Judge 0 gives an empty color wrapped around "???".
	 */
	public static String getSavvyStr(int savvy, int judge) {
		String color = cfgSavvyColor[savvy];
		String strlangage;
		if (judge != 0) {
			String[] arrTmp = { "Savvy" + savvy };
			strlangage = LanguageXmlMgr.getContent("lan_employee_type_tag", arrTmp, null);
		} else {
			color = "";
			strlangage = "???";
		}
		return "<font color='" + color + "'>" + strlangage + "</font>";
	}

	/**
	 * 获取带颜色的文字串
	 * 
	 * @param savvy
	 *            等级序号，用于颜色索引
	 * @param name
	 *            内容
	 * @return 带颜色标签的HTML文字
	 */
	public static String getColorName(int savvy, String name) {
		// Same indexing as getSavvyStr, so savvy 0 gives `color=''` around the name.
		String color = cfgSavvyColor[savvy];
		return "<font color='" + color + "'>" + name + "</font>";
	}

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_mainHost = new TabHostFixedStyle(_context);
		// A TabHost created in code needs setup() before addTab, or addTab throws.
		_mainHost.setup();
		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.staff_info_view, null, false);
		// The inflated layout must sit inside the tab content view, because setContent(int id)
		// finds staffInfoTab and staffFosterTab by id there.
		_mainHost.getTabContentView().addView(rl);

		String tabName = context.getResources().getString(R.string.lan_employee_type_title_employeeinfo);
		// Tab order matters: tab 0 is the info tab and tab 1 is the foster tab, and the foster
		// button, the touch listener and onToolBtnClick all use these indexes.
		_mainHost.addTab(_mainHost
				.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.staffInfoTab));
		_staffFosterStr = context.getResources().getString(R.string.process_staff_foster);
		_mainHost.addTab(_mainHost
				.newTabSpec(_staffFosterStr)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, _staffFosterStr))
				.setContent(R.id.staffFosterTab));
		_staffFaceImgV = (ImageView) rl.findViewById(R.id.staffFaceImgV);
		_staffCheckImgV = (ImageView) rl.findViewById(R.id.staffCheckImgV);
		_staffInfoNameImgV = (ImageView) rl.findViewById(R.id.staffInfoNameImgV);
		_staffInfoExpImgV = (ImageView) rl.findViewById(R.id.staffInfoExpImgV);
		_staffInfoPowerImgV = (ImageView) rl.findViewById(R.id.staffInfoPowerImgV);
		_staffInfoLoyaltyImgV = (ImageView) rl.findViewById(R.id.staffInfoLoyaltyImgV);

		_staffLevelTV = (TextView) rl.findViewById(R.id.staffLevelTV);
		_staffIQTV = (TextView) rl.findViewById(R.id.staffIQTV);
		_staffSalaryTV = (TextView) rl.findViewById(R.id.staffSalaryTV);
		_staffInfoNameTV = (TextView) rl.findViewById(R.id.staffInfoNameTV);
		_staffInfoExpTV = (TextView) rl.findViewById(R.id.staffInfoExpTV);
		_staffInfoPowerTV = (TextView) rl.findViewById(R.id.staffInfoPowerTV);
		_staffInfoLoyaltyTV = (TextView) rl.findViewById(R.id.staffInfoLoyaltyTV);
		_staffSkillListLL = (RelativeLayout) rl.findViewById(R.id.staffSkillListLL);
		_staffSkillListLL.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
		_foster = (Button) rl.findViewById(R.id.foster);
		_skillFosterView = new StaffSkillsFosterView();
		// The foster view takes its own widgets from the same layout `rl`, so it must be
		// initialised after the inflate above.
		_skillFosterView.init2(rl, w, h);

		initData();
	}

	private void initData() {
		// The static flag is reset on every init, so the first skill list built after opening gets
		// `true` in createNeedSkillsV2; bindStaffData's posted runnable then clears it.
		first=true;
		// A touch on the top window layer while tab 0 is showing stops the staff animations.
		// Returning false leaves the event unconsumed, so it still reaches the views below. close
		// removes this listener.
		PopupViewMgr.getInstance().getTopWindowEffectLayer().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (_mainHost.getCurrentTab() == 0) {
					if (_staffFullInfo != null) {
						_staffFullInfo.destoryAni();
					}
				}
				return false;
			}
		});
		_foster.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_mainHost.setCurrentTab(1);
			}
		});

		_mainHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (_staffFullInfo != null) {
					_staffFullInfo.destoryAni();
				}
			}
		});

		_staffCheckImgV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The check icon is only visible when Judge is 0 (see bindStaffData). It opens the
				// identify view for the current StaffId.
				if (null != _staffFullInfo && null != _staffFullInfo.StaffData) {

					PopupViewMgr.getInstance().popupView(82, StaffIdentifyView.class,
							_staffFullInfo.StaffData.StaffId, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn,
							true, true, false);

				}
			}

		});

		_staffInfoNameImgV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != _staffFullInfo) {
					// A VIP level of "0" shows a tip built from VipRename instead of the rename
					// dialog. Other levels open a RenameDialog sized to two thirds of the panel.
					// Its result arrives later as event 4140.
					if (Client.getInstance().getPlayerinfo().playerinfo.getViplevel().equals("0")) {
						PopupViewMgr.getInstance().showMessage(
								LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_upNameTip1, new String[] { new StringBuilder(
										String.valueOf(_staffFullInfo.StaffData.VipRename)).toString() }), 2);
					} else {
						PopupViewMgr.getInstance().popupDialog(
								_context.getString(R.string.company_information_detail_button_editname),
								109, RenameDialog.class, _staffFullInfo.StaffData.StaffId,
								(Global.panelWidth * 2) / 3, (Global.panelHeight * 2) / 3, false);
					}
				}
			}
		});

		_staffInfoExpImgV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != _staffFullInfo) {
					// At or above the maximum only a tip is shown. Otherwise the action dialog
					// opens with data "1/" plus StaffId. The power and loyalty buttons below
					// follow the same pattern with dialog ids 86 and 87.
					if (_staffFullInfo.StaffData.Experience >= _staffFullInfo.StaffData.ExperienceMax) {
						String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_empPeiXunTip);
						PopupViewMgr.getInstance().showMessage(msg, 2);
					} else {
						PopupViewMgr.getInstance().popupDialog(
								ResMgr.getInstance().getString(R.string.lan_employee_type_tag_trainTitle),
								85, StaffActionEffectView.class, "1/" + _staffFullInfo.StaffData.StaffId, 0,
								0, false);
					}
				}
			}
		});

		_staffInfoPowerImgV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != _staffFullInfo) {
					if (_staffFullInfo.StaffData.Power >= _staffFullInfo.StaffData.PowerMax) {
						String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_empShenZaoTip);
						PopupViewMgr.getInstance().showMessage(msg, 2);
					} else {
						PopupViewMgr.getInstance().popupDialog(
								ResMgr.getInstance().getString(R.string.lan_employee_type_tag_studyTitle),
								86, StaffActionEffectView.class, "1/" + _staffFullInfo.StaffData.StaffId, 0,
								0, false);
					}
				}
			}
		});

		_staffInfoLoyaltyImgV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != _staffFullInfo) {
					if (_staffFullInfo.StaffData.Loyalty >= _staffFullInfo.StaffData.LoyaltyMax) {
						String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_empGouTongTip);
						PopupViewMgr.getInstance().showMessage(msg, 2);
					} else {
						PopupViewMgr
								.getInstance()
								.popupDialog(
										ResMgr.getInstance().getString(R.string.lan_employee_type_tag_communicateTitle),
										87, StaffActionEffectView.class,
										"1/" + _staffFullInfo.StaffData.StaffId, 0, 0, false);
					}
				}
			}
		});
	}

	@Override
	public void show() {
		// Registering before the request is sent ensures the 4133 reply reaches handleEvent.
		Client.getInstance().registerObserver(this);

		_skillFosterView.show();

		initPanelData();
		getPopWindow().showToolsBtn();
	}

	public void initPanelData() {
		// Set on each load, so that a later close sends the refresh notifications unless something
		// clears the flag first.
		StaffHandler.gIsChange = true;

		// Clearing first means a stale staff is never drawn and the click handlers see null until
		// the reply comes in.
		_skillFosterView.setData(null);
		_staffFullInfo = null;

		// getData() must hold an Integer, or the cast throws. An id of 0 or less sends no request,
		// so the panel stays empty.
		int StaffId = (Integer) getData();
		if (StaffId > 0) {
			Map<String, String> obj = new HashMap<String, String>();
			obj.put("StaffId", Integer.toString(StaffId));
			Client.getInstance().sendRequestWithWaiting(4133, "StaffUI.StaffInfo", obj);
		}
	}

	public void bindStaffData() {
		// Nothing is drawn unless the info, its StaffData and its ButtonShow are all present.
		if (_staffFullInfo != null && _staffFullInfo.StaffData != null && _staffFullInfo.ButtonShow != null) {
			StaffInfos.tagStaffBaseInfo data = _staffFullInfo.StaffData;
			_skillFosterView.setData(_staffFullInfo);
			_staffFaceImgV.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(data.Photo));
			_staffLevelTV.setText(Integer.toString(data.Level));
			// The rise icon and its click handler are set together and both cleared otherwise, so
			// a reused view never keeps a handler for a staff already at MaxLevel.
			if (showJinxiu(data)) {
				_staffLevelTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.charts_ico_rise, 0);
				_staffLevelTV.setOnClickListener(onUpLevelIconClick);
			} else {
				_staffLevelTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				_staffLevelTV.setOnClickListener(null);
			}
			LinkText.addHtmlLinkSupport(_staffIQTV, getSavvyStr(data.Savvy, data.Judge), null);
			_staffSalaryTV.setText(data.Pay);

			_staffInfoNameTV.setText(data.Name);
			// For example, Experience 30, ExperienceMax 100 and ExperienceLevel 2 render "30/100"
			// followed by a green "(LV2)".
			String strTmp = Integer.toString(data.Experience) + "/" + Integer.toString(data.ExperienceMax)
					+ "<font color='#00FF00'>(LV" + data.ExperienceLevel + ")</font>";
			LinkText.addHtmlLinkSupport(_staffInfoExpTV, strTmp, null);

			strTmp = Integer.toString(data.Power) + "/" + Integer.toString(data.PowerMax) + "<font color='#00FF00'>(LV"
					+ data.PowerLevel + ")</font>";
			LinkText.addHtmlLinkSupport(_staffInfoPowerTV, strTmp, null);

			strTmp = Integer.toString(data.Loyalty) + "/" + Integer.toString(data.LoyaltyMax)
					+ "<font color='#00FF00'>(LV" + data.LoyaltyLevel + ")</font>";
			LinkText.addHtmlLinkSupport(_staffInfoLoyaltyTV, strTmp, null);

			// The check icon shows exactly when getSavvyStr prints "???", which is when Judge is
			// 0.
			_staffCheckImgV.setVisibility(data.Judge == 0 ? View.VISIBLE : View.INVISIBLE);
			// At level 10 the train, study and communicate buttons are hidden rather than removed,
			// so the layout keeps its spacing.
			_staffInfoExpImgV.setVisibility(data.ExperienceLevel == 10 ? View.INVISIBLE : View.VISIBLE);
			_staffInfoPowerImgV.setVisibility(data.PowerLevel == 10 ? View.INVISIBLE : View.VISIBLE);
			_staffInfoLoyaltyImgV.setVisibility(data.LoyaltyLevel == 10 ? View.INVISIBLE : View.VISIBLE);

			// Posting defers the skill views until the layout is attached. The null check covers a
			// close that clears the data before the runnable runs.
			_staffSkillListLL.post(new Runnable() {
				@Override
				public void run() {
					if (_staffFullInfo == null) {
						return;
					}
					_staffFullInfo.createNeedSkillsV2(null, _staffSkillListLL, false,first);
					first=false;
				}
			});
		}
	}

	private boolean showJinxiu(StaffInfos.tagStaffBaseInfo model) {
		// True while Level is below MaxLevel, e.g. 5 against 10 shows the upgrade icon and 10
		// against 10 hides it.
		return model.Level < model.MaxLevel;
	}

	private void doChangeName(Object aData) {
		// A null reply is ignored. Otherwise a VIP level of "-1" shows one tip and any other level
		// shows a tip with the "Times" value from the JSON; either way the panel reloads to show
		// the new name.
		if (aData != null) {
			if (Client.getInstance().getPlayerinfo().playerinfo.getViplevel().equals("-1")) {
				PopupViewMgr.getInstance().showMessage(
						ResMgr.getInstance().getString(R.string.lan_employee_type_tag_tempVipRenameTip2), 1);
			} else {
				PopupViewMgr.getInstance().showMessage(
						LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_upNameTip4,
								new String[] { ((JSONObject) aData).optString("Times") }), 1);
			}
			initPanelData();
		}
	}

	@Override
	public void onToolBtnClick(int btnId) {// 帮助
		// Help is shown for the info tab here, and the foster tab handles its own help button.
		if (_mainHost.getCurrentTab() == 0) {
			PopupViewMgr.getInstance().popupView(2451, HelpView.class, "57", Global.screenWidth,
					Global.screenHeight, 0, true, false, false);
		} else {
			_skillFosterView.onToolBtnClick(btnId);
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);

		_skillFosterView.close();
		// Going back to tab 0 makes the next open start on the info tab, and the tab-change
		// listener stops animations along the way.
		_mainHost.setCurrentTab(0);
		_skillFosterView.close();
		// These StaffHandler statics are shared selection state for fostering, learning and
		// swapping skills, so they are reset to keep them from carrying over to the next staff.
		StaffHandler.gCurSelSkillIdsFuredu = "";
		StaffHandler.gCurSelSkillIdsLearn = "";
		StaffHandler.gOwnId1 = 0;
		StaffHandler.gToId1 = 0;
		StaffHandler.gOwnId2 = 0;
		StaffHandler.gToId2 = 0;
		StaffHandler.gCurSkillChangeUIID = 0;
		_skillFosterView.setData(null);
		if (_staffFullInfo != null) {
			_staffFullInfo.destoryAni();
			_staffFullInfo = null;
		}
		PopupViewMgr.getInstance().getTopWindowEffectLayer().setOnTouchListener(null);
		// Each child is cast to ImRichSkill2, so the skill list must contain only those views;
		// their animation handlers are removed before the views are left behind.
		int skillSize = _staffSkillListLL.getChildCount();
		if (skillSize > 0) {
			for (int i = 0; i < skillSize; i++) {
				((ImRichSkill2) _staffSkillListLL.getChildAt(i)).removeAniHandler();
			}
			System.gc();
		}
		// Three fixed event codes are broadcast with zero arguments, and then the flag is cleared
		// so a second close sends nothing.
		if (StaffHandler.gIsChange) {
			Client.getInstance().notifyObservers(983045, 0, 0);
			Client.getInstance().notifyObservers(325, 0, 0);
			Client.getInstance().notifyObservers(30527, 0, 0);
		}
		StaffHandler.gIsChange = false;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 4133:
			// This reply matches the 4133 request sent in initPanelData.
			JSONObject json = (JSONObject) aData;
			_staffFullInfo = Utils.getObjFromeJSONObject(json,
					StaffInfos.tagStaffFullInfo.class);
			bindStaffData();
			break;
		case 4140:
			doChangeName(aData);
			break;

		case 196608:
			StaffInfos.tagStaffActionBack info = (StaffInfos.tagStaffActionBack) aData;
			if (info != null) {
				// A non-null action result reloads the panel only while a staff is loaded;
				// otherwise the method returns.
				if (_staffFullInfo == null || _staffFullInfo.StaffData == null) {
					return;
				}

				initPanelData();
			}
			break;
		// 员工操作后刷新UI
		case 262144:
		// Each of these codes reloads the panel by sending the 4133 request again, with the same
		// clearing of old data.
		case 327680:
		case 393216:
		case 458752:
		case 589824:
		case 655360:
		case 851968:
			initPanelData();
			break;
		case 720896:
			// The "again" events go straight to the foster view, which owns the skill fostering,
			// learning and swapping flows.
			skillFosterAgain();
			break;
		case 786432:
			skillLearnAgain();
			break;
		case 917504:
			skillChangeAgain();
			break;
		default:
			break;
		}
	}

	/**
	 * 继续学习福利技能
	 */
	private void skillFosterAgain() {
		_skillFosterView.skillFosterAgain();
	}

	/**
	 * 继续学习技能
	 */
	private void skillLearnAgain() {
		_skillFosterView.skillLearnAgain();
	}

	/**
	 * 继续技能置换
	 */
	private void skillChangeAgain() {
		_skillFosterView.skillChangeAgain();
	}

	/**
	 * 点击升级图标时打开员工升级窗口
	 */
	private View.OnClickListener onUpLevelIconClick = new View.OnClickListener() {
		// Only attached while the staff is below MaxLevel. It opens the upgrade view with the same
		// "1/" plus StaffId data format the action dialogs use.
		@Override
		public void onClick(View v) {
			if (null != _staffFullInfo && null != _staffFullInfo.StaffData) {
				StaffInfos.tagStaffBaseInfo baseInfo = _staffFullInfo.StaffData;
				String popData = "1/" + Integer.toString(baseInfo.StaffId);
				PopupViewMgr.getInstance().popupView(88, StaffUplevelView.class, popData,
						Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
			}
		}
	};
	/**
	 * 是否首次创建技能列表视图
	 */
	public static boolean first=false;
}
