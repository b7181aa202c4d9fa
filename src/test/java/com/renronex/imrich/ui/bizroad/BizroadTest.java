package com.renronex.imrich.ui.bizroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renronex.imrich.GameRun;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.ScrollLayout;
import com.renronex.imrich.ui.common.CommonAppointmentListWindow;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.staff.StaffInfoView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The business road from the main screen, against the stand-in. The stand-in
 * player is level 7 (the road opens at 9, the intro at 8), so the tests that need more start
 * from a copy of the data with another level.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class BizroadTest extends GameRun {
	/** Starts the main screen with the player at level. */
	private void start(int level) throws Exception {
		if (level != 7) {
			replace("PlayerUI.OnLoadPlayer.json", "\"userlevel\": \"7\"", "\"userlevel\": \"" + level + "\"");
		}
		start();
	}

	/** Bottom button 8 opens the window with its two tabs, from level 9 only. */
	@Test
	public void bizroadButtonOpensTheWindowFromItsLevel() throws Exception {
		start(9);
		ViewGroup menu = (ViewGroup) _main.findViewById(R.id.menuLayer);
		assertTrue(menu.getChildAt(7).isEnabled());
		menu.getChildAt(7).performClick();
		idle();
		IPopupView window = PopupViewMgr.getInstance().getWindow(6144);
		assertTrue(window instanceof BizroadWindow);
		List<String> texts = texts(window.getView());
		assertTrue(texts.contains("Look at business"));
		assertTrue(texts.contains("Effect research"));
		assertTrue(texts.contains("Demand"));
	}

	/** The demand cards, four a page, the arrows, and a card's matching dialog. */
	@Test
	public void demandCardsPageAndExplainTheirMatching() throws Exception {
		start(9);
		openBizroad();
		find(PopupViewMgr.getInstance().getWindow(6144).getView(), "Demand").performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				IPopupView w = PopupViewMgr.getInstance().getWindow(6161);
				return w != null && ((ViewGroup) w.getView().findViewById(R.id.scrollViewforbizroad)).getChildCount() > 0;
			}
		});
		assertEquals("{\"Page\":\"-1\"}", request("SchoolUI.ResearchDistr").params);
		View view = window(6161).getView();
		ScrollLayout pages = (ScrollLayout) view.findViewById(R.id.scrollViewforbizroad);
		assertEquals(2, pages.getChildCount());
		GridView first = (GridView) pages.getChildAt(0);
		assertEquals(4, first.getAdapter().getCount());
		assertEquals(1, ((GridView) pages.getChildAt(1)).getAdapter().getCount());
		// the right arrow turns to the last page: the left one shows, the right one goes
		view.findViewById(R.id.selectshoprightbtn).performClick();
		idle();
		assertEquals(View.VISIBLE, view.findViewById(R.id.selectshopleftbtn).getVisibility());
		assertEquals(View.INVISIBLE, view.findViewById(R.id.selectshoprightbtn).getVisibility());
		// cards: school level 3 against 6 levels (short of 3), 2 levels (1 over), 3 levels (equal)
		String[] expected = {
				"Your school is below what your Type 1 buildings need: 3 more school levels would bring them up to 1200 visitors.",
				"Your school is 1 levels above what your Type 2 buildings need.",
				"Your school matches your Type 1 buildings: they get up to 900 visitors." };
		for (int i = 0; i < expected.length; i++) {
			View card = first.getAdapter().getView(i, null, first);
			// the tap area over the drawn card hides nothing
			assertNull(card.findViewById(R.id.imageView1).getBackground());
			card.findViewById(R.id.imageView1).performClick();
			idle();
			assertEquals(expected[i], ((TextView) window(6162).getView()).getText().toString());
			PopupViewMgr.getInstance().closeWindowById(6162);
		}
	}

	/** The research tab shows the school's upgrade page and upgrades. */
	@Test
	public void researchTabShowsTheUpgradeAndUpgrades() throws Exception {
		start(9);
		View view = researchTab();
		assertEquals("3", text(view, R.id.bizroad_research_level));
		assertEquals("Effect: +3% visitors", text(view, R.id.bizroad_research_cur_effect));
		assertEquals("Effect: +4% visitors", text(view, R.id.bizroad_research_next_effect));
		assertEquals("Cost: 200 cash", text(view, R.id.bizroad_research_need_pay));
		// 300 cash pays 200: the cost is green; the position is not reached: the condition is red with its link
		assertEquals(_main.getResources().getColor(R.color.pub_task_text_green),
				((TextView) view.findViewById(R.id.bizroad_research_need_pay)).getCurrentTextColor());
		assertEquals(_main.getResources().getColor(R.color.pub_text_red),
				((TextView) view.findViewById(R.id.bizroad_research_need_condition)).getCurrentTextColor());
		assertEquals("Condition: school level 4\n(The position is not reached: Appoint)",
				text(view, R.id.bizroad_research_need_condition));
		view.findViewById(R.id.bizroad_research_upgrade).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("SchoolUI.UpgradeSchoolUI") == 2;
			}
		});
		assertEquals(1, count("SchoolUI.UpgradeSchool"));
	}

	/** The condition link opens the school staff: slots, their rules and the upgrade icon. */
	@Test
	public void schoolStaffSlotsOpenTheirWindowsOrSayWhyNot() throws Exception {
		start(9);
		TextView condition = (TextView) researchTab().findViewById(R.id.bizroad_research_need_condition);
		((Spanned) condition.getText()).getSpans(0, condition.length(), ClickableSpan.class)[0].onClick(condition);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				IPopupView w = PopupViewMgr.getInstance().getWindow(6160);
				return w != null && w.getView().findViewById(R.id.sailor_relieve).getVisibility() == View.VISIBLE
						&& w.getView().findViewById(R.id.upgradeIcon).getVisibility() == View.VISIBLE;
			}
		});
		View view = window(6160).getView();
		// the connectors between the rows are smaller than a slot and cover none
		for (int id : new int[] { R.id.trade_1to2_dep, R.id.trade_2to3_dep, R.id.trade_3to4_dep }) {
			assertTrue(view.findViewById(id).getHeight() < view.findViewById(R.id.pilot_icon).getHeight());
		}
		// staff in slots 1-3, slot 2 short of its skill; 4 empty
		assertTrue(view.findViewById(R.id.correspondent_icon).isSelected());
		assertFalse(view.findViewById(R.id.sailor_icon).isSelected());
		assertEquals(View.INVISIBLE, view.findViewById(R.id.engineer_relieve).getVisibility());
		view.findViewById(R.id.captain_icon).performClick();
		assertEquals("Your company must reach level 20.", ShadowToast.getTextOfLatestToast());
		view.findViewById(R.id.pilot_icon).performClick();
		assertEquals("Fill slot 4 first.", ShadowToast.getTextOfLatestToast());
		view.findViewById(R.id.sailor_icon).performClick();
		idle();
		assertTrue(PopupViewMgr.getInstance().getWindow(81) instanceof StaffInfoView);
		assertEquals(101, PopupViewMgr.getInstance().getWindow(81).getData());
		PopupViewMgr.getInstance().closeWindowById(81);
		view.findViewById(R.id.engineer_icon).performClick();
		idle();
		CommonAppointmentListWindow.Data slot = (CommonAppointmentListWindow.Data) PopupViewMgr.getInstance()
				.getWindow(R.layout.bizroad_constitute_view).getData();
		assertEquals(4, slot.conditionLevel);
		PopupViewMgr.getInstance().closeWindowById(R.layout.bizroad_constitute_view);
		view.findViewById(R.id.sailor_relieve).performClick();
		idle();
		slot = (CommonAppointmentListWindow.Data) PopupViewMgr.getInstance().getWindow(R.layout.bizroad_constitute_view).getData();
		assertEquals(101, slot.staffId);
		// a candidate tapped: the appointment's reply (2316) says so, closes the list and reloads; the
		// upgrade icon upgrades and reloads (closing the staff window may reload too: wait till the
		// requests settle)
		final int loads = settledCount("SchoolUI.SchoolInfo");
		findStarting(window(R.layout.bizroad_constitute_view).getView(), "Anna Lee").performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("SchoolUI.SchoolInfo") == loads + 1 && "Done.".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals("Done.", ShadowToast.getTextOfLatestToast());
		assertNull(PopupViewMgr.getInstance().getWindow(R.layout.bizroad_constitute_view));
		assertTrue(PopupViewMgr.getInstance().isShowing(6160));
		final int reloads = settledCount("SchoolUI.SchoolInfo");
		view.findViewById(R.id.upgradeIcon).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("SchoolUI.SchoolInfo") == reloads + 1;
			}
		});
		assertEquals(1, count("SchoolUI.UpgradeSchool"));
		assertEquals(reloads + 1, count("SchoolUI.SchoolInfo"));
	}

	/**
	 * The research and school staff branches: short of staff the condition links "Replace"; a failed upgrade (2310)
	 * reloads the staff page; at the top level there is no next level.
	 */
	@Test
	public void shortOfStaffAFailedUpgradeAndTheTopLevel() throws Exception {
		start(9);
		String text = new String(Files.readAllBytes(new File(_data, "SchoolUI.UpgradeSchoolUI.json").toPath()),
				StandardCharsets.UTF_8);
		write("SchoolUI.UpgradeSchoolUI.json", text.replace("\"PositionState\": 0", "\"PositionState\": 1")
				.replace("\"StaffState\": 1", "\"StaffState\": 0"));
		write("SchoolUI.UpgradeSchool.json", "{\"flag\": 0, \"body\": null, \"message\": {}}");
		final View window = researchTab();
		TextView condition = (TextView) window.findViewById(R.id.bizroad_research_need_condition);
		assertEquals("Condition: school level 4\n(Not enough staff: Replace)", condition.getText().toString());
		((Spanned) condition.getText()).getSpans(0, condition.length(), ClickableSpan.class)[0].onClick(condition);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				IPopupView w = PopupViewMgr.getInstance().getWindow(6160);
				return w != null && w.getView().findViewById(R.id.upgradeIcon).getVisibility() == View.VISIBLE;
			}
		});
		final View icon = window(6160).getView().findViewById(R.id.upgradeIcon);
		final int loads = settledCount("SchoolUI.SchoolInfo");
		icon.performClick();
		assertEquals(View.INVISIBLE, icon.getVisibility());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("SchoolUI.SchoolInfo") == loads + 1 && icon.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(1, count("SchoolUI.UpgradeSchool"));
		assertEquals(View.VISIBLE, icon.getVisibility());

		PopupViewMgr.getInstance().closeWindowById(6160);
		write("SchoolUI.UpgradeSchoolUI.json", text.replace("\"IsTopLevel\": 0", "\"IsTopLevel\": 1"));
		find(window, "Look at business").performClick();
		find(window, "Effect research").performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Top level reached".equals(text(window, R.id.bizroad_research_next_effect));
			}
		});
		assertEquals("Top level reached", text(window, R.id.bizroad_research_need_pay));
		assertEquals("", text(window, R.id.bizroad_research_need_condition));
	}

	/** From level 8 with no road the intro comes up at start; choose picks a road. */
	@Test
	public void introAtStartLeadsToChoosingARoad() throws Exception {
		start(8);
		PopupWindow intro = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(intro.isShowing());
		find(intro.getContentView(), "Choose a business road").performClick();
		idle();
		assertFalse(intro.isShowing());
		View view = window(12545).getView();
		find(view, "Industry road").performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PopupViewMgr.getInstance().getWindow(12545) == null;
			}
		});
		assertEquals("{\"BusinessType\":\"2\"}", request("ClubUI.JoinBusiness").params);
		assertEquals(2, Client.getInstance().getPlayerinfo().playerinfo.getBusinessType());
	}

	/** The intro by event 2332: below level 8 nothing; at 8 with no road the intro. */
	@Test
	public void event2332ShowsTheIntroOnceLevelEightIsReached() throws Exception {
		start(7);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		Client.getInstance().getPlayerinfo().playerinfo.setUserlevel("8");
		Client.getInstance().notifyObservers(2332, 0, null);
		idle();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	private void openBizroad() {
		((ViewGroup) _main.findViewById(R.id.menuLayer)).getChildAt(7).performClick();
		idle();
	}

	/** Opens the window on its research tab and waits for the upgrade page's data. */
	private View researchTab() {
		openBizroad();
		final View window = PopupViewMgr.getInstance().getWindow(6144).getView();
		find(window, "Effect research").performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(window, R.id.bizroad_research_level).length() > 0;
			}
		});
		return window;
	}

	/** The count of method once no request has come for a while. */
	private int settledCount(String method) {
		int size = -1;
		int still = 0;
		while (still < 10) {
			idle();
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			int now = _server.requests().size();
			still = now == size ? still + 1 : 0;
			size = now;
		}
		return count(method);
	}
}
