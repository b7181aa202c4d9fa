/*
 * Drives the secretary window's mail, notice and city-news tabs, and the help pages, from the main
 * screen. Each test clicks through views, waits for replies from _server, then checks the list
 * rows and texts, the params of the requests the client sent, and the unread counts in Client's
 * interactive info. setUp must finish loading before any test clicks. The helpers below find
 * popups by id, press bottom-menu buttons and list request method names.
 */
package com.renronex.imrich.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.renronex.imrich.GameRun;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.GameServer;

/**
 * The secretary window (mail, notices, city news) and the help pages, from the main screen
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class SecretaryViewTest extends GameRun {
	@Before
	public void setUp() throws Exception {
		Global.TIME = null;
		start();
		// what LoginActivity leaves behind besides: the help page
		Global.HELPURL = _server.gatewayUrl().replaceAll("(https?://[^/]+).*", "$1") + "/files/help.html";
		// start() can return before the map and interactive info arrive, and the tests read both.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MapShowData.bimMapData.get("map") instanceof Map && Client.getInstance().getInteractiveInfo() != null;
			}
		});
	}

	@Test
	public void mailIconOpensInboxAndReadingAllUnreadStopsIt() {
		final View icon = _main.findViewById(R.id.fitAniRL);
		// The mail icon starts attached here; the end of the test checks that it has been
		// detached.
		assertSame(_main.findViewById(R.id.linearLayout2), icon.getParent());
		_main.findViewById(R.id.newMsgImgV).performClick();
		final View v = window();
		// A ● prefix on a row marks a mail as unread.
		assertTrue(text(v, R.id.chatWithSecretaryTV).contains("2 unread mails"));
		final ListView list = (ListView) v.findViewById(R.id.mailBoxMailListLVFS);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == 3;
			}
		});
		assertEquals("● Alice Chen: Partnership  2026-12-15 10:20", list.getItemAtPosition(0));
		// Rows 0 and 1 are the two unread mails. Each is opened and the read panel is awaited
		// before Back is pressed, so the next click lands on the list again.
		for (int row = 0; row < 2; row++) {
			list.performItemClick(null, row, row);
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return v.findViewById(R.id.mailReadMailRL).getVisibility() == View.VISIBLE;
				}
			});
			v.findViewById(R.id.mailReadBackBtn).performClick();
		}
		assertTrue(text(v, R.id.mailReadContentInfoTV).contains("joint company"));
		// Row 0 is MessId 11 and row 1 is MessId 12, so this checks the later of the two reads.
		assertEquals("{\"MessId\":12}", request("MessageUI.MessageSouInfoUI").params);
		assertEquals(0, Client.getInstance().getInteractiveInfo().getMess());
		assertTrue(text(v, R.id.chatWithSecretaryTV).contains("0 unread mails"));
		assertEquals("Bob Li: Thanks for the visit  2026-12-14 18:05", list.getItemAtPosition(1));
		// nothing unread: the main screen's mail icon is taken down
		assertNull(icon.getParent());
		// a read mail opened again counts nothing
		list.performItemClick(null, 2, 2);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("MessageUI.MessageSouInfoUI") == 3;
			}
		});
		assertEquals(0, Client.getInstance().getInteractiveInfo().getMess());
	}

	@Test
	public void replyDeleteAndSentMail() {
		// Button 13 opens the same window 12 that the mail icon opens.
		clickMenu(13);
		final View v = window();
		final ListView list = (ListView) v.findViewById(R.id.mailBoxMailListLVFS);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == 3;
			}
		});
		list.performItemClick(null, 0, 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return v.findViewById(R.id.mailReadMailRL).getVisibility() == View.VISIBLE;
			}
		});
		v.findViewById(R.id.mailReadDelBtn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Deleting reloads the inbox, which is its second MessageSouListUI request. The
				// list still shows 3 rows because the server's reply does not change.
				return count("MessageUI.MessageSouListUI") == 2 && list.getCount() == 3;
			}
		});
		assertEquals("{\"MessId\":11}", request("MessageUI.DelSouMessage").params);

		list.performItemClick(null, 0, 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return v.findViewById(R.id.mailReadMailRL).getVisibility() == View.VISIBLE;
			}
		});
		// Reply fills the receiver field with the sender of the open mail.
		v.findViewById(R.id.mailReadReplyBtn).performClick();
		assertEquals("Alice Chen", text(v, R.id.mailWriteReceiverET));
		((EditText) v.findViewById(R.id.mailWriteTitleET)).setText("Re: Partnership");
		((EditText) v.findViewById(R.id.mailWriteContentET)).setText("Yes");
		v.findViewById(R.id.mailWriteSubmitBtn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Submitting switches the list to sent mail, fetched with MessageFaListUI, which
				// holds one row.
				return list.getCount() == 1 && methods().contains("MessageUI.MessageFaListUI");
			}
		});
		String sent = request("MessageUI.InsMessage").params;
		assertTrue(sent, sent.contains("\"ReceiveName\":\"Alice Chen\"") && sent.contains("\"Content\":\"Yes\"")
				&& sent.contains("\"Title\":\"Re: Partnership\""));
		list.performItemClick(null, 0, 0);
		assertEquals("Gladly, let us talk tomorrow.", text(v, R.id.mailReadContentInfoTV));
		v.findViewById(R.id.mailReadDelBtn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return methods().contains("MessageUI.DelFaMessage");
			}
		});
		assertEquals("{\"MessId\":21}", request("MessageUI.DelFaMessage").params);
	}

	@Test
	public void noticesAndCityNews() {
		// Setting the unread notice count to 1 lets the test watch reading the notice bring it to
		// 0.
		Client.getInstance().getInteractiveInfo().setSugg(1);
		clickMenu(13);
		final View v = window();
		v.findViewById(R.id.suggestTabBtn).performClick();
		final ListView list = (ListView) v.findViewById(R.id.mailBoxMailListLVFS);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == 1;
			}
		});
		assertEquals("● Shop Corner Cafe opened", list.getItemAtPosition(0));
		list.performItemClick(null, 0, 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Client.getInstance().getInteractiveInfo().getSugg() == 0;
			}
		});
		// Notices send their id as the string "301", while mails and news send numbers.
		assertEquals("{\"SuggestionId\":\"301\"}", request("SuggestionUI.SuggestionInfoUI").params);
		assertEquals("Dear boss,\nYour shop Corner Cafe in Building District opened for business today.",
				text(v, R.id.mailReadContentInfoTV).trim());
		assertEquals("Shop Corner Cafe opened", text(v, R.id.mailReadSenderInfoTV));
		// Once read, the row loses its ● prefix.
		assertEquals("Shop Corner Cafe opened", list.getItemAtPosition(0));
		v.findViewById(R.id.mailReadDelBtn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("SuggestionUI.SuggestionListUI") == 2;
			}
		});
		assertEquals("{\"SuggestionId\":\"301\"}", request("SuggestionUI.DelSuggestion").params);

		v.findViewById(R.id.newsTabBtn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == 2;
			}
		});
		list.performItemClick(null, 0, 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return v.findViewById(R.id.mailReadMailRL).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("{\"NewsId\":5}", request("CityNewsUI.CityNewsInfoUI").params);
		assertEquals("New metro line opens", text(v, R.id.mailReadSenderInfoTV));
		assertTrue(text(v, R.id.mailReadContentInfoTV).startsWith("Line 3"));
		// News items can't be deleted, so the delete button is hidden.
		assertEquals(View.GONE, v.findViewById(R.id.mailReadDelBtn).getVisibility());
	}

	@Test
	public void helpButtonShowsTheHelpPage() throws Exception {
		clickMenu(15);
		Shown h = new Shown(R.layout.help_view);
		WebView web = (WebView) h.view.findViewById(R.id.helpWebView);
		assertEquals(Global.HELPURL, shadowOf(web).getLastLoadedUrl());
		// the stand-in serves the page, with a part for each topic
		InputStream in = new URL(Global.HELPURL).openStream();
		String page = new String(in.readAllBytes(), "UTF-8");
		in.close();
		assertTrue(page.contains("<a name=\"13\">"));
		h.view.findViewById(R.id.helpCloseBtn).performClick();
		idle();
		assertTrue(!PopupViewMgr.getInstance().isShowing(R.layout.help_view));
	}

	@Test
	public void toolButtonShowsItsHelpTopic() {
		// as the shop window's tool button opens it on its shop tab (ShopView.onToolBtnClick)
		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "13", Global.screenWidth, Global.screenHeight, 0, true, true, false);
		Shown h = new Shown(2451);
		WebView web = (WebView) h.view.findViewById(R.id.public_help_secretary_content);
		assertEquals(Global.HELPURL + "#13", shadowOf(web).getLastLoadedUrl());
	}

	private static class Shown {
		View view;

		Shown(int id) {
			// Popups are shown through posted work, so the Looper is idled before checking that
			// the window with this id is up.
			idle();
			assertTrue(PopupViewMgr.getInstance().isShowing(id));
			view = PopupViewMgr.getInstance().getWindow(id).getView();
		}
	}

	private View window() {
		return new Shown(12).view;
	}

	/**
	 * Buttons are counted from 1, so button 13 is child 12 of menuLayer.
	 */
	private void clickMenu(int button) {
		((ViewGroup) _main.findViewById(R.id.menuLayer)).getChildAt(button - 1).performClick();
		idle();
	}

	private java.util.List<String> methods() {
		java.util.List<String> out = new ArrayList<String>();
		// Method names are listed in the order _server recorded the requests, with repeats kept.
		for (GameServer.Request r : _server.requests()) {
			out.add(r.method);
		}
		return out;
	}
}
