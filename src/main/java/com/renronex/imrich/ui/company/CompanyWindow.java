package com.renronex.imrich.ui.company;

import com.renronex.imrich.ui.base.BaseTabWindow;

/**
 * The company window, popup 4608 COMPANY_WINDOW. Data is null (main screen button 2) or a Map
 * {index1: tab, index2: sub-tab} (ClubWarLoseDialog).
 * A skeleton: it has no tab yet; its module issue adds the company tabs (departments, development, ...).
 */
public class CompanyWindow extends BaseTabWindow {
}
