/*
 * A tab content with a single centred button that opens the full-screen distribution popup. It
 * registers nothing with the client, so its show, hide and refresh hooks have nothing to do.
 */
package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.PopupViewMgr;

/**
 * The first tab of BizroadWindow, "look business": its button opens the distribution of the
 * buildings the school serves (Bizroaddistribution, 6161).
 */
public class BizroadInfoContent implements IWindow {
	private LinearLayout _view;

	@Override
	public void init(Context context) {
		_view = new LinearLayout(context);
		_view.setGravity(Gravity.CENTER);
		Button distribution = new Button(context);
		distribution.setText(R.string.lan_bizroad_type_title_distributionTitle);
		distribution.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No data is passed; the popup fills the whole screen.
				PopupViewMgr.getInstance().popupView(6161, Bizroaddistribution.class, null,
						Global.screenWidth, Global.screenHeight, 0, true, true, false);
			}
		});
		_view.addView(distribution);
	}

	@Override
	public View getView() {
		return _view;
	}

	/**
	 * Nothing to start or stop, because this content holds no observers or requests.
	 */
	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public Rect[] getRects() {
		// No hit areas of its own.
		return null;
	}
}
