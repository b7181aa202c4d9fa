/*
 * Runs MessageService alone under Robolectric against a local GameServer, with the server URL,
 * user id and game key set as the game sets them, and watches the notification it posts. start()
 * lets MessageService.startMsgService build the intent and then creates and starts the service
 * with it, so the test sees the extras the app would send. tearDown destroys the service before
 * stopping the server and resets the statics, which later tests read.
 */
package com.renronex.imrich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.net.HttpCookie;
import com.renronex.imrich.szfy.yxd80.hp.R;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.GameServer;

/** The push job: MessageService polls PlayerUI.getPushInfo and shows each Content in its notification. */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {
	private GameServer _server;
	private ServiceController<MessageService> _service;

	@Before
	public void setUp() throws Exception {
		_server = new GameServer(new File("stubs/data"), 0, 0, false);
		Global.SERVERURL = _server.gatewayUrl();
		Global.userId = "10001";
		HttpCookie.setGameKey("key42");
	}

	@After
	public void tearDown() {
		// _service is null when a test failed before start(), so there may be nothing to destroy.
		if (_service != null) {
			_service.destroy();
		}
		_server.stop();
		Global.TIME = null;
		Global.SERVERURL = "";
		Global.userId = null;
		HttpCookie.setGameKey("");
	}

	/** Starts the service with the intent that startMsgService sends, as Android would. */
	private ShadowNotificationManager start() {
		Application app = RuntimeEnvironment.getApplication();
		MessageService.startMsgService(app, false);
		Intent intent = shadowOf(app).getNextStartedService();
		// startCommand(0, 1) passes no flags and start id 1, as for a first start.
		_service = Robolectric.buildService(MessageService.class, intent).create().startCommand(0, 1);
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void showsEachPushedContentInItsNotification() throws Exception {
		// A short TIME so the service fetches again soon enough for both contents to show within
		// the loop's 10 s.
		Global.TIME = "400";
		ShadowNotificationManager nm = start();
		Set<String> shown = new HashSet<String>();
		long end = System.currentTimeMillis() + 10000;
		// Both contents appear under the same notification id, so each is only visible while it is
		// current; sampling every 20 ms into a set keeps each distinct text until two have been
		// seen.
		while (shown.size() < 2 && System.currentTimeMillis() < end) {
			Notification n = nm.getNotification(R.string.app_name);
			if (n != null) {
				shown.add(String.valueOf(shadowOf(n).getContentText()));
			}
			Thread.sleep(20);
		}
		assertTrue(shown.toString(), shown.contains("Your shops earned 1,200 silver while you were away."));
		assertTrue(shown.toString(), shown.contains("A new block opened for building in the dream area."));
		// The first logged request is the service's first poll; its cookie and UserId are the
		// values setUp put in HttpCookie and Global.
		GameServer.Request request = _server.requests().get(0);
		assertEquals("PlayerUI.getPushInfo", request.method);
		assertEquals("gamekey=key42", request.cookie);
		assertEquals("{\"UserId\":\"10001\"}", request.params);
	}

	/** Paused before the push-time reply: the start still gives the server and the player in game, so the notification opens the game. */
	@Test
	public void pausedBeforeThePushTimeReplyNotifiesIntoTheGame() throws Exception {
		// Global.TIME is not set here, and tearDown cleared it after any earlier test, so the
		// service starts with no interval.
		ShadowNotificationManager nm = start();
		long end = System.currentTimeMillis() + 10000;
		while (nm.getNotification(R.string.app_name) == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		// getSavedIntent reads the intent inside the notification's PendingIntent, which must open
		// MainActivity.
		Intent open = shadowOf(nm.getNotification(R.string.app_name).contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		// With no interval yet, each message still shows for a second before the next fetch.
		Thread.sleep(1000);
		// With the one second each message shows, at most three requests fit in this wait.
		assertTrue(_server.requests().size() <= 3);
	}
}
