package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.szfy.yxd80.hp.R;

/**
 * A list under a row of column titles (used from layouts). Each title is tagged with its column
 * index as an Integer, and a click on it goes to the listener given to setTitle (none when null).
 */
public class ListViewFixedStyle extends LinearLayout {
	private static final float TITLE_TEXT_SP = 14;

	private LinearLayout _titleLayout;
	private ListView _contentListView;
	protected TextView[] _titleViews = new TextView[0];

	public ListViewFixedStyle(Context context) {
		this(context, null);
	}

	public ListViewFixedStyle(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);

		_titleLayout = new LinearLayout(context);
		_titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		_titleLayout.setBackgroundResource(R.drawable.pub_list_title_bg);
		addView(_titleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		_contentListView = new ListView(context);
		_contentListView.setCacheColorHint(Color.TRANSPARENT);
		addView(_contentListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
	}

	public void setTitle(int[] allot, String[] names, View.OnClickListener listener) {
		setTitle(allot, names, null, listener);
	}

	/**
	 * allot gives the column widths as shares of the row. format has one letter per column for
	 * the title's alignment: L left, R right, anything else centred; null centres them all.
	 */
	public void setTitle(int[] allot, String[] names, String format, View.OnClickListener listener) {
		_titleLayout.removeAllViews();
		_titleViews = new TextView[names.length];
		for (int i = 0; i < names.length; i++) {
			TextView title = new TextView(getContext());
			title.setText(names[i]);
			title.setTextColor(Color.WHITE);
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SP);
			title.setSingleLine();
			char align = format != null ? format.charAt(i) : 'C';
			if (align == 'L') {
				title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			} else if (align == 'R') {
				title.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			} else {
				title.setGravity(Gravity.CENTER);
			}
			title.setTag(Integer.valueOf(i));
			if (listener != null) {
				title.setOnClickListener(listener);
			}
			_titleLayout.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,
					allot[i]));
			_titleViews[i] = title;
		}
	}

	public ListView getContentListView() {
		return _contentListView;
	}

	/**
	 * Shows the sort arrow ("Asc" up, "Desc" down) on the title of column index and clears the
	 * others; an index out of range clears them all.
	 */
	public void showSortIcon(int index, String sort) {
		for (int i = 0; i < _titleViews.length; i++) {
			int iconRes = 0;
			if (i == index) {
				if ("Asc".equals(sort)) {
					iconRes = R.drawable.list_title_sort_up;
				} else if ("Desc".equals(sort)) {
					iconRes = R.drawable.list_title_sort_down;
				}
			}
			_titleViews[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
		}
	}
}
