package com.renronex.imrich.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.Map;

/**
 * A popup view with text tabs (TabInfo) over the contents (IWindow). Subclasses call super.init
 * first, then init their contents and add them with addTab. show() shows the current tab and
 * close() hides it, so only the shown content gets events. Data given as a Map {index1, index2}
 * opens tab index1 and, when that tab is a BaseSubTabWindow, its sub-tab index2.
 */
public class BaseTabWindow extends IPopupView {
	private Context _context;
	private LinearLayout _view;
	private LinearLayout _tabLayout;
	private RelativeLayout _contentLayout;
	private TabManager _tabManager;

	@Override
	public void init(Context context, int width, int height) {
		_context = context;
		_view = new LinearLayout(context);
		_view.setOrientation(LinearLayout.VERTICAL);

		_tabLayout = new LinearLayout(context);
		_tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		_view.addView(_tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		_contentLayout = new RelativeLayout(context);
		_view.addView(_contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		_tabManager = new TabManager();
	}

	/**
	 * Adds a tab; the content must have been initialised. A content already added for another tab
	 * is not added twice.
	 */
	public void addTab(String label, IWindow content) {
		TabInfo tab = new TabInfo(_context, label, content);
		_tabLayout.addView(tab.getTabView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		View contentView = content.getView();
		if (contentView.getParent() == null) {
			// A content may bring its own RelativeLayout params (margins); otherwise it fills.
			if (contentView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
				_contentLayout.addView(contentView);
			} else {
				_contentLayout.addView(contentView, new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}
		_tabManager.addTab(tab);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		Object data = getData();
		if (data instanceof Map) {
			Map<?, ?> index = (Map<?, ?>) data;
			Object index1 = index.get("index1");
			if (index1 instanceof Integer && (Integer) index1 >= 0 && (Integer) index1 < _tabManager.getTabCount()) {
				Object index2 = index.get("index2");
				IWindow content = ((TabInfo) _tabManager.getTabAt((Integer) index1)).getContent();
				if (index2 instanceof Integer && content instanceof BaseSubTabWindow) {
					((BaseSubTabWindow) content).setCurrentTab((Integer) index2);
				}
				_tabManager.selectTab((Integer) index1);
			}
		}
		_tabManager.show();
	}

	@Override
	public void close() {
		_tabManager.hide();
	}
}
