/*
 * Groups two sub-tabs, development tendency and then history, each with its own icon and title;
 * both contents are initialised before being added.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;

import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.base.BaseSubTabWindow;

public class CompanyDevelopmentContent extends BaseSubTabWindow {

	@Override
	public void init(Context context) {
		super.init(context);
		CompanyDevelopmentTendencyContent tendency = new CompanyDevelopmentTendencyContent();
		CompanyDevelopmentHistoryContent history = new CompanyDevelopmentHistoryContent();
		tendency.init(context);
		history.init(context);
		addTab(R.drawable.company_development_tendency, context.getString(R.string.company_development_tendency),
				tendency);
		addTab(R.drawable.company_development_history, context.getString(R.string.company_development_history), history);
	}

}
