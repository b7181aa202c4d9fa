package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.ComponentUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Choose the business road (popup 12545, opened by the intro on the main screen while the
 * player's businessType is 0). A road is chosen with 2313 "ClubUI.JoinBusiness" {BusinessType};
 * its reply sets the player's businessType and closes the window.
 */
public class BizroadJoinMainView extends IPopupView implements IObserver {
	private LinearLayout _view;
	private int _chosen;

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void init(Context context, int w, int h) {
		_view = new LinearLayout(context);
		_view.setOrientation(LinearLayout.VERTICAL);
		_view.setGravity(Gravity.CENTER);
		TextView title = new TextView(context);
		title.setText(R.string.lan_bizroad_type_title_title);
		title.setTextColor(0xFF93D4F5);
		title.setGravity(Gravity.CENTER);
		_view.addView(title);
		// One button per road; the road's type is its place in the list, from 1.
		String[] roads = context.getResources().getStringArray(R.array.bizroad_road_names);
		for (int i = 0; i < roads.length; i++) {
			Button road = ComponentUtil.getComponents(context).getSimpleButton();
			road.setText(roads[i]);
			road.setTag(i + 1);
			road.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					_chosen = (Integer) v.getTag();
					Map<String, String> map = new HashMap<String, String>();
					map.put("BusinessType", _chosen + "");
					Client.getInstance().sendRequestWithWaiting(2313, "ClubUI.JoinBusiness", map);
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.topMargin = 8;
			_view.addView(road, lp);
		}
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		if (iEvent == 2313) {
			Client.getInstance().getPlayerinfo().playerinfo.setBusinessType(_chosen);
			PopupViewMgr.getInstance().closeWindowById(12545);
		}
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
}
