/*
 * Runs MainActivity under Robolectric against a local GameServer and checks what the main screen
 * makes of the server's replies: the player's figures and level-gated menu, the plot requests the
 * map sends on opening, on a drag and on a jump, a pushed chat message, and the back key, the two
 * restart events and pause/resume. Each test inherits GameRun's start(), which returns once the
 * player info is loaded and ChatUI.ChatEnter was sent. setUp then also waits for the map data and
 * Global.TIME. Assertions read the server's request log, the activity's views and static game
 * state such as MapShowData.
 */
package com.renronex.imrich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.MessageBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.GameServer;

/**
 * The main screen against the stand-in server, started as LoginActivity starts it once the
 * game server has let the player in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class MainActivityTest extends GameRun {
	@Before
	public void setUp() throws Exception {
		// Cleared first so the wait below can only pass once this run has set it again; a value
		// left over from an earlier test would end the wait too early.
		Global.TIME = null;
		start();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// start() puts a new empty HashMap in bimMapData, so a "map" entry that is a Map
				// can only come from this run; the tests read the plots and the time right away,
				// so both must be in place.
				return MapShowData.bimMapData.get("map") instanceof Map && Global.TIME != null;
			}
		});
	}

	@Test
	public void mainScreenShowsThePlayerFromOnLoadPlayer() {
		// Large amounts show with grouping commas, as "1,250" and "52,000" do, while the small
		// cash and daily income values show none.
		assertEquals("1,250", text(R.id.goldTV));
		assertEquals("52,000", text(R.id.tokenTV));
		assertEquals("300", text(R.id.cashTV));
		assertEquals("0", text(R.id.dailyIncomeTV));
		assertNotNull(((ImageView) _main.findViewById(R.id.levelImgV)).getDrawable());
		assertEquals("Building District", text(R.id.cityareaTV));
		// TIME is kept as a string; the pause test expects the same "60000" in the push service's
		// time extra.
		assertEquals("60000", Global.TIME);
		// 16 buttons, gated by level 7: role yes, brand (8) and business road (9) no, headhunt (6) yes
		ViewGroup menu = (ViewGroup) _main.findViewById(R.id.menuLayer);
		assertEquals(16, menu.getChildCount());
		assertTrue(menu.getChildAt(0).isEnabled());
		assertFalse(menu.getChildAt(6).isEnabled());
		assertFalse(menu.getChildAt(7).isEnabled());
		assertTrue(menu.getChildAt(9).isEnabled());
		assertFalse(menu.getChildAt(11).isEnabled());
		// texts() walks the whole subtree of button 4, so the label is found even when it sits in
		// a nested layout.
		assertTrue(texts(menu.getChildAt(4)).contains("Tasks"));
		// two unread mails: the mail icon is put up
		waitCount("MessageUI.GetNoReadMess", 1);
		View mail = _main.findViewById(R.id.fitAniRL);
		// The mail icon counts as shown when fitAniRL is attached under linearLayout2; assertSame
		// compares that parent by identity.
		assertSame(_main.findViewById(R.id.linearLayout2), mail.getParent());
		// params is the raw JSON text the server logged, so field order and spacing must match
		// exactly, and no field but Fashion may be sent.
		assertEquals("{\"Fashion\":\"Android\"}", request("PlayerUI.OnLoadPlayer").params);
		List<String> sent = methods();
		// Only presence is checked, not order or count, so extra or repeated calls do not fail the
		// test.
		for (String m : new String[] {"PlayerUI.OnLoadPlayer", "PlayerUI.getPushTime", "MissionUI.NewTownLoad",
				"MessageUI.GetNoReadMess", "MissionUI.MissonList", "FriendUI.BlackList", "ClubMapUI.ClubMapList"}) {
			assertTrue(m, sent.contains(m));
		}
	}

	@Test
	public void mapOpensAtThePlayersPlotAndDragLoadsNewPlots() throws Exception {
		// The first BuildInfo was sent when the map opened during start; it names area 1 and lists
		// plots as coordinate pairs each closed by "|", which must include the player's plot
		// 18,22.
		String first = request("MapUI.BuildInfo").params;
		assertTrue(first, first.contains("\"area\":\"1\"") && first.contains("18,22|"));
		// The coordinate label reads "(18,22)", the same plot the request centred on.
		assertEquals("(18,22)", text(R.id.maprc));
		// the reply answers the plots asked for: its owners reach the plots on screen
		assertEquals(MapShowData.currentSendStr, MapShowData.returnSendStr);
		assertEquals(10001, MapShowData.getPosForArea(18, 22).uId);
		assertEquals(10002, MapShowData.getPosForArea(17, 22).uId);

		// The map view is the first child of maplevel; touch events go straight to it.
		View map = ((ViewGroup) _main.findViewById(R.id.maplevel)).getChildAt(0);
		// The finger moves 500 px left and 200 px up; the test expects that to bring plots outside
		// the first request on screen, so a second BuildInfo must follow with other plots.
		drag(map, 700, 400, 200, 200);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// GameRun.waitFor gives up after 15 s without failing, so the assertions below are
				// what catch a missing second request.
				return count("MapUI.BuildInfo") == 2;
			}
		});
		assertFalse(first.equals(request("MapUI.BuildInfo").params));
		assertFalse("(18,22)".equals(text(R.id.maprc)));
	}

	@Test
	public void jumpToAClubAreaLoadsItsPlotsAndNamesIt() {
		// the club areas come with the club map list, asked for at the start
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The index is compared with zero, so a negative result means area 101 is not
				// listed yet and jumping would find no club area to name.
				return MapConfig.getclubmaplistIndex(101) >= 0;
			}
		});
		View place = new View(_main);
		// The tag "101_5_5" gives area 101 and plot (5,5), as the area param and the "(5,5)" label
		// asserted below show.
		place.setTag("101_5_5");
		_main.jumpmapHandle(place);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("MapUI.BuildInfo") == 2;
			}
		});
		// The second BuildInfo carries area 101, while the one from start named area 1.
		assertTrue(request("MapUI.BuildInfo").params.contains("\"area\":\"101\""));
		assertEquals("Club Area", text(R.id.cityareaTV));
		assertEquals("Club area 1", text(R.id.mainlayer_txt_club_area));
		assertEquals(View.VISIBLE, _main.findViewById(R.id.mainlayer_txt_club_area).getVisibility());
		assertEquals("(5,5)", text(R.id.maprc));
	}

	@Test
	public void jumpToTheTownLoadsTheTownPlots() {
		View place = new View(_main);
		place.setTag("0_1_1");
		// Area 0 takes the player to the town: the request is MapUI.MapTown, not BuildInfo, and
		// the area label names the town.
		_main.jumpmapHandle(place);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both halves are needed: the request must be logged and its reply applied, which
				// shows as owner 10001 on plot (2,2).
				return count("MapUI.MapTown") == 1 && MapShowData.getPosForArea(2, 2).uId == 10001;
			}
		});
		// MapTown's params are a quoted string of plots rather than a JSON object, starting at 1,4
		// and then stepping the first coordinate.
		assertTrue(request("MapUI.MapTown").params.startsWith("\"1,4|2,4|3,4|4,4|"));
		assertEquals("Dream Town", text(R.id.cityareaTV));
		assertEquals(10001, MapShowData.getPosForArea(2, 2).uId);
	}

	@Test
	public void sharingRewardPushUpdatesTheGold() {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Pushing waits until the client has sent something over the chat connection, so a
				// client is there to take the message.
				return !_server.chat().received().isEmpty();
			}
		});
		// The push carries coin 2000; gold was "1,250" before, and "2,000" rather than "3,250"
		// shows the push replaces the amount instead of adding to it.
		_server.chat().push("{\"opt_id\":91300,\"body\":{\"message\":{\"650102001\":[]},\"body\":{\"coin\":{\"1\":2000}}}}");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "2,000".equals(text(R.id.goldTV));
			}
		});
		assertEquals("2,000", text(R.id.goldTV));
	}

	@Test
	public void backKeyAsksBeforeLeaving() {
		// onKeyDown is called directly; the box opens through the popup manager, so the looper is
		// idled before it is looked up.
		_main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		MessageBox box = (MessageBox) PopupViewMgr.getInstance().getWindow(11);
		assertNotNull(box);
		assertTrue(texts(box.getView()).contains(_main.getString(R.string.main_exit_warning)));
		// The confirm button is found by its tag, which equals the text of the common_confirm
		// string.
		box.getView().findViewWithTag(_main.getString(R.string.common_confirm)).performClick();
		idle();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MessageService.class.getName(), service.getComponent().getClassName());
		// Confirming starts MessageService with isLogout true; the default false in
		// getBooleanExtra makes a missing extra fail the check.
		assertTrue(service.getBooleanExtra("isLogout", false));
		assertTrue(_main.isFinishing());
	}

	@Test
	public void reloadEventRestartsAtLoginActivity() {
		// The event goes through Client's observers, so MainActivity reacts as it would to one
		// raised by the network code.
		Client.getInstance().notifyObservers(65537, 0, null);
		idle();
		Intent next = shadowOf(_main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// assertEquals on the whole flag set means no other flag may be set on the intent.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
		assertTrue(_main.isFinishing());
		// Besides restarting, the reload clears the player info Client holds.
		assertEquals(null, Client.getInstance().getPlayerinfo());
	}

	@Test
	public void signOutEventRestartsAtUserLoginActivity() {
		Client.getInstance().notifyObservers(65539, 0, null);
		idle();
		Intent next = shadowOf(_main).getNextStartedActivity();
		// Unlike the reload event, this one goes to UserLoginActivity, with the same two flags.
		assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
		assertTrue(_main.isFinishing());
	}

	@Test
	public void pauseStartsThePushServiceAndResumeStopsIt() {
		_controller.pause();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MessageService.class.getName(), started.getComponent().getClassName());
		// The time extra is "60000", the Global.TIME that setUp waited for; the default true makes
		// a missing isLogout extra fail.
		assertEquals("60000", started.getStringExtra("time"));
		assertFalse(started.getBooleanExtra("isLogout", true));
		_controller.resume();
		// Resuming stops the same service the pause started.
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(MessageService.class.getName(), stopped.getComponent().getClassName());
	}

	/**
	 * A one-argument form of GameRun's text(View, int), for views of the activity itself.
	 */
	private String text(int id) {
		return ((TextView) _main.findViewById(id)).getText().toString();
	}

	/**
	 * Every logged method name in arrival order, duplicates kept.
	 */
	private List<String> methods() {
		List<String> out = new ArrayList<String>();
		for (GameServer.Request r : _server.requests()) {
			out.add(r.method);
		}
		return out;
	}

	/**
	 * Down, one move halfway, a move to the end and up, 50 ms apart in event time; unlike
	 * GameRun.tap it does not idle the looper, so the caller's waitFor runs whatever the gesture
	 * posted.
	 */
	private static void drag(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x1, y1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x1, y1, 0));
	}
}
