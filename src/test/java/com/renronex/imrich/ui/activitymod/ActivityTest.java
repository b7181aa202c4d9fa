/*
 * Tests the activity menu opened by the main screen's activity button, and the windows it leads
 * to: the online, login and sharing gifts, and activation, friendship and gift codes. Every test
 * calls data() and then start() before touching the player. The player's level and share flags are
 * set through player() before a window opens, because the menu reads them when it builds itself.
 * Each click is paired with clickAndWait on the request count it should reach. The windows are
 * then found by id: 25 is the menu, 23 the online gift, 19 to 22 the code and login windows, and
 * 32 the code sender.
 */
package com.renronex.imrich.ui.activitymod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renronex.imrich.GameRun;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.sharing.SharingMainView;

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
 * The activities from the main screen's activity button, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class ActivityTest extends GameRun {
	@Before
	public void setUp() throws Exception {
		data();
		start();
	}

	@Test
	public void activityButtonOpensTheMenuOrTheOnlineGiftByLevel() {
		// level 7: the menu, login gift greyed (below 20), sharing off, the online gift still to get
		View menu = openMenu();
		assertFalse(menu.findViewById(R.id.avt_gift_login).isEnabled());
		assertEquals(View.GONE, menu.findViewById(R.id.avt_gift_reputably).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.avt_online_visible).getVisibility());
		// level 4 or below: the online gift itself
		PopupViewMgr.getInstance().closeAllWindow();
		player().setUserlevel("4");
		// openMenu raised the count from 0 to 2, and this second press adds two more, reaching 4.
		clickAndWait(_main.findViewById(R.id.activityBtn), "OnlineUI.getOnlinePackage", 4);
		// At level 4 no menu window exists; the online gift opens directly as window 23.
		assertNull(PopupViewMgr.getInstance().getWindow(25));
		assertTrue(window(23) instanceof AvtOnlineGift);
	}

	@Test
	public void onlineGiftWithNoGiftLeftCloses() throws Exception {
		// Removing the OnlineList entry, with its trailing ", " so the JSON stays valid, leaves no
		// gift in the reply, and window 23 must not stay open.
		replace("OnlineUI.getOnlinePackage.json", "\"OnlineList\": {\"isdraw\": 0, \"GCoin\": 50, \"minute\": 10}, ", "");
		player().setUserlevel("4");
		int sent = count("OnlineUI.getOnlinePackage");
		clickAndWait(_main.findViewById(R.id.activityBtn), "OnlineUI.getOnlinePackage", sent + 2);
		assertNull(PopupViewMgr.getInstance().getWindow(23));
	}

	@Test
	public void onlineGiftCountsDownThenClaims() {
		View menu = openMenu();
		// The menu left the count at 2, and this row adds one request, giving 3.
		clickAndWait(menu.findViewById(R.id.avt_gift_online), "OnlineUI.getOnlinePackage", 3);
		View gift = window(23).getView();
		assertEquals("Gift: 50C", text(gift, R.id.ol_gift_num));
		assertEquals("Stay online for 10 minutes to receive this gift.", text(gift, R.id.ol_gift_explain_content));
		// 00:02:05 is 125 seconds, counted down on the main Looper's clock.
		assertEquals("Time left: 00:02:05", text(gift, R.id.avt_txt_ol_downtimer));
		Button claim = (Button) gift.findViewById(R.id.avt_btn_ol_receive);
		assertEquals(View.INVISIBLE, claim.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("Time left: 00:02:04", text(gift, R.id.avt_txt_ol_downtimer));
		// After 1 second has passed, 130 more seconds take the 124 left past zero, so the claim
		// button appears.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(130));
		assertEquals(View.VISIBLE, claim.getVisibility());
		// Claiming sends ExeOnlinePackage once and then fetches the package again, taking
		// getOnlinePackage to 4.
		clickAndWait(claim, "OnlineUI.getOnlinePackage", 4);
		assertEquals(1, count("OnlineUI.ExeOnlinePackage"));
		assertEquals("Online gift claimed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void activationCodeIsSentAndCleared() {
		View menu = openMenu();
		menu.findViewById(R.id.avt_activation_key).performClick();
		idle();
		View view = window(19).getView();
		view.findViewById(R.id.avt_btn_activation).performClick();
		idle();
		assertEquals("Please enter a code.", ShadowToast.getTextOfLatestToast());
		// An empty code is refused locally with a toast, and no request is sent.
		assertEquals(0, count("PlayerUI.activeCode"));
		EditText input = (EditText) view.findViewById(R.id.keycode_input);
		input.setText(" ABC123 ");
		clickAndWait(view.findViewById(R.id.avt_btn_activation), "PlayerUI.activeCode", 1);
		// The success toast follows the reply asynchronously, so the test waits for it rather than
		// asserting at once.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Reward claimed!".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The surrounding spaces typed into the field are trimmed before sending, and the field is
		// emptied afterwards.
		assertEquals("{\"code\":\"ABC123\"}", request("PlayerUI.activeCode").params);
		assertEquals("", input.getText().toString());
	}

	@Test
	public void friendshipCodeIsGivenToAFriendPickedFromTheList() {
		View menu = openMenu();
		clickAndWait(menu.findViewById(R.id.avt_friend_code), "ActiveCodeUI.FriendCodeList", 1);
		View codes = window(20).getView();
		ListView list = (ListView) codes.findViewById(R.id.mycode_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("FRND-7K2P", text(row(list, 0), R.id.avt_getcode_txt));
		Button give = (Button) codes.findViewById(R.id.avt_btn_present);
		// Give stays disabled until a code row is picked.
		assertFalse(give.isEnabled());
		list.performItemClick(row(list, 0), 0, 0);
		assertTrue(give.isEnabled());
		// row() builds a fresh view, so a selected row here shows that the adapter itself keeps
		// the picked position.
		assertTrue(row(list, 0).isSelected());
		clickAndWait(give, "ActiveCodeUI.getFriendList", 1);

		// AvtCodeSend (32): typing filters the friends into the drop-down
		View send = window(32).getView();
		EditText name = (EditText) send.findViewById(R.id.avt_send_input);
		ListView drop = (ListView) send.findViewById(R.id.avt_send_expand_listview);
		// the club's members by the player's club id, then back to the friends
		clickAndWait(send.findViewById(R.id.avt_send_radio_club), "ActiveCodeUI.getClubUserList", 1);
		// The club list is asked for with the player's club id, "0" in the loaded data.
		assertEquals("{\"ClubId\":\"0\"}", request("ActiveCodeUI.getClubUserList").params);
		assertEquals(1, drop.getAdapter().getCount());
		// Switching back to friends fetches the friend list a second time.
		clickAndWait(send.findViewById(R.id.avt_send_radio_friend), "ActiveCodeUI.getFriendList", 2);
		name.setText("Ann");
		assertEquals(View.VISIBLE, ((View) drop.getParent()).getVisibility());
		assertEquals(2, drop.getAdapter().getCount());
		// Typing "Ann" narrows the drop-down to two names. Picking the second fills the field with
		// "Annie Park" and hides the drop-down.
		drop.performItemClick(drop.getAdapter().getView(1, null, drop), 1, 1);
		assertEquals("Annie Park", name.getText().toString());
		assertEquals(View.GONE, ((View) drop.getParent()).getVisibility());
		clickAndWait(send.findViewById(R.id.avt_send_btn), "ActiveCodeUI.PresentDo", 1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PopupViewMgr.getInstance().getWindow(32) == null;
			}
		});
		assertNull(PopupViewMgr.getInstance().getWindow(32));
		String params = request("ActiveCodeUI.PresentDo").params;
		// CodeId 9001 is the code in row 0, the one picked before Give was pressed.
		assertTrue(params, params.contains("\"NickName\":\"Annie Park\"") && params.contains("\"CodeId\":\"9001\""));
		assertEquals("Code given.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void giftCodesListThePresentCodes() {
		View menu = openMenu();
		clickAndWait(menu.findViewById(R.id.avt_gift_code), "ActiveCodeUI.PresentCodeList", 1);
		View codes = window(21).getView();
		assertEquals(_main.getString(R.string.avt_giftcode_explain), text(codes, R.id.avt_explain_txt));
		ListView list = (ListView) codes.findViewById(R.id.mycode_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("GIFT-3Q8Z", text(row(list, 0), R.id.avt_getcode_txt));
		// The gift-code window loads only PresentCodeList and never asks for the friendship codes.
		assertEquals(0, count("ActiveCodeUI.FriendCodeList"));
	}

	@Test
	public void loginGiftFromLevel20ClaimsTheDayThatIsDue() {
		player().setUserlevel("20");
		View menu = openMenu();
		// At level 20 the login gift row is enabled.
		assertTrue(menu.findViewById(R.id.avt_gift_login).isEnabled());
		clickAndWait(menu.findViewById(R.id.avt_gift_login), "OnlineUI.GetOnlineDay", 1);
		ListView list = (ListView) window(22).getView().findViewById(R.id.login_gift_list);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Day 2: 30 gold", text(row(list, 1), R.id.layout_gift_content));
		Button claimed = (Button) row(list, 0).findViewById(R.id.btn_chamber_receive);
		Button due = (Button) row(list, 1).findViewById(R.id.btn_chamber_receive);
		// Day 1 is claimed and disabled, day 2 is due and enabled, and day 3 is not yet open.
		assertFalse(claimed.isEnabled());
		assertEquals("Claimed", claimed.getText().toString());
		assertTrue(due.isEnabled());
		assertFalse(((Button) row(list, 2).findViewById(R.id.btn_chamber_receive)).isEnabled());
		// Claiming sends ExeOnlineDay once and then reloads the day list, a second GetOnlineDay.
		clickAndWait(due, "OnlineUI.GetOnlineDay", 2);
		assertEquals(1, count("OnlineUI.ExeOnlineDay"));
		assertEquals("Login gift claimed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharingRowOpensTheShareCentreWhenSharingIsOn() {
		// The sharing row shows only with IsShare set to 1 and an OpenShare entry for key 1.
		player().ShareSend.IsShare = 1;
		player().ShareSend.OpenShare.put(1, 1);
		View menu = openMenu();
		View row = menu.findViewById(R.id.avt_gift_reputably);
		assertEquals(View.VISIBLE, row.getVisibility());
		row.performClick();
		idle();
		assertTrue(window(12547) instanceof SharingMainView);
	}

	private PlayerInfo.Player player() {
		// This returns the player object held by Client, so setters called on it change what the
		// windows opened afterwards read.
		return Client.getInstance().getPlayerinfo().playerinfo;
	}

	private View openMenu() {
		// The starting count is read first, so openMenu works whatever requests came before, and
		// it waits for two more getOnlinePackage requests.
		int sent = count("OnlineUI.getOnlinePackage");
		clickAndWait(_main.findViewById(R.id.activityBtn), "OnlineUI.getOnlinePackage", sent + 2);
		return window(25).getView();
	}

	private static View row(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		// Passing a null convertView makes the adapter build a new row each call, whether or not
		// the ListView has laid out its children.
		return adapter.getView(position, null, list);
	}
}
