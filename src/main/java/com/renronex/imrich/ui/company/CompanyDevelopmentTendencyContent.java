/*
 * Shows the trend list as plain text in a scrolling view. onShow registers with the Client and
 * calls onRefresh, which sends request 267. When that reply event arrives, handleEvent reads the
 * parsed result the Client keeps in tendencyInfo and rewrites the whole text. onHide unregisters,
 * so the text only changes while the sub-tab is shown.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.company.CompanyTendencyInfo;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.utils.ComponentUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The trend sub-tab of the company development tab: the industries' trends of
 * CompanyUI.GetDevelopment (267), one "name  trend" line each.
 */
public class CompanyDevelopmentTendencyContent implements IWindow, IObserver {
	private View _view;
	private TextView _textView;

	@Override
	public void init(Context context) {
		ScrollView scroll = new ScrollView(context);
		_textView = ComponentUtil.getComponents(context).getSimpleTextView();
		scroll.addView(_textView);
		_view = scroll;
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		// Registering before the request puts the observer in place before the reply can come
		// back.
		Client.getInstance().registerObserver(this);
		onRefresh();
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onRefresh() {
		Client.getInstance().sendRequest(267, "CompanyUI.GetDevelopment");
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// The data comes from the Client's tendencyInfo field, not from aData; other event ids, or
		// a missing body, leave the text as it was.
		CompanyTendencyInfo info = Client.getInstance().tendencyInfo;
		if (iEvent == 267 && info != null && info.body != null) {
			StringBuilder text = new StringBuilder();
			JSONArray list = info.body.optJSONArray("List");
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject item = list.optJSONObject(i);
				text.append(item.optString("Name")).append("  ").append(item.optString("Trend")).append("\n");
			}
			// trim drops the last newline; an absent or empty List gives an empty text.
			_textView.setText(text.toString().trim());
		}
	}

	@Override
	public Rect[] getRects() {
		return null;
	}
}
