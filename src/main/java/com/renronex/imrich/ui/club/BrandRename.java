/*
 * A popup that renames a brand in two round trips to BrandUI.ModifyBrandName. show reads the brand
 * id and sends request 1893 with Action 1. Case 1893 fills the info text with MaxNum and RenewNum
 * and fills the input hint with the length limits. The button sends request 1894 with the typed
 * name. Case 1894 shows a message, raises event 1844 through Client and closes window 512.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.BrandRenameInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.HashMap;
import java.util.Map;

/**
 * 品牌重命名
 */
public class BrandRename extends IPopupView implements IObserver {

	private BrandRenameInfo brandRename;
	private View view;
	private TextView _info;
	private EditText _edit;
	private Button _rename;
	/**
	 * Kept as an Integer, so a null from getData is put into the request map unchanged.
	 */
	private Integer _brandId;

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init(Context context, int w, int h) {
		view = LayoutInflater.from(context).inflate(R.layout.club_brand_rename, null);
		 _info = (TextView) view.findViewById(com.eefn.library.R.id.tv1);
		 _edit = (EditText) view.findViewById(R.id.ed1);
		 _rename = (Button) view.findViewById(com.eefn.library.R.id.button1);
		setEventListener();
	}

	private void setEventListener(){
		//重命名
		_rename.setOnClickListener(new View.OnClickListener() {
			private String _brandName;
			public void onClick(View v) {
				// Empty input only shows an error message and sends nothing.
				if(TextUtils.isEmpty(_edit.getText())){
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_brand_type_tag_bNameError), 2);
				}else {
					_brandName = _edit.getText().toString();
					Map<String , Object> obj = new HashMap<String , Object>();
					if(obj != null) {
						obj.put("BrandId", _brandId);
						obj.put("BrandName", _brandName);
					}
                    // Same method as the request in show, but it carries BrandName in place of
                    // Action.
                    Client.getInstance().sendRequestWithWaiting(1894, "BrandUI.ModifyBrandName" , obj);
				}
			}
		});
	}
	
	@Override
	public void close() {
		// Clears Client.brandRenameInfo, which case 1894 reads, so the 1894 reply must arrive
		// while the popup is open.
		Client.getInstance().unRegisterObserver(this);
		brandRename = null;
		Client.getInstance().brandRenameInfo = null;
		
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		_brandId = (Integer) getData();
		Map<String , Object> obj = new HashMap<String , Object>();
		if(obj != null) {
			obj.put("BrandId", _brandId);
			obj.put("Action", 1);
		}
        Client.getInstance().sendRequestWithWaiting(1893, "BrandUI.ModifyBrandName" , obj);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 1893:
			brandRename = Client.getInstance().brandRenameInfo;
			_info.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_brand_type_tag_renameContent, new String[]{brandRename.MaxNum, brandRename.RenewNum}));
			// Length holds two limits, and the hint gets both plus each one halved with integer
			// division: {4, 16} gives 4, 16, 2, 8.
			_edit.setHint(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_rename_tip, new String[]{String.valueOf(brandRename.Length[0]), String.valueOf(brandRename.Length[1]), String.valueOf(brandRename.Length[0] / 2), String.valueOf(brandRename.Length[1] / 2)}));
			break;
		case 1894:
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_msg_S160003001, new Object[] {
					Client.getInstance().brandRenameInfo.btn_ModifyName}),
					1);
			// Raises event 1844 through Client's observer list before closing window 512.
			Client.getInstance().notifyObservers(1844, 0, null);
			PopupViewMgr.getInstance().closeWindowById(512);
			break;
		default:
			break;
		}
	}
}
