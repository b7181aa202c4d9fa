/*
 * Drives the club window and its brand, area, war and capital windows through Robolectric on a
 * landscape 960x640 mdpi screen. setUp edits the copied PlayerUI.OnLoadPlayer data so the player
 * is level 8 in club 501 before start(). Tests change other answers with replace or write before
 * the click that asks for them, so order matters. openClub clicks the seventh menu child and
 * returns window 116's view, and openBrand and openBoard build on it. Each test then clicks, waits
 * for server call counts, and checks request parameters, texts, toasts and which window ids are
 * open or null.
 */
package com.renronex.imrich.ui.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renronex.imrich.GameRun;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.club.ClubAreaListInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.SocketMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Club and brand from the main screen's club button, against the stand-in with
 * a copy of its data where the player is level 8 (the button opens there) and in club 501.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class ClubTest extends GameRun {
	/**
	 * Both edits come before start() so the player loaded at start is already level 8 and in club
	 * 501.
	 */
	@Before
	public void setUp() throws Exception {
		replace("PlayerUI.OnLoadPlayer.json", "\"userlevel\": \"7\"", "\"userlevel\": \"8\"");
		replace("PlayerUI.OnLoadPlayer.json", "\"clubId\": \"0\"", "\"clubId\": \"501\"");
		start();
	}

	/** A member's club button opens the window on the club centre, its tabs. */
	@Test
	public void clubButtonOpensTheClubWindowWithItsTabs() {
		View window = openClub();
		assertEquals("Double PVE rewards run from 20:00 to 22:00.", text(window, R.id.textView1));
		// Opening the club sends getMemberStatus exactly once.
		assertEquals(1, count("ClubUI.getMemberStatus"));
		// The list icon, found by the library's ids, opens window 404 as a ClubList, which is
		// closed again so the later clicks reach the club window.
		window.findViewById(com.eefn.library.R.id.list).performClick();
		idle();
		assertTrue(PopupViewMgr.getInstance().getWindow(404) instanceof ClubList);
		PopupViewMgr.getInstance().closeWindowById(404);

		// A tab that sends no request is switched with clickAndWait given null and 0.
		clickAndWait(find(window, "Notice"), null, 0);
		assertEquals("Meet at the harbour on Friday.", text(window, com.eefn.library.R.id.tv1));
		// On the notice tab only the first image button shows; the second is gone.
		assertEquals(View.VISIBLE, window.findViewById(R.id.imbtn1).getVisibility());
		assertEquals(View.GONE, window.findViewById(R.id.imbtn2).getVisibility());

		// The Upgrade tab loads the panel for club 501; the panel is found as the parent of its
		// "Club level" label.
		clickAndWait(find(window, "Upgrade"), "ClubUI.LoadUpgradePannel", 1);
		assertEquals("{\"ClubId\":501}", request("ClubUI.LoadUpgradePannel").params);
		View upgrade = (View) find(window, "Club level").getParent();
		assertEquals("2,500,000", text(upgrade, com.eefn.library.R.id.tv2));
		assertEquals("Yes", text(upgrade, R.id.tv5));
		assertEquals("Deputies: +1", text(upgrade, R.id.tv11));
		// an upgrade loads the club again, and that the panel
		clickAndWait(upgrade.findViewById(R.id.btn1), "ClubUI.LoadUpgradePannel", 2);
		// MyClubInfo counts 2: one call when the club opened and one after the upgrade.
		assertEquals(2, count("ClubUI.MyClubInfo"));
	}

	/** The club area's members, its expansion (president) and entering it. */
	@Test
	public void clubAreaListsMembersExpandsAndEnters() throws IOException {
		// The detail data is edited before any request, so the expansion dialog later reads
		// ReachClubMapEarn as true.
		replace("ClubMapUI.ClubMapDetail.json", "\"ReachClubMapEarn\": false", "\"ReachClubMapEarn\": true");
		View centre = openClub();
		clickAndWait(centre.findViewById(R.id.area), "ClubMapUI.ClubMapProfile", 1);
		View area = window(402).getView();
		assertEquals("1,234,567", text(area, com.eefn.library.R.id.tv2));
		// Loading the area profile also stores the area, 101, in the client's player info;
		// entering later uses this value.
		assertEquals("101", Client.getInstance().getPlayerinfo().playerinfo.getMyArea());
		// earnings, largest first
		clickAndWait(find(area, "Earnings"), null, 0);
		ListView rows = ((ListViewFixedStyle) area.findViewById(com.eefn.library.R.id.list)).getContentListView();
		assertEquals("Mona Hale", ((ClubAreaListInfo.MemberInfo) rows.getItemAtPosition(0)).NickName);

		// btn1 of the area window opens the expansion dialog in window 403 after ClubMapDetail
		// answers.
		clickAndWait(area.findViewById(R.id.btn1), "ClubMapUI.ClubMapDetail", 1);
		View extend = window(403).getView();
		assertEquals("10 x 10", text(extend, com.eefn.library.R.id.tv1));
		assertEquals("Next size: 144 plots, 60 people", text(extend, R.id.tv4));
		// The list count is read before expanding, so the wait below passes only on a reload that
		// comes after the expansion.
		int lists = count("ClubMapUI.ClubMapList");
		clickAndWait(extend.findViewById(R.id.btn1), "ClubMapUI.ClubMapExpand", 1);
		assertEquals("The club map now holds 144 plots.", ShadowToast.getTextOfLatestToast());
		assertNull(PopupViewMgr.getInstance().getWindow(403));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("ClubMapUI.ClubMapList") > lists;
			}
		});

		// btn2 enters the club area: MapConfig.enterarea becomes 101 and both the area window 402
		// and the club window 116 close.
		area.findViewById(R.id.btn2).performClick();
		idle();
		assertEquals(101, MapConfig.enterarea);
		assertNull(PopupViewMgr.getInstance().getWindow(402));
		assertNull(PopupViewMgr.getInstance().getWindow(116));
	}

	/** The club centre's area icon needs club level 30. */
	@Test
	public void clubAreaNeedsClubLevelThirty() throws IOException {
		// Level 29 is one short of the 30 the area icon needs, so the click gives only a toast and
		// window 402 never opens.
		replace("ClubUI.MyClubInfo.json", "\"Level\": 30", "\"Level\": 29");
		openClub().findViewById(R.id.area).performClick();
		idle();
		assertEquals("This opens at club level 30.", ShadowToast.getTextOfLatestToast());
		assertNull(PopupViewMgr.getInstance().getWindow(402));
	}

	/** The notice's edit dialog saves the note, and the tab shows it again from the server. */
	@Test
	public void noticeEditorSavesTheNote() {
		View window = openClub();
		clickAndWait(find(window, "Notice"), null, 0);
		// imbtn1 opens the editor in window 118, already filled with the current note.
		window.findViewById(R.id.imbtn1).performClick();
		idle();
		View edit = window(118).getView();
		assertEquals("Meet at the harbour on Friday.", text(edit, R.id.ed1));
		((TextView) edit.findViewById(R.id.ed1)).setText("Meet at noon.");
		// Saving sends EditNote and loads the club again, so MyClubInfo reaches 2; the params are
		// checked with contains, so key order does not matter.
		clickAndWait(edit.findViewById(R.id.btn1), "ClubUI.MyClubInfo", 2);
		String sent = request("ClubUI.EditNote").params;
		assertTrue(sent, sent.contains("\"Note\":\"Meet at noon.\"") && sent.contains("\"ClubId\":501"));
		assertNull(PopupViewMgr.getInstance().getWindow(118));
	}

	/** The members tab's fund ledger, kicking a member and leaving the club. */
	@Test
	public void membersTabKicksAMemberShowsTheFundAndLeaves() {
		View window = openClub();
		clickAndWait(find(window, "Members"), "ClubUI.MemberList", 1);
		assertEquals("{\"ClubId\":501}", request("ClubUI.MemberList").params);
		ListView list = (ListView) window.findViewById(R.id.clubMemberList);
		View members = (View) list.getParent();
		assertEquals(2, list.getCount());
		// The kick button stays disabled until a row is selected; row 1 is selected by
		// performItemClick with a null view.
		assertFalse(members.findViewById(R.id.btn1).isEnabled());
		list.performItemClick(null, 1, 1);
		members.findViewById(R.id.btn1).performClick();
		idle();
		// The confirmation in window 372 states the cost and the kicks left; its button2 sends
		// KickMember and reloads the member list.
		assertEquals("Kicking this member costs 200 gold; 3 kicks are left today. Kick?",
				text(window(372).getView(), R.id.textView1));
		clickAndWait(window(372).getView().findViewById(com.eefn.library.R.id.button2), "ClubUI.MemberList", 2);
		String sent = request("ClubUI.KickMember").params;
		assertTrue(sent, sent.contains("\"UserId\":\"10002\"") && sent.contains("\"CompanyId\":7002")
				&& sent.contains("\"Action\":\"Kick\""));
		assertEquals("Harbour Traders: the member was kicked for 200 gold (3 kicks were left today).",
				ShadowToast.getTextOfLatestToast());
		assertNull(PopupViewMgr.getInstance().getWindow(372));

		// the ledger of the last three days, then only what was given
		clickAndWait(find(window, "Fund ledger"), "ClubUI.AccountClub", 1);
		// The ledger opens in window 384 with Type 0 for club 501.
		sent = request("ClubUI.AccountClub").params;
		assertTrue(sent, sent.contains("\"Type\":0") && sent.contains("\"ClubId\":501"));
		assertEquals(2, ((ListView) window(384).getView().findViewById(R.id.listView1)).getCount());
		// radioButton2 reloads the ledger with a different Type.
		clickAndWait(window(384).getView().findViewById(R.id.radioButton2), "ClubUI.AccountClub", 2);
		assertTrue(request("ClubUI.AccountClub").params.contains("\"Type\":-1001"));
		PopupViewMgr.getInstance().closeWindowById(384);

		// leaving the club
		find(window, "Leave the club").performClick();
		idle();
		clickAndWait(window(133).getView().findViewById(com.eefn.library.R.id.button2), "ClubUI.ExitClub", 1);
		assertEquals("{\"ClubId\":\"501\"}", request("ClubUI.ExitClub").params);
		assertEquals("0", Client.getInstance().getPlayerinfo().playerinfo.getClubId());
		assertNull(PopupViewMgr.getInstance().getWindow(116));
	}

	/** The brand's members, firing one and approving an application. */
	@Test
	public void brandMembersFireAndApprove() throws IOException {
		// Adds a third member, Tom Reed with UserType 3, after the text "State": 0} in the member
		// list data, so the selection steps below have three rows.
		replace("BrandUI.MemberList.json", "\"State\": 0}", "\"State\": 0}, {\"BrandUserId\": 9004, "
				+ "\"NickName\": \"Tom Reed\", \"UserType\": 3, \"Level\": 5, \"EndowTotal\": 0, \"State\": 0}");
		View brand = openBrand();
		assertEquals("Sunny Bakes", text(brand, com.eefn.library.R.id.tv1));
		clickAndWait(find(brand, "Brand members"), "BrandUI.MemberList", 1);
		// The member list is asked with the bare brand id 301 as its params.
		assertEquals("301", request("BrandUI.MemberList").params);
		View list = window(370).getView();
		assertEquals("2/10", text(list, com.eefn.library.R.id.tv2));
		ListView rows = ((ListViewFixedStyle) list.findViewById(R.id.memberlist)).getContentListView();
		// a manager cannot be fired, a member can
		rows.performItemClick(null, 0, 0);
		assertFalse(list.findViewById(R.id.btn3).isEnabled());
		rows.performItemClick(null, 1, 1);
		// a member of another type after it leaves the member to fire as it was
		rows.performItemClick(null, 2, 2);
		// Firing asks GetFireInfo first, which opens window 407 with the cost; confirming sends
		// FireMember with the id in an array and reloads the list.
		clickAndWait(list.findViewById(R.id.btn3), "BrandUI.GetFireInfo", 1);
		assertEquals("Firing this member costs 150 gold. Fire?", text(window(407).getView(), R.id.textView1));
		clickAndWait(window(407).getView().findViewById(com.eefn.library.R.id.button2), "BrandUI.MemberList", 2);
		String fired = request("BrandUI.FireMember").params;
		assertTrue(fired, fired.contains("\"BrandUserId\":[\"9002\"]") && fired.contains("\"BrandId\":301"));
		assertNull(PopupViewMgr.getInstance().getWindow(407));

		// btn4 opens the applications in window 369; approving row 0 sends DoApprove with Action 1
		// and reloads the members, the third MemberList.
		clickAndWait(list.findViewById(R.id.btn4), "BrandUI.ApproveList", 1);
		ListView applies = (ListView) window(369).getView().findViewById(R.id.clubApplyList);
		assertEquals("Leo Park, level 12", applies.getItemAtPosition(0));
		applies.performItemClick(null, 0, 0);
		clickAndWait(window(369).getView().findViewById(R.id.btn1), "BrandUI.MemberList", 3);
		String sent = request("BrandUI.DoApprove").params;
		assertTrue(sent, sent.contains("\"Action\":1") && sent.contains("\"BrandUserId\":9003"));
	}

	/** Renaming the brand, its setting and leaving it. */
	@Test
	public void brandRenameSettingAndLeave() {
		View brand = openBrand();
		// The Rename tab calls ModifyBrandName once to fill window 512 and again for the rename
		// itself, so the count goes to 2.
		clickAndWait(find(brand, "Rename"), "BrandUI.ModifyBrandName", 1);
		View rename = window(512).getView();
		assertEquals("Renames: 2 of 3 left.", text(rename, com.eefn.library.R.id.tv1));
		// An empty name is refused with a toast before any request.
		rename.findViewById(com.eefn.library.R.id.button1).performClick();
		assertEquals("Please enter a brand name.", ShadowToast.getTextOfLatestToast());
		((TextView) rename.findViewById(R.id.ed1)).setText("Sunny Cakes");
		clickAndWait(rename.findViewById(com.eefn.library.R.id.button1), "BrandUI.ModifyBrandName", 2);
		String sent = request("BrandUI.ModifyBrandName").params;
		assertTrue(sent, sent.contains("\"BrandName\":\"Sunny Cakes\"") && sent.contains("\"BrandId\":301"));
		assertEquals("Renamed for 100 gold.", ShadowToast.getTextOfLatestToast());
		assertNull(PopupViewMgr.getInstance().getWindow(512));
		// the tab shows the brand again
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("BrandUI.BrandDetail") == 2;
			}
		});

		// The setting window 371 starts with radioBtn2 checked; checking radioBtn3 sends BrandSet
		// 3 and closes the window.
		clickAndWait(find(brand, "Setting"), "BrandUI.GetBrandSet", 1);
		View setting = window(371).getView();
		assertTrue(((RadioButton) setting.findViewById(R.id.radioBtn2)).isChecked());
		((RadioButton) setting.findViewById(R.id.radioBtn3)).setChecked(true);
		clickAndWait(setting.findViewById(com.eefn.library.R.id.button1), "BrandUI.BrandSet", 1);
		sent = request("BrandUI.BrandSet").params;
		assertTrue(sent, sent.contains("\"BrandSet\":3") && sent.contains("\"BrandId\":301"));
		assertNull(PopupViewMgr.getInstance().getWindow(371));

		find(brand, "Leave the brand").performClick();
		idle();
		// Leaving is confirmed in window 400 and sends ExitBrand with the bare id; the wait ends
		// only when GetCreateVip reaches 3.
		clickAndWait(window(400).getView().findViewById(com.eefn.library.R.id.button2), "BrandUI.GetCreateVip", 3);
		assertEquals("301", request("BrandUI.ExitBrand").params);
		assertNull(PopupViewMgr.getInstance().getWindow(400));
	}

	/** Without a brand the tab offers to create one of the type the player may create. */
	@Test
	public void noBrandCreatesOne() throws IOException {
		// A body with BrandId 0 makes the tab show no brand and offer to create one of BrandType
		// 2.
		write("BrandUI.GetCreateVip.json", "{\"flag\": 1, \"body\": {\"BrandId\": 0, \"BrandType\": 2}, \"message\": {}}");
		View brand = openBrand();
		assertEquals("You are in no brand yet.", text(brand, com.eefn.library.R.id.tv1));
		clickAndWait(find(brand, "Create a brand"), "BrandUI.GetCreateBrand", 1);
		View create = window(376).getView();
		// The create window 376 shows the type's name and its shop count.
		assertEquals("Fashion", text(create, R.id.brandN));
		assertEquals("Shops: 20", text(create, com.eefn.library.R.id.tv1));
		create.findViewById(R.id.btn1).performClick();
		assertEquals("Please enter a brand name.", ShadowToast.getTextOfLatestToast());
		((TextView) create.findViewById(R.id.ed1)).setText("Sunny");
		// Creating sends the name with CoinType 2 and the type; the tab then asks GetCreateVip
		// again, which the wait below looks for.
		clickAndWait(create.findViewById(R.id.btn1), "BrandUI.DoCreateBrand", 1);
		String sent = request("BrandUI.DoCreateBrand").params;
		assertTrue(sent, sent.contains("\"BrandName\":\"Sunny\"") && sent.contains("\"CoinType\":2")
				&& sent.contains("\"BrandType\":2"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("BrandUI.GetCreateVip") == 2;
			}
		});
	}

	/** The brand tab of the club window, once it shows the brand. */
	private View openBrand() {
		View window = openClub();
		clickAndWait(find(window, "Brand"), "BrandUI.GetCreateVip", 1);
		// Returns the grandparent of the "Leave the brand" button, the view that holds the tab's
		// texts such as tv1.
		return (View) find(window, "Leave the brand").getParent().getParent();
	}

	/** A player in no club gets the club list, shows a club's card and applies to join it. */
	@Test
	public void noClubOpensTheClubList() throws IOException {
		// MemberStatus 2 makes the club button load the club list in window 375, and the club
		// window 116 stays shut.
		write("ClubUI.getMemberStatus.json", "{\"flag\": 1, \"body\": {\"MemberStatus\": 2}, \"message\": {}}");
		clickAndWait(((ViewGroup) _main.findViewById(R.id.menuLayer)).getChildAt(6), "ClubUI.ClubList", 1);
		assertNull(PopupViewMgr.getInstance().getWindow(116));
		View list = window(375).getView();
		ListView clubs = (ListView) list.findViewById(R.id.clubList);
		assertEquals("Hill Bankers, level 12, 9 members", clubs.getItemAtPosition(1));
		// Selecting row 1 lets btn1 show that club's card with ClubId "502" and lets btn2 apply to
		// it with the number 502.
		clubs.performItemClick(null, 1, 1);
		clickAndWait(list.findViewById(R.id.btn1), "ClubUI.LookClubInfo", 1);
		assertEquals("{\"ClubId\":\"502\"}", request("ClubUI.LookClubInfo").params);
		assertEquals("Level 12, president Ada Stone, 9 members", text(window(393).getView(), R.id.tv2));
		PopupViewMgr.getInstance().closeWindowById(393);
		clickAndWait(list.findViewById(R.id.btn2), "ClubUI.ApplyClub", 1);
		assertEquals("{\"ClubId\":502}", request("ClubUI.ApplyClub").params);
		assertEquals("Your application has been sent.", ShadowToast.getTextOfLatestToast());
	}

	/** A club still to be named opens the naming dialog; once named, the club window. */
	@Test
	public void unnamedClubIsNamedFirst() throws IOException {
		// MemberStatus 1 opens the naming dialog 645; the status is rewritten to 3 before
		// confirming, so after RenameClub the club window opens as a ClubWindow.
		write("ClubUI.getMemberStatus.json", "{\"flag\": 1, \"body\": {\"MemberStatus\": 1}, \"message\": {}}");
		clickAndWait(((ViewGroup) _main.findViewById(R.id.menuLayer)).getChildAt(6), "ClubUI.getMemberStatus", 1);
		View dialog = window(645).getView();
		((TextView) dialog.findViewById(R.id.ed1)).setText("Harbour Traders");
		write("ClubUI.getMemberStatus.json", "{\"flag\": 1, \"body\": {\"MemberStatus\": 3}, \"message\": {}}");
		clickAndWait(dialog.findViewById(R.id.btn1), "ClubUI.MyClubInfo", 1);
		assertEquals("{\"ClubName\":\"Harbour Traders\"}", request("ClubUI.RenameClub").params);
		assertNull(PopupViewMgr.getInstance().getWindow(645));
		assertTrue(PopupViewMgr.getInstance().getWindow(116) instanceof ClubWindow);
	}

	/** An area's war board, an attack and its fight, a lost slot. */
	@Test
	public void warBoardAttackFightAndLoss() throws IOException {
		// openBoard asks for the board of area 2, which shows the score, both sides and one log
		// line.
		View board = openBoard();
		assertEquals("{\"AreaId\":2}", request("ClubWarUI.GetClubWarHitByPVE").params);
		assertEquals("1:1", text(board, R.id.score));
		assertEquals("Sea raiders", text(board, com.eefn.library.R.id.tv2));
		assertEquals("Harbour Traders", text(board, R.id.tv3));
		LinearLayout log = (LinearLayout) board.findViewById(R.id.linearLayout1);
		assertEquals(1, log.getChildCount());
		// Advancing the main looper by one second moves the countdown to 9 min 59 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("Time left: 9 min 59 s", text(board, R.id.tv20));

		// the defenders hold slot 2
		replace("ClubWarUI.GetClubWarHitByPVE.json", "\"2\": {\"UserId\": \"2\", \"Result\": 0}",
				"\"2\": {\"UserId\": \"2\", \"Result\": 1}");
		GridView grid = (GridView) board.findViewById(R.id.grid);
		// Grid position 1 attacks slot 2, sent as Poin 2 with Type 1, and slot 0 is disabled in
		// the adapter.
		grid.performItemClick(null, 1, 1);
		assertFalse(grid.getAdapter().isEnabled(0));
		// The attack reloads the board from the edited data, and the fight opens in window 392
		// with two log lines of its own.
		waitCount("ClubWarUI.GetClubWarHitByPVE", 2);
		String sent = request("ClubWarUI.DoClubWarHitByPVE").params;
		assertTrue(sent, sent.contains("\"Poin\":2") && sent.contains("\"AreaId\":2") && sent.contains("\"Type\":1"));
		View fight = window(392).getView();
		assertEquals("Raider mate against Rich Walker", text(fight, R.id.tv1));
		assertEquals(2, ((ViewGroup) fight.findViewById(R.id.linearLayout1)).getChildCount());
		// the log is not doubled by the new board
		assertEquals(1, log.getChildCount());
		// The score goes from 1:1 to 2:1 after the attack.
		assertEquals("2:1", text(board, R.id.score));

		// Closing the fight shows the loss window 117, whose promoteBtn3 opens window 113.
		PopupViewMgr.getInstance().closeWindowById(392);
		idle();
		View lose = window(117).getView();
		lose.findViewById(R.id.promoteBtn3).performClick();
		idle();
		assertTrue(PopupViewMgr.getInstance().getWindow(113) != null);
	}

	/** A won war shows the reward to the last fighter, and its confirmation closes the board. */
	@Test
	public void wonWarShowsTheRewardAndClosesTheBoard() throws IOException {
		// UnusualTag 1 and NeedScore 1 are set before the board opens, so closing the fight after
		// the attack leads to the reward window 515.
		replace("ClubWarUI.GetClubWarHitByPVE.json", "\"UnusualTag\": 0,", "\"UnusualTag\": 1,");
		replace("ClubWarUI.GetClubWarHitByPVE.json", "\"NeedScore\": 0", "\"NeedScore\": 1");
		View board = openBoard();
		((GridView) board.findViewById(R.id.grid)).performItemClick(null, 1, 1);
		waitCount("ClubWarUI.GetClubWarHitByPVE", 2);
		PopupViewMgr.getInstance().closeWindowById(392);
		idle();
		assertEquals("Your club took Coral Reef on the harbour! You get 100 G-coin and 50 silver.",
				text(window(515).getView(), R.id.textView1));
		// Confirming the reward closes it and the board 389, and asks for the area list a second
		// time.
		clickAndWait(window(515).getView().findViewById(com.eefn.library.R.id.button2), "ClubWarUI.PVEClubWarAreaListUI", 2);
		assertNull(PopupViewMgr.getInstance().getWindow(515));
		assertNull(PopupViewMgr.getInstance().getWindow(389));
	}

	/** The board closes itself when the war's time runs out; once closed, its countdown is stopped. */
	@Test
	public void warBoardCountdownEndsWithTheBoard() throws IOException {
		// With NowTime 1400 the board showed 9 min 59 s after one second, so the war ends at 2000;
		// 1998 leaves 2 seconds, and 4 seconds of looper time end it with a toast and close the
		// board.
		replace("ClubWarUI.GetClubWarHitByPVE.json", "\"NowTime\": 1400", "\"NowTime\": 1998");
		openBoard();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("The club war is over.", ShadowToast.getTextOfLatestToast());
		assertNull(PopupViewMgr.getInstance().getWindow(389));

		// The second board is closed by hand before its time runs out; no toast after 4 seconds
		// shows that its countdown stopped with it.
		ShadowToast.reset();
		openBoard();
		PopupViewMgr.getInstance().closeWindowById(389);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	/** An attack refused while one is still in progress shows the planning progress. */
	@Test
	public void attackInProgressShowsThePlanning() throws IOException {
		View board = openBoard();
		// An answer with flag 0 and this message code to the attack makes window 64 open instead
		// of a fight window.
		write("ClubWarUI.DoClubWarHitByPVE.json", "{\"flag\": 0, \"body\": {}, \"message\": {\"-250005001\": []}}");
		((GridView) board.findViewById(R.id.grid)).performItemClick(null, 1, 1);
		waitCount("ClubWarUI.DoClubWarHitByPVE", 1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PopupViewMgr.getInstance().getWindow(64) != null;
			}
		});
		assertTrue(PopupViewMgr.getInstance().getWindow(64) != null);
		assertNull(PopupViewMgr.getInstance().getWindow(392));
	}

	/** The war board of the preliminary round's first area (the sea athletics window stays open). */
	private View openBoard() {
		IPopupView club = PopupViewMgr.getInstance().getWindow(116);
		// Reuses the club window if one is open, and clicks the athletics icon only when window
		// 388 is absent, so a second call in one test does not open it again.
		View centre = club != null ? club.getView() : openClub();
		if (PopupViewMgr.getInstance().getWindow(388) == null) {
			clickAndWait(centre.findViewById(R.id.athletic), "ClubWarUI.PVEClubWarAreaListUI", 1);
		}
		ListView areas = (ListView) window(388).getView().findViewById(R.id.clubWarAreaList);
		assertEquals("Coral Reef, the harbour: 100 G-coin and 50 silver to win", areas.getItemAtPosition(0));
		// The board count is read first, so the wait asks for one more board than before, not for
		// a fixed number.
		int boards = count("ClubWarUI.GetClubWarHitByPVE");
		areas.performItemClick(null, 0, 0);
		waitCount("ClubWarUI.GetClubWarHitByPVE", boards + 1);
		return window(389).getView();
	}

	/** The final battle's areas, asked again on a club war push; without the chat connection the club war does not open. */
	@Test
	public void finalBattleListsItsAreasWhileConnected() throws IOException {
		View centre = openClub();
		// The battle icon opens window 385 with the final areas and their points.
		clickAndWait(centre.findViewById(R.id.battle), "ClubWarUI.PVPClubWarAreaListUI", 1);
		ListView areas = (ListView) window(385).getView().findViewById(R.id.clubWarAreaList);
		assertEquals("North Bay: Harbour Traders, 3 points", areas.getItemAtPosition(0));
		// a club war push: the open war windows ask their areas again
		clickAndWait(centre.findViewById(R.id.athletic), "ClubWarUI.PVEClubWarAreaListUI", 1);
		replace("ClubWarUI.PVPClubWarAreaListUI.json", "\"Score\": 3", "\"Score\": 4");
		// A push on the chat connection makes both open war lists ask for their areas again, and
		// the edited score shows in the list already on screen.
		_server.chat().push("{\"opt_id\":68891,\"body\":{}}");
		waitCount("ClubWarUI.PVPClubWarAreaListUI", 2);
		waitCount("ClubWarUI.PVEClubWarAreaListUI", 2);
		assertEquals("North Bay: Harbour Traders, 4 points", areas.getItemAtPosition(0));
		PopupViewMgr.getInstance().closeWindowById(385);
		// With the chat socket destroyed, the battle icon gives a toast and window 385 stays shut.
		SocketMgr.getInstance().destroy();
		centre.findViewById(R.id.battle).performClick();
		idle();
		assertEquals("The club war needs the chat connection; please try again later.", ShadowToast.getTextOfLatestToast());
		assertNull(PopupViewMgr.getInstance().getWindow(385));
	}

	/** The capital areas tab, the bidding for one and a bid with the club fund. */
	@Test
	public void capitalAreaBidWithTheClubFund() {
		View window = openClub();
		clickAndWait(find(window, "Capital areas"), "ClubCapUI.GetClupCapAreaListUI", 1);
		ListView areas = (ListView) window.findViewById(R.id.clubCapitalList);
		View capital = (View) areas.getParent();
		assertEquals("Capital harbour, 20 shops", areas.getItemAtPosition(1));
		// Selecting row 1 loads the info of area 2, whose highest bid shows in tv1.
		areas.performItemClick(null, 1, 1);
		waitCount("ClubCapUI.GetClupCapAreaInfoUI", 1);
		assertEquals("{\"Area\":2}", request("ClubCapUI.GetClupCapAreaInfoUI").params);
		assertEquals("Highest bid: Hill Bankers with 300,000 club fund", text(capital, com.eefn.library.R.id.tv1));
		// btn1 asks DoClupCapAreaUI and opens the bid window 409 with the area, its shop count and
		// the club fund.
		clickAndWait(capital.findViewById(R.id.btn1), "ClubCapUI.DoClupCapAreaUI", 1);
		View bid = window(409).getView();
		assertEquals("Capital harbour", text(bid, com.eefn.library.R.id.tv1));
		assertEquals("20", text(bid, R.id.tv3));
		assertEquals("2,500,000", text(bid, R.id.tv5));
		// more than the club fund is not taken
		TextView amount = (TextView) bid.findViewById(R.id.ed1);
		// An amount above the club fund of 2,500,000 is cleared from the field, so the following
		// click gets the empty-amount toast.
		amount.setText("3000000");
		assertEquals("", amount.getText().toString());
		bid.findViewById(R.id.btn1).performClick();
		assertEquals("Please enter the club fund to bid.", ShadowToast.getTextOfLatestToast());
		amount.setText("400000");
		// A valid bid sends DoClupCapArea with the amount as a string; afterwards the info, the
		// bid panel and the area list are each asked a second time.
		clickAndWait(bid.findViewById(R.id.btn1), "ClubCapUI.GetClupCapAreaInfoUI", 2);
		String sent = request("ClubCapUI.DoClupCapArea").params;
		assertTrue(sent, sent.contains("\"Num\":\"400000\"") && sent.contains("\"Area\":2"));
		assertEquals("Your club bids for Capital harbour.", ShadowToast.getTextOfLatestToast());
		assertEquals(2, count("ClubCapUI.DoClupCapAreaUI"));
		assertEquals(2, count("ClubCapUI.GetClupCapAreaListUI"));
	}

	/** The club window, its tab window already open. */
	private View openClub() {
		ViewGroup menu = (ViewGroup) _main.findViewById(R.id.menuLayer);
		// Child 6 of the menu layer is the club button; it must leave a ClubWindow in window 116
		// once MyClubInfo has been asked.
		clickAndWait(menu.getChildAt(6), "ClubUI.MyClubInfo", 1);
		IPopupView w = PopupViewMgr.getInstance().getWindow(116);
		assertTrue(w instanceof ClubWindow);
		return w.getView();
	}
}
