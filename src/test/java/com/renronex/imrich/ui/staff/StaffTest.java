/*
 * Robolectric tests of the staff features reached from the main screen's menu. They cover the
 * staff window (80), one member's info (81) and its action dialogs, the batch fostering windows,
 * the staff filter and head hunting (12288). Most tests enter through openInfo or openFosterAll,
 * so the request counts they wait on start after those helpers' StaffList and StaffInfo requests.
 * Each test checks the parameters sent and what the windows show. setUp edits the player file for
 * tests whose name contains "Vip" before start(), so the game loads with that level. The row
 * helper lays a list out at a fixed size so its child views exist before the tests click or read
 * them.
 */
package com.renronex.imrich.ui.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.GameRun;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.ComboBox;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;

/**
 * Staff and head hunting from the main screen against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class StaffTest extends GameRun {
	/**
	 * Gives setUp the running test's method name.
	 */
	@Rule
	public TestName _name = new TestName();

	@Before
	public void setUp() throws Exception {
		data();
		// Only tests whose names contain "Vip" get VIP level 1; the others start at 0, where
		// renaming is refused.
		if (_name.getMethodName().contains("Vip")) {
			replace("PlayerUI.OnLoadPlayer.json", "\"viplevel\": \"0\"", "\"viplevel\": \"1\"");
		}
		start();
	}

	@Test
	public void staffButtonShowsTheGroupsAndTheirStaff() {
		clickAndWait(menu(2), "StaffUI.StaffList", 1);
		View staff = window(80).getView();
		// the one tab's button in the tab row, not over the content
		assertEquals(1, ((TabHost) staff).getTabWidget().getTabCount());
		ViewGroup groups = (ViewGroup) staff.findViewById(R.id.staffGroupLL);
		// Four group cells: All, two staff groups and the Filter cell at the end.
		assertEquals(4, groups.getChildCount());
		// The All cell shows the staff count, 3, on a second line.
		assertEquals("All\n(3)", ((TextView) groups.getChildAt(0)).getText().toString());
		assertEquals("Sales team", ((TextView) groups.getChildAt(2)).getText().toString());
		// Group "-1" asks for all staff.
		assertTrue(request("StaffUI.StaffList").params.contains("\"Group\":\"-1\""));
		ListView list = (ListView) staff.findViewById(R.id.staffCommonLV);
		assertEquals(3, list.getCount());
		View row = row(list, 0);
		assertEquals("Anna Lee", text(row, R.id.staffListCellNameTV));
		assertEquals("Level: 3", text(row, R.id.staffListCellUnitTV));
		clickAndWait(groups.getChildAt(2), "StaffUI.StaffList", 2);
		// The group cell sends its group id from the data, 7, not its position, 2.
		assertTrue(request("StaffUI.StaffList").params.contains("\"Group\":\"7\""));
		// nothing ticked: the info is refused
		staff.findViewById(R.id.staffInfoBtn).performClick();
		assertEquals("Tick the staff first.", ShadowToast.getTextOfLatestToast());
		// The info window is not opened when no one is ticked.
		assertNull(PopupViewMgr.getInstance().getWindow(81));
	}

	@Test
	public void infoOfATickedStaffMemberShowsTheStats() {
		View info = openInfo();
		// Row 0 is staff member 101.
		assertEquals("{\"StaffId\":\"101\"}", request("StaffUI.StaffInfo").params);
		assertEquals("Anna Lee", text(info, R.id.staffInfoNameTV));
		assertEquals("3", text(info, R.id.staffLevelTV));
		assertEquals("1,200", text(info, R.id.staffSalaryTV));
		// Experience over the amount for the level, with the level in brackets.
		assertEquals("120/300(LV3)", text(info, R.id.staffInfoExpTV));
		// savvy not yet identified
		assertEquals("???", text(info, R.id.staffIQTV));
		assertEquals(View.VISIBLE, info.findViewById(R.id.staffCheckImgV).getVisibility());
		// Ten skill slots, filled or not.
		assertEquals(10, ((ViewGroup) info.findViewById(R.id.staffSkillListLL)).getChildCount());
		// renaming needs VIP
		info.findViewById(R.id.staffInfoNameImgV).performClick();
		// Even without VIP the toast states the number of renames allowed.
		assertEquals("Renaming staff needs VIP; you may rename 2 times.", ShadowToast.getTextOfLatestToast());
		// power is at its maximum
		info.findViewById(R.id.staffInfoPowerImgV).performClick();
		assertEquals("Power is already at its maximum.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void infoDrawsTheEffectOfAnOwnedNeededSkill() {
		View info = openInfo();
		// the needed skill 1 is owned: its slot plays the effect, a ring along its edge
		View skill = ((ViewGroup) info.findViewById(R.id.staffSkillListLL)).getChildAt(0);
		// A bitmap the size of the slot, so the slot draws itself with its effect.
		Bitmap bmp = Bitmap.createBitmap(skill.getWidth(), skill.getHeight(), Bitmap.Config.ARGB_8888);
		skill.draw(new Canvas(bmp));
		// its top edge is the ring's yellow to orange, its middle the skill's icon (blue)
		int edge = bmp.getPixel(skill.getWidth() / 2, 1);
		assertTrue(Integer.toHexString(edge), Color.red(edge) == 0xFF && Color.blue(edge) < 60);
		// Half the width is used for both coordinates, which hits the icon when the slot is
		// square.
		int icon = bmp.getPixel(skill.getWidth() / 2, skill.getWidth() / 2);
		assertTrue(Integer.toHexString(icon), Color.blue(icon) > 150 && Color.red(icon) < 100);
	}

	@Test
	public void fosterTabShowsTheButtonsTheServerAllows() {
		View info = openInfo();
		info.findViewById(R.id.foster).performClick();
		// The foster button switches the info window to tab 1.
		assertEquals(1, ((TabHost) window(81).getView()).getCurrentTab());
		// Which foster buttons are enabled follows the flags in the info reply.
		assertTrue(info.findViewById(R.id.staffTrainRL).isEnabled());
		assertFalse(info.findViewById(R.id.staffFosterRL).isEnabled());
		assertFalse(info.findViewById(R.id.staffSkill2BusiRL).isEnabled());
		// help on the foster tab is the foster view's
		window(81).onToolBtnClick(0);
		idle();
		// The help window 2451 gets "48" as its data.
		assertEquals("48", window(2451).getData());
	}

	@Test
	public void skillActionsAreRefusedWithTheirReasons() throws IOException {
		// SkillLearn -3 makes learning refuse with the level reason.
		replace("StaffUI.StaffInfo.json", "\"SkillLearn\": 0", "\"SkillLearn\": -3");
		// With CanChangeSkill and OpFurther false, further study and skill change refuse even
		// though OpChange stays true.
		replace("StaffUI.StaffInfo.json", "\"CanChangeSkill\": true, \"OpFurther\": true, \"OpChange\": true",
				"\"CanChangeSkill\": false, \"OpFurther\": false, \"OpChange\": true");
		View view = openInfo();
		view.findViewById(R.id.staffSkillLearnRL).performClick();
		assertEquals("The staff member's level is too low to learn skills.", ShadowToast.getTextOfLatestToast());
		view.findViewById(R.id.staffSkillFosterRL).performClick();
		assertEquals("No skill can be studied further.", ShadowToast.getTextOfLatestToast());
		view.findViewById(R.id.staffSkill2ProfeRL).performClick();
		assertEquals("The third skill is not open yet.", ShadowToast.getTextOfLatestToast());
		idle();
		// No skill window (89, 90 or 91) opens after the refusals.
		assertNull(PopupViewMgr.getInstance().getWindow(89));
		assertNull(PopupViewMgr.getInstance().getWindow(90));
		assertNull(PopupViewMgr.getInstance().getWindow(91));
	}

	@Test
	public void identifyPaysTheAppraisalAndReloadsTheInfo() {
		View info = openInfo();
		clickAndWait(info.findViewById(R.id.staffCheckImgV), "StaffUI.StaffAppraisalList", 1);
		assertEquals("{\"StaffId\":\"101\"}", request("StaffUI.StaffAppraisalList").params);
		ViewGroup ways = (ViewGroup) window(82).getView().findViewById(R.id.staffIdentifyLL);
		// Way 0 pays in silver; the test picks way 1.
		assertEquals("Appraise for 5,000 silver", ((TextView) ways.getChildAt(0)).getText().toString());
		// The appraisal is followed by a second info request, the reload.
		clickAndWait(ways.getChildAt(1), "StaffUI.StaffInfo", 2);
		String sent = request("StaffUI.StaffAppraisal").params;
		assertTrue(sent, sent.contains("\"Type\":\"2\"") && sent.contains("\"StaffId\":\"101\""));
		// Window 82 closes once the appraisal is done.
		assertNull(PopupViewMgr.getInstance().getWindow(82));
	}

	@Test
	public void renameWithVipSendsTheNewNameAndReloads() {
		View info = openInfo();
		info.findViewById(R.id.staffInfoNameImgV).performClick();
		idle();
		View dialog = window(109).getView();
		((EditText) dialog.findViewById(R.id.editText1)).setText("Anna Smith");
		// Confirming sends the rename and then reloads the info.
		clickAndWait(dialog.findViewById(com.eefn.library.R.id.button1), "StaffUI.StaffInfo", 2);
		String sent = request("StaffUI.StaffChangeName").params;
		assertTrue(sent, sent.contains("\"StaffNewName\":\"Anna Smith\"") && sent.contains("101"));
		// The count of renames drops from 2 to 1.
		assertEquals("Renamed. Renames left: 1.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void trainShowsTheCostAndReloadsTheInfoAfterPaying() {
		View info = openInfo();
		// The experience icon asks for the fee of ActionType 6, training.
		clickAndWait(info.findViewById(R.id.staffInfoExpImgV), "StaffUI.StaffFee", 1);
		String cost = request("StaffUI.StaffFee").params;
		assertTrue(cost, cost.contains("\"ActionType\":\"6\"") && cost.contains("\"StaffIds\":\"101\""));
		View dialog = window(85).getView();
		assertEquals("1 staff", text(dialog, R.id.staffActionSelNumTV));
		// The training fee, 500, shown for the 1 selected member.
		assertEquals("500", text(dialog, R.id.staffActionCostTV));
		assertEquals("Training raises experience.", text(dialog, R.id.staffActionEffectNoteTV));
		clickAndWait(dialog.findViewById(R.id.staffActionBtn), "StaffUI.StaffInfo", 2);
		String sent = request("StaffUI.StaffTrain").params;
		// Training is paid with CoinType 3.
		assertTrue(sent, sent.contains("\"CoinType\":\"3\"") && sent.contains("\"StaffIds\":\"101\""));
		assertNull(PopupViewMgr.getInstance().getWindow(85));
	}

	@Test
	public void trainResultShowsTheLinesAndSpeedUpTrainsAgain() throws IOException {
		// A running process with NeedTime 120 and TimeRate 60; the 2 gold expected below equals
		// 120 / 60.
		write("CompanyUI.DepartmentProcess.json", "{\"flag\":1,\"body\":{\"1\":{"
				+ "\"NeedTime\":120,\"TimeRate\":60,\"ActionType\":4,\"ExeObj\":\"101\",\"NeedTotalTime\":0,"
				+ "\"ExecuteResult\":[{\"Msg\":\"r12101\",\"Param\":[\"Anna Lee\",\"30\"],\"Color\":1}]}},\"message\":{}}");
		View info = openInfo();
		clickAndWait(info.findViewById(R.id.staffInfoExpImgV), "StaffUI.StaffFee", 1);
		clickAndWait(window(85).getView().findViewById(R.id.staffActionBtn), "CompanyUI.DepartmentProcess", 1);
		View result = window(100).getView();
		assertEquals("Anna Lee gained 30 experience.", text(result, R.id.textView2).trim());
		// still running: continue waits, speed-up is offered at its cost
		assertFalse(result.findViewById(com.eefn.library.R.id.button1).isEnabled());
		assertEquals("Speed-up cost: 2 gold", text(result, R.id.textView3));
		// button2 pays the speed-up, and DepartmentType "1" comes from the process key; the fee is
		// then asked for again.
		clickAndWait(result.findViewById(com.eefn.library.R.id.button2), "StaffUI.StaffFee", 2);
		assertEquals("{\"DepartmentType\":\"1\"}", request("CompanyUI.ProcessSpeed").params);
		// sped up: the window gives way to training again
		assertNull(PopupViewMgr.getInstance().getWindow(100));
		// The training dialog 85 is open again for the same member.
		assertEquals("1 staff", text(window(85).getView(), R.id.staffActionSelNumTV));
	}

	@Test
	public void communicateSendsTheLoyaltyAction() {
		View info = openInfo();
		// The loyalty icon asks for the fee of ActionType 5.
		clickAndWait(info.findViewById(R.id.staffInfoLoyaltyImgV), "StaffUI.StaffFee", 1);
		assertTrue(request("StaffUI.StaffFee").params.contains("\"ActionType\":\"5\""));
		assertEquals("Communicating raises loyalty.", text(window(87).getView(), R.id.staffActionEffectNoteTV));
		// Paying sends the communicate action and closes window 87.
		clickAndWait(window(87).getView().findViewById(R.id.staffActionBtn), "StaffUI.StaffCommunicate", 1);
		assertTrue(request("StaffUI.StaffCommunicate").params.contains("\"StaffIds\":\"101\""));
		assertNull(PopupViewMgr.getInstance().getWindow(87));
	}

	@Test
	public void promoteFromTheLevelIconPaysInSilver() {
		View info = openInfo();
		// The level text opens promotion, ActionType 3.
		clickAndWait(info.findViewById(R.id.staffLevelTV), "StaffUI.StaffFee", 1);
		assertTrue(request("StaffUI.StaffFee").params.contains("\"ActionType\":\"3\""));
		View up = window(88).getView();
		assertEquals("1 staff", text(up, R.id.staffUpLevelSelNumTV));
		// Gold and silver prices are taken from Fee keys 1 and 2 of the fee reply.
		assertEquals("30", text(up, R.id.staffUpLevelGoldCostTV));
		assertEquals("2,000", text(up, R.id.staffUpLevelSCostTV));
		assertEquals("Promotion raises the level and the pay.", text(up, R.id.staffUpLevelNoteTV));
		// The silver button sends CoinType 2 and ActionType 1, then reloads the info.
		clickAndWait(up.findViewById(R.id.staffUpLevelSPayBtn), "StaffUI.StaffInfo", 2);
		String sent = request("StaffUI.StaffUpLevel").params;
		assertTrue(sent, sent.contains("\"CoinType\":\"2\"") && sent.contains("\"StaffIds\":\"101\"")
				&& sent.contains("\"ActionType\":\"1\""));
		assertNull(PopupViewMgr.getInstance().getWindow(88));
	}

	@Test
	public void promoteInGoldWithoutEnoughGoldOffersTheRecharge() throws IOException {
		// Only 10 gold on hand, while each member also needs 50 more gold and 600 seconds.
		write("StaffUI.StaffFee.json", "{\"flag\":1,\"body\":{\"Coin\":{\"GoldCoin\":10},"
				+ "\"Fee\":{\"1\":30,\"2\":2000,\"3\":500},\"Need\":{\"Cost\":{\"3\":50},\"Time\":600}},\"message\":{}}");
		View info = openInfo();
		clickAndWait(info.findViewById(R.id.staffLevelTV), "StaffUI.StaffFee", 1);
		View up = window(88).getView();
		assertEquals("  +  50", text(up, R.id.additionalGCostTV1));
		assertEquals("Each staff member also costs 50 gold and needs 600 seconds.", text(up, R.id.staffUpLevelNoteTV));
		// Paying in gold without enough gold opens the confirm window 11 instead of sending
		// anything.
		up.findViewById(R.id.staffUpLevelGoldPayBtn).performClick();
		idle();
		find(window(11).getView(), "Recharge").performClick();
		idle();
		// Recharge opens window 4097.
		assertNotNull(PopupViewMgr.getInstance().getWindow(4097));
		// The promotion was never sent.
		assertNull(request("StaffUI.StaffUpLevel"));
	}

	@Test
	public void learnSkillsPaysTheFlashFeeAndShowsTheResult() {
		View info = openInfo();
		clickAndWait(info.findViewById(R.id.staffSkillLearnRL), "StaffUI.StaffSkillLearnUI", 1);
		View learn = window(89).getView();
		GridView grid = (GridView) learn.findViewById(R.id.staffSkillLearnGV);
		// Three learnable skills.
		assertEquals(3, grid.getCount());
		// the needed skill 3 is picked, the learned skill 1 can't be
		assertTrue(((CheckBox) row(grid, 1).findViewById(R.id.tempCB1)).isChecked());
		assertFalse(row(grid, 0).isEnabled());
		// The flash fee for the one skill picked by default.
		assertEquals("20", text(learn, R.id.staffSkillLearnCostIMCTV));
		// on one line as the window opens, though the grid sets it while laying out
		assertEquals(1, ((TextView) learn.findViewById(R.id.staffSkillLearnCostIMCTV)).getLineCount());
		// Picking row 2 adds its fee: 20 becomes 60.
		row(grid, 2).performClick();
		assertEquals("60", text(learn, R.id.staffSkillLearnCostIMCTV));
		clickAndWait(learn.findViewById(R.id.staffSkillLearnBtn), "StaffUI.StaffInfo", 2);
		String sent = request("StaffUI.StaffSkillLearn").params;
		// The picked skills 3 and 5 are sent with the fee that was shown.
		assertTrue(sent, sent.contains("\"StaffSkills\":\"3,5\"") && sent.contains("\"FlashFee\":\"60\""));
		// The result window 105 has one line per learned skill.
		assertEquals("Learned Finance.\nLearned Relations.", text(window(105).getView(), R.id.textView2));
		// no timer: no speed-up
		assertEquals(View.INVISIBLE, window(105).getView().findViewById(R.id.button2).getVisibility());
	}

	@Test
	public void furtherStudyOfTheNeededSkillPaysInSilver() {
		View info = openInfo();
		clickAndWait(info.findViewById(R.id.staffSkillFosterRL), "StaffUI.SkillUpCall", 1);
		View study = window(90).getView();
		GridView grid = (GridView) study.findViewById(R.id.staffFureduGV);
		// Two skills can be studied further.
		assertEquals(2, grid.getCount());
		// the needed skill 1 (Bool 0) is picked
		assertTrue(((CheckBox) row(grid, 0).findViewById(R.id.tempCB1)).isChecked());
		// Cost against the amount available, 30 of 30.
		assertEquals("30/30", text(study, R.id.staffFureduCostIRMCTV));
		// The cost text stays on one line, as in the learn window.
		assertEquals(1, ((TextView) study.findViewById(R.id.staffFureduCostIRMCTV)).getLineCount());
		clickAndWait(study.findViewById(R.id.staffFurEduSPayBtn), "StaffUI.StaffInfo", 2);
		String sent = request("StaffUI.StaffSkillUp").params;
		// Silver pay, CoinType 2, for skill type 1 of staff member 101.
		assertTrue(sent, sent.contains("\"CoinType\":\"2\"") && sent.contains("\"SkillType\":\"1\"")
				&& sent.contains("\"StaffId\":\"101\""));
		assertNull(PopupViewMgr.getInstance().getWindow(90));
	}

	@Test
	public void changeSkillAfterTheConfirmSendsTheOwnedAndTheNeededSkill() {
		View info = openInfo();
		clickAndWait(info.findViewById(R.id.staffSkill2ProfeRL), "StaffUI.ChangeSkillCall", 1);
		View change = window(91).getView();
		GridView to = (GridView) change.findViewById(R.id.staffFurEdu2ProSkillGV);
		// owned skill 1 and shop skill 13 are left out of the targets
		assertEquals(2, to.getCount());
		// row() measures and lays out each grid; the views it returns are not used.
		row((GridView) change.findViewById(R.id.staffFurEduHaveGV), 0);
		row(to, 0);
		// The change costs 200 of the 200 available.
		assertEquals("200/200", text(change, R.id.staff2PIMCTV));
		change.findViewById(R.id.staffChangeSPayBtn).performClick();
		idle();
		// the needed skill 3 is being learned: asked first
		find(window(11).getView(), "OK").performClick();
		waitCount("StaffUI.StaffChangeSkill", 1);
		String sent = request("StaffUI.StaffChangeSkill").params;
		// The owned skill 1 is changed into the needed skill 3, paid in silver.
		assertTrue(sent, sent.contains("\"SkillType\":\"1\"") && sent.contains("\"ToSkill\":\"3\"")
				&& sent.contains("\"CoinType\":\"2\""));
		assertNull(PopupViewMgr.getInstance().getWindow(91));
	}

	@Test
	public void changeSkillOfStaffWithoutAJobShowsTheSkills() throws IOException {
		// Job 1 instead of 3; the target grid still lists two skills.
		replace("StaffUI.StaffInfo.json", "\"Job\": 3", "\"Job\": 1");
		View info = openInfo();
		clickAndWait(info.findViewById(R.id.staffSkill2ProfeRL), "StaffUI.ChangeSkillCall", 1);
		idle();
		assertEquals(2, ((GridView) window(91).getView().findViewById(R.id.staffFurEdu2ProSkillGV)).getCount());
	}

	@Test
	public void fosterAllStudiesTheTickedStaffTogether() {
		View all = openFosterAll();
		// The foster button opens batch window 94 once its list has all 3 staff.
		View batch = openBatch(all, R.id.staffFosterRL, 94);
		batch.findViewById(R.id.staffCommBtn).performClick();
		// With nobody ticked, the batch refuses with a toast.
		assertEquals("Tick the staff first.", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) batch.findViewById(R.id.staffCommonLV);
		row(list, 0).findViewById(R.id.staffListCellSelCB).performClick();
		row(list, 2).findViewById(R.id.staffListCellSelCB).performClick();
		clickAndWait(batch.findViewById(R.id.staffCommBtn), "StaffUI.StaffFee", 1);
		String cost = request("StaffUI.StaffFee").params;
		// Rows 0 and 2 are members 101 and 103; further study is ActionType 4.
		assertTrue(cost, cost.contains("\"ActionType\":\"4\"") && cost.contains("\"StaffIds\":\"101,103\""));
		assertEquals("2 staff", text(window(86).getView(), R.id.staffActionSelNumTV));
		// Paying closes both the fee dialog 86 and the batch window 94.
		clickAndWait(window(86).getView().findViewById(R.id.staffActionBtn), "StaffUI.StaffFurEdu", 1);
		assertTrue(request("StaffUI.StaffFurEdu").params.contains("\"StaffIds\":\"101,103\""));
		// the result closes the dialog and the batch window
		assertNull(PopupViewMgr.getInstance().getWindow(86));
		assertNull(PopupViewMgr.getInstance().getWindow(94));
	}

	@Test
	public void batchTrainCommunicateAndPromoteOpenTheirActions() {
		View all = openFosterAll();
		// Each entry holds the button, the batch window, the action window and the ActionType
		// expected in the fee request.
		int[][] batches = { { R.id.staffTrainRL, 93, 85, 6 }, { R.id.staffCommRL, 95, 87, 5 }, { R.id.staffEduRL, 96, 88, 3 } };
		for (int[] b : batches) {
			View batch = openBatch(all, b[0], b[1]);
			row((ListView) batch.findViewById(R.id.staffCommonLV), 1).findViewById(R.id.staffListCellSelCB).performClick();
			// Each loop adds one fee request, so the target is computed from the running count.
			int fees = count("StaffUI.StaffFee");
			clickAndWait(batch.findViewById(R.id.staffCommBtn), "StaffUI.StaffFee", fees + 1);
			assertTrue(request("StaffUI.StaffFee").params.contains("\"ActionType\":\"" + b[3] + "\""));
			assertNotNull(window(b[2]));
			// Both windows are closed so the next openBatch waits for a new batch window.
			PopupViewMgr.getInstance().closeWindowById(b[2]);
			PopupViewMgr.getInstance().closeWindowById(b[1]);
		}
	}

	@Test
	public void dismissShowsTheFeeAndKeepsToTheLimit() {
		clickAndWait(menu(2), "StaffUI.StaffList", 1);
		View staff = window(80).getView();
		ListView list = (ListView) staff.findViewById(R.id.staffCommonLV);
		// All three members are ticked, one over the limit of two.
		for (int i = 0; i < 3; i++) {
			row(list, i).findViewById(R.id.staffListCellSelCB).performClick();
		}
		clickAndWait(staff.findViewById(R.id.staffDismissBtn), "StaffUI.StaffDismiss", 1);
		String fee = request("StaffUI.StaffDismiss").params;
		// The first request only asks for the fee: Action "Fee".
		assertTrue(fee, fee.contains("\"Action\":\"Fee\"") && fee.contains("\"StaffIds\":\"101,102,103\""));
		View dialog = window(99).getView();
		assertEquals("10 gold/800 silver", text(dialog, R.id.staffActionCostTV));
		// three staff, at most two at a time
		dialog.findViewById(R.id.staffActionBtn1).performClick();
		assertEquals("You may dismiss at most 2 staff at a time.", ShadowToast.getTextOfLatestToast());
		// The refusal sends nothing further.
		assertEquals(1, count("StaffUI.StaffDismiss"));
		PopupViewMgr.getInstance().closeWindowById(99);
		// Unticking row 2 leaves 101 and 102, within the limit.
		row(list, 2).findViewById(R.id.staffListCellSelCB).performClick();
		clickAndWait(staff.findViewById(R.id.staffDismissBtn), "StaffUI.StaffDismiss", 2);
		// Paying with button 1 sends CoinType 1 and is followed by a group info request.
		clickAndWait(window(99).getView().findViewById(R.id.staffActionBtn1), "StaffUI.StaffGroupInfo", 2);
		String sent = request("StaffUI.StaffDismiss").params;
		assertTrue(sent, sent.contains("\"CoinType\":\"1\"") && sent.contains("\"StaffIds\":\"101,102\""));
		assertNull(PopupViewMgr.getInstance().getWindow(99));
	}

	@Test
	public void skillOverviewMarksTheLearnedSkillsAndSkipsUnknownIds() {
		clickAndWait(menu(2), "StaffUI.StaffList", 1);
		View staff = window(80).getView();
		ListView list = (ListView) staff.findViewById(R.id.staffCommonLV);
		row(list, 0).findViewById(R.id.staffListCellSelCB).performClick();
		staff.findViewById(R.id.staffSkillTipBtn).performClick();
		idle();
		// Skill tip window 98 shows, per skill cell, a count in tempTV1 and the skill's name in
		// tempTV2.
		View tip = window(98).getView();
		assertEquals("2", text(tip.findViewById(R.id.proSkillItem0), R.id.tempTV1));
		assertEquals("Sales", text(tip.findViewById(R.id.proSkillItem0), R.id.tempTV2));
		assertEquals("0", text(tip.findViewById(R.id.proSkillItem1), R.id.tempTV1));
		assertEquals("1", text(tip.findViewById(R.id.shopSkillItem1), R.id.tempTV1));
		PopupViewMgr.getInstance().closeWindowById(98);
		// skill id 0 names no cell
		row(list, 0).findViewById(R.id.staffListCellSelCB).performClick();
		row(list, 1).findViewById(R.id.staffListCellSelCB).performClick();
		staff.findViewById(R.id.staffSkillTipBtn).performClick();
		idle();
		assertEquals("0", text(window(98).getView().findViewById(R.id.proSkillItem0), R.id.tempTV1));
	}

	@Test
	public void headHuntingHiresTheCandidatesSelectAllPicks() {
		clickAndWait(menu(9), "StaffUI.NewStaffList", 1);
		View hunt = window(12288).getView();
		ViewGroup stages = (ViewGroup) hunt.findViewById(R.id.headhuntingStageLL);
		// The first stage tab shows its candidate count.
		assertEquals("Graduates(3)", ((TextView) stages.getChildAt(0)).getText().toString());
		assertEquals("{\"Stage\":\"1\"}", request("StaffUI.NewStaffList").params);
		// 3 staff of 10 places, and 2 may still be hired.
		assertEquals("Staff 3 of 10; you may hire 2 more.", text(hunt, R.id.headhuntingInfoTV));
		ListView list = (ListView) hunt.findViewById(R.id.headhuntingLV);
		assertEquals("Eve Hart", text(row(list, 1), R.id.staffListCellNameTV));
		assertEquals("Female", text(row(list, 1), R.id.staffListCellUnitTV));
		hunt.findViewById(R.id.headhuntingHireBtn).performClick();
		// Hiring with nothing ticked only shows a toast.
		assertEquals("Tick the candidates first.", ShadowToast.getTextOfLatestToast());
		// select all stops at the two that may be hired
		hunt.findViewById(R.id.headhuntingAllBtn).performClick();
		assertTrue(((CheckBox) row(list, 1).findViewById(R.id.staffListCellSelCB)).isChecked());
		assertFalse(((CheckBox) row(list, 2).findViewById(R.id.staffListCellSelCB)).isChecked());
		// Hiring reloads the candidate list.
		clickAndWait(hunt.findViewById(R.id.headhuntingHireBtn), "StaffUI.NewStaffList", 2);
		// Candidates 201 and 202, the two that select-all ticked.
		assertEquals("{\"StaffIds\":\"201,202\"}", request("StaffUI.StaffHire").params);
		assertEquals("Done.", ShadowToast.getTextOfLatestToast());
		// The second stage tab asks for Stage "2".
		clickAndWait(stages.getChildAt(1), "StaffUI.NewStaffList", 3);
		assertEquals("{\"Stage\":\"2\"}", request("StaffUI.NewStaffList").params);
	}

	@Test
	public void filterGroupSavesTheFilterAndListsTheFilteredStaff() {
		clickAndWait(menu(2), "StaffUI.StaffList", 1);
		View staff = window(80).getView();
		ViewGroup groups = (ViewGroup) staff.findViewById(R.id.staffGroupLL);
		// The last group cell is the filter.
		assertEquals("Filter", ((TextView) groups.getChildAt(3)).getText().toString());
		setFilter(staff);
		// the first StaffFilter saves: the saved level was shown and is saved again
		String saved = null;
		// The first StaffFilter request is the save; the latest one, checked below, lists with
		// ActionType 0.
		for (GameServer.Request r : _server.requests()) {
			if (saved == null && r.method.equals("StaffUI.StaffFilter")) {
				saved = r.params;
			}
		}
		assertTrue(saved, saved.contains("\"FilterItemPay\":\"1000\"") && saved.contains("\"FilterItemSavvy\":\"2\"")
				&& saved.contains("\"FilterItemLevel\":\"3\"") && saved.contains("\"FilterItemSkill\":\"\""));
		assertEquals("{\"ActionType\":\"0\"}", request("StaffUI.StaffFilter").params);
		assertNull(PopupViewMgr.getInstance().getWindow(97));
		ListView list = (ListView) staff.findViewById(R.id.staffCommonLV);
		// The filtered list holds one member.
		assertEquals(1, list.getCount());
		assertEquals("Cara Wu", text(row(list, 0), R.id.staffListCellNameTV));
		// The filter cell stays selected after the list shows.
		assertTrue(groups.getChildAt(3).isSelected());
	}

	@Test
	public void filterInABatchWindowListsItsFilteredStaffAndTheStaffWindowKeepsItsList() {
		View batch = openBatch(openFosterAll(), R.id.staffCommRL, 95);
		// the staff window under it does not rebind: one list request each
		assertEquals(2, count("StaffUI.StaffList"));
		setFilter(batch);
		// The save plus the listing; the batch sends its own action type, 5.
		assertEquals(2, count("StaffUI.StaffFilter"));
		assertEquals("{\"ActionType\":\"5\"}", request("StaffUI.StaffFilter").params);
		ListView list = (ListView) batch.findViewById(R.id.staffCommonLV);
		assertEquals(1, list.getCount());
		// The staff window underneath keeps all 3.
		assertEquals(3, ((ListView) window(80).getView().findViewById(R.id.staffCommonLV)).getCount());
		row(list, 0).findViewById(R.id.staffListCellSelCB).performClick();
		clickAndWait(batch.findViewById(R.id.staffCommBtn), "StaffUI.StaffFee", 1);
		// The one filtered member, 103, is the one sent.
		assertTrue(request("StaffUI.StaffFee").params.contains("\"StaffIds\":\"103\""));
	}

	/** Taps the filter group of a list window, types a pay, picks a savvy and saves. */
	private void setFilter(View listWindow) {
		ViewGroup groups = (ViewGroup) listWindow.findViewById(R.id.staffGroupLL);
		// The filter is the last group cell of any list window; it asks for the filter items and
		// opens window 97.
		clickAndWait(groups.getChildAt(groups.getChildCount() - 1), "StaffUI.StaffFilterItem", 1);
		View filter = window(97).getView();
		ViewGroup items = (ViewGroup) filter.findViewById(R.id.staffHighScreenLL);
		// Item 7 holds the saved level, 3, which the save sends again.
		assertEquals("3", ((TextView) ((ViewGroup) items.getChildAt(7)).getChildAt(1)).getText().toString());
		((EditText) ((ViewGroup) items.getChildAt(0)).getChildAt(1)).setText("1000");
		// Item 8 is the savvy choice, a ComboBox that opens a popup list.
		ComboBox savvy = (ComboBox) ((ViewGroup) items.getChildAt(8)).getChildAt(1);
		savvy.performClick();
		idle();
		ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Position 3 is expected to be saved as savvy "2".
		choices.performItemClick(null, 3, 3);
		// Waits for the second StaffFilter request, the listing after the save.
		clickAndWait(filter.findViewById(R.id.staffHighScreenOkBtn), "StaffUI.StaffFilter", 2);
	}

	/** Opens the staff window and its fostering for all staff (83). */
	private View openFosterAll() {
		clickAndWait(menu(2), "StaffUI.StaffList", 1);
		// Window 83 holds one button per batch action.
		window(80).getView().findViewById(R.id.staffAllFosterBtn).performClick();
		idle();
		return window(83).getView();
	}

	/** Taps a button of the fostering for all staff and waits for its batch window's staff. */
	private View openBatch(View all, int button, final int id) {
		all.findViewById(button).performClick();
		// 3 is the number of staff in the data; until the list has them all, the window's rows are
		// not ready.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				IPopupView w = PopupViewMgr.getInstance().getWindow(id);
				return w != null && ((ListView) w.getView().findViewById(R.id.staffCommonLV)).getCount() == 3;
			}
		});
		return window(id).getView();
	}

	/** Opens the staff window, ticks the first staff member and opens the info (81). */
	private View openInfo() {
		// Row 0, staff member 101, is ticked so the info button has someone to show.
		clickAndWait(menu(2), "StaffUI.StaffList", 1);
		View staff = window(80).getView();
		((CheckBox) row((ListView) staff.findViewById(R.id.staffCommonLV), 0).findViewById(R.id.staffListCellSelCB))
				.performClick();
		clickAndWait(staff.findViewById(R.id.staffInfoBtn), "StaffUI.StaffInfo", 1);
		return window(81).getView();
	}

	private View menu(int i) {
		// Index into the main screen's menu buttons: 2 opens staff, 3 shops and 9 head hunting.
		return ((ViewGroup) _main.findViewById(R.id.menuLayer)).getChildAt(i);
	}

	/** Row i of a list, as laid out on the screen. */
	private static View row(AbsListView list, int i) {
		// Measured and laid out at exactly 800 by 600, so the list creates child views for the
		// rows that fit.
		list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 800, 600);
		// Children exist only for visible rows, so the adapter position is shifted by the first
		// visible position; rows past the fitted area have no child.
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}
}
