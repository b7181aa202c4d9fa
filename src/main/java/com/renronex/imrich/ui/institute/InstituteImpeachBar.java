package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.renronex.imrich.szfy.yxd80.hp.R;

/**
 * The vertical agree/oppose bar of the impeachment poll (InstituteImpeachView's layout): it fills
 * from the bottom. setProgress takes 0..100; the fill drawable can be swapped for another colour.
 */
public class InstituteImpeachBar extends ProgressBar {

	public InstituteImpeachBar(Context context) {
		this(context, null);
	}

	public InstituteImpeachBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setProcessResource(R.drawable.institute_green);
	}

	/**
	 * Sets the fill drawable by resource id.
	 */
	public void setProcessResource(int drawableRes) {
		setProgressDrawable(new ClipDrawable(getResources().getDrawable(drawableRes), Gravity.BOTTOM,
				ClipDrawable.VERTICAL));
	}
}
