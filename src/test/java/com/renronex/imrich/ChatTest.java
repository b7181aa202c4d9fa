/*
 * Checks the chat connection and the pushes it carries on the main screen. Each test clears the
 * static ChatInfo lists, starts the game through start(), and waits until the chat server has
 * received its first line. It then either drives the chat window or pushes JSON lines carrying
 * opt_id codes through _server.chat(), and checks the main screen, Client state and the events
 * Client notifies. observe() records every event number, bottomLine() reads the chat bar on the
 * main screen, and line() builds a chat-line push.
 */
package com.renronex.imrich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.ChatInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.chat.EmojiTextView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.SocketMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The chat socket and its pushes on the main screen, against the stand-in's chat socket: the
 * player is signed in to chat with the ChatUI.ChatEnter key once loaded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class ChatTest extends GameRun {
	@Before
	public void setUp() throws Exception {
		// These lists are static, so without clearing, lines and blacklist entries from an earlier
		// test would still be there.
		ChatInfo.words.clear();
		ChatInfo.wordTypes.clear();
		ChatInfo.blackList.clear();
		start();
		// The sign-in line arrives asynchronously; waiting here makes received().get(0) the
		// sign-in line in every test.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !_server.chat().received().isEmpty();
			}
		});
	}

	@Test
	public void lineTypedInTheChatWindowComesBackOnTheBottomLine() {
		// signed in with the key of ChatUI.ChatEnter
		assertEquals("{\"UserId\":10001,\"Key\":\"chat-10001\"}", _server.chat().received().get(0));
		_main.findViewById(R.id.chatBtn).performClick();
		idle();
		IPopupView chat = PopupViewMgr.getInstance().getWindow(R.layout.chat_layout);
		assertNotNull(chat);
		View win = chat.getView();
		((EditText) win.findViewById(R.id.chatEditText)).setText("hello &01");
		win.findViewById(R.id.chat_button_send).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return bottomLine().contains("hello");
			}
		});
		assertTrue(bottomLine(), bottomLine().startsWith("【World】Rich Walker: hello"));
		// Index 1 is the line sent after the sign-in at index 0; it carries the raw "&01" code,
		// not the image.
		String sent = _server.chat().received().get(1);
		assertTrue(sent, sent.contains("\"opt_id\":90001") && sent.contains("\"chat_content\":\"hello &01\""));
		// the window shows it too (12290), the emoji as its picture
		TextView content = (TextView) win.findViewById(R.id.chat_content_tv);
		assertTrue(content.getText().toString().startsWith("【World】Rich Walker: hello \uFFFC"));
		// The input box is emptied once the line has gone out.
		assertEquals("", ((EditText) win.findViewById(R.id.chatEditText)).getText().toString());

		// tapping the name gives the player menu (12292); "private chat" makes it the send channel
		clickSpan(content, 0);
		View menu = win.findViewById(R.id.chat_person_menu_ll);
		assertEquals(View.VISIBLE, menu.getVisibility());
		// The menu's first child is the private chat entry; tapping it hides the menu.
		clickSpan((TextView) ((ViewGroup) menu).getChildAt(0), 0);
		assertEquals(View.GONE, menu.getVisibility());
		assertEquals("Private Rich Walker", ((TextView) win.findViewById(R.id.chat_sendtype_btn)).getText().toString());

		// the tabs show one channel each: the line is in World, not in Club
		win.findViewById(R.id.chat_button_03).performClick();
		// Switching tabs replaces the content with that tab's channel only.
		assertEquals("", content.getText().toString());
		win.findViewById(R.id.chat_button_02).performClick();
		assertTrue(content.getText().toString().contains("hello"));

		win.findViewById(R.id.chat_button_close).performClick();
		idle();
		assertFalse(PopupViewMgr.getInstance().isShowing(R.layout.chat_layout));
	}

	@Test
	public void lineThatCannotGoOutStaysInTheBox() throws IOException {
		// the socket connects again, to a chat server that is down
		ServerSocket down = new ServerSocket(0);
		down.close();
		SocketMgr.getInstance().start("127.0.0.1", down.getLocalPort());
		_main.findViewById(R.id.chatBtn).performClick();
		idle();
		View win = PopupViewMgr.getInstance().getWindow(R.layout.chat_layout).getView();
		((EditText) win.findViewById(R.id.chatEditText)).setText("hello");
		win.findViewById(R.id.chat_button_send).performClick();
		// A failed send shows a toast and keeps the text in the box.
		assertEquals(_main.getString(R.string.lan_chat_send_failed), ShadowToast.getTextOfLatestToast());
		assertEquals("hello", ((EditText) win.findViewById(R.id.chatEditText)).getText().toString());
	}

	@Test
	public void coinEarningAndClubPushes() {
		_server.chat().push("{\"opt_id\":54200,\"body\":{\"data\":{\"Time\":0,\"Coin\":{\"1\":3000,\"2\":20}}}}");
		_server.chat().push("{\"opt_id\":51200,\"body\":{\"data\":{\"ShopEstimateEarn\":800}}}");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "800".equals(text(R.id.dailyIncomeTV));
			}
		});
		// gold is the new amount, silver a change to add
		assertEquals("3,000", text(R.id.goldTV));
		// 52,020 is the 52,000 already shown plus the pushed 20, with thousands separators.
		assertEquals("52,020", text(R.id.tokenTV));
		assertEquals("800", text(R.id.dailyIncomeTV));

		// joined a club: kept, and the map reloads its plots
		waitFor(new Callable<Boolean>() {
			// Waiting for the first plot request fixes the count at 1, so the reload after the
			// club push can be counted as the second.
			public Boolean call() {
				return count("MapUI.BuildInfo") == 1;
			}
		});
		_server.chat().push("{\"opt_id\":51100,\"body\":{\"type\":1,\"clubid\":7,\"clubMapId\":105}}");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("MapUI.BuildInfo") == 2;
			}
		});
		assertEquals(2, count("MapUI.BuildInfo"));
		// The club id from the push is kept as text.
		assertEquals("7", Client.getInstance().getPlayerinfo().playerinfo.getClubId());
	}

	@Test
	public void friendAndMailPushesFlashTheirIcons() {
		// the friend icon is open from level 12
		Client.getInstance().notifyObservers(983044, 0, 12);
		final ViewGroup row = (ViewGroup) _main.findViewById(R.id.linearLayout2);
		// Before any push the flashing icon is not in the row at all, so the lookup gives null
		// rather than a hidden view.
		assertEquals(null, row.findViewById(R.id.friendMsgImgV));
		final List<Integer> events = observe();
		// the unread count is asked for at start; a push before its answer has nothing to add to
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Client.getInstance().getInteractiveInfo() != null;
			}
		});
		// Both pushes go out together; the wait below needs both the icon and an unread count of
		// 3.
		_server.chat().push("{\"opt_id\":90700,\"body\":{\"friendType\":2}}");
		_server.chat().push("{\"opt_id\":40002,\"body\":{\"type\":[2]}}");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return row.findViewById(R.id.friendMsgImgV) != null
						&& Client.getInstance().getInteractiveInfo().getMess() == 3;
			}
		});
		assertNotNull(row.findViewById(R.id.friendMsgImgV));
		// The friend push must also be passed on to observers as event 983057.
		assertTrue(events.contains(983057));
		assertEquals(3, Client.getInstance().getInteractiveInfo().getMess());
		// read elsewhere (983039): it stops
		Client.getInstance().notifyObservers(983039, 0, null);
		// Checked right after the call, with no waiting.
		assertEquals(null, row.findViewById(R.id.friendMsgImgV));
	}

	@Test
	public void blacklistedSendersLineIsNotShown() {
		// Lines from user 10002 are dropped; only the second line may reach ChatInfo.words.
		ChatInfo.blackList.add(10002);
		_server.chat().push(line(10002, "Spammer", "buy now"));
		_server.chat().push(line(10003, "Friend", "good day"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return bottomLine().contains("good day");
			}
		});
		assertEquals(1, ChatInfo.words.size());
		assertFalse(ChatInfo.words.get(0).contains("buy now"));
	}

	@Test
	public void namesAndTextShowAsSent() {
		// The quote, the < and the <b> tags must appear literally, not read as markup.
		_server.chat().push(line(10003, "O'Neil", "1 < 2 and <b>3</b>"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return bottomLine().contains("O'Neil");
			}
		});
		assertEquals("【World】O'Neil: 1 < 2 and <b>3</b>", bottomLine());
	}

	@Test
	public void noticeShowsOnTheLineAndForTenSecondsInTheBar() {
		final TextView bar = (TextView) _main.findViewById(R.id.noticeTV);
		final List<String> shown = new ArrayList<String>();
		final long[] at = new long[1];
		// what the bar shows right after the main screen has handled the push
		Client.getInstance().registerObserver(new IObserver() {
			public void handleEvent(int iEvent, int iResultCode, Object aData) {
				if (iEvent == 8192 && bar.getVisibility() == View.VISIBLE) {
					shown.add(bar.getText().toString());
					// The time is taken when the bar is first seen showing the notice, to measure
					// how long it stays up.
					at[0] = SystemClock.uptimeMillis();
				}
			}
		});
		_server.chat().push("{\"opt_id\":90501,\"body\":{\"tipid\":\"CWAR009\",\"tiparg\":[\"3\"]}}");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !shown.isEmpty() && bar.getVisibility() != View.VISIBLE;
			}
		});
		String notice = "【System】 Area 3 has been taken.";
		assertEquals(notice, bottomLine());
		assertEquals(notice, shown.get(0));
		assertEquals(View.INVISIBLE, bar.getVisibility());
		// The wait moves the looper's clock along with real time, so at least 10000 ms of uptime
		// shows that the bar stayed up for ten seconds.
		assertTrue(SystemClock.uptimeMillis() - at[0] >= 10000);
	}

	@Test
	public void toastSignInAgainAndOfflinePushes() {
		final List<Integer> events = observe();
		// langid names a string resource, which is shown as a toast, here "Send".
		_server.chat().push("{\"opt_id\":51000,\"body\":{\"langid\":\"lan_chat_btn_send\"}}");
		// asked to sign in to chat again: a new key is fetched and sent
		_server.chat().push("{\"opt_id\":70002,\"body\":{\"flag\":1}}");
		// signed in elsewhere
		_server.chat().push("{\"opt_id\":52100,\"body\":{}}");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Two received lines means the sign-in line and the sign-in sent again; event
				// 65538 is expected from these pushes as well.
				return events.contains(65538) && _server.chat().received().size() == 2;
			}
		});
		assertEquals("Send", ShadowToast.getTextOfLatestToast());
		assertEquals(2, count("ChatUI.ChatEnter"));
		// The repeated sign-in is the same text as the first one.
		assertEquals(_server.chat().received().get(0), _server.chat().received().get(1));
		// signed in elsewhere: the player is told, and OK closes the game
		AlertDialog box = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(_main.getString(R.string.nmgc_login_on_different_devices),
				shadowOf(box).getMessage().toString());
		box.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(_main.isFinishing());
	}

	/**
	 * name and text go into the JSON unescaped, so they must not contain a double quote or a
	 * backslash.
	 */
	private static String line(int userId, String name, String text) {
		return "{\"opt_id\":90001,\"body\":{\"chat_type\":1,\"chat_userid\":\"" + userId + "\",\"chat_nickname\":\""
				+ name + "\",\"chat_content\":\"" + text + "\"}}";
	}

	private List<Integer> observe() {
		final List<Integer> events = new ArrayList<Integer>();
		Client.getInstance().registerObserver(new IObserver() {
			public void handleEvent(int iEvent, int iResultCode, Object aData) {
				events.add(iEvent);
			}
		});
		return events;
	}

	/**
	 * The text of the first EmojiTextView in the chat bar, or "" when there is none.
	 */
	private String bottomLine() {
		ViewGroup bar = (ViewGroup) _main.findViewById(R.id.linearchatLayer);
		for (int i = 0; i < bar.getChildCount(); i++) {
			if (bar.getChildAt(i) instanceof EmojiTextView) {
				return ((TextView) bar.getChildAt(i)).getText().toString();
			}
		}
		return "";
	}

	private static void clickSpan(TextView tv, int index) {
		Spanned text = (Spanned) tv.getText();
		// index picks among the clickable spans in the order getSpans returns them; idle() then
		// runs the work the click posted.
		text.getSpans(0, text.length(), ClickableSpan.class)[index].onClick(tv);
		idle();
	}

	private String text(int id) {
		return ((TextView) _main.findViewById(id)).getText().toString();
	}
}
