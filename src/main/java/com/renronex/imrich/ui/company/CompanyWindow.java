package com.renronex.imrich.ui.company;

import android.content.Context;

import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.base.BaseTabWindow;

/**
 * The company window, popup 4608 COMPANY_WINDOW. Data is null (main screen button 2) or a Map
 * {index1: tab, index2: sub-tab} (ClubWarLoseDialog: {0, 2} is the planning department).
 */
public class CompanyWindow extends BaseTabWindow {

	@Override
	public void init(Context context, int w, int h) {
		super.init(context, w, h);
		CompanyDepartmentContent department = new CompanyDepartmentContent();
		department.init(context);
		addTab(context.getString(R.string.company_title_comdep), department);
		CompanyDevelopmentContent development = new CompanyDevelopmentContent();
		development.init(context);
		addTab(context.getString(R.string.company_title_progress), development);
		CompanyInformationContent information = new CompanyInformationContent();
		information.init(context);
		addTab(context.getString(R.string.company_title_cominfo), information);
		CompanyFinanceContent finance = new CompanyFinanceContent();
		finance.init(context);
		addTab(context.getString(R.string.company_title_financereport), finance);
	}
}
