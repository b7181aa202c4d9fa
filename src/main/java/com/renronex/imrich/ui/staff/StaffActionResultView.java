/*
 * Shows the result of a staff action in a popup with one tab, plus a countdown until the action
 * can be run again. The window id, 100 to 106, picks the tab title and the label of the continue
 * button. init builds the views, and show registers the window as an observer. For id 105, show
 * renders the HTML string held as the window's data. For every other id it starts a one-second
 * timer that updates the remaining time, the gold speed-up offer and the result text, all built
 * from the JSON data. close stops the timer and unregisters the window. The continue button and
 * event 269 both reopen the matching staff action for the same staff ids.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.LinkText;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.TimeUtil;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StaffActionResultView extends IPopupView implements IObserver {
	private LinearLayout _mainView;
	private TabHostFixedStyle _mainHost;

	private TextView _noteTV;
	private TextView _needGoldTV;
	private Button _continueBtn;
	private Button _speedUp;

	private ImRichProgressBar _resultProBar;
	/**
	 * Key of this window's entry in the client's shared department progress info. Every timer
	 * tick, speed-up request and time-rate lookup uses this key.
	 */
	private static final int _DepartmentProgressId = 1;

	/**
	 * Gold cost of a speed-up. speedtipFunc refreshes it while the remaining time is above the
	 * free time, and the speed-up click compares it with the player's gold.
	 */
	private long _gCoin;
	/**
	 * Filled by the reply to event 4133, which show requests only for window 106. Until that reply
	 * arrives it stays null, and speedtipFunc returns early in its time-up branch.
	 */
	private StaffInfos.tagStaffFullInfo _staffFullInfo;

	private Handler _handler;
	/**
	 * Posted by show for every id except 105 and removed by close. It keeps reposting itself every
	 * 1000 ms while the window is open.
	 */
	private Runnable onTimer = new Runnable() {
		@Override
		public void run() {
			int timeAdd = PopupViewMgr.getInstance().isShowing(
					64) ? -1 : 1;
			Client.getInstance().gDepartmentProgressInfo.reduceNeedTimes(
					_DepartmentProgressId, timeAdd);

			// Refreshes the speed-up state and the bar from the remaining time just updated,
			// before the next tick is scheduled.
			speedtipFunc(Client.getInstance().gDepartmentProgressInfo
					.getNeedTimes(_DepartmentProgressId));
			_handler.postDelayed(this, 1000);
		}
	};

	private View.OnClickListener onGoldSpeedUp = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			PlayerInfo pi = Client.getInstance().getPlayerinfo();
			// A missing PlayerInfo still sends the speed-up request. Only a known gold balance
			// below the cost closes this window and shows the not-enough-gold panel for that cost.
			if (pi != null && _gCoin > pi.playerinfo.getUsergold()) {
				PopupViewMgr.getInstance().closeWindowById(getId());
				PopupViewMgr.getInstance().showNoGoldPanel(_gCoin);
			} else {
				ProcessHandler
						.goldSpeedUp(_DepartmentProgressId);
			}
		}
	};

	private View.OnClickListener onActionAgain = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// staffKeepAction runs after the close and still reads this view's data to open the
			// follow-up window.
			PopupViewMgr.getInstance().closeWindowById(getId());
			staffKeepAction();
		}
	};

	private View.OnClickListener onSkillLearnAain = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Used only by window 105, where it replaces onActionAgain. It passes this window's
			// data to observers under event 786432 instead of reopening an action itself.
			PopupViewMgr.getInstance().closeTopWindow();
			Client.getInstance().notifyObservers(786432,
					0, getData());
		}
	};

	public View getView() {
		return _mainHost;
	}

	/**
	 * Builds the tab from the processing layout, with tab padding and the content background sized
	 * to w by h. An id outside 100 to 106 leaves the tab title empty and the button text
	 * unchanged.
	 */
	public void init(Context context, int w, int h) {
		_handler = new Handler();
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();

		_mainView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.processing_layout, null, false);

		Resources res = context.getResources();
		_mainView
				.setPadding(
						(int) res
								.getDimension(R.dimen.outside_tab_content_padding_left),
						(int) res
								.getDimension(R.dimen.outside_tab_content_padding_top),
						(int) res
								.getDimension(R.dimen.outside_tab_content_padding_right),
						(int) res
								.getDimension(R.dimen.outside_tab_content_padding_bottom));
		_mainView.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(
				R.drawable.pub_content_bg, w, h));
		_mainHost.getTabContentView().addView(_mainView);

		TextView tmpTV = (TextView) _mainView
				.findViewById(R.id.textView1);
		tmpTV.setVisibility(View.GONE);

		_resultProBar = (ImRichProgressBar) _mainView
				.findViewById(R.id.imRichTimerBar1);
		_continueBtn = (Button) _mainView
				.findViewById(com.eefn.library.R.id.button1);
		_speedUp = (Button) _mainView
				.findViewById(com.eefn.library.R.id.button2);
		_noteTV = (TextView) _mainView.findViewById(R.id.textView2);
		_needGoldTV = (TextView) _mainView.findViewById(R.id.textView3);

		// A max of 0 marks the bar as unscaled, so the first setProgressInfo call adopts the first
		// remaining time as the full length.
		_resultProBar.setMax(0);
		_resultProBar.setText("");
		_resultProBar.openAnimation();
		_continueBtn.setOnClickListener(onActionAgain);
		_speedUp.setOnClickListener(onGoldSpeedUp);

		_speedUp.setText(ResMgr.getInstance().getString(
				R.string.language_type_tag_coinspeed));

		String title = "";
		switch (this.getId()) {
		case 100:
			title = ResMgr.getInstance().getString(
					R.string.lan_employee_type_title_studyResult);
			_continueBtn.setText(ResMgr.getInstance().getString(
					R.string.lan_employee_type_tag_continueStudy));
			break;
		case 101:
			title = ResMgr.getInstance().getString(
					R.string.lan_employee_type_title_futherResult);
			_continueBtn.setText(ResMgr.getInstance().getString(
					R.string.lan_employee_type_tag_continueEmpFurther));
			break;
		case 102:
			title = ResMgr.getInstance().getString(
					R.string.lan_employee_type_title_goutoResult);
			_continueBtn.setText(ResMgr.getInstance().getString(
					R.string.lan_employee_type_tag_continueTalk));
			break;
		case 103:
			title = ResMgr.getInstance().getString(
					R.string.lan_employee_type_title_jinXiuResult);
			_continueBtn.setText(ResMgr.getInstance().getString(
					R.string.lan_employee_type_tag_continueJinQiu));
			break;
		case 104:
			title = ResMgr.getInstance().getString(
					R.string.lan_employee_type_title_skillFutherResult);
			_continueBtn.setText(ResMgr.getInstance().getString(
					R.string.lan_employee_type_tag_continueFurther));
			break;
		case 105:
			title = ResMgr.getInstance().getString(
					R.string.lan_employee_type_title_skillLearn);
			_continueBtn.setText(ResMgr.getInstance().getString(
					R.string.lan_employee_type_tag_btnLearnGoOn));
			// Window 105 shows no countdown, because show never starts the timer for it, so the
			// bar's whole parent row is hidden.
			_continueBtn.setOnClickListener(onSkillLearnAain);
			((ViewGroup) _resultProBar.getParent())
					.setVisibility(View.GONE);
			break;
		case 106:
			title = ResMgr.getInstance().getString(
					R.string.lan_employee_type_title_SkillChangeResult);
			_continueBtn.setText(ResMgr.getInstance().getString(
					R.string.lan_employee_type_tag_continueChange));
			break;
		}

		_mainHost.addTab(_mainHost.newTabSpec(title)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, title))
				.setContent(R.id.processTab));
	}

	public void show() {
		Client.getInstance().registerObserver(this);

		// Resetting the max on every show lets the bar rescale from the remaining time at that
		// moment.
		_resultProBar.setMax(0);
		if (this.getId() == 105) {
			// For window 105 the data is an HTML string rather than JSON. Inline images are looked
			// up by their source name and sized to one text line high and five lines wide; the
			// height is cast to int before multiplying, so a line height of 20.6 px gives a 100 by
			// 20 box.
			final String htmlStr = (String) getData();
			final Paint.FontMetrics fm = _noteTV.getPaint().getFontMetrics();
			final double fh = (fm.descent - fm.ascent);

			_noteTV.setText(Html.fromHtml(htmlStr, new Html.ImageGetter() {
				@Override
				public Drawable getDrawable(String source) {
					ResMgr rm = ResMgr.getInstance();
					Drawable drawable = rm.getDrawableById(
							rm.buildDrawableResId(source), 0, 0);
					drawable.setBounds(0, 0, (int)fh*5, (int) fh);
					return drawable;
				}
			}, null));
		} else {
			// For every other id the first tick comes one second later, so showResultMsg fills the
			// bar and the text immediately.
			_handler.postDelayed(onTimer, 1000);
			showResultMsg();
		}

		// Window 106 also asks for the full info of the staff member whose id is in ExeObj. Its
		// reply sets _staffFullInfo, which decides whether continuing is allowed.
		if (this.getId() == 106) {
			JSONObject jsobj = (JSONObject) getData();
			int StaffId = jsobj.optInt("ExeObj");
			Map<String, String> obj = new HashMap<String, String>();
			obj.put("StaffId", Integer.toString(StaffId));
			Client.getInstance()
					.sendRequestWithWaiting(4133, "StaffUI.StaffInfo",
							obj);
		}
	}

	public void close() {
		_handler.removeCallbacks(onTimer);
		Client.getInstance().unRegisterObserver(this);
	}

	/**
	 * Event 269 behaves like pressing continue, and event 4133 turns the staff info JSON into a
	 * tagStaffFullInfo.
	 */
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 269:
			PopupViewMgr.getInstance().closeWindowById(getId());
			staffKeepAction();
			break;
		case 4133: // 员工信息(包括技能，钱等信息)
			JSONObject jsobj = (JSONObject) aData;
			_staffFullInfo = Utils
					.getObjFromeJSONObject(jsobj,
							StaffInfos.tagStaffFullInfo.class);
			break;
		}
	}

	private void showResultMsg() {
		speedtipFunc(Client.getInstance().gDepartmentProgressInfo
				.getNeedTimes(_DepartmentProgressId));
		String str = getResultMsg();
		// The result string is HTML made of font-coloured lines from setColorStr.
		LinkText.addHtmlLinkSupport(_noteTV, str, null);
	}

	/**
	 * Reopens the action named by ActionType for the same staff. ExeObj holds comma-separated ids,
	 * sent on as "count/ids", so "12,15,20" becomes "3/12,15,20" and an empty value becomes "0/".
	 * Types 2 to 4 open the effect dialog with the communicate, study or train title. Types 5 and
	 * 6 only notify observers, and any other type does nothing.
	 */
	private void staffKeepAction() {
		JSONObject jsobj = (JSONObject) getData();
		int actionType = jsobj.optInt("ActionType");
		String idArrStr = jsobj.optString("ExeObj");
		int _exeNum = 0;
		if (TextUtils.isEmpty(idArrStr))
			_exeNum = 0;
		else
			_exeNum = idArrStr.split(",").length;

		String data = new StringBuilder().append(_exeNum).append("/")
				.append(idArrStr).toString();
		switch (actionType) {
		case 1:
			PopupViewMgr.getInstance().popupView(
					88, StaffUplevelView.class,
					data, Global.screenWidth, Global.screenHeight,
					R.layout.help_tool_btn, true, true, false);
			break;
		case 2:
			PopupViewMgr.getInstance().popupDialog(
					ResMgr.getInstance().getString(
							R.string.lan_employee_type_tag_communicateTitle),
					87,
					StaffActionEffectView.class, data, 0, 0, false);
			break;
		case 3:
			PopupViewMgr.getInstance().popupDialog(
					ResMgr.getInstance().getString(
							R.string.lan_employee_type_tag_studyTitle),
					86,
					StaffActionEffectView.class, data, 0, 0, false);
			break;
		case 4:
			PopupViewMgr.getInstance().popupDialog(
					ResMgr.getInstance().getString(
							R.string.lan_employee_type_tag_trainTitle),
					85,
					StaffActionEffectView.class, data, 0, 0, false);
			break;
		case 5:
			Client.getInstance().notifyObservers(
					720896, 0, null);
			break;
		case 6:
			Client.getInstance().notifyObservers(
					917504, 0, null);
			break;
		}
	}

	/**
	 * The max is fixed to the first positive remaining time and is kept until the time reaches 0,
	 * which resets it. For example, 300 sets the max to 300, a later 120 shows 120 of 300, and 0
	 * clears the max so the next run sets a new one. Only a positive color changes the text color.
	 */
	private void setProgressInfo(ImRichProgressBar pb, int curPro, String txt,
			int color) {
		if (pb != null) {
			if (pb.getMax() <= 0)
				pb.setMax(curPro);
			if (curPro == 0 && pb.getMax() > 0) {
				pb.setMax(0);
			}
			pb.setProgress(curPro);
			if (color > 0)
				pb.setTextColor(color);
			pb.setText(txt);
		}
	}

	/**
	 * Compares the remaining time with NeedTotalTime. Above it, the speed-up button shows,
	 * continue is disabled and the cost is written as label, cost, unit; at or below it, the
	 * button is hidden but keeps its space, continue is enabled and the cost text is cleared. With
	 * NeedTotalTime 60, a remaining 90 offers the speed-up and 60 does not.
	 */
	private void speedtipFunc(long surplusTime) {
		JSONObject jsobj = (JSONObject) getData();
		int freeTime = jsobj.optInt("NeedTotalTime");
		if (surplusTime > freeTime) {
			_speedUp.setVisibility(View.VISIBLE);
			_continueBtn.setEnabled(false);
			_gCoin = Client.getInstance().gDepartmentProgressInfo
					.getTimeRate(_DepartmentProgressId);
			_needGoldTV
					.setText(new StringBuilder()
							.append(ResMgr
									.getInstance()
									.getString(
											R.string.lan_shop_type_tag_shopunitcost))
							.append(_gCoin)
							.append(ResMgr
									.getInstance()
									.getString(
											R.string.language_type_tag_brandPrice_1))
							.toString());
		} else {
			_speedUp.setVisibility(View.INVISIBLE);
			_continueBtn.setEnabled(true);
			_needGoldTV.setText("");
			if (this.getId() == 106) {
				// This early return also skips the bar update below for this call.
				if (_staffFullInfo == null)
					return;

				if (_staffFullInfo.ButtonShow.StaffChangeSkill == 0) {
					// 员工没有学习到新技能朕变的规则。 不提供学习按钮。
					_continueBtn.setEnabled(false);
				}
			}
		}

		// The remaining time is split into hour, minute and second strings. These fill the
		// digital-watch text used as the bar's label.
		Map<String, String> needObj = TimeUtil
				.formatDate(surplusTime, true);
		String[] rgx = new String[] { needObj.get("hour"),
				needObj.get("minute"), needObj.get("second") };

		String needTip = LanguageXmlMgr.getXmlTextValue(
				R.string.language_type_tag_digital_watch, rgx);
		setProgressInfo(_resultProBar, (int) surplusTime, needTip, 0xffffffff);
	}

	// 结果反馈描述
	private String getResultMsg() {
		String str = "";
		JSONObject jsobj = (JSONObject) getData();
		int actionType = jsobj.optInt("ActionType");
		if (actionType == 5) {
			// 力量升级
			str = skillFurther();
		} else if (actionType == 6) {
			// 转换属性结果
			str = skillChange();

		} else if (actionType == 1) {
			// 晋秀反馈
			str = jinQiuMsg();
		} else {
			// 进修 ，培养，沟通反馈
			str = cultivateMsg();
		}
		return str;
	}

	// 力量继续进修反馈数据
	private String skillFurther() {
		JSONObject jsobj = (JSONObject) getData();
		String str = "";
		// Each ExecuteResult entry holds a Msg key, a Param array and a Color.
		// "lan_employee_type_tag_" plus the Msg value names the localized template that the params
		// fill.
		JSONArray ja = jsobj.optJSONArray("ExecuteResult");
		if (ja != null) {
			for (int i = 0; i < ja.length(); i++) {
				String[] param;
				JSONObject msgObj = ja.optJSONObject(i);
				if (msgObj != null) {
					JSONArray jaParam = msgObj.optJSONArray("Param");
					String msgstr = msgObj.optString("Msg");

					// For r12151, Param[1] is a skill id turned into a name and Param[2] is the
					// level. For any other message, Param[0] and Param[1] are used as they are.
					if (msgstr.equals("r12151")) {
						// 属性提升
						String skillName = getStaffSkillName(jaParam
								.optInt(1));
						String skillLevel = jaParam.optString(2);
						param = new String[] { skillName, skillLevel };
					} else {
						String skillName = jaParam.optString(0);
						String skillLevel = jaParam.optString(1);
						param = new String[] { skillName, skillLevel };
					}

					String indexStr = LanguageXmlMgr.getContent(
							"lan_employee_type_tag_" + msgstr, null, param);

					// Each message adds two spaces and a coloured line ending in a line break, so
					// results stack one per line.
					str = new StringBuilder().append(str)
							.append("  ")
							.append(setColorStr(msgObj.optInt("Color"),
									indexStr)).toString();
				}
			}
			return str;
		} else
			return str;
	}

	// 转换属性结果
	private String skillChange() {
		JSONObject jsobj = (JSONObject) getData();
		String str = "";
		JSONArray ja = jsobj.optJSONArray("ExecuteResult");
		for (int i = 0; i < ja.length(); i++) {
			JSONObject msgObj = ja.optJSONObject(i);
			String[] param;
			String indexStr;
			if (msgObj != null) {
				JSONArray jaParam = msgObj.optJSONArray("Param");
				String msgstr = msgObj.optString("Msg");

				// r12160 fills one placeholder and r12161 fills five. r12161 passes the new skill
				// name twice and uses Param[4] as the silver count. Any other message passes
				// Param[0] and Param[1].
				if (msgstr.equals("r12160")) {
					// 返回文字描述
					String newSkill = jaParam.optString(0);
					param = new String[] { newSkill };
				} else if (msgstr.equals("r12161")) {
					// 转换属性操作
					String oldSkill = getStaffSkillName(jaParam.optInt(1));
					String newSkill = getStaffSkillName(jaParam.optInt(2));
					String silverCount = jaParam.optString(4);
					param = new String[] { jaParam.optString(0), oldSkill,
							newSkill, newSkill, silverCount };
				} else {
					String skillPoint = jaParam.optString(0);
					String skillTime = jaParam.optString(1);
					param = new String[] { skillPoint, skillTime };
				}

				indexStr = LanguageXmlMgr.getContent(
						"lan_employee_type_tag_" + msgstr, null, param);

				str = new StringBuilder().append(str).append("  ")
						.append(setColorStr(msgObj.optInt("Color"), indexStr))
						.toString();
			}
		}
		return str;
	}

	// 晋秀反馈数据
	private String jinQiuMsg() {
		JSONObject jsobj = (JSONObject) getData();
		String str = "";
		JSONArray ja = jsobj.optJSONArray("ExecuteResult");
		for (int i = 0; i < ja.length(); i++) {
			String[] param;
			JSONObject msgObj = ja.optJSONObject(i);
			if (msgObj != null) {
				JSONArray jaParam = msgObj.optJSONArray("Param");
				String msgstr = msgObj.optString("Msg");

				// r12112 fills the increase, the time and the name of the skill whose id is
				// Param[2]. Other messages pass Param[0] and Param[1] unchanged.
				if (msgstr.equals("r12112")) {
					// 技能增长
					String incNum = jaParam.optString(0);
					String skillTime = jaParam.optString(1);
					String skillName = getStaffSkillName(jaParam.optInt(2));
					param = new String[] { incNum, skillTime, skillName };
				} else {
					String skillPoint = jaParam.optString(0);
					String skillTime = jaParam.optString(1);
					param = new String[] { skillPoint, skillTime };
				}

				String indexStr = LanguageXmlMgr.getContent(
						"lan_employee_type_tag_" + msgstr, null, param);
				str = new StringBuilder().append(str).append("  ")
						.append(setColorStr(msgObj.optInt("Color"), indexStr))
						.toString();
			}
		}
		return str;
	}

	// 进修 ，培养，沟通反馈
	private String cultivateMsg() {
		JSONObject jsobj = (JSONObject) getData();
		String str = "";
		JSONArray ja = jsobj.optJSONArray("ExecuteResult");
		// 遍历返回消息数组。
		for (int i = 0; i < ja.length(); i++) {
			JSONObject msgObj = ja.optJSONObject(i);
			if (msgObj != null) {
				JSONArray jaParam = msgObj.optJSONArray("Param");
				String msgstr = msgObj.optString("Msg");
				// Every param is passed in order as a string, so the template decides how many it
				// uses.
				String[] param = new String[jaParam.length()];
				// 组合新建参数数组
				for (int j = 0; j < jaParam.length(); j++) {
					param[j] = jaParam.optString(j);
				}
				String indexStr = LanguageXmlMgr.getContent("lan_employee_type_tag_" + msgstr, null, param);
				str = new StringBuilder().append(str).append("  ").append(setColorStr(msgObj.optInt("Color"), indexStr)).toString();
			}
		}
		return str;
	}

	// 通过技能ID获取技能名称
	public String getStaffSkillName(int skillId) {
		// Skill names come from keys such as "lan_employee_type_tag_skillid3" for skill id 3.
		String skillName = LanguageXmlMgr.getContent("lan_employee_type_tag_skillid" + skillId, null, null);
		return skillName;
	}

	// 对技能说明标签添加颜色
	private String setColorStr(int isColor, String str) {
		// A Color of 1 gives green, and any other value, including a missing one read as 0, gives
		// red.
		if (isColor == 1) // 绿色
			return new StringBuilder().append("<font color=" + "\"#00FF00\">").append(str).append("</font>").append("<br>").toString();
		else
			// 红色
			return new StringBuilder().append("<font color=" + "\"#FF0000\">").append(str).append("</font>").append("<br>").toString();
	}
}
