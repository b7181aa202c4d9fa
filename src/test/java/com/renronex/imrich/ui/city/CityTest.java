/*
 * Drives the city window, opened from the main screen's bottom menu, through Robolectric on a
 * landscape 960x640 mdpi screen with native graphics. Each test clicks views, waits until the
 * recorded server calls reach a given count, then checks the request parameters and the rows,
 * texts, toasts and open windows that result. Every test starts from start() in setUp and reaches
 * the city view through openCity, which clicks the eleventh menu child and returns window 40's
 * view. rankList, header and cell read ListViewFixedStyle tables by child position, so they depend
 * on the column order of the row layouts.
 */
package com.renronex.imrich.ui.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.renronex.imrich.GameRun;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The city window from the main screen's city button, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class CityTest extends GameRun {
	/**
	 * Runs start() before each test, so each test clicks through a game it started itself.
	 */
	@Before
	public void setUp() throws Exception {
		start();
	}

	@Test
	public void cityButtonOpensTheRankingsOfEachTab() throws Exception {
		View city = openCity();
		// The charts icon loads the first tab, which asks for the club ranking once; each row's
		// second and third cells hold the name and the level.
		clickAndWait(city.findViewById(R.id.chartsIV), "RankUI.getClubRank", 1);
		ListView list = rankList();
		assertTrue(list.isShown());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Harbor Traders", cell(list, 0, 1));
		assertEquals("Lv 9", cell(list, 0, 2));
		// another tab asks for its own list
		TabHost host = (TabHost) window(33).getView();
		// Switching tab by code to index 5 makes that tab send its own request, the company car
		// ranking, and the list is read again after it arrives.
		host.setCurrentTab(5);
		waitCount("RankUI.getCompanyCarRank", 1);
		assertEquals("Grade 5", cell(rankList(), 0, 2));
		// each title shows whole; the row scrolls to the last tab, which a finger reaches clear of
		// the window's buttons
		TabWidget tabs = host.getTabWidget();
		// Each tab title must be at least as wide as its text measured with its own paint, so no
		// title is cut.
		for (int i = 0; i < tabs.getTabCount(); i++) {
			TextView title = (TextView) ((ViewGroup) tabs.getChildTabViewAt(i)).getChildAt(0);
			assertTrue(title.getWidth() >= title.getPaint().measureText(title.getText().toString()));
		}
		((HorizontalScrollView) tabs.getParent()).scrollTo(tabs.getWidth(), 0);
		idle();
		View last = tabs.getChildTabViewAt(11);
		int[] at = new int[2];
		last.getLocationInWindow(at);
		// Tapping at the tab's centre in window coordinates through the root view, instead of
		// calling performClick, checks that the touch reaches the tab and not a window button over
		// it; the rankings window must still be open afterwards.
		tap(last.getRootView(), at[0] + last.getWidth() / 2f, at[1] + last.getHeight() / 2f);
		waitCount("RankUI.getBusinessEndowRank", 1);
		assertTrue(PopupViewMgr.getInstance().isShowing(33));
	}

	@Test
	public void staffRankRowShowsTheOtherPlayersStaffMember() throws Exception {
		clickAndWait(openCity().findViewById(R.id.chartsIV), "RankUI.getClubRank", 1);
		((TabHost) window(33).getView()).setCurrentTab(10);
		waitCount("RankUI.getStaffRank", 1);
		ListView list = rankList();
		// Clicking the first row asks for that staff member with its staff id and its owner's user
		// id, and the card opens in window 108.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		waitCount("StaffUI.StaffInfoOther", 1);
		JSONObject params = new JSONObject(request("StaffUI.StaffInfoOther").params);
		assertEquals(501, params.getInt("StaffId"));
		assertEquals(21, params.getInt("UserId"));
		View staff = window(108).getView();
		assertEquals("Mia Chen", text(staff, R.id.staffInfoNameTV));
		assertEquals("12", text(staff, R.id.staffLevelTV));
		assertEquals("1,800", text(staff, R.id.staffSalaryTV));
		// Experience reads as current/next with the level in brackets.
		assertEquals("340/500(LV4)", text(staff, R.id.staffInfoExpTV));
		// a 2×5 grid of skills
		assertEquals(10, ((ViewGroup) staff.findViewById(R.id.staffSkillListLL)).getChildCount());
		// After the card is closed and idle() lets the close run, Client's eliteStaffInfo must be
		// null.
		PopupViewMgr.getInstance().closeWindowById(108);
		idle();
		assertNull(Client.getInstance().eliteStaffInfo);
	}

	@Test
	public void restrictionRecordsAreLiftedOrRestrictedAgain() throws Exception {
		// The limit-record icon asks for page 1 of records with Type "1".
		clickAndWait(openCity().findViewById(R.id.city_limit_record), "InvestUI.LimitUserListReCordUI", 1);
		JSONObject params = new JSONObject(request("InvestUI.LimitUserListReCordUI").params);
		assertEquals("1", params.getString("Type"));
		assertEquals(1, params.getInt("Page"));
		View view = window(38).getView();
		ListViewFixedStyle lvfs = (ListViewFixedStyle) view.findViewById(R.id.limitrecordListLVFS);
		ListView list = lvfs.getContentListView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Alice", cell(list, 0, 1));
		View cancel = view.findViewById(R.id.cancelBtn);
		View limit = view.findViewById(R.id.limitBtn);
		// With no row selected the lift button starts disabled.
		assertFalse(cancel.isEnabled());
		// select the second row, then lift its restriction
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertTrue(cancel.isEnabled() && limit.isEnabled());
		// Lifting sends DelReCord with the selected row's RejectId and then loads the list again,
		// so the load count reaches 2; the selection is gone afterwards and the button is disabled
		// again.
		clickAndWait(cancel, "InvestUI.LimitUserListReCordUI", 2);
		assertEquals("{\"RejectId\":\"7\"}", request("InvestUI.DelReCord").params);
		assertEquals("1 restriction record(s) removed.", ShadowToast.getTextOfLatestToast());
		assertFalse(cancel.isEnabled());
		// "select all" in the header, then restrict both again
		header(lvfs, 4).performClick();
		clickAndWait(limit, "InvestUI.LimitUserListUI", 1);
		params = new JSONObject(request("InvestUI.DoLimit").params);
		assertEquals("1", params.getString("Type"));
		assertEquals("21, 22", params.getString("UserId"));
		assertEquals("2 player(s) restricted again.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recordRowsSortByTimeAndSelectByTheirBoxes() {
		clickAndWait(openCity().findViewById(R.id.city_limit_record), "InvestUI.LimitUserListReCordUI", 1);
		View view = window(38).getView();
		ListViewFixedStyle lvfs = (ListViewFixedStyle) view.findViewById(R.id.limitrecordListLVFS);
		ListView list = lvfs.getContentListView();
		// the first tap sorts oldest first, the second newest first
		header(lvfs, 3).performClick();
		assertEquals("Bruno", cell(list, 0, 1));
		header(lvfs, 3).performClick();
		assertEquals("Alice", cell(list, 0, 1));
		// a row's box selects it (983052) and the buttons follow, also when it is unselected
		ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
		// Child 4 of a row is its box: the first click selects the row and enables the restrict
		// button, the second unselects it and disables the button, each checked after idle().
		row.getChildAt(4).performClick();
		idle();
		assertTrue(view.findViewById(R.id.limitBtn).isEnabled());
		row.getChildAt(4).performClick();
		idle();
		assertFalse(view.findViewById(R.id.limitBtn).isEnabled());
	}

	@Test
	public void lookUpFindsAClubOrAPlayerAndShowsThePlayer() throws Exception {
		View city = openCity();
		// the whole server: a club
		city.findViewById(R.id.city_limit_find).performClick();
		idle();
		View dialog = window(39).getView();
		AutoCompleteTextView club = (AutoCompleteTextView) dialog.findViewById(R.id.input_coceral_name);
		club.setText("Harbor");
		waitCount("ClubUI.AutoSearchClub", 1);
		assertEquals("{\"ClubName\":\"Harbor\"}", request("ClubUI.AutoSearchClub").params);
		assertEquals(2, club.getAdapter().getCount());
		club.setText("Nobody");
		waitCount("ClubUI.AutoSearchClub", 2);
		// Confirming a name that matched nothing gives a toast instead of a search request.
		dialog.findViewById(R.id.city_member_lookup_confirmBtn).performClick();
		idle();
		assertEquals("No such club or player.", ShadowToast.getTextOfLatestToast());
		club.setText("Harbor Kings");
		waitCount("ClubUI.AutoSearchClub", 3);
		// A full club name confirms into InvestSearchClub with UserId -1; the dialog closes and no
		// player card opens in window 4096.
		clickAndWait(dialog.findViewById(R.id.city_member_lookup_confirmBtn), "ClubUI.InvestSearchClub", 1);
		JSONObject params = new JSONObject(request("ClubUI.InvestSearchClub").params);
		assertEquals(8, params.getInt("ClubId"));
		assertEquals(-1, params.getInt("UserId"));
		assertNull(PopupViewMgr.getInstance().getWindow(39));
		assertNull(PopupViewMgr.getInstance().getWindow(4096));
		// the found club's card
		waitCount("ClubUI.LookClubInfo", 1);
		assertEquals("{\"ClubId\":\"5\"}", request("ClubUI.LookClubInfo").params);
		assertEquals("Hill Bankers", text(window(393).getView(), R.id.tv1));
		PopupViewMgr.getInstance().closeWindowById(393);
		// a member of the player's club (he has none): the player's name card
		city.findViewById(R.id.city_members_lookup).performClick();
		idle();
		dialog = window(36).getView();
		assertEquals("No club", text(dialog, R.id.input_coceral_name));
		assertFalse(dialog.findViewById(R.id.input_coceral_name).isEnabled());
		AutoCompleteTextView player = (AutoCompleteTextView) dialog.findViewById(R.id.input_play_name);
		player.setText("Alice");
		waitCount("ClubUI.AutoSearchPlayer", 1);
		clickAndWait(dialog.findViewById(R.id.city_member_lookup_confirmBtn), "ClubUI.InvestSearchClub", 2);
		params = new JSONObject(request("ClubUI.InvestSearchClub").params);
		assertEquals(21, params.getInt("UserId"));
		assertNull(PopupViewMgr.getInstance().getWindow(36));
		assertTrue(window(4096) instanceof OthersWindow);
	}

	/**
	 * idle() lets the click open the window before window 40 is read.
	 */
	private View openCity() {
		// the 11th bottom button, open from level 5 (the player is 7)
		ViewGroup menu = (ViewGroup) _main.findViewById(R.id.menuLayer);
		menu.getChildAt(10).performClick();
		idle();
		return window(40).getView();
	}

	private ListView rankList() {
		// Reads the body list of the rankings window's current tab, so it follows setCurrentTab.
		return ((ListViewFixedStyle) window(33).getView().findViewById(R.id.chartsListLVFS)).getContentListView();
	}

	private static View header(ListViewFixedStyle lvfs, int column) {
		// Child 0 of a ListViewFixedStyle is its header row, and column picks a header cell by
		// position.
		return ((ViewGroup) lvfs.getChildAt(0)).getChildAt(column);
	}

	private static String cell(ListView list, int position, int column) {
		// Builds a fresh row view from the adapter rather than reading a laid-out row, then
		// returns the text of the TextView at column; a child of another type throws
		// ClassCastException.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		return ((TextView) row.getChildAt(column)).getText().toString();
	}
}
