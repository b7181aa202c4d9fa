/*
 * Drives the build society board from the city window: its paged seats, a chairman's card with
 * impeachment or resignation, the chairman election window with campaign funds, the society poll,
 * standing and withdrawing, and the impeachment poll with buying tickets. openBoard opens the city
 * window directly and clicks its society icon. seat and text pick out a seat's views by page, seat
 * index and child position. reply swaps a method's answer for later requests. Each test waits on
 * request counts or on view state before it asserts, because the replies arrive asynchronously.
 */
package com.renronex.imrich.ui.buildsociety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.renronex.imrich.ui.popup.ListViewStyle;
import com.renronex.imrich.ui.popup.MessageBox;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The build societies from the city window against the stand-in: the board's
 * pages, a chairman's card with impeachment and resignation, the chairman election with standing,
 * withdrawing, campaign funds and the poll, and the impeachment poll with tickets.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class BuildSocietyTest extends GameRun {
	@Before
	public void setUp() throws Exception {
		// a copy, as a test changes its data once the game runs
		data();
		// start() runs only after the data copy, so a test's edits to the replies can't leak into
		// the data another test starts from.
		start();
	}

	@Test
	public void boardPagesAndTheChairmansCardWithImpeachment() {
		View board = openBoard();
		// Child 1 of a seat is its holder's name; page 1 starts over at seat 0.
		assertEquals("Owner1", text(seat(board, 0, 0), 1));
		assertEquals("Owner10", text(seat(board, 1, 0), 1));
		// Child 2 of a seat is its countdown, shown as hours:minutes:seconds.
		assertEquals("00:30:00", text(seat(board, 0, 1), 2));
		board.findViewById(R.id.build_society_type_right).performClick();
		idle();
		// After one step right the left arrow shows and the right arrow hides, so the board has
		// exactly two pages.
		assertEquals(View.VISIBLE, board.findViewById(R.id.build_society_type_left).getVisibility());
		assertEquals(View.INVISIBLE, board.findViewById(R.id.build_society_type_right).getVisibility());

		// Child 0 of a seat is its picture; on a held seat it asks for the holder's card by user
		// id.
		clickAndWait(seat(board, 0, 0).getChildAt(0), "BuildSocietyUI.GetUserInfoUI", 1);
		assertEquals("{\"UserId\":\"3001\"}", request("BuildSocietyUI.GetUserInfoUI").params);
		View card = window(16641).getView();
		assertEquals("Owner1", text(card, R.id.institute_staff_name_text));
		// The company line combines SLevel with SCPace/STPace, here level 2 and 40 out of 100.
		assertEquals("(level 2, 40/100)", text(card, R.id.institute_company_name_text));
		// The term line shows the start and end times without the year.
		assertEquals("Term: 12-02 09:00 to 01-02 09:00", text(card, R.id.institute_vocation_time_text));
		// the election of another society answers 1283 only: the card keeps its chairman
		clickAndWait(seat(board, 0, 1).getChildAt(0), "BuildSocietyUI.GetChairmanElectionUI", 1);
		assertEquals("Owner1", text(card, R.id.institute_staff_name_text));
		PopupViewMgr.getInstance().closeWindowById(16642);

		// The society list count is taken before impeaching, because impeaching refreshes the
		// board.
		int lists = count("BuildSocietyUI.GetSocietyListUI");
		// The card's button reads Impeach when the card is someone else's.
		assertEquals("Impeach", text(card, R.id.institute_btn_resign));
		clickAndWait(card.findViewById(R.id.institute_btn_resign), "BuildSocietyUI.StartImpeachEXE", 1);
		assertEquals("{\"UserId\":\"3001\"}", request("BuildSocietyUI.StartImpeachEXE").params);
		// After impeaching, both the card (a second GetUserInfoUI) and the board (one more list)
		// are fetched again.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("BuildSocietyUI.GetUserInfoUI") == 2 && count("BuildSocietyUI.GetSocietyListUI") == lists + 1;
			}
		});
		assertEquals(2, count("BuildSocietyUI.GetUserInfoUI"));
	}

	@Test
	public void ownChairmanshipIsResigned() throws IOException {
		// IsUserMe 1 makes the card the player's own, so its button reads Resign; IsMax 1 replaces
		// the pace figures with "top level".
		reply("BuildSocietyUI.GetUserInfoUI", "{\"NickName\":\"Standin\",\"BuildId\":1,\"ClubId\":\"78\",\"Photo\":\"\",\"ClubName\":\"Dock\","
				+ "\"Effect\":0.05,\"SCPace\":100,\"STPace\":100,\"SLevel\":5,\"VipLevel\":45,\"SocietyStartTime\":\"2026-12-02 09:00\","
				+ "\"SocietyEndTime\":\"2027-01-02 09:00\",\"IsUserMe\":1,\"IsImpeach\":0,\"IsMax\":1}");
		View board = openBoard();
		clickAndWait(seat(board, 0, 0).getChildAt(0), "BuildSocietyUI.GetUserInfoUI", 1);
		View card = window(16641).getView();
		assertEquals("(level 5, top level)", text(card, R.id.institute_company_name_text));
		assertEquals("Resign", text(card, R.id.institute_btn_resign));
		card.findViewById(R.id.institute_btn_resign).performClick();
		idle();
		((MessageBox) window(11)).getView().findViewWithTag("OK").performClick();
		waitCount("BuildSocietyUI.QuitSocietyEXE", 1);
		// The card closes only after the quit's reply, so the test waits for it to go.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PopupViewMgr.getInstance().getWindow(16641) == null;
			}
		});
		assertNull(PopupViewMgr.getInstance().getWindow(16641));
		// The board is fetched twice: once on opening and once after resigning.
		assertEquals(2, count("BuildSocietyUI.GetSocietyListUI"));
	}

	@Test
	public void chairmanElectionFundsVotesStandsAndWithdraws() throws IOException {
		View board = openBoard();
		clickAndWait(seat(board, 0, 1).getChildAt(0), "BuildSocietyUI.GetChairmanElectionUI", 1);
		// The seat at page 0, index 1 is society config 2.
		assertEquals("{\"SocietyCfgId\":2}", request("BuildSocietyUI.GetChairmanElectionUI").params);
		View manager = window(16642).getView();
		assertEquals("Company level 8 or above: Attained", text(manager, R.id.institute_election_cond1));
		assertEquals("Assets of 50,000 or more: Not attained", text(manager, R.id.institute_election_cond2));
		// The election button stays disabled while the asset condition is unmet.
		assertFalse(manager.findViewById(R.id.institute_bnt_election).isEnabled());
		// no candidates yet: nobody to vote for
		assertFalse(manager.findViewById(R.id.institute_bny_vote).isEnabled());
		// The player's own vote tickets, 3000, come from the election reply.
		assertEquals("3000", text(manager, R.id.institute_my_ticket_text));

		manager.findViewById(R.id.institute_my_money_img).performClick();
		idle();
		View funds = window(4880).getView();
		((EditText) funds.findViewById(R.id.institute_input_edittext)).setText("800");
		// The funds dialog sends the typed amount as a number, not a string.
		clickAndWait(funds.findViewById(com.eefn.library.R.id.button1), "BuildSocietyUI.AddTicketEXE", 1);
		String sent = request("BuildSocietyUI.AddTicketEXE").params;
		assertTrue(sent, sent.contains("\"Money\":800") && sent.contains("\"SocietyCfgId\":2"));
		assertNull(PopupViewMgr.getInstance().getWindow(4880));

		// the seat's countdown opens the society poll
		clickAndWait(seat(board, 0, 1).getChildAt(2), "BuildSocietyUI.GetElectionTicketUI", 1);
		View poll = window(4881).getView();
		assertEquals("20", text(poll, R.id.institute_poll_need_vote));
		// The needed-votes figure and its parent row are both shown while votes are still needed.
		assertEquals(View.VISIBLE, ((View) poll.findViewById(R.id.institute_poll_need_vote).getParent()).getVisibility());
		ListView electors = ((ListViewStyle) poll.findViewById(R.id.institute_poll_list)).getContentListView();
		// The row is built straight from the adapter, so the test doesn't depend on the list
		// having been laid out.
		View row = electors.getAdapter().getView(0, null, electors);
		assertEquals("2500", ((TextView) row.findViewById(R.id.elect_item_money)).getText().toString());
		assertEquals("7", ((TextView) row.findViewById(R.id.elect_item_ticket)).getText().toString());
		// Selecting the row picks that elector; the vote sent below carries the elector's user id,
		// 3101.
		electors.performItemClick(row, 0, 0);
		((EditText) poll.findViewById(R.id.institute_poll_edittext)).setText("2");
		clickAndWait(poll.findViewById(R.id.institute_btn_vote), "BuildSocietyUI.GetElectionTicketEXE", 1);
		sent = request("BuildSocietyUI.GetElectionTicketEXE").params;
		assertTrue(sent, sent.contains("\"Ticket\":2") && sent.contains("\"UserId\":\"3101\""));
		PopupViewMgr.getInstance().closeWindowById(4881);

		// From here on the election reply meets all four conditions and lists one candidate, with
		// IsThisElection 0 so the player isn't standing yet.
		reply("BuildSocietyUI.GetChairmanElectionUI", "{\"SocietyId\":2,\"SLevel\":1,\"Effect\":0.03,\"STPace\":\"100\",\"SCPace\":\"10\","
				+ "\"BCoin\":\"3800\",\"Condition1\":1,\"Condition2\":1,\"Condition3\":1,\"Condition4\":1,\"ElectionPrice\":\"50000\","
				+ "\"ElectionLevel\":\"8\",\"IsMax\":0,\"ElectionInfo\":{\"1\":{\"SocietyAgreeNum\":\"0\",\"NickName\":\"Standin\","
				+ "\"UesrId\":\"10001\",\"Photo\":\"\"}},\"IsThisElection\":0}");
		int asked = count("BuildSocietyUI.GetChairmanElectionUI");
		clickAndWait(seat(board, 0, 1).getChildAt(0), "BuildSocietyUI.GetChairmanElectionUI", asked + 1);
		manager = window(16642).getView();
		// The post line reads level 1 with SCPace 10 of STPace 100.
		assertEquals("Type 2 officer (level 1, 10/100)", text(manager, R.id.manager_current_post));
		assertTrue(manager.findViewById(R.id.institute_bnt_election).isEnabled());
		clickAndWait(manager.findViewById(R.id.institute_bnt_election), "BuildSocietyUI.GetChairmanElectionExe", 1);
		assertTrue(request("BuildSocietyUI.GetChairmanElectionExe").params.contains("\"SocietyCfgId\":2"));
		// This reply has IsThisElection 1, so a fetch of it shows the player as standing and the
		// button as Withdraw.
		reply("BuildSocietyUI.GetChairmanElectionUI", "{\"SocietyId\":2,\"SLevel\":1,\"Effect\":0.03,\"STPace\":\"100\",\"SCPace\":\"10\","
				+ "\"BCoin\":\"3800\",\"Condition1\":1,\"Condition2\":1,\"Condition3\":1,\"Condition4\":1,\"ElectionPrice\":\"50000\","
				+ "\"ElectionLevel\":\"8\",\"IsMax\":0,\"ElectionInfo\":[],\"IsThisElection\":1}");
		asked = count("BuildSocietyUI.GetChairmanElectionUI");
		// Standing again makes the window read the new reply, so the button's label can turn to
		// Withdraw.
		clickAndWait(manager.findViewById(R.id.institute_bnt_election), "BuildSocietyUI.GetChairmanElectionExe", 2);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Withdraw".equals(text(window(16642).getView(), R.id.institute_bnt_election));
			}
		});
		// Withdrawing asks in MessageBox 11, whose button here is tagged Withdraw.
		manager.findViewById(R.id.institute_bnt_election).performClick();
		idle();
		((MessageBox) window(11)).getView().findViewWithTag("Withdraw").performClick();
		waitCount("BuildSocietyUI.QuitElectionEXE", 1);
		assertEquals(1, count("BuildSocietyUI.QuitElectionEXE"));
	}

	@Test
	public void impeachmentPollVotesAndBuysTickets() {
		View board = openBoard();
		// Child 2 of the third seat on page 0 opens the impeachment poll for user 3003, with Type
		// 3.
		clickAndWait(seat(board, 0, 2).getChildAt(2), "BuildSocietyUI.GetImpeachInfoUI", 1);
		String sent = request("BuildSocietyUI.GetImpeachInfoUI").params;
		assertTrue(sent, sent.contains("\"UserId\":\"3003\"") && sent.contains("\"Type\":3"));
		View poll = window(4873).getView();
		// The oppose share is shown with one decimal place and a percent sign.
		assertEquals("50.0%", text(poll, R.id.impeach_oppose_scale));
		assertEquals("6", text(poll, R.id.impeach_txt_ticket));
		// Ticking oppose makes the vote go out with ImpeachType 2.
		poll.findViewById(R.id.impeach_checkbox_oppose).performClick();
		((EditText) poll.findViewById(R.id.impeach_ticket_input)).setText("1");
		clickAndWait(poll.findViewById(R.id.impeach_bnt_vote), "BuildSocietyUI.ImpeachEXE", 1);
		assertTrue(request("BuildSocietyUI.ImpeachEXE").params.contains("\"ImpeachType\":2"));

		clickAndWait(poll.findViewById(R.id.impeach_add_ticket), "BuildSocietyUI.GetTicketInfoUI", 1);
		View buy = window(4872).getView();
		assertEquals("3", text(buy, R.id.bt_txt_gcoin_price));
		// The buy window shows a price of 3 and a top limit of 40.
		assertEquals("40", text(buy, R.id.bt_txt_tcoin_toplimit));
		((EditText) buy.findViewById(R.id.institute_inport_ticket_edittext)).setText("4");
		clickAndWait(buy.findViewById(com.eefn.library.R.id.button1), "BuildSocietyUI.GetTicketInfoEXE", 1);
		sent = request("BuildSocietyUI.GetTicketInfoEXE").params;
		// The purchase sends the typed count, 4, and CoinType 1.
		assertTrue(sent, sent.contains("\"Ticket\":4") && sent.contains("\"CoinType\":1"));
		assertNull(PopupViewMgr.getInstance().getWindow(4872));
		// Beyond the opening fetch, the poll is fetched twice more; the vote and the purchase are
		// the only actions in between.
		assertEquals(3, count("BuildSocietyUI.GetImpeachInfoUI"));
	}

	/** The build society board as the city window's entry opens it, once its seats have come. */
	private View openBoard() {
		// The city window (40) is opened straight through PopupViewMgr at full screen size rather
		// than from the HUD.
		PopupViewMgr.getInstance().popupView(40, CityView.class, null, Global.screenWidth, Global.screenHeight, 0,
				false, true, true);
		idle();
		// Waits for the first society list; the board window (16640) is a BuildSocietyView.
		clickAndWait(window(40).getView().findViewById(R.id.build_associationIV), "BuildSocietyUI.GetSocietyListUI", 1);
		assertTrue(window(16640) instanceof BuildSocietyView);
		return window(16640).getView();
	}

	/** Seat i of page p. */
	private static ViewGroup seat(View board, int p, int i) {
		// Page p is child p of the scroll layout, and the three seats on each page are found by
		// their fixed ids, so i runs from 0 to 2.
		View page = ((ViewGroup) board.findViewById(R.id.build_society_scrolllayout)).getChildAt(p);
		int[] ids = { R.id.build_society_type0, R.id.build_society_type1, R.id.build_society_type2 };
		return (ViewGroup) page.findViewById(ids[i]);
	}

	private static String text(ViewGroup seat, int child) {
		return ((TextView) seat.getChildAt(child)).getText().toString();
	}

	/** The stand-in's reply to method from now on. */
	private void reply(String method, String body) throws IOException {
		// The body is wrapped in the reply envelope with flag 1 and an empty message, and written
		// over the method's reply file, so every later request for that method gets it.
		write(method + ".json", "{\"flag\":1,\"body\":" + body + ",\"message\":{}}");
	}
}
