/*
 * Builds the information tab from an inflated layout. onShow registers with the Client and
 * requests 261, and handleEvent fills the name and level views from that reply. The three buttons
 * open the rename dialog, open the estate popup at full panel size, or send the upgrade request.
 * The replies 258 and 259 only cause a fresh 261 request, so the views show what the server
 * returns after a change.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.company.CompanyInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.base.BaseInformationContent;
import com.renronex.imrich.ui.common.RenameDialog;
import com.renronex.imrich.ui.manager.PopupViewMgr;

/**
 * The company information tab: name and level (261), rename (dialog 4624, reply 258), the
 * estate (window 4609) and the rank-up (259, handled by CompanyHandler).
 */
public class CompanyInformationContent extends BaseInformationContent implements IObserver {
	private Context _context;
	private View _view;
	private TextView _nameTextView;
	private TextView _levelTextView;

	@Override
	public void init(Context context) {
		super.init(context);
		_context = context;
		_view = LayoutInflater.from(context).inflate(R.layout.company_information_content, null);
		_nameTextView = (TextView) _view.findViewById(R.id.textView1);
		_levelTextView = (TextView) _view.findViewById(R.id.textView2);
		Button rename = (Button) _view.findViewById(com.eefn.library.R.id.button1);
		rename.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The rename dialog takes two thirds of the panel on each side; a 900 by 600 panel
				// gives a 600 by 400 dialog.
				PopupViewMgr.getInstance().popupDialog(
						_context.getString(R.string.company_title_com_rename),
						4624, RenameDialog.class, null,
						(Global.panelWidth * 2) / 3, (Global.panelHeight * 2) / 3, false);
			}
		});
		Button estate = (Button) _view.findViewById(R.id.button3);
		estate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(4609, CompanyEstateWindow.class, null,
						Global.panelWidth, Global.panelHeight, 0, true, true, false);
			}
		});
		Button upgrade = (Button) _view.findViewById(com.eefn.library.R.id.button2);
		upgrade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reply 259 comes back to handleEvent, which then asks for the company info
				// again.
				Client.getInstance().sendRequestWithWaiting(259, "CompanyUI.UpgradeCompany", null);
			}
		});
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);
		onRefresh();
	}

	@Override
	public void onHide() {
		super.onHide();
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onRefresh() {
		Client.getInstance().sendRequest(261, "CompanyUI.GetCompanyInfo");
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 261: {
			// The name comes from the companyInfo the Client holds. The level text is the player's
			// user level followed by the level unit string, not a value of companyInfo.
			CompanyInfo info = Client.getInstance().companyInfo;
			if (info != null) {
				_nameTextView.setText(info.getCompanyName());
				_levelTextView.setText(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel()
						+ _context.getString(R.string.common_unit_level));
			}
			break;
		}
		// A new name or a new rank: ask again.
		case 258:
		case 259:
			onRefresh();
			break;
		default:
			break;
		}
	}
}
