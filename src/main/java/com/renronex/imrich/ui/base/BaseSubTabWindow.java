package com.renronex.imrich.ui.base;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.PopupViewMgr;

/**
 * A tab content that has icon sub-tabs (SubTabInfo) in a column on its left and their contents
 * on the right. Subclasses call super.init first, then add their sub-tabs. onShow shows the
 * current sub-tab and onHide hides it. Several sub-tabs may share one content; a subclass may
 * also add no sub-tab and give its own view.
 */
public class BaseSubTabWindow implements IWindow {
	/** Width of a sub-tab: 100 of the 960 of the design layout. */
	private static final float TAB_WIDTH = 100 / PopupViewMgr.IPHONE_S_W;

	private Context _baseContext;
	private LinearLayout _view;
	private LinearLayout _tabLayout;
	private FrameLayout _contentLayout;
	private TabManager _tabManager;

	@Override
	public void init(Context context) {
		_baseContext = context;
		_view = new LinearLayout(context);
		_view.setOrientation(LinearLayout.HORIZONTAL);

		ScrollView tabScroll = new ScrollView(context);
		_tabLayout = new LinearLayout(context);
		_tabLayout.setOrientation(LinearLayout.VERTICAL);
		tabScroll.addView(_tabLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		_view.addView(tabScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		_contentLayout = new FrameLayout(context);
		_view.addView(_contentLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

		_tabManager = new TabManager();
	}

	/**
	 * A sub-tab with an icon drawable (0 = none) and a label.
	 */
	public void addTab(int iconRes, String label, IWindow content) {
		SubTabInfo tab = new SubTabInfo(_baseContext, content);
		tab.updateTab(iconRes, label);
		addTabInfo(tab, content);
	}

	/**
	 * A sub-tab whose icon is the given view.
	 */
	public void addTabWithView(View icon, String label, IWindow content) {
		SubTabInfo tab = new SubTabInfo(_baseContext, content);
		tab.updateTab(icon, label);
		addTabInfo(tab, content);
	}

	private void addTabInfo(SubTabInfo tab, IWindow content) {
		// A fixed width: a sub-tab keeps its aspect ratio, so it would widen to the whole window.
		_tabLayout.addView(tab.getView(), new LinearLayout.LayoutParams(
				Math.round(Global.panelWidth * TAB_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT));
		View contentView = content.getView();
		// A content shared with an earlier sub-tab is already in the frame.
		if (contentView.getParent() == null) {
			_contentLayout.addView(contentView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		_tabManager.addTab(tab);
	}

	/**
	 * The listener is told after the user switched sub-tabs.
	 */
	public void setOnTabSelectedListener(TabManager.OnTabSelectedListener listener) {
		_tabManager.setOnTabSelectedListener(listener);
	}

	public SubTabInfo getTabInfoAt(int index) {
		return (SubTabInfo) _tabManager.getTabAt(index);
	}

	/**
	 * The current sub-tab, or null when there is none.
	 */
	public SubTabInfo getCurrentTabInfo() {
		return (SubTabInfo) _tabManager.getCurrentTab();
	}

	/**
	 * Makes the sub-tab at index current (BaseTabWindow's index2); ignored when out of range.
	 */
	public void setCurrentTab(int index) {
		_tabManager.selectTab(index);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		_tabManager.show();
	}

	@Override
	public void onHide() {
		_tabManager.hide();
	}

	/**
	 * Refreshes the current sub-tab's content while shown.
	 */
	@Override
	public void onRefresh() {
		SubTabInfo tab = getCurrentTabInfo();
		if (tab != null && _tabManager.isShown()) {
			tab.getContent().onRefresh();
		}
	}

	@Override
	public Rect[] getRects() {
		return null;
	}
}
