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
 * A list under a row of centred column titles (used from layouts). Each title is tagged with its
 * own text.
 */
public class ListViewStyle extends LinearLayout {
	private static final float TITLE_TEXT_SP = 14;

	private LinearLayout _titleLayout;
	private ListView _contentListView;

	public ListViewStyle(Context context) {
		this(context, null);
	}

	public ListViewStyle(Context context, AttributeSet attrs) {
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

	public void setTitle(int[] allot, String[] names) {
		setTitle(allot, names, null);
	}

	/**
	 * allot gives the column widths as shares of the row; listener (may be null) gets the clicked
	 * title.
	 */
	public void setTitle(int[] allot, String[] names, View.OnClickListener listener) {
		_titleLayout.removeAllViews();
		for (int i = 0; i < names.length; i++) {
			TextView title = new TextView(getContext());
			title.setText(names[i]);
			title.setTextColor(Color.WHITE);
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SP);
			title.setSingleLine();
			title.setGravity(Gravity.CENTER);
			title.setTag(names[i]);
			if (listener != null) {
				title.setOnClickListener(listener);
			}
			_titleLayout.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,
					allot[i]));
		}
	}

	public ListView getContentListView() {
		return _contentListView;
	}
}
