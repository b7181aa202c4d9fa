package com.renronex.imrich.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.renronex.imrich.data.Global;

/**
 * Base of the game's activities: fills the screen values in Global and shows layouts through
 * setActiveView, which inflates each layout once and reports it through onViewCreated.
 */
public abstract class BaseActivity extends Activity {

	private SparseArray<View> _views = new SparseArray<View>();

	/** Layouts this activity can show. */
	public abstract int[] getViewIds();

	/** Called once, right after the layout viewId has been inflated. */
	public abstract void onViewCreated(int viewId, View view);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Global.context = this;

		// The game runs in landscape: the longer side is the width.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		Global.screenWidth = Math.max(metric.widthPixels, metric.heightPixels);
		Global.screenHeight = Math.min(metric.widthPixels, metric.heightPixels);
		// Windows are laid out over the whole screen.
		Global.panelWidth = Global.screenWidth;
		Global.panelHeight = Global.screenHeight;
		Global.density = metric.density;
		Global.densityDpi = metric.densityDpi;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Dialogs are built on Global.context, so it follows the activity in front.
		Global.context = this;
	}

	/**
	 * Shows the layout layoutId, inflating it the first time; onViewCreated runs only then.
	 */
	public void setActiveView(int layoutId) {
		View view = _views.get(layoutId);
		boolean created = false;
		if (view == null) {
			view = getLayoutInflater().inflate(layoutId, null);
			_views.put(layoutId, view);
			created = true;
		} else if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		setContentView(view);
		if (created) {
			onViewCreated(layoutId, view);
		}
	}
}
