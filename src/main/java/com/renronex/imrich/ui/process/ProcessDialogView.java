package com.renronex.imrich.ui.process;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.ResourcesUtils;

/**
 * Result dialog of a silver-ticket exchange or receive, popups 74, 79 and 75-77. Data is the kind
 * as a String ("Exchange2", "Exchange3", "Receive1" ... "Receive3"); it picks the text shown.
 */
public class ProcessDialogView extends IPopupView {
	private View _view;

	@Override
	public void init(Context context, int w, int h) {
		_view = LayoutInflater.from(context).inflate(R.layout.process_dialog_view, null, false);
		((TextView) _view.findViewById(R.id.process_context)).setText(ResMgr.getInstance().getString(
				ResourcesUtils.getId(R.string.class, "process_dialog_" + getData())));
		_view.findViewById(R.id.process_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().closeWindowById(getId());
			}
		});
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
	}

	@Override
	public void close() {
	}
}
