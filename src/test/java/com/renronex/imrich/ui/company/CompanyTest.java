/*
 * Drives the game's company screens through Robolectric by clicking real views, waiting until the
 * server has received a set number of requests of a given method before checking texts, colours,
 * toasts and the parameters sent. setUp calls data() before start(), so tests that later edit a
 * reply file with replace or write change only that copy. openCompany is the usual entry point: it
 * clicks the HUD button, waits for the first department detail request and returns the departments
 * tab's first content view. content and subTab then reach views by fixed child positions, and sent
 * searches the whole request log for an exact method and params pair.
 */
package com.renronex.imrich.ui.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renronex.imrich.GameRun;
import com.renronex.imrich.animationmanage.CompanyUpRankEffect;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.common.CommonAppointmentListWindow;
import com.renronex.imrich.ui.common.RenameDialog;
import com.renronex.imrich.ui.components.ebook.EBook;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.utils.ColorUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;

/**
 * The company window and the appointment list from the main
 * screen's company button, against the stand-in with a copy of its data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class CompanyTest extends GameRun {
	@Before
	public void setUp() throws Exception {
		// a copy, as a test changes its data once the game runs
		data();
		start();
	}

	@Test
	public void companyButtonOpensTheDepartmentsWithTheirLevelsAndDetail() {
		// openCompany returns only after the first detail request has been counted, so the detail
		// fields below are already filled.
		View window = openCompany();
		// the five sub-tabs carry the levels of the list reply
		assertEquals("3", badge(0));
		// Index 4 is the fifth sub-tab; badge reads the second text child of the icon inside that
		// sub-tab's frame layout.
		assertEquals("1", badge(4));
		// The window first shows department type 1, the one the detail header below names.
		assertEquals("{\"DepartmentType\":\"1\"}", request("CompanyUI.DepartmentInfo").params);
		assertEquals("Administration(3 Lv.)", text(window, R.id.textView1));
		assertEquals("2/6", text(window, R.id.textView2));
		// Each condition line ends with its met state in brackets, one line per condition.
		assertEquals("Company level 5(met)\nAdministration needs a level 2 executive(met)",
				text(window, R.id.textView4));
		assertEquals("Staff limit +2\nAdministration next level: 14", text(window, R.id.textView5));
		assertEquals("Highest level: company level", text(window, R.id.textView7));
	}

	@Test
	public void reachedAppointmentConditionIsColouredAsReached() {
		// the level flag is met, the skill flag is not: text and colour both follow the level
		Spanned conditions = (Spanned) ((TextView) openCompany().findViewById(R.id.textView4)).getText();
		ForegroundColorSpan[] spans = conditions.getSpans(0, conditions.length(), ForegroundColorSpan.class);
		// Only the last foreground span is checked, so the assertion holds however many spans come
		// before it.
		assertEquals(ColorUtils.POSITIVE, spans[spans.length - 1].getForegroundColor());
	}

	@Test
	public void upgradingADepartmentAsksForTheNewLevels() {
		View window = openCompany();
		// The count is taken before the click so the wait is relative: with two lists already
		// received, it ends on the third, the reload that follows the upgrade.
		int lists = count("CompanyUI.DepartmentList");
		// the administration department's buttons are re-ided for the tutorial
		clickAndWait(window.findViewById(R.id.button4), "CompanyUI.DepartmentList", lists + 1);
		assertEquals("{\"DepartmentType\":\"1\"}", request("CompanyUI.UpgradeDepartment").params);
	}

	@Test
	public void theSharedDetailFollowsTheSubTabs() throws IOException {
		View window = openCompany();
		// The copy's detail reply is edited before the click, so the detail asked for the second
		// sub-tab comes back with unit 102 instead of 101.
		replace("CompanyUI.DepartmentInfo.json", "\"101\"", "\"102\"");
		int asked = count("CompanyUI.DepartmentInfo");
		// The click is expected to bring two more detail requests, and sent then checks that one
		// of them asked for type 2, whatever their order.
		clickAndWait(subTab(0, 1), "CompanyUI.DepartmentInfo", asked + 2);
		assertTrue(sent("CompanyUI.DepartmentInfo", "{\"DepartmentType\":\"2\"}"));
		assertEquals(View.VISIBLE, window.findViewById(R.id.textView1).getVisibility());
		assertEquals("Accounting(3 Lv.)", text(window, R.id.textView1));
	}

	@Test
	public void executivesAreAppointedFromTheCandidateList() {
		View window = openCompany();
		// button3 opens the seat window 4610 once the first DepartmentLeader reply has been
		// received.
		clickAndWait(window.findViewById(R.id.button3), "CompanyUI.DepartmentLeader", 1);
		View seats = window(4610).getView();
		assertEquals("Administration level: ", text(seats, R.id.departmentLevelTitle));
		assertEquals("2/6", text(seats, R.id.departmentPeopleLabel));
		assertEquals("3 Lv.assistant", text(seats.findViewById(R.id.include3), R.id.textView1));
		// include3 takes clicks and include4 does not, and of the two relieve icons checked only
		// relieve1 is shown.
		assertTrue(seats.findViewById(R.id.include3).isEnabled());
		assertFalse(seats.findViewById(R.id.include4).isEnabled());
		assertEquals(View.VISIBLE, seats.findViewById(R.id.relieve1).getVisibility());
		assertEquals(View.INVISIBLE, seats.findViewById(R.id.relieve2).getVisibility());
		// an empty seat opens the candidates
		clickAndWait(seats.findViewById(R.id.include3), "StaffUI.ShopManagerCall", 1);
		assertTrue(window(4611) instanceof CommonAppointmentListWindow);
		String asked = request("StaffUI.ShopManagerCall").params;
		// The candidate request carries the department's unit id 101 and the seat's level 3,
		// matching the "3 Lv." label above.
		assertTrue(asked, asked.contains("\"UnitId\":\"101\"") && asked.contains("\"Level\":\"3\""));
		// Child 0 of the list window's first content holds the candidate rows.
		ViewGroup list = (ViewGroup) ((ViewGroup) content(window(4611).getView(), 0)).getChildAt(0);
		assertEquals("Anna Lee  4 Lv.", ((TextView) list.getChildAt(0)).getText().toString());
		// The seat count is read before the choice so the wait ends on the seat reload that the
		// choice causes.
		int leaders = count("CompanyUI.DepartmentLeader");
		clickAndWait(list.getChildAt(0), "CompanyUI.DepartmentLeader", leaders + 1);
		String sent = request("StaffUI.StaffAllot").params;
		// OldStaffId 0 is sent because the chosen seat was empty.
		assertTrue(sent, sent.contains("\"StaffId\":\"5003\"") && sent.contains("\"OldStaffId\":\"0\""));
		// the seat level of the reply's message names the seat, once
		assertEquals("The 3 Lv. assistant seat has been changed.", ShadowToast.getTextOfLatestToast());
		// A count of 1 shows that the seat message was toasted once, not once per reply.
		assertEquals(1, ShadowToast.shownToastCount());
		// a filled seat's relieve icon offers to relieve its staff member first
		PopupViewMgr.getInstance().closeWindowById(4611);
		clickAndWait(seats.findViewById(R.id.relieve0), "StaffUI.ShopManagerCall", 2);
		list = (ViewGroup) ((ViewGroup) content(window(4611).getView(), 0)).getChildAt(0);
		// For a filled seat the first row is the relieve entry rather than a candidate.
		assertEquals("Relieve the present one", ((TextView) list.getChildAt(0)).getText().toString());
		clickAndWait(list.getChildAt(0), "StaffUI.StaffAllot", 2);
		sent = request("StaffUI.StaffAllot").params;
		// Relieving sends StaffId 0 together with the seated member's id, 5001, as the old one.
		assertTrue(sent, sent.contains("\"StaffId\":\"0\"") && sent.contains("\"OldStaffId\":\"5001\""));
	}

	@Test
	public void relieveWhileTheSeatsFailedToReloadAsksNothing() throws IOException {
		View window = openCompany();
		clickAndWait(window.findViewById(R.id.button3), "CompanyUI.DepartmentLeader", 1);
		View seats = window(4610).getView();
		// The copy's seat reply is overwritten with flag 0 and an empty body, so the reload after
		// the choice below brings no seat data.
		write("CompanyUI.DepartmentLeader.json", "{\"flag\": 0, \"body\": {}, \"message\": {}}");
		clickAndWait(seats.findViewById(R.id.include3), "StaffUI.ShopManagerCall", 1);
		ViewGroup list = (ViewGroup) ((ViewGroup) content(window(4611).getView(), 0)).getChildAt(0);
		// This second DepartmentLeader request is the failed reload.
		clickAndWait(list.getChildAt(0), "CompanyUI.DepartmentLeader", 2);
		PopupViewMgr.getInstance().closeWindowById(4611);
		seats.findViewById(R.id.relieve0).performClick();
		idle();
		// The count stays at the single earlier call: with the seats not reloaded, the relieve
		// icon sends no candidate request.
		assertEquals(1, count("StaffUI.ShopManagerCall"));
	}

	@Test
	public void historyBookTurnsItsPagesAndTheTrendIsListed() {
		openCompany();
		View company = window(4608).getView();
		// Child 0 of the company window is its tab bar; child 1 of that bar is the development
		// tab, whose view is content 1.
		clickAndWait(((ViewGroup) ((ViewGroup) company).getChildAt(0)).getChildAt(1), "CompanyUI.GetDevelopment", 1);
		ViewGroup development = (ViewGroup) content(company, 1);
		assertEquals("Catering  +6%\nClothing  -2%", ((TextView) ((ViewGroup) content(development, 0)).getChildAt(0))
				.getText().toString());
		// The second sub-tab of tab 1 loads the history book.
		clickAndWait(subTab(1, 1), "CompanyUI.DevelopmentDetails", 1);
		EBook book = (EBook) ((ViewGroup) content(development, 1)).getChildAt(0);
		assertEquals("Founded\n2026-03-01\nSunrise Trading opened its first shop.\n\n1/2", book.getText().toString());
		// The book is laid out at 400 by 300 so the taps have a width to be measured against: x
		// 395 is at the right edge and turns forward, x 5 at the left edge turns back.
		book.layout(0, 0, 400, 300);
		tap(book, 395, 10);
		assertTrue(book.getText().toString().endsWith("2/2"));
		// A second forward tap on the last page leaves the book on 2/2.
		tap(book, 395, 10);
		assertTrue(book.getText().toString().endsWith("2/2"));
		tap(book, 5, 10);
		assertTrue(book.getText().toString().endsWith("1/2"));
	}

	@Test
	public void companyIsRenamedAndRankedUpFromTheInformationTab() {
		openCompany();
		View company = window(4608).getView();
		// The third tab is the information tab, shown as content 2.
		clickAndWait(((ViewGroup) ((ViewGroup) company).getChildAt(0)).getChildAt(2), "CompanyUI.GetCompanyInfo", 1);
		View info = content(company, 2);
		assertEquals("Sunrise Trading", text(info, R.id.textView1));
		assertEquals("7 Lv.", text(info, R.id.textView2));
		// The library's button1 opens the rename dialog as window 4624.
		info.findViewById(com.eefn.library.R.id.button1).performClick();
		idle();
		View dialog = window(4624).getView();
		assertTrue(window(4624) instanceof RenameDialog);
		assertEquals("You can still rename your company 2 time(s).", text(dialog, R.id.textView1));
		((EditText) dialog.findViewById(R.id.editText1)).setText("Moonrise");
		// Confirming sends the new name, and the wait ends on the information reload that follows
		// it, the second such request.
		clickAndWait(dialog.findViewById(com.eefn.library.R.id.button1), "CompanyUI.GetCompanyInfo", 2);
		assertEquals("{\"CompanyName\":\"Moonrise\"}", request("CompanyUI.ChangeCompanyName").params);
		// the rank-up raises the player's level on the HUD and plays the effect
		clickAndWait(info.findViewById(com.eefn.library.R.id.button2), "CompanyUI.GetCompanyInfo", 3);
		// The player's level goes from 7 to 8, the same step the company label shows below.
		assertEquals("8", Client.getInstance().getPlayerinfo().playerinfo.getUserlevel());
		assertEquals("8 Lv.", text(info, R.id.textView2));
		FrameLayout layer = PopupViewMgr.getInstance().getTopWindowEffectLayer();
		// The effect is the last child added to the top window's effect layer.
		assertTrue(layer.getChildAt(layer.getChildCount() - 1) instanceof CompanyUpRankEffect);
		// the estate lists the company's land
		clickAndWait(info.findViewById(R.id.button3), "MapUI.MapList", 1);
		assertTrue(window(4609) instanceof CompanyEstateWindow);
		// The expected location text is built with the same MapConfig call, so the check does not
		// depend on its format.
		assertEquals(MapConfig.getMapLoc(1, 12, 7) + "  bought 2026-03-01  for 50,000",
				((TextView) ((ViewGroup) window(4609).getView()).getChildAt(0)).getText().toString());
	}

	@Test
	public void financeTabShowsTheReportAndTheAccounts() {
		openCompany();
		View company = window(4608).getView();
		// The fourth tab is finance, shown as content 3.
		clickAndWait(((ViewGroup) ((ViewGroup) company).getChildAt(0)).getChildAt(3), "CompanyUI.GetFinance", 1);
		View finance = content(company, 3);
		assertEquals("Yesterday's income: 12,500\nExpected daily income: 13,800\nShop income: 11,000\nRent income: 1,500"
				+ "\nSalaries: 4,200\nMaintenance: 1,500", text(finance, R.id.textView1));
		clickAndWait(finance.findViewById(com.eefn.library.R.id.button2), "CompanyUI.GetFinanceList", 1);
		// The library's button2 on the finance tab asks for the list of Type 2.
		assertEquals("{\"Type\":\"2\"}", request("CompanyUI.GetFinanceList").params);
		assertEquals("2026-12-15 08:00  Sunrise Flats  800\n2026-12-15 09:00  Corner Cafe  1,200", text(finance, R.id.textView2));
	}

	@Test
	public void clubWarLoseAdviceOpensThePlanningDepartment() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Index 0 opens the departments tab and index 2 its third sub-tab; sub-tab 0 asks for type
		// 1 and sub-tab 1 for type 2, so this asks for type 3.
		params.put("index1", 0);
		params.put("index2", 2);
		PopupViewMgr.getInstance().popupView(4608, CompanyWindow.class, params, Global.screenWidth,
				Global.screenHeight, -1, false, true, true);
		// The window is popped directly rather than through the HUD, so the test waits for any
		// detail request before checking its params.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("CompanyUI.DepartmentInfo") > 0;
			}
		});
		assertEquals("{\"DepartmentType\":\"3\"}", request("CompanyUI.DepartmentInfo").params);
	}

	/** The company window from the HUD's company button, its departments' detail loaded. */
	private View openCompany() {
		((ViewGroup) _main.findViewById(R.id.menuLayer)).getChildAt(1).performClick();
		waitCount("CompanyUI.DepartmentInfo", 1);
		assertTrue(window(4608) instanceof CompanyWindow);
		// Content 0 of the window is the departments tab, and its content 0 is the shared
		// department view.
		return content(content(window(4608).getView(), 0), 0);
	}

	private String badge(int index) {
		ViewGroup icon = (ViewGroup) ((ViewGroup) subTab(0, index).findViewById(R.id.frameLayout1)).getChildAt(0);
		return ((TextView) icon.getChildAt(1)).getText().toString();
	}

	/** The view of content i of a tab window's (or a sub-tab window's) view. */
	private static View content(View tabWindow, int i) {
		// Child 0 of a tab window is its tab bar and child 1 holds the tab contents, in tab order.
		return ((ViewGroup) ((ViewGroup) tabWindow).getChildAt(1)).getChildAt(i);
	}

	/** Sub-tab button i of the company window's tab t. */
	private View subTab(int t, int i) {
		ViewGroup scroll = (ViewGroup) ((ViewGroup) content(window(4608).getView(), t)).getChildAt(0);
		// The sub-tab buttons sit in the first child of the scroll view at the top of the tab's
		// content.
		return ((ViewGroup) scroll.getChildAt(0)).getChildAt(i);
	}

	private boolean sent(String method, String params) {
		// Every logged request is checked, so a match is found even when other requests of the
		// same method came after it.
		for (GameServer.Request r : _server.requests()) {
			if (r.method.equals(method) && r.params.equals(params)) {
				return true;
			}
		}
		return false;
	}
}
