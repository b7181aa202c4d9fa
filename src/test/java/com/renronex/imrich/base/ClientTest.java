/*
 * Checks where the Client singleton sends each reply from a local GameServer: to the handler for
 * its request id, to the observers with the reply body, to a failure event or a toast, and how the
 * waiting view behaves around a waited request. setUp releases the client, closes leftover
 * windows, builds a Host activity so ResMgr and PopupViewMgr are set up, registers a recording
 * observer and starts a server on stubs/data. Tests that need other replies write files to a
 * temporary folder and call start again. waitFor idles the main looper between polls so replies
 * posted there are delivered before the checks run.
 */
package com.renronex.imrich.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;

/** Client's replies: handlers, observers, failures and the waiting view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class ClientTest {
	/**
	 * Gives each test its own empty folder, deleted afterwards, for reply files named after the
	 * method plus .json.
	 */
	@Rule
	public TemporaryFolder _tmp = new TemporaryFolder();

	/** A game screen as far as the framework goes: the resources and the popup manager. */
	public static class Host extends BaseActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(new FrameLayout(this));
			// Both managers are set up with this activity once its content view exists; building a
			// second Host later sets PopupViewMgr up again over the newer activity, which the
			// waiting-view test relies on.
			ResMgr.getInstance().init(this, true);
			PopupViewMgr.getInstance().init(this, true);
		}

		@Override
		public int[] getViewIds() {
			return new int[0];
		}

		@Override
		public void onViewCreated(int viewId, View view) {
		}
	}

	private GameServer _server;
	/**
	 * The one shared Client: setUp releases it first so state from an earlier test does not carry
	 * over.
	 */
	private Client _client = Client.getInstance();
	/**
	 * Parallel lists: entry i of _events and entry i of _data come from the same notification, and
	 * received depends on that pairing; the result code is not kept.
	 */
	private List<int[]> _events = new ArrayList<int[]>();
	private List<Object> _data = new ArrayList<Object>();
	private IObserver _observer = new IObserver() {
		@Override
		public void handleEvent(int iEvent, int iResultCode, Object aData) {
			_events.add(new int[] { iEvent });
			_data.add(aData);
		}
	};

	@Before
	public void setUp() throws Exception {
		_client.release();
		PopupViewMgr.getInstance().closeAllWindow();
		Global.GAMEKEY = "";
		Robolectric.buildActivity(Host.class).setup();
		_client.registerObserver(_observer);
		start(new File("stubs/data"));
	}

	@After
	public void tearDown() {
		_server.stop();
		Global.GAMEKEY = "";
	}

	/**
	 * Stops any running server before starting one on data, then points both Init.MANAGERURL and
	 * Global.SERVERURL at its gateway, so every later request in the test gets the new server's
	 * replies.
	 */
	private void start(File data) throws Exception {
		if (_server != null) {
			_server.stop();
		}
		_server = new GameServer(data, 0, 0, false);
		Init.MANAGERURL = _server.gatewayUrl();
		Global.SERVERURL = _server.gatewayUrl();
	}

	/**
	 * Polls cond for up to 10000 ms, running the main looper's pending work and sleeping 20 ms
	 * each round; the last value read is asserted, so a condition met on the final poll still
	 * passes and one never met fails with the message what.
	 */
	private static void waitFor(String what, BooleanSupplier cond) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		boolean done;
		while (!(done = cond.getAsBoolean()) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(what, done);
	}

	/** What the observers got with event, in order. */
	private List<Object> received(int event) {
		List<Object> got = new ArrayList<Object>();
		for (int i = 0; i < _events.size(); i++) {
			if (_events.get(i)[0] == event) {
				// A null body is kept as a null entry, so size() counts notifications, not bodies.
				got.add(_data.get(i));
			}
		}
		return got;
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * Builds a failed reply with flag 0, a null body and a message whose only key is code;
	 * failure("-1") gives {"flag": 0, "body": null, "message": {"-1": []}}.
	 */
	private static String failure(String code) {
		return "{\"flag\": 0, \"body\": null, \"message\": {\"" + code + "\": []}}";
	}

	@Test
	public void aReplyGoesToTheHandlerOfItsIdElseToTheObserversWithItsBody() throws Exception {
		// Both requests are sent before waiting, so their replies may arrive in either order; the
		// wait needs both ids.
		_client.sendRequest(30721, "PlayerUI.getPushTime");
		_client.sendRequest(12544, "CreatUserUI.GetNickName", null);
		waitFor("both replies", () -> !received(30721).isEmpty() && !received(12544).isEmpty());

		// 30721 is ManageServerHandler's: it keeps the push time and tells the observers once, without the body
		assertEquals(60, _client._pushTimeInfo.Time);
		assertEquals(1, received(30721).size());
		assertNull(received(30721).get(0));
		// 12544 has no handler: the observers get the body
		assertEquals(1, received(12544).size());
		assertEquals("Rich Walker", ((JSONObject) received(12544).get(0)).getString("NickName"));
	}

	@Test
	public void aFailedReplyShowsItsTextUnlessFailedHandlerTurnsItIntoAnEvent() throws Exception {
		// Both methods get the same failure reply; start then swaps the server so these files
		// answer the two requests below.
		File data = _tmp.newFolder("data");
		Files.write(new File(data, "SchoolUI.UpgradeSchool.json").toPath(),
				failure("-250005001").getBytes(StandardCharsets.UTF_8));
		Files.write(new File(data, "ClubWarUI.DoClubWarHitByPVE.json").toPath(),
				failure("-250005001").getBytes(StandardCharsets.UTF_8));
		start(data);

		// 2309: FailedHandler passes the whole reply on as 2310, and the text is shown too
		_client.sendRequest(2309, "SchoolUI.UpgradeSchool", null);
		waitFor("2310", () -> !received(2310).isEmpty());
		assertEquals(0, ((JSONObject) received(2310).get(0)).getInt("flag"));
		assertEquals(text(R.string.lan_msg_250005001), ShadowToast.getTextOfLatestToast());
		assertTrue(received(2309).isEmpty());

		// 2049 with this text: event 4355 with the text instead of a message
		int shown = ShadowToast.shownToastCount();
		_client.sendRequest(2049, "ClubWarUI.DoClubWarHitByPVE", new HashMap<String, Object>());
		waitFor("4355", () -> !received(4355).isEmpty());
		assertEquals(text(R.string.lan_msg_250005001), received(4355).get(0));
		// Same count as before this request: the failure for 2049 showed no toast.
		assertEquals(shown, ShadowToast.shownToastCount());
	}

	@Test
	public void failedHandlersOtherCasesNotifyTheirEvents() throws Exception {
		// the join LoginActivity uses for its own replies
		assertNull(_client.decodeMsg(failure("-1"), 549));
		// Checked without waiting: decodeMsg is called directly with no server, so the observers
		// are notified within the call, and the call itself returned null.
		assertEquals(0, ((JSONObject) received(551).get(0)).getInt("flag"));

		_client.decodeMsg(failure("-250005001"), 1847);
		assertEquals(text(R.string.lan_msg_250005001), received(1897).get(0));
		int shown = ShadowToast.shownToastCount();
		// The same id with this code shows a toast instead of a second 1897 event.
		_client.decodeMsg(failure("-160008004"), 1847);
		assertEquals(1, received(1897).size());
		assertEquals(shown + 1, ShadowToast.shownToastCount());

		_client.decodeMsg(failure("-350003011"), 548);
		assertEquals(1, received(550).size());
		// A different code for 548 sends no second 550 event and shows its text as a toast.
		_client.decodeMsg(failure("-250005001"), 548);
		assertEquals(1, received(550).size());
		assertEquals(text(R.string.lan_msg_250005001), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aWaitedRequestShowsTheWaitingViewUntilItsReplyIsHandled() throws Exception {
		Global.GAMEKEY = "standin-game-key";
		_client.sendRequestWithWaiting(12544, "CreatUserUI.GetNickName", null);
		waitFor("12544", () -> !received(12544).isEmpty());

		// the next activity sets the manager up again: its waiting view is over that activity
		Robolectric.buildActivity(Host.class).setup();
		_client.sendRequestWithWaiting(12544, "CreatUserUI.GetNickName", null);
		FrameLayout layer = PopupViewMgr.getInstance().getTopWindowEffectLayer();
		// The layer holds only the waiting view, and the same view object is shown again by the
		// third request below.
		assertEquals(1, layer.getChildCount());
		View waiting = layer.getChildAt(0);
		assertEquals(View.VISIBLE, waiting.getVisibility());
		waitFor("the waiting view hides", () -> waiting.getVisibility() == View.GONE);
		assertEquals(2, received(12544).size());

		// no server: the view hides and the player is told
		ServerSocket closed = new ServerSocket(0);
		Global.SERVERURL = "http://127.0.0.1:" + closed.getLocalPort() + GameServer.GATEWAY;
		closed.close();
		_client.sendRequestWithWaiting(12544, "CreatUserUI.GetNickName", null);
		// Checked straight after sending: the view is shown before the failure comes back.
		assertEquals(View.VISIBLE, waiting.getVisibility());
		waitFor("the waiting view hides", () -> waiting.getVisibility() == View.GONE);
		assertEquals(text(R.string.no_server_news), ShadowToast.getTextOfLatestToast());
	}
}
