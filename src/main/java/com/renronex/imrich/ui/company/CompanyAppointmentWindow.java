/*
 * Shows one tab holding a CompanyAppointmentContent and keeps that content's data matched to the
 * window's own data.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;

import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.base.BaseTabWindow;

public class CompanyAppointmentWindow extends BaseTabWindow {
	CompanyAppointmentContent content;

	@Override
	public void init(Context context, int iWidth, int iHeight) {
		super.init(context, iWidth, iHeight);

		content = new CompanyAppointmentContent();
		content.setData(getData());
		content.init(context);
		addTab(context.getString(R.string.company_title_lookup_exec), content);
	}

	@Override
	public void setData(Object data) {
		super.setData(data);
		// content stays null until init runs, and init copies getData() into it, so data set
		// earlier still reaches it.
		if (content != null) {
			content.setData(data);
		}
	}
}
