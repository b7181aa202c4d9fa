package com.renronex.imrich.ui.build;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.HashMap;

/**
 * Confirms the demolition of a building (dialog 4901); its data is a HashMap<String,Integer>
 * with buildId and, for an office building, addStaff and addLand, the bonuses that go with it.
 * Confirming sends BuildingUI.RemoveBuilding (8452; BuildHandler then closes the building window).
 */
public class BuildRemoveView extends IPopupView {
	private View _view;

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void init(Context context, int w, int h) {
		_view = LayoutInflater.from(context).inflate(R.layout.build_remove_view, null);
		_view.findViewById(com.eefn.library.R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().closeWindowById(getId());
				Client.getInstance().sendRequestWithWaiting(8452, "BuildingUI.RemoveBuilding", map().get("buildId"));
			}
		});
	}

	@Override
	public void show() {
		String text = LanguageXmlMgr.getXmlTextValue(R.string.build_remove_tip, null);
		if (map().get("addStaff") != null) {
			text += "\n" + LanguageXmlMgr.getXmlTextValue(R.string.build_remove_lose,
					new Object[] { map().get("addStaff"), map().get("addLand") });
		}
		((TextView) _view.findViewById(R.id.textView1)).setText(text);
	}

	@Override
	public void close() {
	}

	@SuppressWarnings("unchecked")
	private HashMap<String, Integer> map() {
		return (HashMap<String, Integer>) getData();
	}
}
