/*
 * Shows one department's details: name and level, staff, concurrency, upgrade conditions, effect
 * and introduction, plus appoint and upgrade buttons. init must run before setData, which stores
 * the department and fills the limit text. onRefresh, called on onShow and on events 325, 8473 and
 * 8481, clears Client.departmentInfo and requests this department's info. The reply, event 263,
 * makes onDataRefresh fill the views from it. Labels tied to the type come from string resources
 * whose names are built from key patterns.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.company.CompanyDepartmentInfo;
import com.renronex.imrich.info.company.CompanyDepartmentListInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.interfaces.IData;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ColorUtils;
import com.renronex.imrich.utils.TextSpanUtil;

import java.util.HashMap;
import java.util.Map;

public class CompanyDepartmentDetialContent implements IWindow, IData, IObserver {
	private Context _context;
	private CompanyDepartmentListInfo.Department _data;
	private View _view;
	private Button _appointButton;
	private Button _upgradeButton;
	private TextView _nameTextView;
	private TextView _memberTextView;
	private TextView _concurrencyTextView;
	private TextView _conditionTextView;
	private TextView _effectTextView;
	private TextView _introductionTextView;
	private TextView _limitTextView;
	private ScrollView _scrollView;
	private LinearLayout _upgradeLL;
	private LinearLayout _effectLL;
	private String _reach;
	private String _unreach;
	/**
	 * Indexed by getType(), so DepartmentType "1" to "5" maps to entries 0 to 4.
	 */
	private String[] _typeString = { "admin", "financial", "planning", "public", "market" };

	@Override
	public void setData(Object data) {
		_data = (CompanyDepartmentListInfo.Department) data;
		_limitTextView.setText(getLimit());
	}

	/**
	 * Turns the 1-based numeric DepartmentType into a 0-based index; Integer.valueOf throws on a
	 * non-number.
	 */
	protected int getType() {
		return Integer.valueOf(_data.DepartmentType) - 1;
	}

	protected String getTypeString() {
		return _typeString[getType()];
	}

	/**
	 * Fills the format with param, looks up a resource id by that name through ResMgr and returns
	 * null when the id is not positive; for example "company_tag_%sdepart" with "admin" looks up
	 * company_tag_admindepart.
	 */
	protected String getText(String format, String param) {
		String key = String.format(format, param);
		int id = ResMgr.getInstance().buildStringResId(key);
		return id > 0 ? _context.getString(id) : null;
	}

	protected String getName() {
		return getText("company_tag_%sdepart", getTypeString());
	}

	/**
	 * Uses the raw DepartmentType, not the type word, so type "2" looks up
	 * company_department_attribute_2.
	 */
	protected String getLimit() {
		return getText("company_department_attribute_%s", _data.DepartmentType);
	}

	protected String getEffect() {
		return getText("company_tag_%supeffect", getTypeString());
	}

	protected String getIntro() {
		return getText("company_tag_%sdepintro", getTypeString());
	}

	@Override
	public void init(Context context) {
		_context = context;
		// Bracketed marks added after each upgrade condition and coloured positive or negative.
		_reach = "(" + _context.getString(R.string.company_tag_reach) + ")";
		_unreach = "(" + _context.getString(R.string.company_tag_no_reach) + ")";
		_view = LayoutInflater.from(context).inflate(R.layout.company_department_content, null);
		// Both buttons start with the library's ids; onDataRefresh may swap them for department
		// type "1".
		_appointButton = (Button) _view.findViewById(com.eefn.library.R.id.button1);
		_upgradeButton = (Button) _view.findViewById(com.eefn.library.R.id.button2);
		_scrollView = (ScrollView) _view.findViewById(R.id.scrollView1);
		_nameTextView = (TextView) _view.findViewById(R.id.textView1);
		_memberTextView = (TextView) _view.findViewById(R.id.textView2);
		_concurrencyTextView = (TextView) _view.findViewById(R.id.textView3);
		_conditionTextView = (TextView) _view.findViewById(R.id.textView4);
		_effectTextView = (TextView) _view.findViewById(R.id.textView5);
		_introductionTextView = (TextView) _view.findViewById(R.id.textView6);
		_limitTextView = (TextView) _view.findViewById(R.id.textView7); // 最大等级限制
		_upgradeLL = (LinearLayout) _view.findViewById(R.id.upgrade);
		_effectLL = (LinearLayout) _view.findViewById(R.id.effect);
		_scrollView.setHorizontalScrollBarEnabled(false);
		_scrollView.setVerticalScrollBarEnabled(false);
		_appointButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens CompanyAppointmentWindow at full screen size, with the current department
				// as its data.
				if (_data != null) {
					PopupViewMgr.getInstance().popupView(4610,
							CompanyAppointmentWindow.class, _data, Global.screenWidth, Global.screenHeight, 0, true,
							true, false);
				}
			}
		});

		// Stays disabled until an info reply says an upgrade is allowed.
		_upgradeButton.setEnabled(false);
		_upgradeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CompanyDepartmentInfo deptInfo = Client.getInstance().departmentInfo;
				// Acts only when the cached info belongs to the department shown; cached info for
				// another department does nothing.
				if (deptInfo != null && _data != null && deptInfo.getDepartmentId().equals(_data.DepartmentId)) {
					if (deptInfo.getIsupgrade()) {
						// Disabled before sending, so further taps do nothing until the next info
						// reply sets it again.
						_upgradeButton.setEnabled(false);
						Map<String, String> param = new HashMap<String, String>();
						param.put("DepartmentType", _data.DepartmentType);
						Client.getInstance().sendRequest(260,
								"CompanyUI.UpgradeDepartment", param);
					}
				}
			}
		});

	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);
		onRefresh();
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onRefresh() {
		if (_data != null) {
			Map<String, String> param = new HashMap<String, String>();
			param.put("DepartmentType", _data.DepartmentType);
			// Clearing the cache first makes onDataRefresh and the upgrade button ignore old info
			// until the new reply arrives.
			Client.getInstance().departmentInfo = null;
			Client.getInstance().sendRequest(263, "CompanyUI.DepartmentInfo", param);
		}
	}

	protected void onDataRefresh() {
		CompanyDepartmentInfo info = Client.getInstance().departmentInfo;
		// Replies for a department other than the one shown are dropped.
		if (info != null && _data != null && info.getDepartmentId().equals(_data.DepartmentId)) {
			if (info.getIsMaxlevel()) {
				_upgradeLL.setVisibility(View.GONE);
				_effectLL.setVisibility(View.GONE);
			} else {
				_upgradeLL.setVisibility(View.VISIBLE);
				_effectLL.setVisibility(View.VISIBLE);
			}
			// Department type "1" gets different button ids, and other types get the library ids
			// back, so the ids always match the department shown.
			if ("1".equals(_data.DepartmentType)) {
				_appointButton.setId(R.id.button3);
				_upgradeButton.setId(R.id.button4);
			} else {
				_appointButton.setId(com.eefn.library.R.id.button1);
				_upgradeButton.setId(com.eefn.library.R.id.button2);
			}
			_scrollView.scrollTo(0, 0);
			// Shows the name in the info colour, then "(level + unit)" in the level colour; level
			// 3 gives "(3" plus the unit text plus ")".
			String[] names = { getName(),
					"(" + info.getDepartmentLevel() + _context.getString(R.string.company_tag_unit_level) + ")" };
			int[] colors = { ColorUtils.TEXT_INFO, ColorUtils.TEXT_LEVEL };
			_nameTextView.setText(TextSpanUtil.getSpannableText(names, colors));
			_memberTextView.setText(String.valueOf(info.getStaff()) + "/" + String.valueOf(info.getMaxstaff()));
			_concurrencyTextView.setText(String.valueOf(info.getDepnumber()));
			// Types 2 to 5 append a note. Type 2 appends only when the added silver is positive,
			// so 50 gives "(+50)".
			if ("2".equals(_data.DepartmentType)) {
				if (info.getAddSilver() > 0) {
					_concurrencyTextView.append("(+" + info.getAddSilver() + ")");
				}
			} else if ("3".equals(_data.DepartmentType)) {
				_concurrencyTextView.append(_context.getText(R.string.company_tag_depsingleshop));
			} else if ("4".equals(_data.DepartmentType)) {
				_concurrencyTextView.append(_context.getText(R.string.company_tag_depsingleshop));
			} else if ("5".equals(_data.DepartmentType)) {
				_concurrencyTextView.append(_context.getText(R.string.company_tag_marketppshop));
			}

			// The conditions are rebuilt from empty each time: an optional company-level line,
			// then either two leader lines or one appointment line.
			_conditionTextView.setText(null);
			SpannableString ss;
			if (info.getComLevel() > 0) {
				// Puts the company level in place of {S<n>} or {s<n>} placeholders in the
				// template.
				String text = LanguageXmlMgr.replaceRegex(_context.getString(R.string.company_tag_updatecompanytip),
						"\\{[Ss]{1}(\\d+)\\}", String.valueOf(info.getComLevel()));
				ss = TextSpanUtil.getSpannableText(new String[] { text,
						info.getIsComLevelUpgrade() ? _reach : _unreach }, new int[] {
						ColorUtils.TEXT_INFO,
						info.getIsComLevelUpgrade() ? ColorUtils.POSITIVE : ColorUtils.NEGATIVE });
				_conditionTextView.append(ss);
			}

			// When a leader-level requirement exists, keyName joins the department name, the
			// leader level, the unit and a leader-name resource looked up as "company_tag_" plus
			// that name. It begins both the level line and the skill line.
			if (info.getChargeLevelUpgrade() > 0) {
				String keyName = getName() + String.valueOf(info.getLeaderLevel())
						+ _context.getString(R.string.company_tag_unit_level)
						+ _context.getString(ResMgr.getInstance().buildStringResId("company_tag_" + info.getLeaderName()));
				String key = keyName
						+ LanguageXmlMgr.replaceRegex(_context.getString(R.string.company_tag_updateadmintip),
								"\\{[Ss]{1}(\\d+)\\}", String.valueOf(info.getChargeLevelUpgrade()));
				ss = TextSpanUtil.getSpannableText(new String[] { key,
						info.getIsChargeLevelUpgrade() ? _reach : _unreach }, new int[] {
						ColorUtils.TEXT_INFO,
						info.getIsChargeLevelUpgrade() ? ColorUtils.POSITIVE : ColorUtils.NEGATIVE });
				_conditionTextView.append("\n");
				_conditionTextView.append(ss);

				key = keyName + _context.getString(R.string.company_tag_updateadminskilltip);
				ss = TextSpanUtil.getSpannableText(new String[] { key,
						info.getIsChargeSkillUpgrade() ? _reach : _unreach }, new int[] {
						ColorUtils.TEXT_INFO,
						info.getIsChargeSkillUpgrade() ? ColorUtils.POSITIVE : ColorUtils.NEGATIVE });
				_conditionTextView.append("\n");
				_conditionTextView.append(ss);
			} else if (info.getLeaderLevel() > 0) {
				String key = LanguageXmlMgr.replaceRegex(_context.getString(R.string.company_tag_oppoint),
						"\\{[Ss]{1}(\\d+)\\}", getName(), String.valueOf(info.getLeaderLevel()));
				ss = TextSpanUtil.getSpannableText(new String[] { key,
						info.getIsChargeLevelUpgrade() ? _reach : _unreach }, new int[] {
						ColorUtils.TEXT_INFO,
						info.getIsChargeLevelUpgrade() ? ColorUtils.POSITIVE : ColorUtils.NEGATIVE });
				_conditionTextView.append("\n");
				_conditionTextView.append(ss);
			}
			_effectTextView.setText(null);
			// The effect line appears only for a positive upgrade value; the tip with the name and
			// next-level bonus is always appended.
			if (info.getUpgradeBecome() > 0) {
				_effectTextView.append(LanguageXmlMgr.replaceRegex(getEffect(), "\\{[Ss]{1}(\\d+)\\}", String.valueOf(info
						.getUpgradeBecome()))
						+ "\n");
			}
			_effectTextView.append(LanguageXmlMgr.replaceRegex(_context.getString(R.string.company_tag_textTip),
					"\\{[Ss]{1}(\\d+)\\}", getName(), String.valueOf(info.getNextLevelAdd())));
			_introductionTextView.setText(getIntro());
			// Upgrade is re-enabled only when the reply allows it.
			_upgradeButton.setEnabled(info.getIsupgrade());
		}

	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		// 数据更新
		case 263:
			onDataRefresh();
			break;
		case 325:
		case 8473:
		case 8481:
			onRefresh();
			break;
		}
	}

	@Override
	public Rect[] getRects() {
		return null;
	}

}
