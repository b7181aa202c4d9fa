/*
 * Tests the friends window (popup 13) and the windows it opens, using real clicks and Robolectric
 * idling. setUp edits the player reply to level 12 with friend notices on, clears the static
 * ChatInfo.blackList and starts the game. It then waits until the map data has loaded and the
 * blacklist has been filled again, so every test begins on a loaded main screen. list waits for a
 * fixed-style list to reach an exact row count, cell renders a row through the adapter, and
 * waitExactly waits for a request count and then fails if it was overshot.
 */
package com.renronex.imrich.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renronex.imrich.GameRun;
import com.renronex.imrich.info.ChatInfo;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;

import java.util.Arrays;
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
 * The friends window and the windows under it, from the main screen of a level 12 player with
 * unread friend notices, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class FriendsTest extends GameRun {
	@Before
	public void setUp() throws Exception {
		// The player reply's level is raised from 7 to 12 before the game starts.
		replace("PlayerUI.OnLoadPlayer.json", "\"userlevel\": \"7\"", "\"userlevel\": \"12\"");
		replace("PlayerUI.OnLoadPlayer.json", "\"FriendNotify\": false", "\"FriendNotify\": true");
		// blackList is static and outlives a test, so it is cleared here, and the wait below
		// passes only once this run has loaded it.
		ChatInfo.blackList.clear();
		start();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MapShowData.bimMapData.get("map") instanceof Map && !ChatInfo.blackList.isEmpty();
			}
		});
	}

	@Test
	public void blacklistLoadedAtStartFillsTheChatFilter() {
		// Exactly one blocked id is loaded from the start-up data.
		assertEquals(Arrays.asList(10009), ChatInfo.blackList);
	}

	@Test
	public void flashingFriendIconOpensTheFriendListAndStopsFlashing() {
		View icon = _main.findViewById(R.id.friendMsgImgV);
		// Before the click the icon sits in linearLayout2; a null parent afterwards shows the
		// click removed it.
		assertSame(_main.findViewById(R.id.linearLayout2), icon.getParent());
		icon.performClick();
		ListView list = list(13, R.id.myfriendsListLVFS, 2);
		assertNull(icon.getParent());
		assertEquals("Neighbour Lee", cell(list, 0, R.id.friendCellTV1));
		assertEquals("14", cell(list, 0, R.id.friendCellTV2));
		assertEquals("Harbour Club", cell(list, 0, R.id.friendCellTV3));
		assertEquals("Offline", cell(list, 1, R.id.friendCellTV4));
	}

	@Test
	public void requestsAreAcceptedForTheRowsLeftSelected() {
		openFriends();
		click(13, R.id.myfriends_checkBtn);
		ListView list = list(18, R.id.checkListLVFS, 2);
		assertEquals("Ann Zhou", cell(list, 0, R.id.friendCellTV2));
		// the friend list is asked again once the requests are shown
		waitExactly("FriendUI.FriendList", 2);
		// every row starts selected; the second row's box takes it out
		list.getAdapter().getView(1, null, list).findViewById(R.id.friendCellCB).performClick();
		// With the second row taken out, accepting sends only the first row's id, 10004, with
		// Action 1.
		click(18, R.id.friends_check_content_btn_accept);
		// The request list is asked for a second time after the verify.
		waitExactly("FriendUI.FriendVerifyList", 2);
		String sent = request("FriendUI.FriendVerify").params;
		assertTrue(sent, sent.contains("\"FriendVerifyIdList\":[\"10004\"]") && sent.contains("\"Action\":1"));
		assertEquals("Accepted 1 friend requests.", ShadowToast.getTextOfLatestToast());

		// select-all twice: nothing selected, nothing sent
		waitExactly("FriendUI.FriendList", 3);
		// Child 0 of the list is its title row, and child 4 of that row is the select-all title.
		View allTitle = ((ViewGroup) ((ListViewFixedStyle) view(18).findViewById(R.id.checkListLVFS)).getChildAt(0)).getChildAt(4);
		allTitle.performClick();
		click(18, R.id.friends_check_content_btn_reject);
		assertEquals("Select at least one row first.", ShadowToast.getTextOfLatestToast());
		// The verify count stays at 1, so nothing was sent for the empty selection.
		assertEquals(1, count("FriendUI.FriendVerify"));
	}

	@Test
	public void replySettingShowsTheServerValueAndSendsTheChoice() {
		openFriends();
		click(13, R.id.myfriends_checkBtn);
		list(18, R.id.checkListLVFS, 2);
		click(18, R.id.friends_check_content_btn_checkset);
		final View dialog = view(16);
		// The radio buttons are set only when the server's setting arrives, so the test waits for
		// that before changing the choice.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((RadioButton) dialog.findViewById(R.id.friends_osw_radioBtn2)).isChecked();
			}
		});
		assertTrue(((RadioButton) dialog.findViewById(R.id.friends_osw_radioBtn2)).isChecked());
		((RadioButton) dialog.findViewById(R.id.friends_osw_radioBtn3)).setChecked(true);
		dialog.findViewById(R.id.friends_osw_confirmBtn).performClick();
		waitExactly("FriendUI.ReplySet", 1);
		// Choosing the third radio button sends the value "2".
		assertEquals("{\"ReplySetValue\":\"2\"}", request("FriendUI.ReplySet").params);
		// Confirming also closes the dialog.
		assertFalse(PopupViewMgr.getInstance().isShowing(16));
	}

	@Test
	public void invitationsGoToTheSelectedFriendsAtTheirCost() {
		openFriends();
		click(13, R.id.myfriends_fcooperationBtn);
		ListView list = list(15, R.id.fcooperationListLVFS, 3);
		// Three rows start selected at 150 gold, 50 a friend, so removing one below brings the
		// cost to 100.
		assertEquals("3 selected", text(view(15), R.id.friend_selcet));
		assertEquals("150 gold", text(view(15), R.id.friend_cost));
		assertEquals("12 hours", text(view(15), R.id.friend_time));
		// the level title sorts the highest first; the selection follows the rows
		((ViewGroup) ((ListViewFixedStyle) view(15).findViewById(R.id.fcooperationListLVFS)).getChildAt(0)).getChildAt(1).performClick();
		assertEquals("Cai Ming", cell(list, 0, R.id.friendCellTV1));
		assertEquals("Old Wang", cell(list, 2, R.id.friendCellTV1));
		// After the sort the third row is a different friend, so its box removes that friend from
		// the invitation.
		list.getAdapter().getView(2, null, list).findViewById(R.id.friendCellCB).performClick();
		assertEquals("2 selected", text(view(15), R.id.friend_selcet));
		assertEquals("100 gold", text(view(15), R.id.friend_cost));
		click(15, R.id.friends_fcooperation_content_btn_fcooperation);
		waitExactly("FriendUI.FriendInviteList", 2);
		// The remaining ids are sent in the sorted row order.
		assertEquals("{\"FriendUserIdList\":[\"10006\",\"10002\"]}", request("FriendUI.FriendInvite").params);
		assertEquals("The invitations were sent.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void receivedInvitationsDeclinedAndTheFriendListReloads() {
		openFriends();
		click(13, R.id.myfriends_jcooperationBtn);
		ListView list = list(17, R.id.jcooperationListLVFS, 2);
		assertEquals("2026-12-16 09:30", cell(list, 0, R.id.friendCellTV4));
		// Declining covers both rows, sending both ids with Action 2, where accepting used Action
		// 1.
		click(17, R.id.unjcooperationBtn);
		waitExactly("FriendUI.BeInviteList", 2);
		String sent = request("FriendUI.BeInvite").params;
		assertTrue(sent, sent.contains("\"InvitedIdList\":[\"10002\",\"10007\"]") && sent.contains("\"Action\":2"));
		assertEquals("Declined 2 invitations.", ShadowToast.getTextOfLatestToast());
		// 983057: the friends window under it asks for its list again
		waitExactly("FriendUI.FriendList", 2);
	}

	private void openFriends() {
		((ViewGroup) _main.findViewById(R.id.menuLayer)).getChildAt(11).performClick();
		list(13, R.id.myfriendsListLVFS, 2);
	}

	private static View view(int id) {
		return PopupViewMgr.getInstance().getWindow(id).getView();
	}

	private static void click(int window, int id) {
		view(window).findViewById(id).performClick();
		// idle runs the pending work the click posted before the caller checks the result.
		idle();
	}

	/** The list of window's LVFS once it has n rows. */
	private static ListView list(int window, int lvfsId, final int n) {
		// Idling first lets the click that opens the window take effect before isShowing is
		// checked.
		idle();
		assertTrue(PopupViewMgr.getInstance().isShowing(window));
		final ListView list = ((ListViewFixedStyle) view(window).findViewById(lvfsId)).getContentListView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == n;
			}
		});
		// The count is asserted again so that a mismatch fails with the expected and actual
		// numbers.
		assertEquals(n, list.getCount());
		return list;
	}

	private static String cell(ListView list, int position, int id) {
		// A fresh row view is built from the adapter with no recycled view, so the text comes from
		// the adapter's data rather than from a row on screen.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** Waits until method has been received n times, and not more. */
	private void waitExactly(String method, int n) {
		waitCount(method, n);
		// A count above n fails here, with the method name as the message.
		assertEquals(method, n, count(method));
	}
}
