package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A list under a row of centred column titles (used from layouts): ListViewFixedStyle with each
 * title tagged with its own text.
 */
public class ListViewStyle extends ListViewFixedStyle {
	public ListViewStyle(Context context) {
		this(context, null);
	}

	public ListViewStyle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTitle(int[] allot, String[] names) {
		setTitle(allot, names, null);
	}

	/**
	 * allot gives the column widths as shares of the row; listener (may be null) gets the clicked
	 * title.
	 */
	@Override
	public void setTitle(int[] allot, String[] names, View.OnClickListener listener) {
		super.setTitle(allot, names, listener);
		for (int i = 0; i < names.length; i++) {
			_titleViews[i].setTag(names[i]);
		}
	}
}
