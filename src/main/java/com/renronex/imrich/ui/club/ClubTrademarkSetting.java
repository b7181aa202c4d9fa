/*
 * Popup for choosing one of three settings for a brand whose Integer id comes from getData. show
 * registers as an observer and sends request 1875 for the current setting, and event 1875 checks
 * the matching radio button. The button sends the checked choice as BrandSet with request 1876,
 * and event 1876 closes window 371. close only unregisters the observer.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.HashMap;
import java.util.Map;

/**
 * 商标设置
 * 
 */
public class ClubTrademarkSetting extends IPopupView implements IObserver {

	private RadioButton _rbtn1;
	private RadioButton _rbtn2;
	private RadioButton _rbtn3;
	private View view;
	private RadioGroup _radioGroup;
	private Button _btn;
	/**
	 * Holds 1, 2 or 3, matching radio buttons one to three in both directions.
	 */
	private int _setId;
	private int _brandId;
	@Override
	public View getView() {

		return view;
	}

	@Override
	public void init(Context context, int iWidth, int iHeight) {
		view = LayoutInflater.from(context).inflate(
				R.layout.club_trademark_setting, null);
		_radioGroup=(RadioGroup)view.findViewById(R.id.club_trademark_radiogroup);
		_rbtn1 = (RadioButton)view.findViewById(R.id.radioBtn1);
		_rbtn2 = (RadioButton)view.findViewById(R.id.radioBtn2);
		_rbtn3 = (RadioButton)view.findViewById(R.id.radioBtn3);
		_btn=(Button)view.findViewById(com.eefn.library.R.id.button1);

		this.setEventListener();
	}

	private void setEventListener() {

		_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				int _id=_radioGroup.getCheckedRadioButtonId();
				if(_id==_rbtn1.getId()){
					_setId=1;
				}else if(_id==_rbtn2.getId()){
					_setId=2;

				}else {
					_setId=3;

				}
				Map<String, Object> obj = new HashMap<String, Object>();
				if (obj != null) {
					obj.put("BrandId", _brandId);
					obj.put("BrandSet", _setId);
				}
				Client.getInstance().sendRequestWithWaiting(
						1876,
						"BrandUI.BrandSet", obj);
				
			}
		});

	}

	@Override
	public void show() {

		Client.getInstance().registerObserver(this);
		// Must be an Integer brand id; it is reused as BrandId when the button sends the new
		// setting.
		_brandId = (Integer) getData();
		Client.getInstance().sendRequestWithWaiting(
				1875, "BrandUI.GetBrandSet",_brandId);

	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);

	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 1875:
			// aData must be an Integer; any value other than 1 or 2 checks the third button.
			_setId=(Integer)aData;
			if(_setId==1){
				_rbtn1.setChecked(true);
			}else if(_setId==2){
				_rbtn2.setChecked(true);
			}else{
				_rbtn3.setChecked(true);
			}

			break;
		case 1876:
			PopupViewMgr.getInstance().closeWindowById(371);
			break;
		}

	}

}
