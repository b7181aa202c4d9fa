/*
 * Drives the building window from the HUD's building button, with the player loaded at level 8. It
 * covers the list of buildings, the info window of building 301 with its location jump, the
 * upgrade tab and upgrading, a building owned by another player, removal with and without a
 * cooldown, and appointing a manager. Each test edits a reply file where it needs to, clicks
 * through the views and checks both the texts shown and the parameters of the requests sent.
 * openList and openBuilding open the windows that most tests start from.
 */
package com.renronex.imrich.ui.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.GameRun;
import com.renronex.imrich.animationmanage.TextEffect;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.staff.StaffInfoView;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The buildings from the main screen's building button, against the stand-in
 * with a copy of its data where the player has level 8.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class BuildTest extends GameRun {
	@Before
	public void setUp() throws Exception {
		// The level is changed in the reply before start(), so the player loads at level 8 rather
		// than 7.
		replace("PlayerUI.OnLoadPlayer.json", "\"userlevel\": \"7\"", "\"userlevel\": \"8\"");
		start();
	}

	@Test
	public void buildingButtonListsTheBuildingsAndOpensOne() {
		ViewGroup list = openList();
		// The location label is derived from map row 12, column 7; the same row and column come
		// back in MapConfig once the label is clicked.
		String loc = MapConfig.getMapLoc(1, 12, 7);
		// Each row of the list is a single TextView holding name, type, level and location,
		// separated by two spaces.
		assertEquals("Sunrise Flats  Type 1  2 Lv.  " + loc, ((TextView) list.getChildAt(0)).getText().toString());
		assertEquals("Sunrise Tower  Office  1 Lv.  " + MapConfig.getMapLoc(1, 14, 9),
				((TextView) list.getChildAt(1)).getText().toString());
		View info = openBuilding(list);
		// 301 is the id of the first row's building; every later building request in these tests
		// carries it.
		assertEquals("301", request("BuildingUI.BuildInfo").params);
		assertEquals("Sunrise Flats  Type 1", text(info, R.id.build_menager));
		assertEquals("4", text(info, R.id.build_radiation_block_text));
		assertEquals("120/200", text(info, R.id.build_add_person_text));
		// The maintenance cost is shown with a thousands separator.
		assertEquals("1,500", text(info, R.id.build_defeng_cost));
		assertEquals("Anna Lee", text(info.findViewById(R.id.build_manager_rl1), R.id.staff_name));
		// the location label jumps to the building on the map
		TextView location = (TextView) info.findViewById(R.id.textview_loc);
		assertEquals(loc, location.getText().toString());
		location.performClick();
		idle();
		// Jumping to the map closes the info window (145) and moves the map's current row and
		// column to the building.
		assertNull(PopupViewMgr.getInstance().getWindow(145));
		assertEquals(12, MapConfig.currentRow);
		assertEquals(7, MapConfig.currentCol);
	}

	@Test
	public void anotherPlayersBuildingShowsItsOwner() throws IOException {
		// With is_self 0 the same reply describes a building the player doesn't own, so window
		// 4912 opens instead of 145.
		replace("BuildingUI.BuildInfo.json", "\"is_self\": 1", "\"is_self\": 0");
		clickAndWait(openList().getChildAt(0), "BuildingUI.BuildInfo", 1);
		View info = window(4912).getView();
		assertTrue(window(4912) instanceof OthersBuildInfoView);
		// The other player's window has no remove button at all.
		assertNull(info.findViewById(R.id.build_bnt_remove));
		ViewGroup row = (ViewGroup) info.findViewById(R.id.build_liner);
		// The owner label is the last child of the build_liner row; clicking it opens window 4096.
		TextView owner = (TextView) row.getChildAt(row.getChildCount() - 1);
		assertEquals("Owner: Sunrise Trading", owner.getText().toString());
		owner.performClick();
		idle();
		assertTrue(window(4096) instanceof OthersWindow);
	}

	@Test
	public void upgradeTabShowsTheConditionsAndUpgrades() {
		View info = openBuilding(openList());
		// The upgrade button switches the info window to its upgrade tab and asks for the upgrade
		// conditions once.
		clickAndWait(info.findViewById(R.id.infoUpdataBtn), "BuildingUI.GetUpgradeBuilding", 1);
		assertEquals("301", request("BuildingUI.GetUpgradeBuilding").params);
		assertEquals("Managers needed: 2 ", text(info, R.id.Build_text_item1));
		assertEquals("Not attained", text(info, R.id.build_text_item2));
		assertEquals("Manager", text(info, R.id.Build_text_item3));
		assertEquals("Radiates 5 blocks, population 150, maintenance 1,800", text(info, R.id.upgrade_effect_text));
		ViewGroup skills = (ViewGroup) info.findViewById(R.id.build_skill_ll);
		assertEquals(1, skills.getChildCount());
		assertTrue(text(skills, R.id.Build_text_item1).endsWith(" Lv.2"));
		// With two managers needed, the second slot's row is shown and the third slot's row is
		// hidden.
		assertEquals(View.VISIBLE, ((View) info.findViewById(R.id.build_manager_rl2).getParent()).getVisibility());
		assertEquals(View.INVISIBLE, ((View) info.findViewById(R.id.build_manager_rl3).getParent()).getVisibility());
		// upgrading reopens the window on its upgrade tab, with the effect
		int asked = count("BuildingUI.BuildInfo");
		clickAndWait(info.findViewById(R.id.build_bnt_upgrade), "BuildingUI.BuildInfo", asked + 1);
		assertEquals("301", request("BuildingUI.UpgradeBuilding").params);
		// Tab 1 is the upgrade tab, so after the reload the window is back where the upgrade
		// started.
		assertEquals(1, ((TabHost) window(145).getView()).getCurrentTab());
		FrameLayout layer = PopupViewMgr.getInstance().getTopWindowEffectLayer();
		boolean effect = false;
		// The effect is searched among all children of the top window's effect layer, since its
		// position there isn't fixed.
		for (int i = 0; i < layer.getChildCount(); i++) {
			effect |= layer.getChildAt(i) instanceof TextEffect;
		}
		assertTrue(effect);
	}

	@Test
	public void secondUpgradeReplyWithoutSkillsMeetsTheSkillsButCountsTheManagers() throws IOException {
		View info = openBuilding(openList());
		clickAndWait(info.findViewById(R.id.infoUpdataBtn), "BuildingUI.GetUpgradeBuilding", 1);
		// From here on the upgrade reply has an empty object in place of the Skill entry, so the
		// next fetch has no skills.
		replace("BuildingUI.GetUpgradeBuilding.json",
				"{\"Skill\": {\"3\": {\"SkillLevel\": \"2\", \"SkillState\": \"1\"}}}", "{}");
		((TabHost) window(145).getView()).setCurrentTab(0);
		idle();
		clickAndWait(info.findViewById(R.id.infoUpdataBtn), "BuildingUI.GetUpgradeBuilding", 2);
		// Without skills the skill line reads as met, but the manager condition is still counted
		// and stays unmet.
		assertEquals("Not attained", text(info, R.id.build_text_item2));
		assertEquals("Skills met", text(info, R.id.build_text_item4));
	}

	@Test
	public void removingTheBuildingClosesItsWindowAndTheListForgetsIt() throws IOException {
		View info = openBuilding(openList());
		info.findViewById(R.id.build_bnt_remove).performClick();
		idle();
		View dialog = window(4901).getView();
		assertEquals("Remove this building? This cannot be undone.", text(dialog, R.id.textView1));
		// Removing refreshes the building list, so the wait is for one list request more than
		// before the confirmation.
		int lists = count("BuildingUI.BuildList");
		clickAndWait(dialog.findViewById(com.eefn.library.R.id.button1), "BuildingUI.BuildList", lists + 1);
		assertEquals("301", request("BuildingUI.RemoveBuilding").params);
		// Both the info window and the confirmation dialog are closed once the removal is done.
		assertNull(PopupViewMgr.getInstance().getWindow(145));
		assertNull(PopupViewMgr.getInstance().getWindow(4901));
	}

	@Test
	public void buildingInItsCooldownIsNotRemoved() throws IOException {
		// A nonzero DeleteLastTime puts the building in its removal cooldown.
		replace("BuildingUI.BuildInfo.json", "\"DeleteLastTime\": 0", "\"DeleteLastTime\": 600");
		View info = openBuilding(openList());
		info.findViewById(R.id.build_bnt_remove).performClick();
		idle();
		// In the cooldown no confirmation dialog opens; only a toast says when removal becomes
		// possible.
		assertNull(PopupViewMgr.getInstance().getWindow(4901));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The building can be removed in "));
	}

	@Test
	public void managerIsAppointedFromTheCandidateList() throws IOException {
		// A manager keyed "3" is put first in the Manager object, so slots 1 and 3 are filled and
		// slot 2 is empty.
		replace("BuildingUI.BuildInfo.json", "\"Manager\": {",
				"\"Manager\": {\"3\": {\"Photo\": \"images/reg/Role_2_1.png\", \"Name\": \"Ben Cole\", \"StaffId\": \"5004\", \"State\": 0},");
		View info = openBuilding(openList());
		clickAndWait(info.findViewById(R.id.infoUpdataBtn), "BuildingUI.GetUpgradeBuilding", 1);
		// a filled slot shows its manager
		info.findViewById(R.id.build_manager_rl1).findViewById(R.id.logoico).performClick();
		idle();
		assertTrue(window(81) instanceof StaffInfoView);
		// The staff window's data is the staff id of slot 1's manager, 5003.
		assertEquals(5003, window(81).getData());
		PopupViewMgr.getInstance().closeWindowById(81);
		// slot 2 is empty between two filled ones
		clickAndWait(info.findViewById(R.id.build_manager_rl2).findViewById(R.id.logoico), "StaffUI.ShopManagerCall", 1);
		// The candidate list sits three levels down inside child 1 of window 6401's view.
		ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) window(6401).getView()).getChildAt(1)).getChildAt(0)).getChildAt(0);
		int asked = count("BuildingUI.BuildInfo");
		clickAndWait(list.getChildAt(0), "BuildingUI.BuildInfo", asked + 1);
		String sent = request("StaffUI.StaffAllot").params;
		// The allot request names building 301, Level "2" and the staff id of the first candidate.
		assertTrue(sent, sent.contains("\"UnitId\":\"301\"") && sent.contains("\"Level\":\"2\"") && sent.contains("\"StaffId\":\"5003\""));
		assertNull(PopupViewMgr.getInstance().getWindow(6401));
		assertNotNull(PopupViewMgr.getInstance().getWindow(145));
		assertEquals("The Manager of Type 1 has been appointed.", ShadowToast.getTextOfLatestToast());
	}

	/** The building window from the HUD's building button: the list of buildings. */
	private ViewGroup openList() {
		((ViewGroup) _main.findViewById(R.id.menuLayer)).getChildAt(8).performClick();
		// Waits for the first BuildList request, which fills the list window (144).
		waitCount("BuildingUI.BuildList", 1);
		assertTrue(window(144) instanceof BuildMainView);
		// Child 0 of the list window is the container whose children are the building rows.
		return (ViewGroup) ((ViewGroup) window(144).getView()).getChildAt(0);
	}

	/** The own building of the list's first row. */
	private View openBuilding(ViewGroup list) {
		// The wait is for a total of one BuildInfo request, as in the other calls that pass a
		// running count, so this open is meant to be the first of a test.
		clickAndWait(list.getChildAt(0), "BuildingUI.BuildInfo", 1);
		assertTrue(window(145) instanceof MyBuildInfoView);
		return window(145).getView();
	}
}
