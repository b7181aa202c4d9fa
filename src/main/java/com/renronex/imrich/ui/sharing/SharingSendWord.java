/*
 * Popup for writing the text that goes with a share. show() reads five values from the popup data,
 * fills the text box with localized text chosen by the first value, and registers for events. The
 * share button sends request 30509 with the typed text, the type, the picture flag and the byte
 * payload, then notifies 30513. When event 30509 returns, handleEvent closes the popup and
 * notifies 30514. init() must run before show(), and close() unregisters the observer.
 */
package com.renronex.imrich.ui.sharing;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SharingSendWord extends IPopupView implements IObserver{
	private View view;
	private EditText sendWord;
	private Button shareBtn,cancelBtn;
	private String comint;
	private String size;
	private byte[] bytedata;
	private String isPic,type;
	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init(Context context, int w, int h) {
		view=LayoutInflater.from(context).inflate(R.layout.sharing_send_word_view, null);
		sendWord=(EditText)view.findViewById(R.id.sendWord);
		shareBtn=(Button)view.findViewById(com.eefn.library.R.id.button2);
		cancelBtn=(Button)view.findViewById(com.eefn.library.R.id.button1);
		setEventListener();
		// The filter caps typed input at 100 characters. TextView also applies filters in setText,
		// so the localized default from show() is cut to that length too.
		InputFilter[] filters = {new InputFilter.LengthFilter(100)};//最大输入长度
		sendWord.setFilters(filters);
	}
	
	private void setEventListener(){
		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> obj=new HashMap<String, Object>();
				if (obj !=null) {
					obj.put("Con", sendWord.getText().toString()); 
					
					obj.put("Type", type);
					obj.put("IsPic", isPic);
					obj.put("bytedata", bytedata);
				}
				
				Client.getInstance().sendRequestWithWaiting(30509, "ShareSendUI.SendDo", obj);
				// This is sent right after the request, before its reply arrives; the popup only
				// closes when event 30509 reaches handleEvent.
				Client.getInstance().notifyObservers(30513, 0,false);
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().closeWindowById(getId());
			}
		});
	}
	
	@Override
	public void show() {
		
		Client.getInstance().registerObserver(this);
		@SuppressWarnings("unchecked")
		ArrayList<Object> _data=(ArrayList<Object>)getData();
		comint=(String)_data.get(0);
		size=(String)_data.get(1);
		bytedata=(byte[])_data.get(2);
		isPic=(String)_data.get(3);
		type=(String)_data.get(4);
       
		// The key is the prefix plus comint, e.g. comint "3" gives "lan_type_title_comint3".
		sendWord.setText(LanguageXmlMgr.getContent("lan_type_title_comint"+comint,null,null));
	}

	@Override
	public void close() {
		
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		
		switch (iEvent) {
		case 30509:
			PopupViewMgr.getInstance().closeWindowById(getId());
			Client.getInstance().notifyObservers(30514, 0,false);
			break;
		}
	}

}
