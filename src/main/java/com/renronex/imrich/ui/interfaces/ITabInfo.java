/*
 * Declares what a tab button offers: its index, a selected state (with an init flag on one
 * setter), and a listener for selection.
 */
package com.renronex.imrich.ui.interfaces;

/**
 * A tab button with its content.
 */
public interface ITabInfo {
	interface OnTabSelectedListener {
		void onSelected(ITabInfo tabInfo);
	}

	int getTabIndex();

	void setTabIndex(int index);

	void setSelected(boolean selected, boolean init);

	void setSelected(boolean selected);

	boolean isSelected();

	void setOnTabSelected(OnTabSelectedListener listener);
}
