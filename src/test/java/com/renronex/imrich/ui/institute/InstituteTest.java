/*
 * Drives the association screens end to end under Robolectric. Each test opens the city window and
 * taps its association entry. It then clicks through the seat board, an official's card, the
 * election manager or the impeachment poll. It checks both the rendered text and the JSON params
 * of the requests the screens send. A reply written with reply() before opening the board changes
 * what every later request of that method returns in that test. Request counts are the main proof
 * that a step triggered a refresh.
 */
package com.renronex.imrich.ui.institute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.GameRun;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.city.CityView;
import com.renronex.imrich.ui.club.ClubExplain;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.popup.MessageBox;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The association from the city window against the stand-in: its seat board,
 * an official's card with impeachment, resignation and the chairman's price adjustment, an
 * election with standing, campaign funds, the poll and tickets, and the impeachment poll.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class InstituteTest extends GameRun {
	@Before
	public void setUp() throws Exception {
		// a copy, as a test changes its data once the game runs
		data();
		start();
	}

	@Test
	public void boardShowsTheSeatsAndAnOfficialCanBeImpeached() {
		// openBoard returns the board's seat frame. seat(board, i) is the seat group of column i.
		// Its child 1 holds the holder's name and its child 2 a countdown, as the asserts here
		// read them.
		View board = openBoard();
		assertNotNull(find(window(4869).getView(), "Association"));
		assertEquals("Mira", text(seat(board, 0), 1));
		assertEquals("01:00:00", text(seat(board, 1), 2));
		// Child 0 of a seat is its tap target. Tapping it fetches that official's info, and the
		// card is then read from window 4870.
		clickAndWait(seat(board, 0).getChildAt(0), "AssociationUI.GetUserInfoUI", 1);
		assertEquals("{\"UserId\":\"2001\"}", request("AssociationUI.GetUserInfoUI").params);
		View card = window(4870).getView();
		assertEquals("Mira", text(card, R.id.institute_staff_name_text));
		assertEquals("Chairman", text(card, R.id.institute_official_text));
		assertEquals("Mira Co  LV12", text(card, R.id.institute_company_name_text));
		assertEquals("Term: 12-01 10:00 to 12-31 10:00", text(card, R.id.institute_vocation_time_text));
		// another player's chairman: impeach, and no price adjustment
		assertEquals(View.GONE, card.findViewById(R.id.institute_adjust_price).getVisibility());
		// The resign button doubles as impeach. Its label follows IsUserMe, since the tests that
		// reply with IsUserMe 1 see "Resign" instead.
		assertEquals("Impeach", text(card, R.id.institute_btn_resign));
		// the player's name card and the club's card
		card.findViewById(R.id.institute_staff_name_img).performClick();
		idle();
		// Each click is followed by idle, so the window it opens is in place before it is looked
		// up by id.
		assertTrue(window(4096) instanceof OthersWindow);
		// The side windows are closed by id before the next click, so the card is on top again for
		// the impeach button.
		PopupViewMgr.getInstance().closeWindowById(4096);
		card.findViewById(R.id.institute_exists_commerce_img).performClick();
		idle();
		assertTrue(window(393) instanceof ClubExplain);
		PopupViewMgr.getInstance().closeWindowById(393);
		// The list count is taken first because the board refresh after impeaching is checked as
		// one more list request, not as an absolute number.
		int lists = count("AssociationUI.GetAssociationListUI");
		clickAndWait(card.findViewById(R.id.institute_btn_resign), "AssociationUI.StartImpeachExe", 1);
		assertEquals("{\"UserId\":\"2001\"}", request("AssociationUI.StartImpeachExe").params);
		// After impeaching, the card refetches the user info and the board refetches its list.
		// Waiting for both keeps the last assert from racing the replies.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("AssociationUI.GetUserInfoUI") == 2 && count("AssociationUI.GetAssociationListUI") == lists + 1;
			}
		});
		assertEquals(2, count("AssociationUI.GetUserInfoUI"));
	}

	@Test
	public void ownDeputyPostIsResignedAfterTheConfirmBox() throws IOException {
		// This overrides the user-info reply for this test only. IsUserMe 1 makes the card the
		// player's own, AssociationCfgId 3 picks the post, and ShopAdd feeds the power text.
		reply("AssociationUI.GetUserInfoUI", "{\"NickName\":\"Standin\",\"AssociationCfgId\":3,\"ClubId\":\"77\",\"Photo\":\"\","
				+ "\"CompanyName\":\"Standin Co\",\"CompanyLevel\":\"8\",\"ClubName\":\"Harbour\",\"ShopAdd\":\"4.95\",\"VipLevel\":0,"
				+ "\"AssociationStartTime\":\"2026-12-01 10:00\",\"AssociationEndTime\":\"2026-12-31 10:00\",\"IsUserMe\":1,\"IsImpeach\":0}");
		View board = openBoard();
		// The seat tapped does not matter for the card's content: it shows whatever the overridden
		// reply says.
		clickAndWait(seat(board, 3).getChildAt(0), "AssociationUI.GetUserInfoUI", 1);
		View card = window(4870).getView();
		// The expected post name keeps its trailing space, as the card renders it.
		assertEquals("Electronics officer ", text(card, R.id.institute_official_text));
		// 4.95 reads as 5
		assertEquals("Raises the earnings of all electronics shops by 5%.", text(card, R.id.institute_official_power));
		assertEquals("Resign", text(card, R.id.institute_btn_resign));
		// Resign goes through confirm box window 11. The first pass cancels it to show that no
		// quit request leaves without OK.
		card.findViewById(R.id.institute_btn_resign).performClick();
		idle();
		MessageBox box = (MessageBox) window(11);
		box.getView().findViewWithTag("Cancel").performClick();
		idle();
		assertEquals(0, count("AssociationUI.QuitAssociationEXE"));
		// The second pass confirms. The card then closes itself and the board asks for its list
		// again.
		card.findViewById(R.id.institute_btn_resign).performClick();
		idle();
		((MessageBox) window(11)).getView().findViewWithTag("OK").performClick();
		waitCount("AssociationUI.QuitAssociationEXE", 1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PopupViewMgr.getInstance().getWindow(4870) == null;
			}
		});
		assertNull(PopupViewMgr.getInstance().getWindow(4870));
		// There are two list requests: one from openBoard and one refresh after quitting.
		assertEquals(2, count("AssociationUI.GetAssociationListUI"));
	}

	@Test
	public void chairmanAdjustsPricesFromTheRecords() throws IOException {
		// AssociationCfgId 100 with IsUserMe 1 is the case where the card shows the price
		// adjustment button, as the next assert checks.
		reply("AssociationUI.GetUserInfoUI", "{\"NickName\":\"Standin\",\"AssociationCfgId\":100,\"ClubId\":\"77\",\"Photo\":\"\","
				+ "\"CompanyName\":\"Standin Co\",\"CompanyLevel\":\"8\",\"ClubName\":\"Harbour\",\"ShopAdd\":\"0\",\"VipLevel\":-1,"
				+ "\"AssociationStartTime\":\"2026-12-01 10:00\",\"AssociationEndTime\":\"2026-12-31 10:00\",\"IsUserMe\":1,\"IsImpeach\":0}");
		View board = openBoard();
		clickAndWait(seat(board, 0).getChildAt(0), "AssociationUI.GetUserInfoUI", 1);
		View card = window(4870).getView();
		assertEquals(View.VISIBLE, card.findViewById(R.id.institute_adjust_price).getVisibility());
		// The adjust button fetches the adjustment state and opens window 4883. Its texts give the
		// raise ceiling and the adjustments left, here 120 and 1.
		clickAndWait(card.findViewById(R.id.institute_adjust_price), "AssociationUI.AdjustmentBeUI", 1);
		View adjust = window(4883).getView();
		assertEquals("120", text(adjust, R.id.adjust_txt_range_up));
		assertEquals("1", text(adjust, R.id.adjust_remain_company));
		// Tapping the raise range asks for records of Type 3 and opens the records window 4884.
		clickAndWait(adjust.findViewById(R.id.adjust_range_up), "AssociationUI.AdjustmentRecordUI", 1);
		assertEquals("{\"Type\":3}", request("AssociationUI.AdjustmentRecordUI").params);
		View records = window(4884).getView();
		// ListViewStyle wraps the records list. getContentListView reaches the ListView whose
		// adapter rows are the records.
		ListView list = ((com.renronex.imrich.ui.popup.ListViewStyle) records.findViewById(R.id.record_lvs_list)).getContentListView();
		assertEquals(2, list.getAdapter().getCount());
		// the last title picks every row: two companies, but one adjustment left
		records.findViewWithTag("All").performClick();
		// Adjusting with two rows picked against one adjustment left is refused by a toast before
		// any request is sent.
		records.findViewById(R.id.record_btn_adjust).performClick();
		idle();
		assertEquals("You picked more companies than you have adjustments left.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("AssociationUI.AdjustmentEXE"));
		// unpicking the second row leaves one company
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		// With only the first row picked, the adjustment goes out. The user ids go as a JSON array
		// and the price is the 120 ceiling.
		clickAndWait(records.findViewById(R.id.record_btn_adjust), "AssociationUI.AdjustmentEXE", 1);
		String sent = request("AssociationUI.AdjustmentEXE").params;
		assertTrue(sent, sent.contains("\"UserId\":[\"2004\"]") && sent.contains("\"Price\":\"120\""));
		// the records come again after the adjustment, none picked
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("AssociationUI.AdjustmentRecordUI") == 2;
			}
		});
		// Row 0 is picked again because the refresh cleared the picks. Its record id 501 is what
		// the delete sends.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		clickAndWait(records.findViewById(R.id.record_btn_delete), "AssociationUI.DelAdjRecordEXE", 1);
		assertEquals("{\"Record\":[\"501\"]}", request("AssociationUI.DelAdjRecordEXE").params);
		// "Done." is the toast both for this delete and for the cancel further down.
		assertEquals("Done.", ShadowToast.getTextOfLatestToast());
		// closing the records asks the adjustment again
		PopupViewMgr.getInstance().closeWindowById(4884);
		// Closing the records window makes the adjust window fetch again, this time with Type 1.
		// This gives the second AdjustmentBeUI request.
		waitCount("AssociationUI.AdjustmentBeUI", 2);
		assertEquals("{\"Type\":1}", request("AssociationUI.AdjustmentBeUI").params);
		// the pending adjustment: the chairman cancels it, and both are asked again
		assertEquals("Pending adjustment: price 120, companies: 1", text(adjust, R.id.adjust_revise_company));
		// AdjustmentUI gets an empty body before the cancel, so the refetch that follows finds no
		// pending adjustment.
		write("AssociationUI.AdjustmentUI.json", "{\"flag\": 1, \"body\": {}, \"message\": {}}");
		// Cancel sends one CancelAdjustmentEXE. It then refetches both the adjustment state and
		// AdjustmentUI, hence the counts 3 and 2.
		clickAndWait(adjust.findViewById(R.id.adjust_cancel), "AssociationUI.AdjustmentUI", 2);
		assertEquals(1, count("AssociationUI.CancelAdjustmentEXE"));
		assertEquals(3, count("AssociationUI.AdjustmentBeUI"));
		assertEquals("Done.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, adjust.findViewById(R.id.adjust_cancel).getVisibility());
	}

	@Test
	public void electionSeatStandsFundsAndVotes() {
		View board = openBoard();
		// Seat 1 opens the election manager for cfg id 1, not an official's card.
		clickAndWait(seat(board, 1).getChildAt(0), "AssociationUI.GetElectionUI", 1);
		assertEquals("{\"AssociationCfgId\":1}", request("AssociationUI.GetElectionUI").params);
		View manager = window(4882).getView();
		assertEquals("Catering officer", text(manager, R.id.manager_current_post));
		assertEquals("Runs a shop of this type: Not attained", text(manager, R.id.institute_election_cond4));
		// a condition is not met: no standing
		assertFalse(manager.findViewById(R.id.institute_bnt_election).isEnabled());
		assertEquals("5000", text(manager, R.id.institute_my_ticket_text));
		// The manager list holds one candidate row from the default election reply.
		assertEquals(1, ((ListView) manager.findViewById(R.id.manager_listview)).getAdapter().getCount());

		// Count 0 means no request is awaited: the funds window 4880 opens locally, and its own
		// confirm sends the request.
		clickAndWait(manager.findViewById(R.id.institute_my_money_img), "AssociationUI.AddTicketEXE", 0);
		View funds = window(4880).getView();
		((EditText) funds.findViewById(R.id.institute_input_edittext)).setText("500");
		// button1 of the library dialog confirms. The amount goes as a number, and success closes
		// the dialog and refetches the election.
		clickAndWait(funds.findViewById(com.eefn.library.R.id.button1), "AssociationUI.AddTicketEXE", 1);
		String sent = request("AssociationUI.AddTicketEXE").params;
		assertTrue(sent, sent.contains("\"Money\":500") && sent.contains("\"AssociationCfgId\":1"));
		assertNull(PopupViewMgr.getInstance().getWindow(4880));
		assertEquals(2, count("AssociationUI.GetElectionUI"));

		// Vote fetches the poll and opens window 4881 with the tickets held and a countdown.
		// Voting stays disabled until a candidate row is picked.
		clickAndWait(manager.findViewById(R.id.institute_bny_vote), "AssociationUI.GetElectionTicketUI", 1);
		View poll = window(4881).getView();
		assertEquals("8", text(poll, R.id.institute_txt_ticket));
		assertEquals("02:00:00", text(poll, R.id.institute_poll_count_down));
		assertFalse(poll.findViewById(R.id.institute_btn_vote).isEnabled());
		ListView electors = ((com.renronex.imrich.ui.popup.ListViewStyle) poll.findViewById(R.id.institute_poll_list)).getContentListView();
		// Picking row 0 selects candidate 2003, whose id is sent with the ticket count when
		// voting.
		electors.performItemClick(electors.getAdapter().getView(0, null, electors), 0, 0);
		assertTrue(poll.findViewById(R.id.institute_btn_vote).isEnabled());
		((EditText) poll.findViewById(R.id.institute_poll_edittext)).setText("3");
		clickAndWait(poll.findViewById(R.id.institute_btn_vote), "AssociationUI.GetElectionTicketEXE", 1);
		sent = request("AssociationUI.GetElectionTicketEXE").params;
		assertTrue(sent, sent.contains("\"Ticket\":3") && sent.contains("\"UserId\":\"2003\"") && sent.contains("\"IsShowMsg\":0"));
		assertEquals("Your vote has been cast.", ShadowToast.getTextOfLatestToast());

		// The add-ticket button fetches the ticket info and opens buy window 4872, showing the
		// coin price 100.
		clickAndWait(poll.findViewById(R.id.institute_add_ticket), "AssociationUI.GetTicketInfoUI", 1);
		View buy = window(4872).getView();
		assertEquals("100", text(buy, R.id.bt_txt_tcoin_price));
		((EditText) buy.findViewById(R.id.institute_inport_ticket_edittext)).setText("5");
		// button2 buys with coin type 2. Five tickets are sent, and the window closes on success.
		clickAndWait(buy.findViewById(com.eefn.library.R.id.button2), "AssociationUI.GetTicketInfoEXE", 1);
		sent = request("AssociationUI.GetTicketInfoEXE").params;
		assertTrue(sent, sent.contains("\"Ticket\":5") && sent.contains("\"CoinType\":2"));
		assertNull(PopupViewMgr.getInstance().getWindow(4872));
		assertEquals("Tickets bought.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void candidateStandsAndWithdraws() throws IOException {
		// All four conditions are met and IsThisElection is 0. The player can stand, while voting
		// stays disabled as asserted next.
		reply("AssociationUI.GetElectionUI", "{\"Condition1\":1,\"Condition2\":1,\"Condition3\":1,\"Condition4\":1,\"ACoin\":\"5000\","
				+ "\"IsThisElection\":0,\"ElectionInfo\":[]}");
		View board = openBoard();
		clickAndWait(seat(board, 1).getChildAt(0), "AssociationUI.GetElectionUI", 1);
		View manager = window(4882).getView();
		assertFalse(manager.findViewById(R.id.institute_bny_vote).isEnabled());
		// The reply is switched to IsThisElection 1 before standing. The refetch after
		// GetElectionEXE then shows the player as a candidate, and the button reads Withdraw.
		reply("AssociationUI.GetElectionUI", "{\"Condition1\":1,\"Condition2\":1,\"Condition3\":1,\"Condition4\":1,\"ACoin\":\"5000\","
				+ "\"IsThisElection\":1,\"ElectionInfo\":[]}");
		// Standing also refreshes the board, checked as one list request above the count taken
		// here.
		int lists = count("AssociationUI.GetAssociationListUI");
		clickAndWait(manager.findViewById(R.id.institute_bnt_election), "AssociationUI.GetElectionEXE", 1);
		assertEquals("{\"AssociationCfgId\":1}", request("AssociationUI.GetElectionEXE").params);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Withdraw".equals(text(window(4882).getView(), R.id.institute_bnt_election));
			}
		});
		assertEquals(lists + 1, count("AssociationUI.GetAssociationListUI"));
		// Withdraw asks through box 11, whose confirm button is tagged Withdraw. The quit brings
		// the third election fetch.
		manager.findViewById(R.id.institute_bnt_election).performClick();
		idle();
		((MessageBox) window(11)).getView().findViewWithTag("Withdraw").performClick();
		waitCount("AssociationUI.QuitElectionEXE", 1);
		assertEquals(3, count("AssociationUI.GetElectionUI"));
	}

	@Test
	public void impeachmentCountdownOpensItsPoll() {
		View board = openBoard();
		// Child 2 of seat 2 is its impeachment countdown. Tapping it asks for the impeach info and
		// opens poll window 4871.
		clickAndWait(seat(board, 2).getChildAt(2), "AssociationUI.GetImpeachInfoUI", 1);
		String sent = request("AssociationUI.GetImpeachInfoUI").params;
		assertTrue(sent, sent.contains("\"UserId\":\"2002\"") && sent.contains("\"Type\":2"));
		View poll = window(4871).getView();
		// Each share shows as a percentage with one decimal. The bars take the same whole numbers
		// as progress, 75 and 25.
		assertEquals("75.0%", text(poll, R.id.impeach_agree_scale));
		assertEquals("25.0%", text(poll, R.id.impeach_oppose_scale));
		assertEquals(75, ((InstituteImpeachBar) poll.findViewById(R.id.progressbar_agree)).getProgress());
		assertEquals(25, ((InstituteImpeachBar) poll.findViewById(R.id.progressbar_oppose)).getProgress());
		assertEquals("Mira", text(poll, R.id.impeach_txt_foregoer));
		// The vote button stays disabled until a side is checked.
		assertFalse(poll.findViewById(R.id.impeach_bnt_vote).isEnabled());
		poll.findViewById(R.id.impeach_checkbox_agree).performClick();
		assertTrue(poll.findViewById(R.id.impeach_bnt_vote).isEnabled());
		((EditText) poll.findViewById(R.id.impeach_ticket_input)).setText("2");
		// Agree sends ImpeachType 1. A successful vote refetches the poll, giving the second info
		// request.
		clickAndWait(poll.findViewById(R.id.impeach_bnt_vote), "AssociationUI.ImpeachEXE", 1);
		sent = request("AssociationUI.ImpeachEXE").params;
		assertTrue(sent, sent.contains("\"Ticket\":2") && sent.contains("\"ImpeachType\":1") && sent.contains("\"UserId\":\"2002\""));
		assertEquals(2, count("AssociationUI.GetImpeachInfoUI"));
	}

	/** The association board as the city window's entry opens it, once its seats have come. */
	private View openBoard() {
		// Window 40 is the city view at screen size. Its association icon opens the board window
		// 4869 along with the seat list request.
		PopupViewMgr.getInstance().popupView(40, CityView.class, null, Global.screenWidth, Global.screenHeight, 0,
				false, true, true);
		idle();
		clickAndWait(window(40).getView().findViewById(R.id.associationIV), "AssociationUI.GetAssociationListUI", 1);
		assertTrue(window(4869) instanceof InstituteView);
		// The returned frame holds one column per seat, which seat() and text() index into.
		return window(4869).getView().findViewById(R.id.institute_frame);
	}

	/** The seat of the board's column i. */
	private static ViewGroup seat(View board, int i) {
		// Child 1 of column i is the seat group. Its children are read by index, so a change to
		// the seat layout breaks these casts.
		return (ViewGroup) ((ViewGroup) ((ViewGroup) board).getChildAt(i)).getChildAt(1);
	}

	private static String text(ViewGroup seat, int child) {
		// This reads the seat's child as a TextView. Children 1 and 2 are text, while child 0 is
		// the tap target.
		return ((TextView) seat.getChildAt(child)).getText().toString();
	}

	/** The stand-in's reply to method from now on. */
	private void reply(String method, String body) throws IOException {
		// The body is wrapped in the envelope with flag 1 and an empty message, the same shape
		// written directly for AdjustmentUI.
		write(method + ".json", "{\"flag\":1,\"body\":" + body + ",\"message\":{}}");
	}
}
