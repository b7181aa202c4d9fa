/*
 * Shows the player's friendship codes or gift codes in a one-tab window and lets the player pick
 * one to give away. init reads the popup data to choose the kind and the event id. show registers
 * as observer and requests the list, handleEvent fills CodeAdapter and clears the pick, and close
 * unregisters. A row click stores its position in _selected. That value both enables the present
 * button and decides which row CodeAdapter.getView draws as selected, so the two stay in step.
 */
package com.renronex.imrich.ui.activitymod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Friendship-code or gift-code window, popup 20 or 21. Data is the Character 0x14 (friendship code) or
 * 0x15 (gift code). It lists the player's codes (2037 ActiveCodeUI.FriendCodeList, 2038
 * ActiveCodeUI.PresentCodeList); the picked one is given away through AvtCodeSend (32).
 */
public class AvtGetCode extends IPopupView implements IObserver {
	private TabHost _host;
	private ListView _codeList;
	private Button _presentBtn;
	private CodeAdapter _adapter;
	/** 2037 for friendship codes, 2038 for gift codes. */
	private int _event;
	/**
	 * -1 means nothing is picked, and the present button stays disabled while it is. Every new
	 * list sets it back to -1.
	 */
	private int _selected = -1;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		// Only the Character 0x15 selects gift codes (2038). Any other data, null included, falls
		// back to friendship codes (2037).
		boolean gift = Character.valueOf('\u0015').equals(getData());
		_event = gift ? 2038 : 2037;
		View view = LayoutInflater.from(context).inflate(R.layout.avt_getkeycode_view, null, false);
		((TextView) view.findViewById(R.id.avt_explain_txt)).setText(
				gift ? R.string.avt_giftcode_explain : R.string.avt_friendcode_explain);
		_codeList = (ListView) view.findViewById(R.id.mycode_list);
		_adapter = new CodeAdapter(context);
		_codeList.setAdapter(_adapter);
		_codeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				// The redraw after storing the position is what moves the highlight, since getView
				// compares each row with _selected.
				_selected = position;
				_presentBtn.setEnabled(true);
				_adapter.notifyDataSetChanged();
			}
		});
		_presentBtn = (Button) view.findViewById(R.id.avt_btn_present);
		_presentBtn.setEnabled(false);
		_presentBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops a click that comes before any row is picked, or after a new list has
				// cleared the pick.
				if (_selected < 0) {
					return;
				}
				// AvtCodeSend sends its data's toString() as the CodeId.
				PopupViewMgr.getInstance().popupView(32, AvtCodeSend.class,
						String.valueOf(_adapter.getItem(_selected).get("CodeId")),
						Global.screenWidth, Global.screenHeight, -1, true, true, false);
			}
		});
		String tabName = context.getResources().getString(
				gift ? R.string.avt_giftcode_title : R.string.avt_friendcode_title);
		_host = new TabHostFixedStyle(context);
		_host.setup();
		// The inflated content goes into the tab content view first, so that setContent below can
		// find getcode_title_bar by id inside it.
		_host.getTabContentView().addView(view);
		_host.addTab(_host.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.getcode_title_bar));
	}

	@Override
	public void show() {
		// Registration comes before the request so the observer is in place when the reply for
		// _event is delivered.
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(_event,
				_event == 2038 ? "ActiveCodeUI.PresentCodeList" : "ActiveCodeUI.FriendCodeList", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// Other events reaching this observer are ignored, and the result code is not looked at.
		if (iEvent != _event) {
			return;
		}
		// CodeList[] {CodeId, Code}; a new list drops the pick.
		ArrayList<HashMap<String, Object>> codes = Utils.getArrFromJSONObjectByTag("CodeList",
				(JSONObject) aData, ArrayList.class);
		// A fresh list may reorder or drop rows, so an old position could point at a different
		// code.
		_selected = -1;
		_presentBtn.setEnabled(false);
		_adapter.setData(codes);
	}

	class CodeAdapter extends BaseAdapter {
		private LayoutInflater _inflater;
		private ArrayList<HashMap<String, Object>> _data;

		CodeAdapter(Context context) {
			_inflater = LayoutInflater.from(context);
		}

		void setData(ArrayList<HashMap<String, Object>> data) {
			_data = data;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Before the first reply, or when the list is null, the list shows no rows.
			return (_data == null) ? 0 : _data.size();
		}

		@Override
		public HashMap<String, Object> getItem(int position) {
			return _data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = _inflater.inflate(R.layout.avt_getcode_listitem, parent, false);
			}
			((TextView) convertView.findViewById(R.id.avt_getcode_txt)).setText(
					String.valueOf(getItem(position).get("Code")));
			// The selected state is set both ways on every bind, so a reused row view never keeps
			// an old highlight.
			convertView.findViewById(R.id.avt_getcode_listitem_bg).setSelected(position == _selected);
			return convertView;
		}
	}
}
