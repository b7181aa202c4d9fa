/*
 * Builds three tab contents on one shared Content base. Showing a tab registers its content with
 * Client and calls onRefresh, which sends that tab's request. Hiding the tab unregisters it, so
 * only the shown content handles replies. Each reply reaches handleEvent, which reads the matching
 * cached field on Client and rewrites or rebuilds its views. Buttons and taps send further
 * requests, and where those change the data, their replies trigger onRefresh again.
 */
package com.renronex.imrich.ui.persona;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.character.PersonaInfo;
import com.renronex.imrich.info.persona.PersonaDailyExecuteInfo;
import com.renronex.imrich.info.persona.PersonaSkillInfo;
import com.renronex.imrich.info.persona.PersonaSkillListInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.car.Car;
import com.renronex.imrich.ui.common.RenameDialog;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.PopupViewMgr;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The player's own persona window, popup 4352 PERSONA_WINDOW. Data is null (main screen button 1)
 * or a Map {index1: tab, index2: sub-tab} (ClubWarLoseDialog). Tabs: information (2, rename 4368,
 * VIP promote 315, the car window 113), managerial skills (307, 308, learn 316, promote 317) and
 * celebrity daily tasks (321, 322).
 */
public class PersonaWindow extends BaseTabWindow {
	/**
	 * The contents are created with the window, but they have no views until their init runs in
	 * init below.
	 */
	private InformationContent _information = new InformationContent();
	private ManagerialContent _managerial = new ManagerialContent();
	private DailyContent _daily = new DailyContent();

	@Override
	public void init(Context context, int w, int h) {
		super.init(context, w, h);
		// Each content builds its view before addTab, so getView returns a built view from then
		// on.
		_information.init(context);
		_managerial.init(context);
		_daily.init(context);
		// Tabs appear in the order of these calls: information, managerial, daily.
		addTab(context.getString(R.string.persona_information), _information);
		addTab(context.getString(R.string.persona_managerial), _managerial);
		addTab(context.getString(R.string.persona_daily), _daily);
	}

	@Override
	public void onToolBtnClick(int btnId) {
		// Every tool button opens help popup 2451 with data "1" at full screen size, whatever
		// btnId is.
		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "1", Global.screenWidth, Global.screenHeight, 0,
				true, true, false);
	}

	/** A content that listens to Client while its tab is shown. */
	private static abstract class Content implements IWindow, IObserver {
		protected Context _context;
		protected LinearLayout _view;

		@Override
		public void init(Context context) {
			_context = context;
			_view = new LinearLayout(context);
			_view.setOrientation(LinearLayout.VERTICAL);
		}

		@Override
		public View getView() {
			return _view;
		}

		@Override
		public void onShow() {
			// Registering before onRefresh lets the reply to the refresh request reach
			// handleEvent.
			Client.getInstance().registerObserver(this);
			onRefresh();
		}

		@Override
		public void onHide() {
			// A hidden content stops hearing Client, so replies meant for another tab do not touch
			// its views.
			Client.getInstance().unRegisterObserver(this);
		}

		@Override
		public Rect[] getRects() {
			return null;
		}

		/**
		 * The button goes at the end of parent; its text comes from a string resource.
		 */
		protected Button addButton(LinearLayout parent, int textId, View.OnClickListener listener) {
			Button btn = new Button(_context);
			btn.setText(textId);
			btn.setOnClickListener(listener);
			parent.addView(btn);
			return btn;
		}

		/**
		 * Static and given the context, so every content formats lines the same way: label, colon,
		 * value (empty when null) and newline.
		 */
		protected static String line(Context context, int labelId, Object value) {
			return context.getString(labelId) + ": " + (value == null ? "" : value) + "\n";
		}
	}

	/** Own persona: name, identity, company job and abilities, VIP level. */
	private static class InformationContent extends Content {
		private TextView _detail;

		@Override
		public void init(Context context) {
			super.init(context);
			_detail = new TextView(context);
			_view.addView(_detail);
			LinearLayout buttons = new LinearLayout(context);
			_view.addView(buttons);
			addButton(buttons, R.string.persona_information_detail_button_editneckname, new View.OnClickListener() {
				public void onClick(View v) {
					// The rename dialog is two thirds of the panel, for example 600 x 400 for a
					// 900 x 600 panel.
					PopupViewMgr.getInstance().popupDialog(
							_context.getString(R.string.persona_information_detail_button_editneckname),
							4368, RenameDialog.class, null,
							(Global.panelWidth * 2) / 3, (Global.panelHeight * 2) / 3, false);
				}
			});
			addButton(buttons, R.string.persona_type_tag_globPromoteTxt, new View.OnClickListener() {
				public void onClick(View v) {
					// Sent without parameters; its 315 reply makes handleEvent read the persona
					// again.
					Client.getInstance().sendRequestWithWaiting(315, "PlayerUI.vipUpgrade", null);
				}
			});
			// The car window, opened as the club-war lose dialog opens it.
			addButton(buttons, R.string.persona_button_car, new View.OnClickListener() {
				public void onClick(View v) {
					// The car window opens full screen with the help tool button layout, back and
					// close buttons.
					PopupViewMgr.getInstance().popupView(113, Car.class, null,
							Global.screenWidth, Global.screenHeight,
							R.layout.help_tool_btn, true, true, false);
				}
			});
		}

		@Override
		public void onRefresh() {
			// The reply comes as event 2, and case 2 reads it from Client.getPersonaInfo rather
			// than aData.
			Client.getInstance().sendRequestWithWaiting(2, "PlayerUI.PersonaInfo", null);
		}

		@Override
		public void handleEvent(int iEvent, int iResultCode, Object aData) {
			switch (iEvent) {
				case 2: {
					// A null persona leaves the previous text in place.
					PersonaInfo info = Client.getInstance().getPersonaInfo();
					if (info != null) {
						_detail.setText(line(_context, R.string.persona_information_detail_neckname, info.NickName)
								+ line(_context, R.string.persona_information_detail_identity, info.Identity)
								+ line(_context, R.string.persona_information_detail_businessname, info.CompanyName)
								+ line(_context, R.string.persona_information_detail_businessjob, info.BusinessJob)
								+ line(_context, R.string.persona_information_detail_leader, info.Leader)
								+ line(_context, R.string.persona_information_detail_strategy, info.Strategy)
								+ line(_context, R.string.persona_information_detail_charm, info.Charm)
								+ line(_context, R.string.persona_information_vip_viplevel, info.VipLevel));
					}
					break;
				}
				// a new nickname or VIP level: read the persona again
				case 313:
				case 315:
					onRefresh();
					break;
			}
		}
	}

	/** Managerial skills: learn the new ones, promote the learned ones; a name shows its detail. */
	private static class ManagerialContent extends Content {
		private LinearLayout _list;
		private TextView _detail;

		@Override
		public void init(Context context) {
			super.init(context);
			_list = new LinearLayout(context);
			_list.setOrientation(LinearLayout.VERTICAL);
			_view.addView(_list);
			_detail = new TextView(context);
			_view.addView(_detail);
		}

		@Override
		public void onRefresh() {
			// The reply, event 307, rebuilds the skill rows from Client.skillListInfo.
			Client.getInstance().sendRequestWithWaiting(307, "PlayerUI.skillManageList", null);
		}

		/**
		 * All three skill actions send the skill's id as the only parameter and wait for the
		 * reply.
		 */
		private void send(int event, String method, String skillId) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("SkillId", skillId);
			Client.getInstance().sendRequestWithWaiting(event, method, params);
		}

		@Override
		public void handleEvent(int iEvent, int iResultCode, Object aData) {
			switch (iEvent) {
				case 307: {
					// Rows are cleared first, so each list reply replaces them, and a missing list
					// leaves the panel empty.
					_list.removeAllViews();
					PersonaSkillListInfo info = Client.getInstance().skillListInfo;
					if (info == null || info.SkillList == null) {
						break;
					}
					// final so the click listeners below can capture this skill.
					for (final PersonaSkillListInfo.Skill skill : info.SkillList) {
						LinearLayout row = new LinearLayout(_context);
						TextView name = new TextView(_context);
						name.setText(PersonaSkillInfo.getSkillNameById(skill.SkillId) + "  "
								+ _context.getString(R.string.persona_managerial_skilllevel) + " " + skill.Level);
						name.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// Tapping a name asks for its detail, which case 308 writes into
								// _detail under the list.
								send(308, "PlayerUI.skillManageInfo", skill.SkillId);
							}
						});
						row.addView(name);
						// Level 0 gets a learn button (316); any other level, for example 2, gets
						// a promote button (317).
						if (skill.Level == 0) {
							addButton(row, R.string.persona_type_tag_canStudy, new View.OnClickListener() {
								public void onClick(View v) {
									send(316, "PlayerUI.studySkillManager", skill.SkillId);
								}
							});
						} else {
							addButton(row, R.string.persona_type_tag_globPromoteTxt, new View.OnClickListener() {
								public void onClick(View v) {
									send(317, "PlayerUI.SilverSkillPromate", skill.SkillId);
								}
							});
						}
						_list.addView(row);
					}
					break;
				}
				case 308: {
					PersonaSkillInfo skill = Client.getInstance().skillInfo;
					if (skill != null) {
						// Each detail reply overwrites the previous one, so only the last tapped
						// skill shows.
						_detail.setText(PersonaSkillInfo.getSkillFullName(skill.SkillId) + "\n"
								+ line(_context, R.string.persona_managerial_skilldescription, skill.Description)
								+ line(_context, R.string.persona_currentPrice, skill.CurrentPrice)
								+ line(_context, R.string.persona_nextPrice, skill.NextPrice));
					}
					break;
				}
				// learned or promoted: the levels changed
				case 316:
				case 317:
					// Sends 307 again, so the rows are rebuilt with the new levels and buttons.
					onRefresh();
					break;
			}
		}
	}

	/** Celebrity daily tasks: each row executes its task; the result shows below. */
	private static class DailyContent extends Content {
		private LinearLayout _list;
		private TextView _result;

		@Override
		public void init(Context context) {
			super.init(context);
			_list = new LinearLayout(context);
			_list.setOrientation(LinearLayout.VERTICAL);
			_view.addView(_list);
			_result = new TextView(context);
			_view.addView(_result);
		}

		@Override
		public void onRefresh() {
			// The reply, event 321, rebuilds the task rows from Client.dailyListInfo.
			Client.getInstance().sendRequestWithWaiting(321, "TransactionUI.TransactionShowUI", null);
		}

		@Override
		public void handleEvent(int iEvent, int iResultCode, Object aData) {
			switch (iEvent) {
				case 321: {
					_list.removeAllViews();
					// A null info, body or DailyList gives tasks null; the loop below then runs
					// zero times, leaving the list empty.
					JSONObject body = Client.getInstance().dailyListInfo == null ? null
							: Client.getInstance().dailyListInfo.body;
					JSONArray tasks = body == null ? null : body.optJSONArray("DailyList");
					for (int i = 0; tasks != null && i < tasks.length(); i++) {
						// final so the execute button's listener can capture this task.
						final JSONObject task = tasks.optJSONObject(i);
						LinearLayout row = new LinearLayout(_context);
						TextView name = new TextView(_context);
						// optString gives an empty string for a missing Name or Times key, so the
						// row still builds.
						name.setText(task.optString("Name") + "  "
								+ _context.getString(R.string.persona_daily_executetime) + " " + task.optString("Times"));
						row.addView(name);
						addButton(row, R.string.persona_daily_button_execute, new View.OnClickListener() {
							public void onClick(View v) {
								HashMap<String, Object> params = new HashMap<String, Object>();
								// The task's Id goes as text, whatever type the list held.
								params.put("Id", task.optString("Id"));
								Client.getInstance().sendRequestWithWaiting(322, "TransactionUI.TransactionAction", params);
							}
						});
						_list.addView(row);
					}
					break;
				}
				case 322: {
					PersonaDailyExecuteInfo info = Client.getInstance().dailyExecuteInfo;
					if (info != null) {
						// The result and extra reward of the last execution stay shown until the
						// next one.
						_result.setText(line(_context, R.string.persona_daily_executeresult, info.Result)
								+ line(_context, R.string.persona_daily_extrareward, info.Reward));
					}
					// Every execute reply reloads the list, even when no result was parsed, so the
					// shown times follow the server.
					onRefresh();
					break;
				}
			}
		}
	}
}
