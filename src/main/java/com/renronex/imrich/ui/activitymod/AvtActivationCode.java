/*
 * Popup with a single tab where the player enters an activation code and sends it to the server
 * under request id 311. The view is registered as a Client observer only between show and close,
 * and only then does the 311 reply reach handleEvent. A reply clears the input and shows a success
 * message. init must run before show, setGiftExplain or any event, because every widget field is
 * filled there.
 */
package com.renronex.imrich.ui.activitymod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;

public class AvtActivationCode extends IPopupView implements IObserver {
	
	private TabHost		_host;
	private EditText 	_codeIpt;
	private TextView 	_txtPrompts;
	private Button		_activationBtn;
	
	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(final Context context, int w, int h) {
		// The whole form is inflated once here, then wrapped as the single tab's content in
		// setTab.
		View _view = LayoutInflater.from(context).inflate(R.layout.avt_keycode_view,
				null, false);
		_codeIpt = (EditText)_view.findViewById(R.id.keycode_input);
		_txtPrompts = (TextView)_view.findViewById(R.id.txt_keycode_prompts);
		_activationBtn = (Button)_view.findViewById(R.id.avt_btn_activation);
		_activationBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The text is trimmed, so input made only of spaces is caught by the empty check
				// below.
				String code = _codeIpt.getText().toString().trim();
				if(code==null || code.equals("")) {
					// Empty input shows the lan_msg_110003001 text with message type 2 and sends
					// nothing.
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_msg_110003001), 2);
					return;
				}
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("code", code);
				// The 311 id sent here is the same one handleEvent switches on, so the two must
				// stay in step.
				Client.getInstance().sendRequestWithWaiting(311,
						"PlayerUI.activeCode", params);
			}});
		setTab(context, _view);
		
	}
	
	private void setTab(Context context, View view) {
		_host = new TabHostFixedStyle(context);
		// setup() has to be called before addTab on a standalone TabHost.
		_host.setup();
		_host.getTabContentView().addView(view);
		String tabName = context.getResources().getString(
				R.string.avt_code_activation_title);
		// The tab content id keycode_title_bar must exist inside the view added just above, or
		// addTab cannot find it.
		_host.addTab(_host
				.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.keycode_title_bar));
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	/**
	 * Sets the prompt text under the input; it only works after init has looked up _txtPrompts.
	 */
	public void setGiftExplain(String text) {
		_txtPrompts.setText(text);
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 311:
			// The input is cleared so the same code is not resent by a second click.
			_codeIpt.setText("");
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.avt_lingquchenggong, null),
								0);
			break;
		}
	}
}
