/*
 * Builds one sub-tab button from the sub_tab_item layout and ties it to an IWindow whose view it
 * shows or hides. Construction inflates the tab, sets its state background and caption colours,
 * then calls setSelected(false, true) so the content starts hidden without an onHide call. A click
 * never changes selection itself: it only reports an unselected tab to the OnTabSelectedListener,
 * so selection changes only when some caller calls setSelected. updateTab swaps the icon frame's
 * content and the caption text.
 */
package com.renronex.imrich.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.components.PercentageLayout;
import com.renronex.imrich.ui.interfaces.ITabInfo;
import com.renronex.imrich.ui.interfaces.IWindow;

public class SubTabInfo implements ITabInfo {
	private Context _context;
	private PercentageLayout _tabView;
	private FrameLayout _tabFrame;
	private TextView _textView;
	private IWindow _contentView;
	private int _tabIndex;
	private boolean _isSelected;
	private int _tabUnselectedColor;
	private int _tabSelectedColor;
	private OnTabSelectedListener _onTabSelectedListener;

	public SubTabInfo(Context context, IWindow contentView) {
		_context = context;
		initView(contentView);
	}

	public void initView(IWindow contentView) {
		_tabUnselectedColor = _context.getResources().getColor(
				R.color.public_subtab);
		_tabSelectedColor = _context.getResources().getColor(
				R.color.public_subtab_selected);

		_tabView = (PercentageLayout) LayoutInflater.from(_context).inflate(
				R.layout.sub_tab_item, null);
		_tabFrame = (FrameLayout) _tabView.findViewById(R.id.frameLayout1);

		_textView = (TextView) _tabView.findViewById(R.id.textView1);

		_tabView.setAspectRatio(1.1f);

		Drawable selectedDrawable = _context.getResources().getDrawable(R.drawable.subtab);

		// Only the selected-and-enabled state draws the subtab image; a StateListDrawable uses the
		// first state that matches, so an enabled but unselected tab, and any other state, fall
		// through to no background.
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] { android.R.attr.state_selected,
				android.R.attr.state_enabled }, selectedDrawable);
		bg.addState(new int[] { android.R.attr.state_enabled }, null);
		bg.addState(new int[] {}, null);

		_tabView.setBackgroundDrawable(bg);

		// Must be set before the setSelected call below, which reads the content window's view.
		_contentView = contentView;

		setSelected(false, true);

		_tabView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isSelected() && _onTabSelectedListener != null) {
					_onTabSelectedListener.onSelected(SubTabInfo.this);
				}
			}
		});
	}

	public void updateTab(int iconRes, String label) {
		Drawable d = null;
		// A resource id of zero or less means no icon, and the null drawable then leaves the
		// current icon frame untouched.
		if (iconRes <= 0) {
			d = null;
		} else {
			d = _context.getResources().getDrawable(iconRes);
		}
		updateTab(d, label);
	}

	public void updateTab(Drawable icon, String label) {
		if (icon != null) {
			ImageView imageView = new ImageView(_context);
			imageView.setImageDrawable(icon);
			// The frame holds a single icon view, so the old one is removed before the new one is
			// added.
			_tabFrame.removeAllViews();
			_tabFrame.addView(imageView);
		}

		if (label != null) {
			_textView.setText(label);
		}
	}

	public void updateTab(View icon, String label) {
		if (icon != null) {
			_tabFrame.removeAllViews();
			_tabFrame.addView(icon);
		}

		if (label != null) {
			_textView.setText(label);
		}
	}

	public View getView() {
		return _tabView;
	}

	public IWindow getContent() {
		return _contentView;
	}

	@Override
	public int getTabIndex() {
		return _tabIndex;
	}

	@Override
	public void setTabIndex(int index) {
		_tabIndex = index;
	}

	/**
	 * init marks the first call from initView: a selected tab then gets onShow and an unselected
	 * one gets no onHide. Later calls give onRefresh on selection and onHide on deselection.
	 * Deselected content is GONE, so it takes no layout space.
	 */
	@Override
	public void setSelected(boolean selected, boolean init) {
		_isSelected = selected;

		_tabView.setSelected(selected);

		// The icon frame gets the same selected state so its children can draw state-based images.
		_tabFrame.setSelected(selected);

		if (selected) {
			_textView.setTextColor(_tabSelectedColor);

			_contentView.getView().setVisibility(View.VISIBLE);
			if (init) {
				_contentView.onShow();
			} else {
				_contentView.onRefresh();
			}
		} else {
			_textView.setTextColor(_tabUnselectedColor);

			_contentView.getView().setVisibility(View.GONE);
			if (!init) {
				_contentView.onHide();
			}
		}
	}

	@Override
	public void setSelected(boolean selected) {
		setSelected(selected, false);
	}

	@Override
	public boolean isSelected() {
		return _isSelected;
	}

	@Override
	public void setOnTabSelected(OnTabSelectedListener listener) {
		_onTabSelectedListener = listener;
	}

}
