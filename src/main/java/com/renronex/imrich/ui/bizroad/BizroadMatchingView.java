package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.Map;

/**
 * The matching explanation of one business road card (dialog 6162); its data is a Map with
 * type ("1".."5"), visitors, num and buildName, as BizroaddistributionAdapter fills it. Each type
 * has its own text: 1 the school is below the buildings' need, 2 above it, 3 equal, 4 neither
 * exists yet, 5 the school is at its top level.
 */
public class BizroadMatchingView extends IPopupView {
	private static final int[] TEXTS = { R.string.lan_bizroad_type_tag_matching1,
			R.string.lan_bizroad_type_tag_matching2, R.string.lan_bizroad_type_tag_matching3,
			R.string.lan_bizroad_type_tag_matching4, R.string.lan_bizroad_type_tag_matching5 };
	private TextView _view;

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void init(Context context, int w, int h) {
		_view = new TextView(context);
		_view.setTextColor(0xFF93D4F5);
		_view.setPadding(20, 20, 20, 20);
	}

	@Override
	public void show() {
		Map<?, ?> data = (Map<?, ?>) getData();
		int type = Integer.parseInt(String.valueOf(data.get("type")));
		_view.setText(LanguageXmlMgr.getXmlTextValue(TEXTS[type - 1],
				new Object[] { data.get("visitors"), data.get("num"), data.get("buildName") }));
	}

	@Override
	public void close() {
	}
}
