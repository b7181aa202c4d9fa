/*
 * Builds the advanced staff filter form and round-trips it with the server. init lays out one row
 * per entry of ITEMS: a numeric EditText where _choices holds null, otherwise a ComboBox whose tag
 * carries the data of the picked choice. show registers this view as an observer and asks for the
 * saved filter (4119), which bindFilter spreads over the rows through setItem. OK sends every
 * row's value under its ITEMS key (4120), and that answer closes the popup and broadcasts 524288
 * so the staff list below asks for the filtered staff. ITEMS, LABELS, _choices and the saved array
 * in bindFilter are read index for index, so their order must agree.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComboBox;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 高级筛选: the advanced staff filter. Popup 97 (VK_STAFF_HIGH_SCREEN) from the filter group of
 * StaffCommonListView, data null. Shows the saved filter (4119, a tagFilter), saves the items set
 * (4120) and has the staff list under it ask for the filtered staff (524288).
 */
public class StaffHighScreenView extends IPopupView implements IObserver {
	/** tagFilter's items in its order, as the save sends them. */
	private static final String[] ITEMS = { "FilterItemPay", "FilterItemExperience", "FilterItemShop",
			"FilterItemLoyalty", "FilterItemPower", "FilterItemSkillTotal", "FilterItemSkillCount", "FilterItemLevel",
			"FilterItemSavvy", "FilterItemDepartment", "FilterItemSkill", "FilterItemBuilding" };
	/**
	 * Label string ids, index for index with ITEMS; init reads LABELS[i] for the row of ITEMS[i],
	 * so both arrays must keep the same length and order.
	 */
	private static final int[] LABELS = { R.string.lan_employee_type_title_daySalary_mh,
			R.string.lan_employee_type_title_expTitle_mh, R.string.lan_employee_type_tag_filterShop,
			R.string.lan_employee_type_title_LoyaltyTitle_mh, R.string.lan_employee_type_title_PowerTitle_mh,
			R.string.lan_employee_type_tag_filterSkillTotal, R.string.lan_employee_type_tag_filterSkillCount,
			R.string.lan_employee_type_title_levelTitle_mh, R.string.lan_employee_type_title_SavvyTitle_mh,
			R.string.lan_employee_type_tag_filterDepartment, R.string.lan_employee_type_title_skillTitle_mh,
			R.string.lan_employee_type_tag_filterBuilding };
	/**
	 * Department labels; init gives them the data "1" to "5" in this order, so index 0 is sent as
	 * "1".
	 */
	private static final int[] DEPARTMENTS = { R.string.company_department_administration,
			R.string.company_department_accounting, R.string.company_department_planning,
			R.string.company_department_publicrelations, R.string.company_department_marketing };

	private TabHost _mainHost;
	/** Per item: its choices, null where the value is typed in. */
	private StaffInfos.tagCBoxData[][] _choices;
	/** Per item: an EditText, or a ComboBox whose tag is the chosen data. */
	private View[] _items = new View[ITEMS.length];

	@Override
	public void init(Context context, int w, int h) {
		// setup() has to run before addTab on a TabHost that is built in code rather than
		// inflated.
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();
		LinearLayout rl = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.staff_high_screen_view, null,
				false);
		_mainHost.getTabContentView().addView(rl);
		String tabName = context.getResources().getString(R.string.lan_employee_type_tag_highScreeningStr);
		_mainHost.addTab(_mainHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.staffHighScreenTab));

		// Shared by the shop item (index 2) and the building item (index 11): yes sends "1", no
		// sends "0".
		StaffInfos.tagCBoxData[] yesNo = { choice(R.string.lan_employee_type_tag_yesBtn, "1"),
				choice(R.string.lan_employee_type_tag_noBtn, "0") };
		StaffInfos.tagCBoxData[] savvy = new StaffInfos.tagCBoxData[5];
		for (int i = 0; i < savvy.length; i++) {
			// Savvy choices take their labels from the language keys Savvy0 to Savvy4 and send
			// their index, "0" to "4".
			savvy[i] = new StaffInfos.tagCBoxData(LanguageXmlMgr.getContent("lan_employee_type_tag",
					new String[] { "Savvy" + i }, null), Integer.toString(i));
		}
		StaffInfos.tagCBoxData[] departments = new StaffInfos.tagCBoxData[DEPARTMENTS.length];
		for (int i = 0; i < departments.length; i++) {
			departments[i] = choice(DEPARTMENTS[i], Integer.toString(i + 1));
		}
		// Fifteen skills, labelled from the keys lan_employee_type_tag_skillid1 to
		// lan_employee_type_tag_skillid15 and sending "1" to "15".
		StaffInfos.tagCBoxData[] skills = new StaffInfos.tagCBoxData[15];
		for (int i = 0; i < skills.length; i++) {
			skills[i] = new StaffInfos.tagCBoxData(LanguageXmlMgr.getContent("lan_employee_type_tag_skillid" + (i + 1),
					null, null), Integer.toString(i + 1));
		}
		// Index for index with ITEMS: null marks a typed number (pay, experience, loyalty, power,
		// skill total, skill count, level), an array marks a combo box; for example index 8 is
		// FilterItemSavvy, so it gets the savvy choices.
		_choices = new StaffInfos.tagCBoxData[][] { null, null, yesNo, null, null, null, null, null, savvy,
				departments, skills, yesNo };

		LinearLayout itemsLL = (LinearLayout) rl.findViewById(R.id.staffHighScreenLL);
		for (int i = 0; i < ITEMS.length; i++) {
			LinearLayout row = new LinearLayout(context);
			TextView label = new TextView(context);
			label.setText(LABELS[i]);
			label.setTextColor(Color.WHITE);
			// Label and input both get width 0 with weight 1, so each takes half of the row.
			row.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			if (_choices[i] == null) {
				EditText et = new EditText(context);
				// Typed items take numbers only.
				et.setInputType(InputType.TYPE_CLASS_NUMBER);
				_items[i] = et;
			} else {
				_items[i] = createComboBox(context, _choices[i]);
			}
			row.addView(_items[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			itemsLL.addView(row);
		}

		rl.findViewById(R.id.staffHighScreenOkBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, String> obj = new HashMap<String, String>();
				for (int i = 0; i < ITEMS.length; i++) {
					// Typed items send their raw text, which may be empty; combo items send their
					// tag, which is "" while "not set" is picked.
					obj.put(ITEMS[i], (_choices[i] == null) ? ((EditText) _items[i]).getText().toString()
							: (String) _items[i].getTag());
				}
				Client.getInstance().sendRequestWithWaiting(4120, "StaffUI.StaffFilter", obj);
			}
		});
	}

	private static StaffInfos.tagCBoxData choice(int label, String data) {
		return new StaffInfos.tagCBoxData(ResMgr.getInstance().getString(label), data);
	}

	/** A combo box of "not set" (data "") and the choices. */
	private ComboBox createComboBox(Context context, StaffInfos.tagCBoxData[] choices) {
		// The extra slot 0 is "not set", so the caller's choice j sits at position j + 1; setItem
		// relies on this offset.
		final StaffInfos.tagCBoxData[] all = new StaffInfos.tagCBoxData[choices.length + 1];
		all[0] = choice(R.string.lan_employee_type_tag_notSet, "");
		System.arraycopy(choices, 0, all, 1, choices.length);
		String[] labels = new String[all.length];
		for (int i = 0; i < all.length; i++) {
			labels[i] = all[i].label;
		}
		final ComboBox cb = new ComboBox(context);
		cb.setTextColor(Color.WHITE);
		cb.setBackgroundColor(0xFF404060);
		cb.setPadding(8, 12, 8, 12);
		cb.setData(labels, 0);
		// Matches the "not set" entry shown at index 0, so an untouched combo box sends "".
		cb.setTag("");
		cb.setListViewOnClickListener(new ComboBox.ListViewItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// position counts the "not set" slot too, so it indexes all rather than choices.
				cb.setTag(all[position].data);
			}
		});
		return cb;
	}

	/** Shows the saved value of item i. */
	private void setItem(int i, String value) {
		// Typed items show the saved text as it came.
		if (_choices[i] == null) {
			((EditText) _items[i]).setText(value);
			return;
		}
		for (int j = 0; j < _choices[i].length; j++) {
			// A value matching no choice leaves the combo box and its tag as they were.
			if (_choices[i][j].data.equals(value)) {
				((ComboBox) _items[i]).setDefaultItem(j + 1);
				_items[i].setTag(value);
			}
		}
	}

	private void bindFilter(StaffInfos.tagFilter f) {
		// Must follow the order of ITEMS, since setItem(i) writes saved[i] into the row built for
		// ITEMS[i].
		String[] saved = { f.FilterItemPay, f.FilterItemExperience, f.FilterItemShop, f.FilterItemLoyalty,
				f.FilterItemPower, f.FilterItemSkillTotal, f.FilterItemSkillCount, f.FilterItemLevel, f.FilterItemSavvy,
				f.FilterItemDepartment, f.FilterItemSkill, f.FilterItemBuilding };
		for (int i = 0; i < saved.length; i++) {
			setItem(i, saved[i]);
		}
	}

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void show() {
		// Registering before the request lets the 4119 answer reach handleEvent.
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(4119, "StaffUI.StaffFilterItem", null);
	}

	@Override
	public void close() {
		// Unregistered, this view gets no further events once closed.
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 4119:
			// The reply JSON is mapped onto a tagFilter and its fields spread over the rows.
			bindFilter(Utils.getObjFromeJSONObject((JSONObject) aData, StaffInfos.tagFilter.class));
			break;
		// saved: the list under this window asks for the filtered staff
		case 4120:
			// The popup closes, then 524288 goes out with no data; StaffView answers it by asking
			// for the filter list (4111).
			PopupViewMgr.getInstance().closeWindowById(getId());
			Client.getInstance().notifyObservers(524288, 0, null);
			break;
		}
	}
}
