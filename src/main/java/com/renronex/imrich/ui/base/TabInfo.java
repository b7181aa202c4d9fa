/*
 * Makes a main tab from a plain centred TextView supplied by ComponentUtil and links it to an
 * IWindow content view. Construction styles the text, stores the content and calls
 * setSelected(false, true), so the content starts invisible without onHide. Clicks on an
 * unselected tab only notify the OnTabSelectedListener; selection changes through setSelected.
 * Unlike the sub-tab version, deselected content is made INVISIBLE and so keeps its layout space.
 */
package com.renronex.imrich.ui.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.interfaces.ITabInfo;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.utils.ComponentUtil;

public class TabInfo implements ITabInfo {
	private TextView _textView;
	private IWindow _contentView;
	private int _tabIndex;
	private boolean _isSelected;
	private int _tabUnselectedColor = 0xFFFFFF;
	private int _tabSelectedColor = 0xFFFFFF;
	private ITabInfo.OnTabSelectedListener _onTabSelectedListener;

	public TabInfo(Context context, String label, IWindow contentView) {
		initTabView(context, label, contentView);
	}

	protected void initTabView(Context context, String label,
			IWindow contentView) {
		_tabUnselectedColor = context.getResources().getColor(
				R.color.public_main_tab_unselected);
		_tabSelectedColor = context.getResources().getColor(
				R.color.public_main_tab_selected);

		_textView = ComponentUtil.getComponents(context).getSimpleTextView();
		_textView.setBackgroundResource(R.drawable.main_tab_selector);
		_textView.setGravity(Gravity.CENTER);
		_textView.setSingleLine();
		// getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
		// avoid scaling it a second time.
		_textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
				.getResources().getDimension(R.dimen.public_tab_btn));
		// These padding values are raw pixels, not density-scaled.
		_textView.setPadding(12, 0, 12, 10);
		_textView.setText(label);

		_contentView = contentView;

		setSelected(false, true);

		_textView.setOnClickListener(new View.OnClickListener() {
      
			@Override 
			public void onClick(View v) {
				if (!isSelected() && _onTabSelectedListener != null) {
					_onTabSelectedListener.onSelected(TabInfo.this);
				}
			}
		});
	}

	public void updateLabel(String string) {
		_textView.setText(string);
	}

	public View getTabView() {
		return _textView;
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
	 * With init true, selecting calls onShow and deselecting skips onHide; otherwise selecting
	 * calls onRefresh and deselecting calls onHide.
	 */
	@Override
	public void setSelected(boolean selected, boolean init) {
		_isSelected = selected;

		_textView.setSelected(selected);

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

			_contentView.getView().setVisibility(View.INVISIBLE);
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
	public void setOnTabSelected(ITabInfo.OnTabSelectedListener listener) {
		_onTabSelectedListener = listener;
	}

}
