package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.renronex.imrich.ui.interfaces.IWindow;

/**
 * The second tab of BizroadWindow, "effect research": the school upgrade page
 * (BizroadResearchUpgrade) shown in the tab. It asks for its data while the tab is shown and
 * stops listening when the tab is hidden.
 */
public class BizroadResearch implements IWindow {
	private BizroadResearchUpgrade _upgrade;
	private View _view;

	@Override
	public void init(Context context) {
		_upgrade = new BizroadResearchUpgrade();
		_upgrade.init(context, 0, 0);
		_view = _upgrade.getView();
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		_upgrade.show();
	}

	@Override
	public void onHide() {
		_upgrade.close();
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public Rect[] getRects() {
		return null;
	}
}
