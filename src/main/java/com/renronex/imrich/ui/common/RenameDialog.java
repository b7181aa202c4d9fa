/*
 * Provides a single-field rename popup that is shared by four uses, each chosen by the popup id:
 * player nickname, shop, company and staff member. show() clears the field and fills the
 * description and prompt texts for that id, then gives the two title labels a common width capped
 * at 8 ems. The confirm button reads the typed text and sends the matching named request through
 * Client. close() drops this id's cached popup from PopupViewMgr.
 */
package com.renronex.imrich.ui.common;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.company.CompanyInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.HashMap;

public class RenameDialog extends IPopupView{

	private Context _context;

	private EditText _editContent;
	private TextView _description;
	private TextView _descriptiontile;
	private TextView _editTitle;
	private Button _confirmButton;
	private View _view;


	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;

		// init must run before show() or a click, because both use the views looked up here.
		_view = LayoutInflater.from(_context).inflate(R.layout.rename_dialog, null);
		_descriptiontile = (TextView) _view.findViewById(R.id.textViewdetail);
		_description = (TextView) _view.findViewById(R.id.textView1);		
		_editTitle = (TextView) _view.findViewById(R.id.textView2);
		_editContent = (EditText) _view.findViewById(R.id.editText1);
		// The confirm button's id comes from the library's R class, not the app's R.
		_confirmButton = (Button) _view.findViewById(com.eefn.library.R.id.button1);
		_description.setMovementMethod(ScrollingMovementMethod.getInstance());

		_confirmButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// In every case the raw field text is sent, with no trimming or empty check; this
				// listener does not handle the server's reply.
				switch (getId()) {
				case 4368:{					
						String tmp = _editContent.getText().toString();
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("nickName", tmp);
						Client.getInstance().sendRequest(
								313,
								"PlayerUI.ReNickName", params);	
						// Closes the dialog right after sending, without waiting for the reply.
						PopupViewMgr.getInstance().closeTopWindow();
					break;
				}
				// The shop case sends the popup data's string form as ShopId and, unlike the other
				// three cases, leaves the dialog open.
				case 4913:{					
					String tmp = _editContent.getText().toString();
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("ShopId", getData().toString());
					params.put("NewName", tmp);
					Client.getInstance().sendRequest(
							293,
							"ShopUI.ShopChangeName", params);
					break;
				}
					case 4624: {
						String tmp = _editContent.getText().toString();
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("CompanyName", tmp);
						Client.getInstance().sendRequest(
								258,
								"CompanyUI.ChangeCompanyName",
								params);
						PopupViewMgr.getInstance().closeTopWindow();
						break;
					}
					case 109:
					{
						String tmp = _editContent.getText().toString();
						HashMap<String, Object> params = new HashMap<String, Object>();
						// Here the data object itself is put as StaffId, not its string form as in
						// the shop case.
						params.put("StaffId", getData());
						params.put("StaffNewName", tmp);
						Client.getInstance().sendRequest(
								4140,
								"StaffUI.StaffChangeName",
								params);
						PopupViewMgr.getInstance().closeTopWindow();
						break;
					}
					// A click with an unknown id does nothing.
					default:
						break;
				}
			}
		});
	}

	@Override
	public void show() {
		// Clears any text left from the last time the dialog was shown.
		_editContent.setText(null);
		switch (getId()) {
			case 4368: {
				_description.setText(R.string.persona_type_tag_updateshowtxt);
				_editTitle.setText(R.string.persona_type_tag_inputnicktip);
				break;
			}
			case 4913: {
				// The language manager fills the description's placeholders with "1" and "3".
				_description.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_type_tag_shoprenamedesc,new String[]{"1","3"}));		
				_editTitle.setText(R.string.lan_shop_type_tag_shoprenameinput);
				break;
			}
			case 4624: {
				 _editTitle.setText(R.string.company_rename_label);
				 CompanyInfo info = Client.getInstance().companyInfo;
				 // Without loaded company info, the description keeps whatever text it had;
				 // otherwise it shows allowed minus used renames, e.g. 3 allowed and 1 used puts 2
				 // between the two tip strings.
				 if(info != null) {
					 String tmp = _context.getString(R.string.company_tag_change_com_name_tip1) 
							 + (info.getCanChangeCompanyNameTimes()-info.getChangeCompanyNameTimes())
							 + _context.getString(R.string.company_tag_change_com_name_tip2);
					 _description.setText(tmp);
				 }
				break;
			}
			case 109:{
				_description.setText(R.string.lan_employee_type_tag_updateNameMsg);
				_editTitle.setText(R.string.lan_employee_type_tag_inputEmployeeName);
				break;
			}
		}
		// The description title is not set in this class, so its length comes from whatever text
		// it already holds.
		int dt = _descriptiontile.length();
		int et = _editTitle.length();
		int tt = Math.max(dt, et);
		// Both labels get the longer length capped at 8; e.g. lengths 5 and 11 give 11, capped to
		// 8 ems for both.
		if (tt > 8)
		{
			tt = 8; 
		}
		_descriptiontile.setEms(tt);
		_editTitle.setEms(tt);
	}

	@Override
	public void close() {
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
	}
}
