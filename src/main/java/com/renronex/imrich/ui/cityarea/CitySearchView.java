/*
 * Builds a single-tab search box titled with the panel type's name. That name is taken from
 * cityarea_spinner_type_names by the Integer data. Pressing Done with a non-empty name sends
 * request 1009 while Client holds a current CityAreaPanelInfo. The request carries that panel's
 * area and bounds together with the Type and Name. The window registers no observer, and show and
 * close do nothing.
 */
package com.renronex.imrich.ui.cityarea;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.CityAreaPanelInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;
import java.util.Map;

/**
 * Search within the area panel (popup 131); its data is the panel Type (4, 5 or 7). A name
 * typed and confirmed asks for the panel of the area shown with that Type and Name (1009);
 * CityAreaView closes this window when the reply arrives.
 */
public class CitySearchView extends IPopupView {
	private TabHost _host;
	private EditText _input;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_host = new TabHostFixedStyle(context);
		_host.setup();
		View view = LayoutInflater.from(context).inflate(R.layout.cityarea_search_view, null, false);
		_host.getTabContentView().addView(view);
		// The data is unboxed and used as the array index, so it must be a non-null Integer within
		// the array's range.
		String typeName = String.valueOf(context.getResources().getTextArray(
				R.array.cityarea_spinner_type_names)[(Integer) getData()]);
		_host.addTab(_host.newTabSpec(typeName).setIndicator(TabHostFixedStyle.createTabBtn(context, typeName))
				.setContent(R.id.ca_search_tab));
		((TextView) view.findViewById(R.id.ca_search_intro)).setText(LanguageXmlMgr.getXmlTextValue(
				R.string.cityarea_search_intro, new String[] { typeName }));
		_input = (EditText) view.findViewById(R.id.ca_search_input);
		_input.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning false for other actions leaves them to the default editor handling.
				if (actionId != EditorInfo.IME_ACTION_DONE) {
					return false;
				}
				String name = v.getText().toString().trim();
				CityAreaPanelInfo capInfo = Client.getInstance().cityAreaPanelInfo;
				// With an empty name or no panel loaded, nothing is sent, but Done is still
				// consumed below.
				if (name.length() > 0 && capInfo != null) {
					// the panel's own bounds, as CityAreaView asks for them
					Map<String, Object> arg = new HashMap<String, Object>();
					arg.put("Area", capInfo.Area);
					arg.put("Row_s", String.valueOf(capInfo.Row_s));
					arg.put("Row_e", capInfo.Row_e);
					// The search always starts at the first street and runs to the panel's Col_e,
					// while rows follow the panel's own Row_s and Row_e.
					arg.put("Col_s", String.valueOf(1));
					arg.put("Col_e", capInfo.Col_e);
					// Type is the raw data object, so the request gets the same value used for the
					// title.
					arg.put("Type", getData());
					arg.put("Name", name);
					Client.getInstance().sendRequestWithWaiting(1009, "MapUI.MapMin", arg);
				}
				return true;
			}
		});
	}

	@Override
	public void show() {
	}

	@Override
	public void close() {
	}
}
