package com.renronex.imrich.ui.base;

import com.renronex.imrich.ui.interfaces.ITabInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a window's tabs and which one is current. While shown, the current tab's content has had
 * onShow and every other content onHide: a switch first deselects the old tab (onHide), then
 * selects the new one (onShow), so a content shared by both tabs ends shown and registered.
 */
public class TabManager implements ITabInfo.OnTabSelectedListener {

	public interface OnTabSelectedListener {
		void onSelect(ITabInfo info);
	}

	private List<ITabInfo> _tabs = new ArrayList<ITabInfo>();
	private int _currentIndex = 0;
	private boolean _isShown = false;
	private OnTabSelectedListener _onTabSelectedListener;

	/**
	 * The tab's index is its place in the add order.
	 */
	public void addTab(ITabInfo tab) {
		tab.setTabIndex(_tabs.size());
		tab.setOnTabSelected(this);
		_tabs.add(tab);
	}

	public int getTabCount() {
		return _tabs.size();
	}

	public ITabInfo getTabAt(int index) {
		return _tabs.get(index);
	}

	/**
	 * The current tab, or null when there is none.
	 */
	public ITabInfo getCurrentTab() {
		if (_currentIndex < _tabs.size()) {
			return _tabs.get(_currentIndex);
		}
		return null;
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		_onTabSelectedListener = listener;
	}

	/**
	 * Shows the current tab (its content gets onShow).
	 */
	public void show() {
		if (!_isShown) {
			_isShown = true;
			ITabInfo tab = getCurrentTab();
			if (tab != null) {
				tab.setSelected(true, true);
			}
		}
	}

	/**
	 * Hides the current tab (its content gets onHide).
	 */
	public void hide() {
		if (_isShown) {
			_isShown = false;
			ITabInfo tab = getCurrentTab();
			if (tab != null) {
				tab.setSelected(false, false);
			}
		}
	}

	public boolean isShown() {
		return _isShown;
	}

	/**
	 * Makes the tab at index current. While hidden it only takes effect at the next show; while
	 * shown the tabs switch and the listener is told. An index out of range is ignored.
	 */
	public void selectTab(int index) {
		if (index < 0 || index >= _tabs.size() || index == _currentIndex) {
			return;
		}
		ITabInfo oldTab = getCurrentTab();
		_currentIndex = index;
		if (_isShown) {
			ITabInfo newTab = getCurrentTab();
			oldTab.setSelected(false, false);
			newTab.setSelected(true, true);
			if (_onTabSelectedListener != null) {
				_onTabSelectedListener.onSelect(newTab);
			}
		}
	}

	/**
	 * A tab button was clicked.
	 */
	@Override
	public void onSelected(ITabInfo tabInfo) {
		selectTab(tabInfo.getTabIndex());
	}
}
