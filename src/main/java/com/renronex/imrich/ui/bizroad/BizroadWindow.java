/*
 * A window with two tabs, the business info tab and the research tab, each given the context
 * before it is added under its localized title. A tool button click, after the base handling,
 * opens help popup 2451 with argument "51" at panel size.
 */
package com.renronex.imrich.ui.bizroad;

import android.content.Context;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;

public class BizroadWindow extends BaseTabWindow{
	private BizroadInfoContent content1 = new BizroadInfoContent();
	private BizroadResearch content2 =new BizroadResearch();
	@Override
	public void init(Context context, int w, int h) {
		super.init(context, w, h);
		content1.init(context);
		content2.init(context);
		addTab(context.getString(R.string.lan_bizroad_type_title_lookBusiness),content1);
		addTab(context.getString(R.string.lan_bizroad_type_tag_effectresearchtile),content2);
	}

	@Override
	public void onToolBtnClick(int btnId) {
		super.onToolBtnClick(btnId);
		// btnId is not checked, so every tool button opens this same help view.
		PopupViewMgr
			.getInstance().popupView(2451,HelpView.class, "51",
		             Global.panelWidth, Global.panelHeight, 0, true, true, false);
	}
}
