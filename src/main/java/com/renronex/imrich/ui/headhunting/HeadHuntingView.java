/*
 * Builds a one-tab recruit window whose work runs on server replies. show registers the window and
 * asks for the stages (4117). bindStages makes one button per stage and asks for the candidates of
 * one stage (4118), and _curStage remembers that stage so a refresh stays on it. The 4118 reply
 * fills the list and the info line. The hire button sends the ticked ids (4127), and that reply
 * shows a success message and asks for the stages again, which rebinds the buttons and reloads the
 * current stage. close unregisters, so replies stop reaching the window while it is hidden.
 */
package com.renronex.imrich.ui.headhunting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.adapter.StaffRecrutListAdapter;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Head-hunting (recruit) window, popup 12288 VK_HEADHUNTING_VIEW, opened from main screen button 10
 * with no data. It is cached, so it may be shown again without a new init. The recruit stages
 * (4117, rows [stage, name, count]), the candidates of the chosen stage (4118) and hiring the
 * ticked ones (4127).
 */
public class HeadHuntingView extends IPopupView implements IObserver {
	/**
	 * Root view handed out by getView: a single-tab host that holds the inflated recruit layout.
	 */
	private TabHost _mainHost;
	private LinearLayout _stageLL;
	private TextView _infoTV;
	private StaffRecrutListAdapter _adapter;
	/**
	 * Last parsed 4118 reply; it stays null until the first list arrives, which is why the
	 * select-all button checks it.
	 */
	private StaffInfos.tagStaffStageList _stageList;
	/**
	 * Stage last asked for. Only sendRequestList sets it, and init leaves it alone, so a cached
	 * window shown again returns to the same stage.
	 */
	private String _curStage;

	@Override
	public void init(Context context, int w, int h) {
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();
		LinearLayout rl = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.headhunting_center_view, null,
				false);
		_mainHost.getTabContentView().addView(rl);
		String tabName = context.getResources().getString(R.string.lan_employee_type_title_recruitment);
		_mainHost.addTab(_mainHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.headhuntingTab));
		_stageLL = (LinearLayout) rl.findViewById(R.id.headhuntingStageLL);
		_infoTV = (TextView) rl.findViewById(R.id.headhuntingInfoTV);
		// The adapter starts with no rows; each 4118 reply clears it and loads the new candidates.
		_adapter = new StaffRecrutListAdapter(context, null);
		((ListView) rl.findViewById(R.id.headhuntingLV)).setAdapter(_adapter);

		rl.findViewById(R.id.headhuntingAllBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (_stageList != null) {
					// Hands the hire capacity from the last list reply to the adapter's selectAll.
					_adapter.selectAll(_stageList.CanHire);
				}
			}
		});
		rl.findViewById(R.id.headhuntingHireBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getSelItems fills the passed list, which is thrown away here, and returns a
				// string; only the returned string is used.
				String ids = _adapter.getSelItems(new ArrayList<String[]>());
				// A string of two characters or fewer counts as nothing ticked and only shows the
				// notice. Otherwise the text after the first '/' is sent as StaffIds.
				if (ids.length() > 2) {
					Map<String, String> obj = new HashMap<String, String>();
					obj.put("StaffIds", ids.split("/")[1]);
					Client.getInstance().sendRequestWithWaiting(4127, "StaffUI.StaffHire", obj);
				} else {
					PopupViewMgr.getInstance().showMessage(
							ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noSelectPeo), 2);
				}
			}
		});
	}

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(4117, "StaffUI.NewStaffStage", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	/**
	 * The stage is stored before the request is sent, so a later 4117 refresh asks for this same
	 * stage again.
	 */
	private void sendRequestList(String stage) {
		_curStage = stage;
		Map<String, String> obj = new HashMap<String, String>();
		obj.put("Stage", stage);
		Client.getInstance().sendRequestWithWaiting(4118, "StaffUI.NewStaffList", obj);
	}

	private void bindStages(StaffInfos.tagStaffStageGroup group) {
		_stageLL.removeAllViews();
		// With no stage rows the buttons stay cleared and no candidate request goes out, so the
		// list keeps whatever it showed before.
		if (group == null || group.StaffStageData == null || group.StaffStageData.length == 0) {
			return;
		}
		for (int i = 0; i < group.StaffStageData.length; i++) {
			// Row i holds the stage key in column 0, the name in column 1 and a count in column 2.
			// For name "A" and count 3 the button reads "A(3)". The key is final so the click
			// listener can capture it.
			final String stage = group.getStrData(i, 0);
			Button btn = new Button(_mainHost.getContext());
			btn.setText(group.getStrData(i, 1) + "(" + group.getIntData(i, 2) + ")");
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendRequestList(stage);
				}
			});
			_stageLL.addView(btn);
		}
		// On the first bind this loads the first row's stage. After a hire it reloads the stage
		// that was already chosen.
		sendRequestList(_curStage != null ? _curStage : group.getStrData(0, 0));
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 4117:
			bindStages(Utils.getObjFromeJSONObject((JSONObject) aData, StaffInfos.tagStaffStageGroup.class));
			break;
		case 4118:
			_stageList = Utils.getObjFromeJSONObject((JSONObject) aData, StaffInfos.tagStaffStageList.class);
			_adapter.clear();
			_adapter.setArrData(_stageList.StaffData);
			// Fills the tip's three placeholders in order: the current staff count, the company
			// population, and CanHire.
			_infoTV.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_recruitAppTip, new String[] {
					_stageList.NowStaffNum, Integer.toString(_stageList.CompPoplation), Integer.toString(_stageList.CanHire) }));
			break;
		// hired: the stages' counts and the candidates change
		case 4127:
			PopupViewMgr.getInstance().showMessage(
					ResMgr.getInstance().getString(R.string.lan_employee_type_tag_actionSuccess), 1);
			// Asking for the stages again chains 4117 into bindStages and then 4118, which updates
			// both the counts on the buttons and the candidate list.
			Client.getInstance().sendRequestWithWaiting(4117, "StaffUI.NewStaffStage", null);
			break;
		}
	}

	@Override
	public void onToolBtnClick(int btnId) {
		// Opens help topic "25" at full screen size.
		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "25", Global.screenWidth, Global.screenHeight, 0,
				true, true, false);
	}
}
