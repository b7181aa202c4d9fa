/*
 * Robolectric tests for the trade window 48, opened from menu child 5 after the map has loaded.
 * They cover the goods centre, the crew window 52 with its appointment lists, and the futures tab,
 * with its raise window 12550 and message box 11. Before a test runs, reply files are rewritten
 * through write. After each tap the test checks request counts, request params, toasts and window
 * contents. The private helpers all go through view(id), which runs pending UI work before it
 * fetches a popup's view. Lists are read by building fresh adapter rows.
 */
package com.renronex.imrich.ui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.GameRun;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.common.CommonAppointmentListWindow;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.sharing.SharingMainView;
import com.renronex.imrich.ui.sharing.TradeResidueAdd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The trade window from main screen button 6 of a level 7 player with 1250 gold: the trade centre,
 * the fleet crew and the futures market, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class TradeTest extends GameRun {
	@Before
	public void setUp() throws Exception {
		data();
		start();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MapShowData.bimMapData.get("map") instanceof Map;
			}
		});
		((ViewGroup) _main.findViewById(R.id.menuLayer)).getChildAt(5).performClick();
		// Every test starts with the two goods rows loaded. The returned list is not used here.
		list(R.id.trade_goods_list, 2);
	}

	@Test
	public void tradeButtonShowsTheCentreAndBuysTheSelectedGoods() {
		ListView goods = list(R.id.trade_goods_list, 2);
		assertEquals("The fleet is in port.", text(48, R.id.trade_ship_txt));
		assertEquals("Tea", cell(goods, 0, R.id.trade_item_name));
		assertEquals("260", cell(goods, 1, R.id.trade_item_price));
		// With no row selected, buying only shows a toast and sends no BuyGoods.
		click(48, R.id.trade_buy_btn);
		assertEquals("Select a row first.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("TradeUI.BuyGoods"));

		// Selecting row 0 fetches that goods item's details, sending GoodsId 301.
		goods.performItemClick(null, 0, 0);
		waitCount("TradeUI.TradeGoods", 1);
		assertEquals("TradeUI.TradeGoods", 1, count("TradeUI.TradeGoods"));
		assertEquals("{\"GoodsId\":\"301\"}", request("TradeUI.TradeGoods").params);
		waitText(48, R.id.trade_detail_txt, "Green tea from the hills, sells well in the north.");
		click(48, R.id.trade_buy_btn);
		waitCount("TradeUI.TradeInfo", 2);
		assertEquals("TradeUI.TradeInfo", 2, count("TradeUI.TradeInfo"));
		String sent = request("TradeUI.BuyGoods").params;
		// contains checks let the JSON keys come in any order.
		assertTrue(sent, sent.contains("\"GoodsId\":\"301\"") && sent.contains("\"Num\":\"1\""));
		assertEquals("The goods were bought.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void expeditionSetsOutAndADeliveryGoesOnlyWhenConfirmed() {
		click(48, R.id.trade_start_btn);
		waitCount("TradeUI.TradeInfo", 2);
		assertEquals("TradeUI.TradeInfo", 2, count("TradeUI.TradeInfo"));
		assertEquals(1, count("TradeUI.TradeStart"));
		assertEquals("The fleet set out on an expedition.", ShadowToast.getTextOfLatestToast());

		click(48, R.id.trade_deliver_btn);
		waitBox();
		assertEquals("Deliver 4 Tea for a reward of 300 gold?", boxText());
		// Cancel sends nothing, which the single DeliverGoods count after OK confirms.
		box("Cancel");
		click(48, R.id.trade_deliver_btn);
		waitBox();
		box("OK");
		waitCount("TradeUI.TradeInfo", 3);
		assertEquals("TradeUI.TradeInfo", 3, count("TradeUI.TradeInfo"));
		assertEquals(1, count("TradeUI.DeliverGoods"));
		assertEquals("The goods are on their way.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void crewButtonShowsTheFilledSlotsAndClosingUntouchedAsksNothing() {
		View crew = openCrew();
		// the connectors between the rows are smaller than a slot and cover none
		for (int id : new int[] { R.id.trade_1to2_dep, R.id.trade_2to3_dep, R.id.trade_3to4_dep }) {
			// Each connector must be shorter than a slot icon, so none of them covers a slot's
			// touch area.
			assertTrue(crew.findViewById(id).getHeight() < crew.findViewById(R.id.pilot_icon).getHeight());
		}
		assertEquals(View.VISIBLE, crew.findViewById(R.id.sailor_relieve).getVisibility());
		// The relieve mark shows only on a filled slot: slot 1 has it and the radio operator's
		// slot does not.
		assertEquals(View.INVISIBLE, crew.findViewById(R.id.correspondent_relieve).getVisibility());
		PopupViewMgr.getInstance().closeWindowById(52);
		idle();
		// Closing the crew window with nothing changed leaves TradeInfo at its first request only.
		assertEquals(1, count("TradeUI.TradeInfo"));
	}

	@Test
	public void slotsOpenTheAppointmentsInOrderAndLevel() {
		View crew = openCrew();
		// slot 3 waits for slot 2; slot 5 for company level 8
		crew.findViewById(R.id.electrican_icon).performClick();
		assertEquals("Appoint the radio operator first.", ShadowToast.getTextOfLatestToast());
		crew.findViewById(R.id.pilot_icon).performClick();
		assertEquals("Your company must reach level 8.", ShadowToast.getTextOfLatestToast());
		// Neither refused tap opened the appointment list window.
		assertNull(PopupViewMgr.getInstance().getWindow(R.layout.trade_fleets_view));

		crew.findViewById(R.id.correspondent_icon).performClick();
		idle();
		CommonAppointmentListWindow.Data data = appointment();
		assertEquals(2, data.conditionLevel);
		assertFalse(data.frontFix);
		// tradeFee is keyed by the slot number as a string, so "2" gives 20.
		assertEquals(Integer.valueOf(20), data.tradeFee.get("2"));
		PopupViewMgr.getInstance().closeWindowById(R.layout.trade_fleets_view);
		// the relieve mark of slot 1, whose StaffId arrives as "12.0"
		crew.findViewById(R.id.sailor_relieve).performClick();
		idle();
		// The "12.0" from the reply reaches the appointment data as the int 12.
		assertEquals(12, appointment().staffId);
		PopupViewMgr.getInstance().closeWindowById(R.layout.trade_fleets_view);
		PopupViewMgr.getInstance().closeWindowById(52);
		waitCount("TradeUI.TradeInfo", 2);
		// Once an appointment list has been opened, closing the crew reloads TradeInfo, unlike the
		// untouched close.
		assertEquals("TradeUI.TradeInfo", 2, count("TradeUI.TradeInfo"));
	}

	@Test
	public void notEnoughStaffForTheFleetIsToldAndTheSlotsReload() throws IOException {
		View crew = openCrew();
		// The ShipCommission reply succeeds but names a missing staff level for ship2 in its
		// message.
		write("TradeUI.ShipCommission.json", "{\"flag\": 1, \"body\": {}, \"message\": {\"ship2\": [\"a level 3 staff member\"]}}");
		// a candidate tapped in the slot's appointment list: the list closes over the crew
		crew.findViewById(R.id.correspondent_icon).performClick();
		waitCount("StaffUI.ShopManagerCall", 1);
		findStarting(view(R.layout.trade_fleets_view), "Anna Lee").performClick();
		// The second ShipInfo request is the crew slots reloading after the candidate was sent.
		waitCount("TradeUI.ShipInfo", 2);
		assertNull(PopupViewMgr.getInstance().getWindow(R.layout.trade_fleets_view));
		assertTrue(PopupViewMgr.getInstance().isShowing(52));
		assertEquals("TradeUI.ShipInfo", 2, count("TradeUI.ShipInfo"));
		// showedToast looks at every toast of the run, so the staff warning is found even though
		// "Done." came after it.
		assertTrue(ShadowToast.showedToast("The radio operator slot needs a level 3 staff member."));
		assertEquals("Done.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void countRaiseForGoldReloadsTheFutures() {
		openFutures();
		assertEquals("Held 3/10", text(48, R.id.trade_futures_count_txt));
		click(48, R.id.trade_futures_add_btn);
		View raise = view(12550);
		// button1 of the raise window is the pay-with-gold path, and it opens the confirmation
		// box.
		raise.findViewById(com.eefn.library.R.id.button1).performClick();
		idle();
		assertEquals("Raise the futures count by 5 for 50 gold?", boxText());
		box("OK");
		// The raise reloads the futures settings as a second getFuturesCfg request and closes the
		// raise window.
		waitCount("FuturesUI.getFuturesCfg", 2);
		assertEquals("FuturesUI.getFuturesCfg", 2, count("FuturesUI.getFuturesCfg"));
		assertEquals(1, count("FuturesUI.AddNumExpandCount"));
		assertFalse(PopupViewMgr.getInstance().isShowing(12550));
	}

	@Test
	public void cancelWithTooLittleGoldAsksNoRechargeAndOkDoes() throws IOException {
		// Count equals MaxCount, and AddCoin is 5000 gold, more than the player's 1250.
		write("FuturesUI.getFuturesCfg.json", "{\"flag\": 1, \"body\": {\"Count\": 10, \"MaxCount\": 10, \"AddNum\": \"5\","
				+ " \"AddCoin\": \"5000\", \"FuturesList\": []}, \"message\": {}}");
		// The futures list is empty here, so openFutures, which waits for two rows, would never
		// finish.
		openFuturesTab();
		waitText(48, R.id.trade_futures_count_txt, "Held 10/10");
		click(48, R.id.trade_futures_add_btn);
		View raise = view(12550);
		raise.findViewById(com.eefn.library.R.id.button1).performClick();
		idle();
		box("Cancel");
		// Cancel closes the box without opening the recharge box.
		assertFalse(PopupViewMgr.getInstance().isShowing(11));
		raise.findViewById(com.eefn.library.R.id.button1).performClick();
		idle();
		box("OK");
		// the not-enough-gold box names the cost and leads to recharge
		assertEquals("This needs 5,000 gold and you do not have enough. Recharge now?", boxText());
		assertTrue(view(11).findViewWithTag("Recharge") != null);
		assertEquals(0, count("FuturesUI.AddNumExpandCount"));
	}

	@Test
	public void shareRaisesTheCountThroughTheShareCentre() {
		openFutures();
		click(48, R.id.trade_futures_add_btn);
		// button2 takes the share path, which opens window 12547 as SharingMainView.
		view(12550).findViewById(com.eefn.library.R.id.button2).performClick();
		idle();
		assertTrue(PopupViewMgr.getInstance().getWindow(12547) instanceof SharingMainView);
	}

	@Test
	public void aContractShowsItsPriceLineAndHowManyCanBeBought() {
		ListView futures = openFutures();
		assertEquals("Steel", cell(futures, 0, R.id.trade_item_name));
		assertEquals("Wheat", cell(futures, 1, R.id.trade_item_name));
		// Selecting row 0 (Steel) sends FuturesId 11 both to getFuturesLine and to buyFuturesNum.
		futures.performItemClick(null, 0, 0);
		waitText(48, R.id.trade_futures_buynum_txt, "You can buy 7 more.");
		waitText(48, R.id.trade_futures_avg_txt, "Average price 115.5");
		assertEquals("{\"FuturesId\":\"11\"}", request("FuturesUI.getFuturesLine").params);
		assertEquals("{\"FuturesId\":\"11\"}", request("FuturesUI.buyFuturesNum").params);
	}

	@Test
	public void flatPricesAreDrawnInsideTheChart() throws IOException {
		// MaxPrice equals MinPrice, so the price range is 120 - 120 = 0, and every point must
		// still map into the chart.
		write("FuturesUI.getFuturesLine.json", "{\"flag\": 1, \"body\": {\"MaxPrice\": 120, \"MinPrice\": 120, "
				+ "\"AvgPrice\": 120, \"Line\": [[\"09:00\", \"5\", \"120\"], [\"09:05\", \"3\", \"120\"]]}, \"message\": {}}");
		openFutures().performItemClick(null, 0, 0);
		waitText(48, R.id.trade_futures_avg_txt, "Average price 120.0");
		View chart = view(48).findViewById(R.id.trade_futures_chart);
		final List<Float> ys = new ArrayList<Float>();
		// The Canvas subclass records the start and end y of every drawLine(float...) call. Lines
		// drawn some other way, such as paths or drawLines, are not captured.
		chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
				ys.add(startY);
				ys.add(stopY);
			}
		});
		// A non-empty list keeps the range check below from passing on no lines at all.
		assertFalse(ys.isEmpty());
		for (float y : ys) {
			assertTrue(ys.toString(), y >= 0 && y <= chart.getHeight());
		}
	}

	@Test
	public void dealsAreToldAndAFullHoldingOffersTheRaise() throws IOException {
		ListView futures = openFutures();
		click(48, R.id.trade_futures_sell_btn);
		assertEquals("Select a row first.", ShadowToast.getTextOfLatestToast());
		// Row 1 (Wheat) carries FuturesId 12.
		futures.performItemClick(null, 1, 1);
		click(48, R.id.trade_futures_buy_btn);
		waitCount("FuturesUI.getFuturesCfg", 2);
		assertEquals("FuturesUI.getFuturesCfg", 2, count("FuturesUI.getFuturesCfg"));
		assertEquals("{\"FuturesId\":\"12\"}", request("FuturesUI.BuyFutures").params);
		assertEquals("Bought one contract at 118.", ShadowToast.getTextOfLatestToast());
		click(48, R.id.trade_futures_sell_btn);
		waitCount("FuturesUI.getFuturesCfg", 3);
		assertEquals("FuturesUI.getFuturesCfg", 3, count("FuturesUI.getFuturesCfg"));
		assertEquals("Sold at 118, a loss of 6.", ShadowToast.getTextOfLatestToast());

		// A failed buy with this message code makes the client open the raise window, as the next
		// assertions show.
		write("FuturesUI.BuyFutures.json", "{\"flag\": 0, \"body\": null, \"message\": {\"-350003011\": []}}");
		click(48, R.id.trade_futures_buy_btn);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PopupViewMgr.getInstance().getWindow(12550) != null;
			}
		});
		assertTrue(PopupViewMgr.getInstance().getWindow(12550) instanceof TradeResidueAdd);
		assertEquals("Your futures holdings are full.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCountFailureIsShownAndThePricePushReloadsTheList() throws IOException {
		ListView futures = openFutures();
		// Making the count request fail lets the list show the failure text in place of a number.
		write("FuturesUI.buyFuturesNum.json", "{\"flag\": 0, \"body\": null, \"message\": {\"-350003011\": []}}");
		futures.performItemClick(null, 0, 0);
		waitText(48, R.id.trade_futures_buynum_txt, "Your futures holdings are full.");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The push is sent only after the chat side has received something, so it cannot
				// go out before the client is listening.
				return !_server.chat().received().isEmpty();
			}
		});
		// A push with opt_id 86 makes the client fetch the futures settings again.
		_server.chat().push("{\"opt_id\":86,\"body\":{}}");
		waitCount("FuturesUI.getFuturesCfg", 2);
		assertEquals("FuturesUI.getFuturesCfg", 2, count("FuturesUI.getFuturesCfg"));
	}

	private View openCrew() {
		// Opens the crew window and waits until slot 1's relieve mark is visible, which means the
		// slots have been filled from ShipInfo.
		click(48, R.id.btn_fleets_constitute);
		waitCount("TradeUI.ShipInfo", 1);
		assertEquals("TradeUI.ShipInfo", 1, count("TradeUI.ShipInfo"));
		final View crew = view(52);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return crew.findViewById(R.id.sailor_relieve).getVisibility() == View.VISIBLE;
			}
		});
		return crew;
	}

	private static CommonAppointmentListWindow.Data appointment() {
		// Throws if the appointment window is not open, because getWindow is used without a null
		// check.
		return (CommonAppointmentListWindow.Data) PopupViewMgr.getInstance().getWindow(R.layout.trade_fleets_view).getData();
	}

	private void openFuturesTab() {
		((TabHost) PopupViewMgr.getInstance().getWindow(48).getView()).setCurrentTab(1);
		idle();
	}

	private ListView openFutures() {
		openFuturesTab();
		return list(R.id.trade_futures_list, 2);
	}

	private static void waitBox() {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PopupViewMgr.getInstance().isShowing(11);
			}
		});
	}

	/** The text of the message box. */
	private static String boxText() {
		// Returns the first non-empty, non-button text inside message box 11.
		return text((ViewGroup) view(11));
	}

	private static String text(ViewGroup group) {
		// Depth first, it returns the first TextView with text that is not a Button (Button
		// extends TextView), so a message box gives its message rather than a button label. It
		// gives null when no such text exists.
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView && !(child instanceof Button) && ((TextView) child).getText().length() > 0) {
				return ((TextView) child).getText().toString();
			}
			if (child instanceof ViewGroup && text((ViewGroup) child) != null) {
				return text((ViewGroup) child);
			}
		}
		return null;
	}

	private static void box(String label) {
		// Runs pending UI work so the box and its tagged buttons exist before the lookup, and
		// again afterwards so the click's effects have happened.
		idle();
		view(11).findViewWithTag(label).performClick();
		idle();
	}

	private static View view(int id) {
		// Running pending UI work first lets just-posted windows be found. getView is then called
		// on the result without a null check.
		idle();
		return PopupViewMgr.getInstance().getWindow(id).getView();
	}

	private static void click(int window, int id) {
		view(window).findViewById(id).performClick();
		idle();
	}

	private static String text(int window, int id) {
		return ((TextView) view(window).findViewById(id)).getText().toString();
	}

	private static void waitText(final int window, final int id, String text) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waiting only for non-empty text, then asserting the exact text, makes a wrong
				// message fail at once instead of running until the wait gives up.
				return text(window, id).length() > 0;
			}
		});
		assertEquals(text, text(window, id));
	}

	/** The trade window's list once it has n rows. */
	private static ListView list(int id, final int n) {
		// Waits for exactly n rows and asserts the count again, so a list that only reaches n once
		// fails cleanly here.
		final ListView list = (ListView) view(48).findViewById(id);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == n;
			}
		});
		assertEquals(n, list.getCount());
		return list;
	}

	private static String cell(ListView list, int position, int id) {
		// Builds a fresh row from the adapter with no recycled view and reads one TextView from
		// it.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}
}
