/*
 * Builds a three-tab test popup on a TabHostFixedStyle, with each tab showing a view by id from
 * the inflated test1 layout. getView hands the host to the caller, and any tool button click shows
 * a short toast with its id.
 */
package com.renronex.imrich.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.Toast;

import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

public class testView1 extends IPopupView {

	private Context	 _context;

	private TabHost	 _host;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		// Kept so onToolBtnClick can build its toast after init returns.
		_context = context;
		_host = new TabHostFixedStyle(context);
		// setup() must run before any addTab on a TabHost that is not hosted by a TabActivity.
		_host.setup();
		View tab1 = LayoutInflater.from(context).inflate(R.layout.test1, null,
				false);
		// The inflated layout goes into the tab content first, because setContent(int) looks its
		// view id up inside that content and fails if the id is not there yet.
		_host.getTabContentView().addView(tab1);
		_host.addTab(_host
				.newTabSpec("one")
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context,
								"我的你的"))
				.setContent(R.id.textView1));
		_host.addTab(_host
				.newTabSpec("two")
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context,
								"two"))
				.setContent(R.id.textView2));
		_host.addTab(_host
				.newTabSpec("t3")
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context,
								"3"))
				.setContent(R.id.textView3));
	}

	@Override
	public void show() {
	}

	@Override
	public void close() {
	}

	@Override
	public void onToolBtnClick(int i) {
		// Shows only a toast with the clicked button id.
		Toast.makeText(_context, "do something，buttonId："+i, Toast.LENGTH_SHORT).show();
	}
}
