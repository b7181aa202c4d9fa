/*
 * Lists a brand's join applications and lets the user approve or refuse one. show reads the brand
 * id and requests 1865. Each 1865 reply rebuilds the rows from ApplyList, clears the selection and
 * disables both buttons until a row is tapped. Either button sends 1873 for the selected
 * applicant, and the 1873 reply triggers a fresh 1865 load. The observer is registered only
 * between show and close.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.BrandApproveListInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A brand's list of join applications, popup 369 VK_BRAND_APPROVAL_LIST2 (BrandMemberList).
 * Data is the brand id as an Integer. Approving or refusing the chosen one (1873) also reloads
 * BrandMemberList.
 */
public class BrandApprovalList extends IPopupView implements IObserver {
	private View _view;
	private Context _context;
	private ListView _list;
	private BrandApproveListInfo _applies;
	private int _brandId;
	/**
	 * -1 means no row is chosen; it is reset on every list load.
	 */
	private int _selected = -1;

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_view = LayoutInflater.from(context).inflate(R.layout.club_brand_approval, null);
		_list = (ListView) _view.findViewById(R.id.clubApplyList);
		_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The position indexes ApplyList directly, because the rows are built in ApplyList
				// order.
				_selected = position;
				setButtons(true);
			}
		});
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				Map<String, Object> obj = new HashMap<String, Object>();
				obj.put("BrandId", _brandId);
				// Relies on _selected being a valid index; the buttons are enabled only after a
				// row tap that follows a load.
				obj.put("BrandUserId", _applies.ApplyList[_selected].BrandUserId);
				// 1 approves, 2 refuses
				obj.put("Action", v.getId() == R.id.btn1 ? 1 : 2);
				// The reply is handled in handleEvent, which reloads the list.
				Client.getInstance().sendRequestWithWaiting(1873, "BrandUI.DoApprove", obj);
			}
		};
		_view.findViewById(R.id.btn1).setOnClickListener(listener);
		_view.findViewById(R.id.btn2).setOnClickListener(listener);
	}

	private void setButtons(boolean enabled) {
		_view.findViewById(R.id.btn1).setEnabled(enabled);
		_view.findViewById(R.id.btn2).setEnabled(enabled);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// Unboxed, so the data must be a non-null Integer.
		_brandId = (Integer) getData();
		Client.getInstance().sendRequestWithWaiting(1865, "BrandUI.ApproveList", _brandId);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 1865:
			_applies = (BrandApproveListInfo) aData;
			// The old selection is dropped because its index may not match the new list.
			_selected = -1;
			setButtons(false);
			ArrayList<String> rows = new ArrayList<String>();
			for (BrandApproveListInfo.Apply a : _applies.ApplyList) {
				// Each row is the club_apply_row resource filled with the applicant's nickname and
				// level.
				rows.add(_context.getString(R.string.club_apply_row, a.NickName, a.Level));
			}
			// A new adapter is set on each load, replacing the old rows wholesale.
			_list.setAdapter(new ArrayAdapter<String>(_context, R.layout.club_member_row, rows));
			break;
		case 1873:
			// Reloads after any approve or refuse, so the list shows the server's current
			// applications.
			Client.getInstance().sendRequestWithWaiting(1865, "BrandUI.ApproveList", _brandId);
			break;
		}
	}
}
