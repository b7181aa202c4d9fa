/*
 * Robolectric tests that drive the shop screens from the main screen's menu and check two things:
 * the parameters each action sends to the server, and what the windows then show. Each test runs
 * against a fresh copy of the data files; some tests rewrite a file with replace or write before
 * opening the screen that asks for it. Windows are looked up by numeric id through the
 * PopupViewMgr singleton, e.g. 4885 for the shop list and 4886 for one shop's manager. The helpers
 * list, title, cell and box reach into a ListViewFixedStyle. Its first child is the title row of
 * clickable column headers, and getContentListView holds the data rows.
 */
package com.renronex.imrich.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.GameRun;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.createbuilding.AreaManage;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Shops (and the top bar's estimated earnings) from the main screen against the stand-in,
 * on a copy of its data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class ShopTest extends GameRun {
	@Before
	public void setUp() throws Exception {
		// The data copy is set up before start(), so the requests the game makes as it starts
		// already read from it.
		data();
		start();
	}

	@Test
	public void myShopsListFilterSortAndSelectAll() {
		View shop = openShops();
		ListView list = list(shop, R.id.shop_listview);
		// The list reply holds three shops. Their rows arrive selected, which is why select-all's
		// first click later clears them.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Walker Mart", cell(list, 0, R.id.shop_name));
		assertEquals("800.5", cell(list, 1, R.id.shop_income));
		assertTrue(box(list, 2, R.id.shop_box).isChecked());

		// the level title sorts ascending, a second click descending
		title(shop, R.id.shop_listview, 2).performClick();
		// After one click on the level column the lowest level is expected on top. The second
		// click reverses that, so the row with level 5 leads.
		assertEquals("Book Nook", cell(list, 0, R.id.shop_name));
		title(shop, R.id.shop_listview, 2).performClick();
		assertEquals("Corner Cafe", cell(list, 0, R.id.shop_name));

		// the area filter asks again with the chosen area
		shop.findViewById(R.id.shop_spinner).performClick();
		// The area spinner opens a PopupWindow, and Robolectric's latest popup window holds the
		// area list as its content view.
		ListView areas = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Item 2 is expected to be sent as Area "1", so the picked position and the area value
		// differ by one.
		areas.performItemClick(null, 2, 2);
		// The second list request; the first was sent by openShops.
		waitCount("ShopUI.ShopList", 2);
		assertEquals("{\"Area\":\"1\"}", request("ShopUI.ShopList").params);
		assertEquals("Building District", ((TextView) shop.findViewById(R.id.shop_spinner)).getText().toString());
	}

	@Test
	public void draggingPastTheLastRowAppendsTheNextPage() throws IOException {
		// Raising totalpage from 1 to 2 makes a second page exist, so dragging past the last row
		// has something to load.
		replace("ShopUI.ShopList.json", "\"totalpage\": \"1\"", "\"totalpage\": \"2\"");
		View shop = openShops();
		ListView list = list(shop, R.id.shop_listview);
		// The count is taken here because openShops has already made one list request.
		final int lists = count("ShopUI.ShopList");
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		// Reports rows 0 to 2 of 3 as visible, so the last row is on screen before the drag starts
		// with the touch-scroll state.
		scroll.onScroll(list, 0, 3, 3);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		waitCount("ShopUI.ShopList", lists + 1);
		String asked = request("ShopUI.ShopList").params;
		assertTrue(asked, asked.contains("\"Page\":2"));
		// the page is added under the rows there are, all selected
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("Walker Mart", cell(list, 3, R.id.shop_name));
		assertTrue(box(list, 5, R.id.shop_box).isChecked());
	}

	@Test
	public void promoteSendsTheSelectedShopsAndReloads() {
		View shop = openShops();
		ListView list = list(shop, R.id.shop_listview);
		// select-all's first click clears the selection: nothing to promote
		title(shop, R.id.shop_listview, 4).performClick();
		shop.findViewById(R.id.shop_promotion).performClick();
		// With no row selected, promotion stops at a toast and sends nothing.
		assertEquals("Select a shop first.", ShadowToast.getTextOfLatestToast());
		box(list, 0, R.id.shop_box).performClick();
		box(list, 2, R.id.shop_box).performClick();
		// Baseline counts, so the wait below only passes once a new list request and a new
		// BuildInfo request both follow the promotion.
		final int maps = count("MapUI.BuildInfo");
		final int lists = count("ShopUI.ShopList");
		clickAndWait(shop.findViewById(R.id.shop_promotion), "ShopUI.UpAllShopLevel", 1);
		// Ids 501 and 503 belong to rows 0 and 2, joined by a comma in list order.
		assertEquals("{\"ShopIds\":\"501,503\"}", request("ShopUI.UpAllShopLevel").params);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("ShopUI.ShopList") > lists && count("MapUI.BuildInfo") > maps;
			}
		});
		// the reload keeps the promotion's parameters
		assertEquals("{\"ShopIds\":\"501,503\"}", request("ShopUI.ShopList").params);
		assertTrue(count("MapUI.BuildInfo") > maps);
	}

	@Test
	public void patrolTabSelectsFreeShopsAndPaysWithGold() {
		View shop = openShops();
		tab(shop, 1);
		// Switching to tab 1 makes the patrol tab ask for its own list, page 1.
		waitCount("interactUI.patrolShopList", 1);
		assertEquals("{\"Page\":\"1\"}", request("interactUI.patrolShopList").params);
		ListView list = list(shop, R.id.shop__patrol_list);
		// The patrol duration and each row's remaining patrol time come from the patrol list
		// reply.
		assertEquals("8 h", text(shop, R.id.shop_time_text));
		assertEquals("No patrol", cell(list, 0, R.id.patrol_time));
		// a shop on patrol shows the hours left and cannot be chosen
		assertEquals("2 h", cell(list, 1, R.id.patrol_time));
		assertFalse(box(list, 1, R.id.patrol_box).isEnabled());
		shop.findViewById(R.id.shop_defray_gold).performClick();
		assertEquals("Select the shops to patrol first.", ShadowToast.getTextOfLatestToast());
		// Row 1 is on patrol, so clicking it selects nothing; only row 0's click counts, giving "1
		// shops" below.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("1 shops", text(shop, R.id.shop_already_text));
		// Column 3's title selects every free shop, which takes the count from 1 to 2.
		title(shop, R.id.shop__patrol_list, 3).performClick();
		assertEquals("2 shops", text(shop, R.id.shop_already_text));
		// The silver price and the gold alternative for the 2 selected shops.
		assertEquals("2", text(shop, R.id.shop_money_text));
		assertEquals("OR 4", text(shop, R.id.shop_money_text1));
		clickAndWait(shop.findViewById(R.id.shop_defray_gold), "interactUI.patrol", 1);
		// The gold button sends CoinType 1 along with the ids of the two free shops.
		assertEquals("{\"CoinType\":\"1\",\"ShopIds\":\"501,503\"}", request("interactUI.patrol").params);
		// paid: the list is asked for again and the selection is gone
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Exactly one more patrol list request, the reload after paying.
				return count("interactUI.patrolShopList") == 2;
			}
		});
		assertEquals("0 shops", text(shop, R.id.shop_already_text));
		assertFalse(box(list, 0, R.id.patrol_box).isChecked());
	}

	@Test
	public void patrolPayButtonsComeBackOnceThereAreShops() throws IOException {
		// The original list is kept so the test can restore it after showing an empty one.
		String shops = new String(Files.readAllBytes(new File(data(), "ShopUI.ShopList.json").toPath()), StandardCharsets.UTF_8);
		// A successful reply whose ShopList is empty.
		write("ShopUI.ShopList.json", "{\"flag\":1,\"body\":{\"currentPage\":\"1\",\"totalpage\":\"1\",\"ShopList\":{}},\"message\":{}}");
		View shop = openShops();
		tab(shop, 1);
		idle();
		// With no shops the pay buttons are hidden, and the patrol tab does not ask for its list.
		assertEquals(View.INVISIBLE, shop.findViewById(R.id.shop_defray_silver).getVisibility());
		assertEquals(0, count("interactUI.patrolShopList"));
		// Restored, then tab 0 reloads the shop list before tab 1 is opened again.
		write("ShopUI.ShopList.json", shops);
		tab(shop, 0);
		waitCount("ShopUI.ShopList", count("ShopUI.ShopList") + 1);
		tab(shop, 1);
		waitCount("interactUI.patrolShopList", 1);
		assertEquals(View.VISIBLE, shop.findViewById(R.id.shop_defray_gold).getVisibility());
		assertEquals(View.VISIBLE, shop.findViewById(R.id.shop_defray_silver).getVisibility());
	}

	@Test
	public void patrolTabAsksItsListAfterAFailedShopList() throws IOException {
		// flag 0 marks the shop list reply as failed; the patrol tab must still ask for its list.
		write("ShopUI.ShopList.json", "{\"flag\":0,\"body\":{},\"message\":{}}");
		View shop = openShops();
		tab(shop, 1);
		waitCount("interactUI.patrolShopList", 1);
		// Exactly once, not once per attempt.
		assertEquals(1, count("interactUI.patrolShopList"));
	}

	@Test
	public void ownShopOpensItsManagerWithBonusesAndRename() {
		View shop = openShops();
		ListView list = list(shop, R.id.shop_listview);
		// Row 0 holds shop 501, which belongs to the player, so the manager window 4886 opens.
		list.performItemClick(null, 0, 0);
		waitCount("ShopUI.ShopInfo", 1);
		String asked = request("ShopUI.ShopInfo").params;
		// Type "1" goes with the shop id in the info request.
		assertTrue(asked, asked.contains("\"ShopId\":\"501\"") && asked.contains("\"Type\":\"1\""));
		ViewGroup manager = (ViewGroup) window(4886).getView();
		assertTrue(window(4886) instanceof ShopManagerView);
		// Child 0 of the manager holds the name, child 1 the stats line and child 2 the action
		// buttons.
		assertEquals("Walker Mart", ((TextView) manager.getChildAt(0)).getText().toString());
		assertEquals("Level 2  Income: 1200  People: 30", ((TextView) manager.getChildAt(1)).getText().toString());

		// the bonus bars of this shop
		ViewGroup buttons = (ViewGroup) manager.getChildAt(2);
		// Button 0 asks for this shop's bonuses, which open in window 4899.
		clickAndWait(buttons.getChildAt(0), "ShopUI.GetshopAdd", 1);
		assertEquals("{\"ShopId\":\"501\"}", request("ShopUI.GetshopAdd").params);
		View bonus = window(4899).getView();
		ImRichProgressBar total = (ImRichProgressBar) bonus.findViewById(R.id.imRichProgressBar1);
		// The total bar runs from 0 to 100 and is expected at 13.
		assertEquals(100, total.getMax());
		assertEquals(13, total.getProgress());
		ViewGroup rows = (ViewGroup) bonus.findViewById(R.id.tileLayout1);
		// One row per bonus kind: 17 in all.
		assertEquals(17, rows.getChildCount());
		// decorations add the perfect ones: 3 + 2
		ViewGroup fixture = (ViewGroup) rows.getChildAt(1);
		assertEquals("Decorations", ((TextView) fixture.getChildAt(0)).getText().toString());
		assertEquals(5, ((ImRichProgressBar) fixture.getChildAt(1)).getProgress());
		// Closed so the next bonus request opens a new window 4899.
		PopupViewMgr.getInstance().closeWindowById(4899);
		idle();

		// rename: the dialog closes and the shop is asked for again
		buttons.getChildAt(2).performClick();
		idle();
		View rename = window(4913).getView();
		((EditText) rename.findViewById(R.id.editText1)).setText("Mega Mart");
		// button1 of the library dialog confirms the new name.
		clickAndWait(rename.findViewById(com.eefn.library.R.id.button1), "ShopUI.ShopChangeName", 1);
		String renamed = request("ShopUI.ShopChangeName").params;
		assertTrue(renamed, renamed.contains("\"ShopId\":\"501\"") && renamed.contains("\"NewName\":\"Mega Mart\""));
		assertEquals("The shop has been renamed.", ShadowToast.getTextOfLatestToast());
		// A successful rename closes dialog 4913.
		assertNull(PopupViewMgr.getInstance().getWindow(4913));
		waitCount("ShopUI.ShopInfo", 2);
		assertEquals(2, count("ShopUI.ShopInfo"));
		// another of the player's shops has its bonuses too
		PopupViewMgr.getInstance().closeWindowById(4886);
		list.performItemClick(null, 1, 1);
		waitCount("ShopUI.ShopInfo", 3);
		clickAndWait(((ViewGroup) ((ViewGroup) window(4886).getView()).getChildAt(2)).getChildAt(0), "ShopUI.GetshopAdd", 2);
		assertEquals("{\"ShopId\":\"502\"}", request("ShopUI.GetshopAdd").params);
		// Shop 502's own total, 20, shows that the window reflects the shop asked for.
		assertEquals(20, ((ImRichProgressBar) window(4899).getView().findViewById(R.id.imRichProgressBar1)).getProgress());
	}

	@Test
	public void anotherPlayersShopOpensTheLookUp() throws IOException {
		// The owner's uId inside the escaped XML of the info reply is changed, so shop 502 now
		// belongs to another player.
		replace("ShopUI.ShopInfo.json", "uId=\\\"10001\\\" club=\\\"0\\\" sId=\\\"502\\\"",
				"uId=\\\"20002\\\" club=\\\"0\\\" sId=\\\"502\\\"");
		View shop = openShops();
		list(shop, R.id.shop_listview).performItemClick(null, 1, 1);
		waitCount("ShopUI.ShopInfo", 1);
		// For a foreign shop the look-up window 4904 opens instead of the manager.
		assertNull(PopupViewMgr.getInstance().getWindow(4886));
		assertTrue(window(4904) instanceof MainLookUpView);
		ViewGroup lookUp = (ViewGroup) window(4904).getView();
		assertEquals("Corner Cafe", ((TextView) lookUp.getChildAt(0)).getText().toString());
		assertEquals("Level 5  Income: 800.5  People: 12", ((TextView) lookUp.getChildAt(1)).getText().toString());
	}

	@Test
	public void mainScreenShowsTheEstimatedShopEarnings() throws IOException {
		// UserEarn feeds today's income and EstimateEarn the top bar.
		write("ShopUI.GetNotifyUserInfo.json", "{\"flag\":1,\"body\":{\"UserEarn\":5200,\"EstimateEarn\":3600},\"message\":{}}");
		// asked 250 ms after the main screen shows, with the income notice 1
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		waitCount("ShopUI.GetNotifyUserInfo", 1);
		assertEquals("{\"Notify\":\"1\"}", request("ShopUI.GetNotifyUserInfo").params);
		// 3600 is shown with a thousands separator.
		assertEquals("3,600", text(_main.findViewById(R.id.mainTitle), R.id.dailyIncomeTV));
		assertEquals(5200, Client.getInstance().getPlayerinfo().getTodayIncome());
		// a shop notice sets the estimate and, with NotifyAgain, asks again for its notice
		_server.chat().push("{\"opt_id\":51200,\"body\":{\"data\":{\"ShopEstimateEarn\":4100,\"NotifyAgain\":2}}}");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "4,100".equals(text(_main.findViewById(R.id.mainTitle), R.id.dailyIncomeTV));
			}
		});
		assertEquals("4,100", text(_main.findViewById(R.id.mainTitle), R.id.dailyIncomeTV));
		// The second request is expected within 200 ms of the notice.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		waitCount("ShopUI.GetNotifyUserInfo", 2);
		assertEquals("{\"Notify\":\"2\"}", request("ShopUI.GetNotifyUserInfo").params);
		// The reply still carries EstimateEarn 3600, so the pushed 4100 is replaced again.
		assertEquals("3,600", text(_main.findViewById(R.id.mainTitle), R.id.dailyIncomeTV));
	}

	@Test
	public void blockManagementOpensTheShopFlowRate() {
		// the block window as the map's plot panel opens it
		Map<String, Integer> block = new HashMap<String, Integer>();
		// Area 1, row 18, column 22, owned by uid 10001, the same player whose shop 501 is tested
		// above.
		block.put("area", 1);
		block.put("r", 18);
		block.put("c", 22);
		block.put("uid", 10001);
		// Opens the block window at full screen size, with the same arguments the plot panel uses.
		PopupViewMgr.getInstance().popupView(8198, AreaManage.class, block, Global.screenWidth, Global.screenHeight, 0,
				false, true, true);
		waitCount("MapUI.MapSquare", 1);
		// The contend icon is visible because the block holds shop 501.
		View icon = window(8198).getView().findViewById(R.id.shop_contend_img);
		assertEquals(View.VISIBLE, icon.getVisibility());
		clickAndWait(icon, "ShopUI.GetshopPop", 1);
		assertEquals("{\"ShopId\":\"501\"}", request("ShopUI.GetshopPop").params);
		// The flow rate window 5120 shows the people count from the reply.
		assertTrue(window(5120) instanceof ShopFlowrateWindow);
		assertEquals("Actual flow rate: 30 people a day",
				text(window(5120).getView(), R.id.shop_actual_flowrate_textview));
	}

	@Test
	public void purchaseAndAllocateActOnTheSelectedShops() {
		View shop = openShops();
		ListView list = list(shop, R.id.shop_listview);
		// Rows start selected, so this click deselects row 1 and leaves 501 and 503.
		box(list, 1, R.id.shop_box).performClick();
		clickAndWait(shop.findViewById(R.id.shop_purchase), "ShopUI.ShopPurchaseUI", 1);
		assertEquals("{\"ShopIds\":\"501,503\"}", request("ShopUI.ShopPurchaseUI").params);
		ViewGroup purchase = (ViewGroup) window(4888).getView();
		// The cost for the 2 selected shops comes from the purchase reply.
		assertEquals("Restocking 2 shops costs 4,500 silver.", ((TextView) purchase.getChildAt(0)).getText().toString());
		// Child 1 of the purchase window is its confirm button.
		clickAndWait(purchase.getChildAt(1), "ShopUI.ShopPurchaseDo", 1);
		assertEquals("{\"ShopIds\":\"501,503\"}", request("ShopUI.ShopPurchaseDo").params);
		assertEquals("The stock has been bought.", ShadowToast.getTextOfLatestToast());
		assertNull(PopupViewMgr.getInstance().getWindow(4888));

		clickAndWait(shop.findViewById(R.id.shop_allocate), "StaffUI.ShopListByStaffUI", 1);
		assertEquals("{\"ShopIds\":\"501,503\"}", request("StaffUI.ShopListByStaffUI").params);
		// Staff rows sit in child 0 of window 4889; of its 2 children the test uses child 1, a
		// staff member.
		ViewGroup staff = (ViewGroup) ((ViewGroup) window(4889).getView()).getChildAt(0);
		assertEquals(2, staff.getChildCount());
		assertEquals("Tom Hart  2 Lv.", ((TextView) staff.getChildAt(1)).getText().toString());
		// Choosing a staff member sends the allotment with that member's id and the selected
		// shops, then closes 4889.
		clickAndWait(staff.getChildAt(1), "StaffUI.StaffAllot", 1);
		String allot = request("StaffUI.StaffAllot").params;
		assertTrue(allot, allot.contains("\"StaffId\":\"5004\"") && allot.contains("\"ShopIds\":\"501,503\""));
		assertNull(PopupViewMgr.getInstance().getWindow(4889));
	}

	@Test
	public void shopManagerAppointsTheShopsManager() {
		View shop = openShops();
		list(shop, R.id.shop_listview).performItemClick(null, 0, 0);
		waitCount("ShopUI.ShopInfo", 1);
		ViewGroup buttons = (ViewGroup) ((ViewGroup) window(4886).getView()).getChildAt(2);
		clickAndWait(buttons.getChildAt(1), "StaffUI.ShopManagerCall", 1);
		String call = request("StaffUI.ShopManagerCall").params;
		// Level "2" is shop 501's level, sent along with the unit id and unit type.
		assertTrue(call, call.contains("\"UnitId\":\"501\"") && call.contains("\"UnitType\":\"1\"")
				&& call.contains("\"Level\":\"2\""));
		// findStarting picks the staff row whose text starts with the given name.
		clickAndWait(findStarting(window(4896).getView(), "Anna Lee"), "StaffUI.StaffAllot", 1);
		String allot = request("StaffUI.StaffAllot").params;
		assertTrue(allot, allot.contains("\"StaffId\":\"5003\"") && allot.contains("\"UnitId\":\"501\""));
		assertNull(PopupViewMgr.getInstance().getWindow(4896));
		assertEquals("The shop's manager has been appointed.", ShadowToast.getTextOfLatestToast());
	}

	/** Opens my shops from the main screen's shop button and waits for the list. */
	private View openShops() {
		((ViewGroup) _main.findViewById(R.id.menuLayer)).getChildAt(3).performClick();
		// Waiting on the list request means the window has its rows before the caller reads them.
		waitCount("ShopUI.ShopList", 1);
		// The first list request carries no parameters.
		assertEquals("[]", request("ShopUI.ShopList").params);
		assertTrue(window(4885) instanceof ShopView);
		return window(4885).getView();
	}

	/** Picks a tab (Robolectric's TabHost keeps its tab buttons to itself, so it is chosen directly). */
	private static void tab(View root, int index) {
		((TabHost) root).setCurrentTab(index);
	}

	/**
	 * The data rows of the ListViewFixedStyle with the given id.
	 */
	private static ListView list(View root, int lvfsId) {
		return ((ListViewFixedStyle) root.findViewById(lvfsId)).getContentListView();
	}

	private static View title(View root, int lvfsId, int index) {
		// Child 0 of the ListViewFixedStyle is the title row, and index counts its columns from 0.
		return ((ViewGroup) ((ListViewFixedStyle) root.findViewById(lvfsId)).getChildAt(0)).getChildAt(index);
	}

	private static String cell(ListView list, int position, int id) {
		// A fresh view from the adapter, with no recycled view, reflects the adapter's current
		// data even for rows not laid out on screen.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static CheckBox box(ListView list, int position, int id) {
		// Built the same way as cell, so the checkbox shows the row's current selection state.
		return (CheckBox) list.getAdapter().getView(position, null, list).findViewById(id);
	}
}
