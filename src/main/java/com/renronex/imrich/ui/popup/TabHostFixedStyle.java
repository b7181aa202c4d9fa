package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.renronex.imrich.szfy.yxd80.hp.R;

/**
 * A TabHost built in code: the tab buttons in a row at the top, left aligned and as wide as their
 * titles, scrolling when they don't fit, over the tab content. Call setup() before adding tabs, as
 * with any TabHost. A horizontal fling over the host moves to the next or previous tab unless
 * set_canFling(false).
 */
public class TabHostFixedStyle extends TabHost {
	private static final int FLING_MIN_DISTANCE = 100;

	private boolean _canFling = true;
	private GestureDetector _gestureDetector;

	public TabHostFixedStyle(Context context) {
		super(context);
		_gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (!_canFling || e1 == null) {
					return false;
				}
				float dx = e2.getX() - e1.getX();
				if (Math.abs(dx) < FLING_MIN_DISTANCE || Math.abs(velocityX) < Math.abs(velocityY)) {
					return false;
				}
				// A fling to the left shows the next tab, to the right the previous one.
				int next = getCurrentTab() + (dx < 0 ? 1 : -1);
				if (next < 0 || next >= getTabWidget().getTabCount()) {
					return false;
				}
				setCurrentTab(next);
				return true;
			}
		});

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		TabWidget tabWidget = new TabWidget(context);
		tabWidget.setId(android.R.id.tabs);
		tabWidget.setStripEnabled(false);
		tabWidget.setDividerDrawable(null);
		// A row too long for the width scrolls; it ends left of the window's back and close
		// buttons (BaseWindow), so they lie over no tab.
		HorizontalScrollView tabRow = new HorizontalScrollView(context);
		tabRow.setHorizontalScrollBarEnabled(false);
		tabRow.addView(tabWidget, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rowLP.rightMargin = context.getResources().getDrawable(R.drawable.outside_window_back).getIntrinsicWidth()
				+ context.getResources().getDrawable(R.drawable.outside_window_close).getIntrinsicWidth();
		layout.addView(tabRow, rowLP);

		FrameLayout content = new FrameLayout(context);
		content.setId(android.R.id.tabcontent);
		layout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * false keeps flings for the content (e.g. a ScrollLayout inside).
	 */
	public void set_canFling(boolean canFling) {
		_canFling = canFling;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only watches the touches; the content still gets them all.
		_gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * A tab button: a layout whose first child is the title TextView. It looks like the tabs of
	 * BaseTabWindow (ui.base.TabInfo).
	 */
	public static View createTabBtn(Context context, String title) {
		LinearLayout btn = new LinearLayout(context);
		btn.setGravity(Gravity.CENTER);
		btn.setBackgroundResource(R.drawable.main_tab_selector);
		btn.setPadding(12, 0, 12, 10);

		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setSingleLine();
		// getDimension gives pixels already.
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.public_tab_btn));
		int selectedColor = context.getResources().getColor(R.color.public_main_tab_selected);
		int unselectedColor = context.getResources().getColor(R.color.public_main_tab_unselected);
		text.setTextColor(new ColorStateList(
				new int[][] { new int[] { android.R.attr.state_selected }, new int[] {} },
				new int[] { selectedColor, unselectedColor }));
		text.setText(title);
		btn.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// With layout params set, the TabWidget keeps the button as wide as its title instead of
		// sharing the row out.
		btn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return btn;
	}

	/**
	 * Fits each tab button to its title again, after a title changed.
	 */
	public void resetTabBtnSize() {
		TabWidget tabWidget = getTabWidget();
		for (int i = 0; i < tabWidget.getTabCount(); i++) {
			View btn = tabWidget.getChildTabViewAt(i);
			ViewGroup.LayoutParams lp = btn.getLayoutParams();
			lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			btn.setLayoutParams(lp);
		}
		tabWidget.requestLayout();
	}
}
