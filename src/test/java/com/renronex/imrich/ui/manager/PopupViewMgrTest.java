/*
 * Tests PopupViewMgr's window stack with Pane, a minimal window that logs show, close and
 * tool-button calls into one static list. It also tests tab windows whose Page contents log onShow
 * and onHide into the same list. Opening a window keeps the one below showing but makes its
 * content INVISIBLE, and closing the top window reveals it again. setUp closes every window before
 * clearing the log. Each test therefore compares the whole call order from an empty stack.
 */
package com.renronex.imrich.ui.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renronex.imrich.base.ClientTest;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.base.BaseSubTabWindow;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.popup.BaseWindow;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The window stack over the game screen, its bar buttons, and the tab windows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class PopupViewMgrTest {

	/** A window with a plain view that logs what the manager tells it. */
	public static class Pane extends IPopupView {
		/**
		 * This is static so Page can log into it too. It is shared by all tests and cleared in
		 * setUp.
		 */
		static List<String> log = new ArrayList<String>();
		private TextView _view;

		@Override
		public void init(Context c, int width, int height) {
			_view = new TextView(c);
			_view.setText("pane " + getId());
		}

		@Override
		public View getView() {
			return _view;
		}

		@Override
		public void show() {
			log.add("show " + getId());
		}

		@Override
		public void close() {
			log.add("close " + getId());
		}

		@Override
		public void onToolBtnClick(int btnId) {
			log.add("tool " + getId() + " " + btnId);
		}
	}

	/** A tab content that logs when it is shown and hidden. */
	public static class Page implements IWindow {
		private TextView _view;

		@Override
		public void init(Context context) {
			_view = new TextView(context);
		}

		@Override
		public View getView() {
			return _view;
		}

		@Override
		public void onShow() {
			Pane.log.add("onShow " + this);
		}

		@Override
		public void onHide() {
			Pane.log.add("onHide " + this);
		}

		@Override
		public void onRefresh() {
		}

		@Override
		public Rect[] getRects() {
			return null;
		}
	}

	/** Tab 1 of Tabs: three sub-tabs, the first and the third share one content. */
	public static class SubTabs extends BaseSubTabWindow {
		/**
		 * These are static so the test can reach the pages after the manager builds the window.
		 * shared is added twice, so sub-tabs one and three show the same view.
		 */
		static Page shared = new Page(), second = new Page();

		@Override
		public void init(Context context) {
			super.init(context);
			shared.init(context);
			second.init(context);
			addTab(R.drawable.subtab, "one", shared);
			addTab(R.drawable.subtab, "two", second);
			addTab(R.drawable.subtab, "three", shared);
		}
	}

	public static class Tabs extends BaseTabWindow {
		/**
		 * This is static for the same reason as the sub-tab pages: the test checks its visibility
		 * from outside.
		 */
		static Page first = new Page();

		@Override
		public void init(Context context, int width, int height) {
			super.init(context, width, height);
			first.init(context);
			SubTabs sub = new SubTabs();
			sub.init(context);
			// The sub-tab window is tab index 1, which index1 in the data map selects.
			addTab("first", first);
			addTab("second", sub);
		}
	}

	private PopupViewMgr _mgr;

	@Before
	public void setUp() {
		// Closing every window first clears anything the previous test left in the singleton. A
		// host activity is then built before any window opens.
		PopupViewMgr.getInstance().closeAllWindow();
		Robolectric.buildActivity(ClientTest.Host.class).setup();
		_mgr = PopupViewMgr.getInstance();
		Pane.log.clear();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private IPopupView open(int id, int toolLayout) {
		// This opens a Pane at 600x400 with the given tool layout. With -1 there are no tool
		// buttons, so the bar holds back at index 0 and close at index 1.
		_mgr.popupView(id, Pane.class, null, 600, 400, toolLayout, true, true, false);
		idle();
		return _mgr.getWindow(id);
	}

	/** The views of v that take clicks, in order: a window's tool buttons, back, close. */
	private static List<View> clickable(View v) {
		List<View> found = new ArrayList<View>();
		// The search is depth first with the parent before its children, so the order follows the
		// layout.
		if (v.hasOnClickListeners()) {
			found.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				found.addAll(clickable(((ViewGroup) v).getChildAt(i)));
			}
		}
		return found;
	}

	private static List<View> bar(IPopupView pop) {
		return clickable(pop.getPopWindow().getContentView());
	}

	private static int visibility(IPopupView pop) {
		return pop.getPopWindow().getContentView().getVisibility();
	}

	@Test
	public void windowsStackOverTheOneBelowAndRevealItWhenClosed() {
		IPopupView a = open(1001, R.layout.help_tool_btn);
		IPopupView b = open(1002, R.layout.map_loc_rc);
		assertTrue(a.getPopWindow().isShowing());
		assertEquals(View.INVISIBLE, visibility(a));
		assertEquals(View.VISIBLE, visibility(b));
		assertTrue(_mgr.checkTop(1002));

		// bar of b: location, back, close
		bar(b).get(0).performClick();
		idle();
		// Index 1 of b's bar is back. It closes only b and makes a visible again.
		bar(b).get(1).performClick();
		idle();
		assertFalse(b.getPopWindow().isShowing());
		assertEquals(View.VISIBLE, visibility(a));
		assertTrue(_mgr.checkTop(1001));

		// Without tool buttons index 1 is close, which empties the whole stack, a included. The
		// log shows c closed before a.
		IPopupView c = open(1003, -1);
		bar(c).get(1).performClick();
		idle();
		assertFalse(a.getPopWindow().isShowing());
		assertFalse(c.getPopWindow().isShowing());
		assertEquals(0, _mgr.getPopWinNum());
		assertEquals(Arrays.asList("show 1001", "show 1002", "tool 1002 " + R.id.textview_loc, "close 1002",
				"show 1003", "close 1003", "close 1001"), Pane.log);
	}

	@Test
	public void aTabWindowOpensAtTheTabAndSubTabItIsGiven() {
		// index1 picks the tab and index2 the sub-tab, both counted from 0. Here 1 and 1 open
		// sub-tab "two" of tab "second".
		Map<String, Object> index = new HashMap<String, Object>();
		index.put("index1", 1);
		index.put("index2", 1);
		_mgr.popupView(1004, Tabs.class, index, Global.screenWidth, Global.screenHeight, -1, true, true, false);
		idle();
		// An unselected tab's content is INVISIBLE, while an unselected sub-tab's content is GONE.
		// Only the page shown gets onShow.
		assertEquals(View.INVISIBLE, Tabs.first.getView().getVisibility());
		assertEquals(View.VISIBLE, SubTabs.second.getView().getVisibility());
		assertEquals(View.GONE, SubTabs.shared.getView().getVisibility());
		assertEquals(Arrays.asList("onShow " + SubTabs.second), Pane.log);

		// the sub-tabs leave the content most of the window
		View root = _mgr.getWindow(1004).getPopWindow().getContentView();
		// The page is measured at full screen to check the layout: the sub-tab strip must leave
		// the page more than three quarters of the width.
		root.measure(View.MeasureSpec.makeMeasureSpec(Global.screenWidth, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(Global.screenHeight, View.MeasureSpec.EXACTLY));
		assertTrue(SubTabs.second.getView().getMeasuredWidth() > Global.screenWidth * 3 / 4);

		// the third sub-tab shows the content it shares with the first
		View third = clickable(((ViewGroup) SubTabs.second.getView().getParent().getParent())).get(2);
		// The sub-tab buttons are the clickable views under the page's grandparent, and index 2 is
		// the third. Switching logs second's onHide before shared's onShow.
		third.performClick();
		assertEquals(View.VISIBLE, SubTabs.shared.getView().getVisibility());
		assertEquals(View.GONE, SubTabs.second.getView().getVisibility());
		// closeAllWindow hides the page on show, which logs its onHide last.
		_mgr.closeAllWindow();
		assertEquals(Arrays.asList("onShow " + SubTabs.second, "onHide " + SubTabs.second, "onShow " + SubTabs.shared,
				"onHide " + SubTabs.shared), Pane.log);
	}
}
