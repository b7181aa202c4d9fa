package com.renronex.imrich.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.info.ChatInfo;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.net.HttpCookie;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.SocketMgr;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;

/**
 * The friends window and the windows under it, from the main screen of a level 12 player with
 * unread friend notices, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class FriendsTest {
	@Rule
	public TemporaryFolder _tmp = new TemporaryFolder();
	private GameServer _server;
	private MainActivity _main;

	@Before
	public void setUp() throws Exception {
		File data = _tmp.newFolder("data");
		for (File f : new File("stubs/data").listFiles()) {
			if (f.isFile()) {
				Files.copy(f.toPath(), new File(data, f.getName()).toPath());
			}
		}
		File player = new File(data, "PlayerUI.OnLoadPlayer.json");
		String text = new String(Files.readAllBytes(player.toPath()), StandardCharsets.UTF_8);
		Files.write(player.toPath(), text.replace("\"userlevel\": \"7\"", "\"userlevel\": \"12\"")
				.replace("\"FriendNotify\": false", "\"FriendNotify\": true").getBytes(StandardCharsets.UTF_8));
		_server = new GameServer(data, 0, 0, false);
		Init.MANAGERURL = _server.gatewayUrl();
		Global.SERVERURL = _server.gatewayUrl();
		Global.GAMEKEY = "standin-game-key";
		HttpCookie.setGameKey(Global.GAMEKEY);
		Client.getInstance().release();
		PopupViewMgr.getInstance().closeAllWindow();
		MapShowData.bimMapData = new HashMap();
		ChatInfo.blackList.clear();
		_main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MapShowData.bimMapData.get("map") instanceof Map && !ChatInfo.blackList.isEmpty();
			}
		});
	}

	@After
	public void tearDown() {
		Client.getInstance().notifyObservers(37157, 0, true);
		SocketMgr.getInstance().destroy();
		if (Client.gTimerThread != null) {
			Client.gTimerThread.clearHandle();
		}
		PopupViewMgr.getInstance().closeAllWindow();
		_server.stop();
	}

	@Test
	public void blacklistLoadedAtStartFillsTheChatFilter() {
		assertEquals(Arrays.asList(10009), ChatInfo.blackList);
	}

	@Test
	public void flashingFriendIconOpensTheFriendListAndStopsFlashing() {
		View icon = _main.findViewById(R.id.friendMsgImgV);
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
		waitCount("FriendUI.FriendList", 2);
		// every row starts selected; the second row's box takes it out
		list.getAdapter().getView(1, null, list).findViewById(R.id.friendCellCB).performClick();
		click(18, R.id.friends_check_content_btn_accept);
		waitCount("FriendUI.FriendVerifyList", 2);
		String sent = request("FriendUI.FriendVerify").params;
		assertTrue(sent, sent.contains("\"FriendVerifyIdList\":[\"10004\"]") && sent.contains("\"Action\":1"));
		assertEquals("Accepted 1 friend requests.", ShadowToast.getTextOfLatestToast());

		// select-all twice: nothing selected, nothing sent
		waitCount("FriendUI.FriendList", 3);
		View allTitle = ((ViewGroup) ((ListViewFixedStyle) view(18).findViewById(R.id.checkListLVFS)).getChildAt(0)).getChildAt(4);
		allTitle.performClick();
		click(18, R.id.friends_check_content_btn_reject);
		assertEquals("Select at least one row first.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count("FriendUI.FriendVerify"));
	}

	@Test
	public void replySettingShowsTheServerValueAndSendsTheChoice() {
		openFriends();
		click(13, R.id.myfriends_checkBtn);
		list(18, R.id.checkListLVFS, 2);
		click(18, R.id.friends_check_content_btn_checkset);
		final View dialog = view(16);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((RadioButton) dialog.findViewById(R.id.friends_osw_radioBtn2)).isChecked();
			}
		});
		assertTrue(((RadioButton) dialog.findViewById(R.id.friends_osw_radioBtn2)).isChecked());
		((RadioButton) dialog.findViewById(R.id.friends_osw_radioBtn3)).setChecked(true);
		dialog.findViewById(R.id.friends_osw_confirmBtn).performClick();
		waitCount("FriendUI.ReplySet", 1);
		assertEquals("{\"ReplySetValue\":\"2\"}", request("FriendUI.ReplySet").params);
		assertFalse(PopupViewMgr.getInstance().isShowing(16));
	}

	@Test
	public void invitationsGoToTheSelectedFriendsAtTheirCost() {
		openFriends();
		click(13, R.id.myfriends_fcooperationBtn);
		ListView list = list(15, R.id.fcooperationListLVFS, 3);
		assertEquals("3 selected", text(15, R.id.friend_selcet));
		assertEquals("150 gold", text(15, R.id.friend_cost));
		assertEquals("12 hours", text(15, R.id.friend_time));
		// the level title sorts the highest first; the selection follows the rows
		((ViewGroup) ((ListViewFixedStyle) view(15).findViewById(R.id.fcooperationListLVFS)).getChildAt(0)).getChildAt(1).performClick();
		assertEquals("Cai Ming", cell(list, 0, R.id.friendCellTV1));
		assertEquals("Old Wang", cell(list, 2, R.id.friendCellTV1));
		list.getAdapter().getView(2, null, list).findViewById(R.id.friendCellCB).performClick();
		assertEquals("2 selected", text(15, R.id.friend_selcet));
		assertEquals("100 gold", text(15, R.id.friend_cost));
		click(15, R.id.friends_fcooperation_content_btn_fcooperation);
		waitCount("FriendUI.FriendInviteList", 2);
		assertEquals("{\"FriendUserIdList\":[\"10006\",\"10002\"]}", request("FriendUI.FriendInvite").params);
		assertEquals("The invitations were sent.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void receivedInvitationsDeclinedAndTheFriendListReloads() {
		openFriends();
		click(13, R.id.myfriends_jcooperationBtn);
		ListView list = list(17, R.id.jcooperationListLVFS, 2);
		assertEquals("2026-12-16 09:30", cell(list, 0, R.id.friendCellTV4));
		click(17, R.id.unjcooperationBtn);
		waitCount("FriendUI.BeInviteList", 2);
		String sent = request("FriendUI.BeInvite").params;
		assertTrue(sent, sent.contains("\"InvitedIdList\":[\"10002\",\"10007\"]") && sent.contains("\"Action\":2"));
		assertEquals("Declined 2 invitations.", ShadowToast.getTextOfLatestToast());
		// 983057: the friends window under it asks for its list again
		waitCount("FriendUI.FriendList", 2);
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
		idle();
	}

	private static String text(int window, int id) {
		return ((TextView) view(window).findViewById(id)).getText().toString();
	}

	/** The list of window's LVFS once it has n rows. */
	private static ListView list(int window, int lvfsId, final int n) {
		idle();
		assertTrue(PopupViewMgr.getInstance().isShowing(window));
		final ListView list = ((ListViewFixedStyle) view(window).findViewById(lvfsId)).getContentListView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == n;
			}
		});
		assertEquals(n, list.getCount());
		return list;
	}

	private static String cell(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private void waitCount(final String method, final int n) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count(method) >= n;
			}
		});
		assertEquals(method, n, count(method));
	}

	private int count(String method) {
		int n = 0;
		for (GameServer.Request r : _server.requests()) {
			if (r.method.equals(method)) {
				n++;
			}
		}
		return n;
	}

	private GameServer.Request request(String method) {
		GameServer.Request last = null;
		for (GameServer.Request r : _server.requests()) {
			if (r.method.equals(method)) {
				last = r;
			}
		}
		return last;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!condition.call() && System.currentTimeMillis() < end) {
				idle();
				Thread.sleep(20);
			}
			idle();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
