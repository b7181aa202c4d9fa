package com.renronex.imrich.ui.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.renronex.imrich.GameRun;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.club.ClubBattlePage;
import com.renronex.imrich.ui.staff.StaffActionEffectView;
import com.renronex.imrich.ui.staff.StaffActionResultView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Department processes and silver tickets from the main screen against the
 * stand-in: the process button's countdowns and speed-up, the silver centre as the club centre
 * opens it (popup 68), its exchange and strong receive and their result dialogs, and a staff
 * action's progress and result (a further study) finished for gold, and the processes a club war
 * attack that is still running shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class ProcessTest extends GameRun {
	@Before
	public void setUp() throws Exception {
		// a copy, as a test changes its data once the game runs
		data();
		start();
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
		assertTrue(sent, sent.contains("\"UserId\":\"10001\"") && sent.contains("\"CompanyId\":\"301\"")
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
			writeReply("ClubUI.StrongSliverTicket", "{\"SliverData\":{\"flag\":" + cases[i][0] + "}}");
			clickAndWait(view.findViewById(R.id.morale_receivebtn), "ClubUI.StrongSliverTicket", i + 2);
			assertEquals(cases[i][2], text(window(Integer.parseInt(cases[i][1])).getView(), R.id.process_context));
		}
	}

	@Test
	public void exchangeWithoutTicketsOpensTheDialogOfItsResult() throws IOException {
		View view = openSilver();
		writeReply("ClubUI.SliverTicket", "{\"ProcessInfoData\":{\"flag\":2,\"SliveTicket\":0,\"ExchangeNum\":0}}");
		clickAndWait(view.findViewById(R.id.morale_exchangebtn), "ClubUI.SliverTicket", 1);
		assertEquals("No exchanges are left today. Come back tomorrow.", text(window(74).getView(), R.id.process_context));
		writeReply("ClubUI.SliverTicket", "{\"ProcessInfoData\":{\"flag\":3,\"SliveTicket\":0,\"ExchangeNum\":0}}");
		clickAndWait(view.findViewById(R.id.morale_exchangebtn), "ClubUI.SliverTicket", 2);
		assertEquals("Your silver tickets are at their limit; use some before exchanging more.",
				text(window(79).getView(), R.id.process_context));
	}

	@Test
	public void staffFurtherStudyShowsItsResultAndFinishesForGold() {
		// as the foster tab opens it for staff member 3
		PopupViewMgr.getInstance().popupDialog("Further study", 86, StaffActionEffectView.class, "1/3", 0, 0, false);
		waitCount("StaffUI.StaffFee", 1);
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
		write("ClubWarUI.DoClubWarHitByPVE.json", "{\"flag\":0,\"body\":{},\"message\":{\"-250005001\":[]}}");
		// the battle page as the sea athletics list opens an area: Gcoin, Silver, State, AreaId, Ground
		ArrayList<Integer> area = new ArrayList<Integer>(Arrays.asList(0, 0, 0, 1, 1));
		PopupViewMgr.getInstance().popupView(389, ClubBattlePage.class, area, Global.screenWidth,
				Global.screenHeight, R.layout.help_tool_btn, true, true, false);
		waitCount("ClubWarUI.GetClubWarHitByPVE", 1);
		GridView grid = (GridView) window(389).getView().findViewById(R.id.grid);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		waitCount("CompanyUI.DepartmentProcess", 1);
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
		waitCount("ClubUI.LoadSliverTicket", 1);
		return window(68).getView();
	}

	/** Writes the reply of method with body in the data copy. */
	private void writeReply(String method, String body) throws IOException {
		write(method + ".json", "{\"flag\":1,\"body\":" + body + ",\"message\":{}}");
	}

	private static String latestMessage() {
		return ShadowToast.getTextOfLatestToast();
	}
}
