/*
 * Shows one of three tabbed lists of rows and sends the request behind each row's button. showTab
 * marks its tab button, empties the list and asks the server for that tab's data; handleEvent
 * turns each answer into Row objects through showMissions, showDayMissions or showCars, but only
 * while the matching tab is still current, so an answer for a tab already left is not shown. Each
 * Row carries its own event, method and params, so RowAdapter's button sends the request without
 * knowing the tab. After an award or car is taken, the list of that tab is asked for again.
 */
package com.renronex.imrich.ui.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.task.TaskCarList;
import com.renronex.imrich.info.task.TaskMissionDayListInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.certification.CertificationDialog;
import com.renronex.imrich.ui.manager.GuideMgrEx;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mission window, popup 4865 VK_TASK_MAIN, opened from main screen button 5 with no data. Tabs:
 * the main missions (20480; finish 20488, award 20481), the daily missions (20483; award 20484),
 * the car a car mission gives (20485; take 20486), and the phone verification dialog (2452).
 */
public class TaskView extends IPopupView implements IObserver {
	private static final int TAB_MAIN = 0;
	private static final int TAB_DAY = 1;
	private static final int TAB_CAR = 2;
	private View _view;
	private Button[] _tabBtns;
	private TextView _emptyTV;
	/**
	 * The current tab; list answers are shown only when they match it.
	 */
	private int _tab;
	private List<Row> _rows = new ArrayList<Row>();
	private RowAdapter _adapter;

	@Override
	public void init(Context context, int w, int h) {
		_view = LayoutInflater.from(context).inflate(R.layout.task_view, null, false);
		_tabBtns = new Button[] { (Button) _view.findViewById(R.id.taskMainBtn), (Button) _view.findViewById(R.id.taskDayBtn),
				(Button) _view.findViewById(R.id.taskCarBtn) };
		for (int i = 0; i < _tabBtns.length; i++) {
			final int tab = i;
			_tabBtns[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(tab);
				}
			});
		}
		_view.findViewById(R.id.taskAuthBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog gets two thirds of the panel in each direction; e.g. a 900 by 600
				// panel gives 600 by 400.
				PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.task_auth), 2452,
						CertificationDialog.class, null, Global.panelWidth * 2 / 3, Global.panelHeight * 2 / 3, false);
			}
		});
		_emptyTV = (TextView) _view.findViewById(R.id.taskEmptyTV);
		_adapter = new RowAdapter(context);
		((ListView) _view.findViewById(R.id.taskListLV)).setAdapter(_adapter);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// Every show starts on the main tab.
		showTab(TAB_MAIN);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	private void showTab(int tab) {
		_tab = tab;
		for (int i = 0; i < _tabBtns.length; i++) {
			_tabBtns[i].setSelected(i == tab);
		}
		// Emptying first drops the old tab's rows and shows the empty text until the answer
		// arrives.
		setRows(new ArrayList<Row>());
		if (tab == TAB_MAIN) {
			// The main list goes out with sendRequest, while the other two tabs use the waiting
			// variant.
			Client.getInstance().sendRequest(20480, "MissionUI.MissonList");
		} else if (tab == TAB_DAY) {
			Client.getInstance().sendRequestWithWaiting(20483, "MissionDayUI.MissionDayList", null);
		} else {
			Client.getInstance().sendRequestWithWaiting(20485, "CarUI.BuySuccessCarUI", null);
		}
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 20480:
			if (_tab == TAB_MAIN) {
				showMissions((GuideMgrEx.MissionList) aData);
			}
			// The list is fresh: the main screen shows the guide of a mission just finished.
			Client.getInstance().notifyObservers(61460, 0, null);
			break;
		case 20488:
			// Finished: the main screen shows it ({"MisssionId"}) and reloads the list.
			Client.getInstance().notifyObservers(983043, 0, aData);
			break;
		case 20481:
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.task_award_taken), 1);
			// After an award the main list is asked for again; it is rebuilt only if the main tab
			// is still current.
			Client.getInstance().sendRequest(20480, "MissionUI.MissonList");
			break;
		case 20483:
			if (_tab == TAB_DAY) {
				showDayMissions((TaskMissionDayListInfo) aData);
			}
			break;
		case 20484:
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.task_award_taken), 1);
			// Reloads the daily list so the taken award shows its new state.
			showTab(TAB_DAY);
			break;
		case 20485:
			if (_tab == TAB_CAR) {
				showCars((TaskCarList) aData);
			}
			break;
		case 20486:
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.task_car_taken), 1);
			showTab(TAB_CAR);
			break;
		default:
			break;
		}
	}

	private void showMissions(GuideMgrEx.MissionList list) {
		List<Row> rows = new ArrayList<Row>();
		if (list != null && list.MainList != null) {
			for (GuideMgrEx.Mission m : list.MainList) {
				Map<String, Object> params = idParam("MissionId", m.MissionId);
				String info = LanguageXmlMgr.getXmlTextValue(R.string.task_mission_info, new Object[] { m.Info, m.Award });
				// State 2 gives an award button (20481), any other state a finish button (20488);
				// both send the MissionId.
				if (m.State == 2) {
					rows.add(new Row(m.Name, info, R.string.task_btn_award, 20481, "MissionUI.getAdwardMission", params));
				} else {
					rows.add(new Row(m.Name, info, R.string.task_btn_finish, 20488, "MissionUI.FinishMission", params));
				}
			}
		}
		setRows(rows);
	}

	private void showDayMissions(TaskMissionDayListInfo info) {
		List<Row> rows = new ArrayList<Row>();
		if (info != null && info.DayList != null) {
			for (TaskMissionDayListInfo.DayMission m : info.DayList) {
				// The text takes the progress count, its maximum and the award.
				String text = LanguageXmlMgr.getXmlTextValue(R.string.task_day_info, new Object[] { m.Num, m.MaxNum, m.Award });
				// Only a mission done today has its award to take; a taken one shows no button.
				rows.add(new Row(m.Name, text, m.State == 2 ? R.string.task_btn_award : 0, 20484, "MissionDayUI.MissionAward",
						idParam("Id", m.Id)));
			}
		}
		setRows(rows);
	}

	private void showCars(TaskCarList cars) {
		List<Row> rows = new ArrayList<Row>();
		if (cars != null && cars.CarList != null) {
			for (TaskCarList.Car car : cars.CarList) {
				String text = LanguageXmlMgr.getXmlTextValue(R.string.task_car_info, new Object[] { car.Add });
				// Taking a car sends its CarItem under that key.
				rows.add(new Row(car.Name, text, R.string.task_btn_take, 20486, "CarUI.BuySuccessCar", idParam("CarItem", car.CarItem)));
			}
		}
		setRows(rows);
	}

	/**
	 * A fresh map per row, so no two rows share their params.
	 */
	private static Map<String, Object> idParam(String key, int id) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(key, id);
		return params;
	}

	private void setRows(List<Row> rows) {
		_rows = rows;
		// The empty text shows only while there are no rows.
		_emptyTV.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
		_adapter.notifyDataSetChanged();
	}

	/**
	 * One line: a name, a text and a button (none when btnText is 0) that sends a request.
	 */
	private static class Row {
		String name;
		String text;
		/**
		 * 0 means no button; getView hides it.
		 */
		int btnText;
		int event;
		String method;
		Map<String, Object> params;

		Row(String name, String text, int btnText, int event, String method, Map<String, Object> params) {
			this.name = name;
			this.text = text;
			this.btnText = btnText;
			this.event = event;
			this.method = method;
			this.params = params;
		}
	}

	private class RowAdapter extends BaseAdapter {
		private LayoutInflater _inflater;

		RowAdapter(Context context) {
			_inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return _rows.size();
		}

		public Object getItem(int position) {
			return _rows.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = _inflater.inflate(R.layout.task_item, parent, false);
			}
			final Row row = _rows.get(position);
			((TextView) convertView.findViewById(R.id.taskItemNameTV)).setText(row.name);
			((TextView) convertView.findViewById(R.id.taskItemInfoTV)).setText(row.text);
			Button btn = (Button) convertView.findViewById(R.id.taskItemBtn);
			// INVISIBLE rather than GONE keeps the row's layout the same with or without a button.
			btn.setVisibility(row.btnText == 0 ? View.INVISIBLE : View.VISIBLE);
			if (row.btnText != 0) {
				btn.setText(row.btnText);
			}
			// The listener is set again on every bind, since a recycled view would otherwise keep
			// the previous row's request.
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The answer comes back to handleEvent as row.event; e.g. a daily award sends
					// 20484, which shows a message and reloads the daily tab.
					Client.getInstance().sendRequestWithWaiting(row.event, row.method, row.params);
				}
			});
			return convertView;
		}
	}
}
