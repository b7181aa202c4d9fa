package com.renronex.imrich.ui.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.net.HttpCookie;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.SocketMgr;
import com.renronex.imrich.ui.club.ClubBattlePage;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.staff.StaffActionEffectView;
import com.renronex.imrich.ui.staff.StaffActionResultView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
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
 * Department processes and silver tickets (PROC-1 … PROC-4) from the main screen against the
 * stand-in: the process button's countdowns and speed-up, the silver centre as the club centre
 * opens it (popup 68), its exchange and strong receive and their result dialogs, and a staff
 * action's progress and result (STAFF-7, STAFF-13) finished for gold, and the processes a club war
 * action that is still running shows (CLUB-20).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class ProcessTest {
	@Rule
	public TemporaryFolder _tmp = new TemporaryFolder();
	private File _data;
	private GameServer _server;
	private MainActivity _main;

	@Before
	public void setUp() throws Exception {
		_data = _tmp.newFolder("data");
		copy(new File("stubs/data").toPath(), _data.toPath());
		// the player's finance department (the company issue's data may say more)
		write("CompanyUI.DepartmentInfo", "{\"DepartmentId\":\"12\",\"UserId\":\"1001\",\"CompanyId\":\"501\",\"ClubId\":\"77\"}");
		_server = new GameServer(_data, 0, 0, false);
		Init.MANAGERURL = _server.gatewayUrl();
		Global.SERVERURL = _server.gatewayUrl();
		Global.GAMEKEY = "standin-game-key";
		HttpCookie.setGameKey(Global.GAMEKEY);
		Client.getInstance().release();
		PopupViewMgr.getInstance().closeAllWindow();
		MapShowData.bimMapData = new HashMap();
		_main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Client.getInstance().getPlayerinfo() != null && count("ChatUI.ChatEnter") > 0;
			}
		});
	}

	@After
	public void tearDown() {
		PopupViewMgr.getInstance().closeAllWindow();
		Client.getInstance().notifyObservers(37157, 0, true);
		SocketMgr.getInstance().destroy();
		if (Client.gTimerThread != null) {
			Client.gTimerThread.clearHandle();
		}
		_server.stop();
	}

	@Test
	public void processButtonShowsTheCountdownsAndFinishesOneForGold() {
		clickAndWait(_main.findViewById(R.id.processBtn), "CompanyUI.DepartmentProcess", 1);
		View view = window(64).getView();
		assertEquals("00:05:00 left, tap to finish for 5 gold", text(view, R.id.financialTV));
		assertEquals("Idle", text(view, R.id.planningTV));
		// an idle department has nothing to speed up
		view.findViewById(R.id.planningLL).performClick();
		clickAndWait(view.findViewById(R.id.financialLL), "CompanyUI.ProcessSpeed", 1);
		assertEquals("{\"DepartmentType\":\"2\"}", request("CompanyUI.ProcessSpeed").params);
		assertEquals(1, count("CompanyUI.ProcessSpeed"));
		// the countdowns are asked for again once it is done
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("CompanyUI.DepartmentProcess") == 2;
			}
		});
		assertEquals(2, count("CompanyUI.DepartmentProcess"));
	}

	@Test
	public void silverCentreShowsBothPanelsAndExchanges() {
		View view = openSilver();
		assertEquals("{\"DepartmentType\":\"2\"}", request("CompanyUI.DepartmentInfo").params);
		assertEquals("{\"ClubId\":\"77\"}", request("ClubUI.LoadExchangePanel").params);
		assertEquals("120/500", text(view, R.id.mysilver));
		assertEquals("35", text(view, R.id.contribution_number));
		assertEquals("+5", text(view, R.id.SkillTicket));
		int loads = count("ClubUI.LoadSliverTicket");
		clickAndWait(view.findViewById(R.id.receiveRL), "ClubUI.LoadSliverTicket", loads + 1);
		assertEquals(View.VISIBLE, view.findViewById(R.id.receiveLL).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.exchangeLL).getVisibility());
		assertEquals("10", text(view, R.id.gold));
		assertEquals("+8", text(view, R.id.canget));

		view.findViewById(R.id.exchangeRL).performClick();
		clickAndWait(view.findViewById(R.id.morale_exchangebtn), "ClubUI.SliverTicket", 1);
		String sent = request("ClubUI.SliverTicket").params;
		assertTrue(sent, sent.contains("\"UserId\":\"1001\"") && sent.contains("\"CompanyId\":\"501\"")
				&& sent.contains("\"ClubId\":\"77\"") && sent.contains("\"Action\":\"Receive\""));
		assertEquals("You got 20 silver tickets (4 exchanges today).", latestMessage());
		// the finance department's countdown is asked for
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("CompanyUI.DepartmentProcess") > 0;
			}
		});
		assertEquals("{\"DepartmentType\":\"2\"}", request("CompanyUI.DepartmentProcess").params);
	}

	@Test
	public void strongReceiveOpensTheDialogOfItsResult() throws IOException {
		View view = openSilver();
		clickAndWait(view.findViewById(R.id.morale_receivebtn), "ClubUI.StrongSliverTicket", 1);
		String sent = request("ClubUI.StrongSliverTicket").params;
		assertTrue(sent, sent.contains("\"ClubId\":\"77\"") && sent.contains("\"Action\":\"Receive\""));
		assertEquals("Strong receive done: your silver tickets have been added.", text(window(75).getView(), R.id.process_context));
		window(75).getView().findViewById(R.id.process_cancel).performClick();
		idle();
		assertNull(PopupViewMgr.getInstance().getWindow(75));

		String[][] cases = { { "2", "76", "You have not enough gold for a strong receive." },
				{ "3", "77", "No strong receives are left today." } };
		for (int i = 0; i < cases.length; i++) {
			write("ClubUI.StrongSliverTicket", "{\"SliverData\":{\"flag\":" + cases[i][0] + "}}");
			clickAndWait(view.findViewById(R.id.morale_receivebtn), "ClubUI.StrongSliverTicket", i + 2);
			assertEquals(cases[i][2], text(window(Integer.parseInt(cases[i][1])).getView(), R.id.process_context));
		}
	}

	@Test
	public void exchangeWithoutTicketsOpensTheDialogOfItsResult() throws IOException {
		View view = openSilver();
		write("ClubUI.SliverTicket", "{\"ProcessInfoData\":{\"flag\":2,\"SliveTicket\":0,\"ExchangeNum\":0}}");
		clickAndWait(view.findViewById(R.id.morale_exchangebtn), "ClubUI.SliverTicket", 1);
		assertEquals("No exchanges are left today. Come back tomorrow.", text(window(74).getView(), R.id.process_context));
		write("ClubUI.SliverTicket", "{\"ProcessInfoData\":{\"flag\":3,\"SliveTicket\":0,\"ExchangeNum\":0}}");
		clickAndWait(view.findViewById(R.id.morale_exchangebtn), "ClubUI.SliverTicket", 2);
		assertEquals("Your silver tickets are at their limit; use some before exchanging more.",
				text(window(79).getView(), R.id.process_context));
	}

	@Test
	public void staffFurtherStudyShowsItsResultAndFinishesForGold() {
		// as the foster tab opens it for staff member 3
		PopupViewMgr.getInstance().popupDialog("Further study", 86, StaffActionEffectView.class, "1/3", 0, 0, false);
		clickAndWait(null, "StaffUI.StaffFee", 1);
		clickAndWait(window(86).getView().findViewById(R.id.staffActionBtn), "CompanyUI.DepartmentProcess", 1);
		assertEquals("{\"DepartmentType\":\"1\"}", request("CompanyUI.DepartmentProcess").params);
		// action type 4 (further study) is shown in result window 101
		assertTrue(window(101) instanceof StaffActionResultView);
		View result = window(101).getView();
		assertTrue(text(result, R.id.textView2), text(result, R.id.textView2).contains("Ann gained 5 experience."));
		// 120 s left at 60 s a gold coin
		assertTrue(text(result, R.id.textView3), text(result, R.id.textView3).contains("2"));
		assertEquals(View.VISIBLE, result.findViewById(com.eefn.library.R.id.button2).getVisibility());
		clickAndWait(result.findViewById(com.eefn.library.R.id.button2), "CompanyUI.ProcessSpeed", 1);
		assertEquals("{\"DepartmentType\":\"1\"}", request("CompanyUI.ProcessSpeed").params);
		assertEquals(0, Client.getInstance().gDepartmentProgressInfo.getNeedTimes(1));
		// finished: the window gives way to the next further study (action type 3)
		assertNull(PopupViewMgr.getInstance().getWindow(101));
		assertTrue(window(86) instanceof StaffActionEffectView);
	}

	@Test
	public void clubWarActionStillRunningShowsTheProcesses() throws IOException {
		Files.write(new File(_data, "ClubWarUI.DoClubWarHitByPVE.json").toPath(),
				"{\"flag\":0,\"body\":{},\"message\":{\"-250005001\":[]}}".getBytes(StandardCharsets.UTF_8));
		// the battle page as the sea athletics list opens an area: Gcoin, Silver, State, AreaId, Ground
		ArrayList<Integer> area = new ArrayList<Integer>(Arrays.asList(0, 0, 0, 1, 1));
		PopupViewMgr.getInstance().popupView(389, ClubBattlePage.class, area, Global.screenWidth,
				Global.screenHeight, R.layout.help_tool_btn, true, true, false);
		clickAndWait(null, "ClubWarUI.GetClubWarHitByPVE", 1);
		GridView grid = (GridView) window(389).getView().findViewById(R.id.grid);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		clickAndWait(null, "CompanyUI.DepartmentProcess", 1);
		assertTrue(window(64) instanceof ProcessView);
		assertEquals("Idle", text(window(64).getView(), R.id.planningTV));
	}

	/** The silver centre as the club centre's coin opens it, once both panels have come. */
	private View openSilver() {
		PopupViewMgr.getInstance().popupView(68, ProcessSilverView.class, null, Global.screenWidth,
				Global.screenHeight, R.layout.help_tool_btn, true, true, false);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("ClubUI.LoadExchangePanel") > 0 && count("ClubUI.LoadSliverTicket") > 0;
			}
		});
		clickAndWait(null, "ClubUI.LoadSliverTicket", 1);
		return window(68).getView();
	}

	private void write(String method, String body) throws IOException {
		Files.write(new File(_data, method + ".json").toPath(), ("{\"flag\":1,\"body\":" + body + ",\"message\":{}}")
				.getBytes(StandardCharsets.UTF_8));
	}

	private static String latestMessage() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static void copy(Path from, Path to) throws IOException {
		for (File f : from.toFile().listFiles()) {
			if (f.isDirectory()) {
				Files.createDirectories(to.resolve(f.getName()));
				copy(f.toPath(), to.resolve(f.getName()));
			} else {
				Files.copy(f.toPath(), to.resolve(f.getName()));
			}
		}
	}

	/** Clicks v (when given) and waits until method has been received n times and its reply handled. */
	private void clickAndWait(View v, final String method, final int n) {
		if (v != null) {
			v.performClick();
		}
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count(method) >= n;
			}
		});
		for (int i = 0; i < 10; i++) {
			idle();
			sleep();
		}
	}

	private IPopupView window(int id) {
		IPopupView w = PopupViewMgr.getInstance().getWindow(id);
		assertNotNull("window " + id, w);
		return w;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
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

	private static void sleep() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
		}
	}

	private static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!condition.call() && System.currentTimeMillis() < end) {
				idle();
				sleep();
			}
			idle();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
