package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The vertical agree/oppose bar of the impeachment poll (InstituteImpeachView's layout).
 * setProgress takes 0..100; the fill drawable can be swapped for another colour.
 * A skeleton: its module issue gives it its content.
 */
public class InstituteImpeachBar extends ProgressBar {

	public InstituteImpeachBar(Context context) {
		super(context);
	}

	public InstituteImpeachBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the fill drawable by resource id.
	 */
	public void setProcessResource(int drawableRes) {
		setProgressDrawable(getResources().getDrawable(drawableRes));
	}
}
