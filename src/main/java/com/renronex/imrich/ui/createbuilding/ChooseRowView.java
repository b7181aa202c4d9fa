package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A window that acts on a plot: a vertical list of the location text, one button per row of a list
 * reply and an OK button, enabled once a row is chosen. Its data is a Map {area, r, c} (see
 * readData). On show it asks its list (listEvent/listMethod with Area, Row, Col); the OK button runs
 * doAction, and on that action's reply (actionEvent) it shows doneText, has the map reloaded (36867)
 * and closes its window (windowId).
 *
 * @param <T> the type of a row of the list
 */
public abstract class ChooseRowView<T> extends IPopupView implements IObserver {
	private final int _windowId;
	private final int _listEvent;
	private final String _listMethod;
	private final int _actionEvent;
	private final int _okText;
	private final int _doneText;
	protected Context _context;
	protected LinearLayout _view;
	private TextView _locTxt;
	private LinearLayout _list;
	private Button _okBtn;
	/** The chosen row of the list reply. */
	protected T _chosen;
	private Button _chosenBtn;
	protected Integer area, r, c;

	/**
	 * @param windowId the popup id the window closes when done
	 * @param listEvent request id of the list
	 * @param listMethod method of the list request
	 * @param actionEvent request id of the action
	 * @param okText string id of the OK button
	 * @param doneText string id of the message shown when done
	 */
	protected ChooseRowView(int windowId, int listEvent, String listMethod, int actionEvent, int okText,
			int doneText) {
		_windowId = windowId;
		_listEvent = listEvent;
		_listMethod = listMethod;
		_actionEvent = actionEvent;
		_okText = okText;
		_doneText = doneText;
	}

	/**
	 * Reads the window's data, by default a Map {area, r, c}.
	 */
	protected void readData(Map data) {
		area = (Integer) data.get("area");
		r = (Integer) data.get("r");
		c = (Integer) data.get("c");
	}

	/**
	 * The area of the plot.
	 */
	protected Integer area() {
		return area;
	}

	/**
	 * The params of the list request, and the first ones of the action.
	 */
	protected Map<String, String> params() {
		Map<String, String> tem = new HashMap<String, String>();
		tem.put("Area", area() + "");
		tem.put("Row", r + "");
		tem.put("Col", c + "");
		return tem;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_view = new LinearLayout(context);
		_view.setOrientation(LinearLayout.VERTICAL);
		_view.setPadding(40, 40, 40, 40);
		LinearLayout box = content(w, h);
		_locTxt = new TextView(context);
		_locTxt.setTextSize(18);
		box.addView(_locTxt);
		_list = new LinearLayout(context);
		_list.setOrientation(LinearLayout.VERTICAL);
		box.addView(_list);
		addExtraViews(box);
		_okBtn = new Button(context);
		_okBtn.setText(_okText);
		_okBtn.setEnabled(false);
		_okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doAction();
			}
		});
		box.addView(_okBtn);
	}

	/**
	 * The layout that takes the location text, the list and the OK button; _view by default.
	 */
	protected LinearLayout content(int w, int h) {
		return _view;
	}

	/**
	 * Adds the views that go between the list and the OK button; none by default.
	 */
	protected void addExtraViews(LinearLayout box) {
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		readData((Map) getData());
		_locTxt.setText(MapConfig.getMapLoc(area(), r, c));
		beforeList();
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(_listEvent, _listMethod, params());
	}

	/**
	 * Runs on show, before the list is asked; does nothing by default.
	 */
	protected void beforeList() {
	}

	/**
	 * One button per row of the list reply; a tap chooses it.
	 */
	private void setList(List<T> rows) {
		_list.removeAllViews();
		for (int i = 0; rows != null && i < rows.size(); i++) {
			final T row = rows.get(i);
			final Button btn = new Button(_context);
			btn.setText(rowText(row));
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (_chosenBtn != null) {
						_chosenBtn.setSelected(false);
					}
					_chosenBtn = btn;
					_chosen = row;
					btn.setSelected(true);
					_okBtn.setEnabled(true);
					onChosen(row);
				}
			});
			_list.addView(btn);
		}
	}

	/**
	 * The rows of the list reply (null for none).
	 */
	protected abstract List<T> rows(Object aData);

	/**
	 * The text of a row's button.
	 */
	protected abstract String rowText(T row);

	/**
	 * Runs when row has been chosen; does nothing by default.
	 */
	protected void onChosen(T row) {
	}

	/**
	 * Sends the action on the chosen row (the OK button).
	 */
	protected abstract void doAction();

	/**
	 * Runs on the action's reply: shows doneText, has the map reloaded and closes the window.
	 */
	protected void done() {
		PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(_doneText), 1);
		Client.getInstance().notifyObservers(36867, 0, null);
		PopupViewMgr.getInstance().closeWindowById(_windowId);
	}

	/**
	 * The objects of a JSON array as a list, null when there is no array.
	 */
	protected static List<JSONObject> jsonRows(JSONArray array) {
		if (array == null) {
			return null;
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			rows.add(array.optJSONObject(i));
		}
		return rows;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		if (iEvent == _listEvent) {
			setList(rows(aData));
		} else if (iEvent == _actionEvent) {
			done();
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onToolBtnClick(int btnId) {
		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "6", Global.screenWidth, Global.screenHeight, 0,
				true, true, false);
	}
}
