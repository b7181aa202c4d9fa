/*
 * Robolectric tests drive the main screen's mission window and check what the client sends and
 * what it shows. Each test first edits reply files through write or replace. startTasks then waits
 * until the map data is parsed and exactly one mission list request has gone out, so later taps
 * never race the first load. openTasks opens window 4865 from menu child 4. The row helpers build
 * adapter views to read and tap rows, and tapThrough steps the guide dialog line by line.
 * Assertions compare the params of the latest request of a name, toast texts and window visibility
 * with what each tap should produce.
 */
package com.renronex.imrich.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.GameRun;
import com.renronex.imrich.animationmanage.TextEffect;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.guide.GuideDialog;
import com.renronex.imrich.ui.manager.PopupViewMgr;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Missions, the story guide and phone verification, from the main screen against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class TaskViewTest extends GameRun {
	/** The main screen on the data (a copy once data() has been changed), once the missions have come. */
	private void startTasks() throws Exception {
		start();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The Map check means the map reply has been parsed. A count of exactly one means
				// the mission list has loaded once and has not yet been fetched again, so the
				// caller starts from a known request count.
				return MapShowData.bimMapData.get("map") instanceof Map && count("MissionUI.MissonList") == 1;
			}
		});
	}

	/** Writes the reply name with body in the data copy. */
	private void writeReply(String name, String body) throws Exception {
		// Wraps body in a success envelope with flag 1 and an empty message. body is pasted in
		// raw, so it must itself be JSON text: writeReply("X.json", "{\"a\": 1}") writes {"flag":
		// 1, "body": {"a": 1}, "message": {}}.
		write(name, "{\"flag\": 1, \"body\": " + body + ", \"message\": {}}");
	}

	@Test
	public void finishingAMissionShowsTheEffectAndItsAwardPlaysTheNextDrama() throws Exception {
		startTasks();
		// mission 1005 is not done: no drama at the start
		assertNull(GuideDialog.getInstance().getParent());
		final ListView list = openTasks();
		assertEquals("Meet your staff", rowText(list, 0, R.id.taskItemNameTV));
		assertEquals("Buy an empty plot in town. Award: 1000 gold", rowText(list, 1, R.id.taskItemInfoTV));
		assertEquals("Finish", rowText(list, 1, R.id.taskItemBtn));
		// Tapping Finish sends FinishMission. The wait below ends only once the mission list has
		// been requested three times in all, so the checks after it run after the reload.
		rowButton(list, 1).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("MissionUI.MissonList") == 3;
			}
		});
		assertEquals("{\"MissionId\":1005}", request("MissionUI.FinishMission").params);
		assertTrue(hasTextEffect());

		// the award: the next mission's drama takes the screen
		assertEquals("Award", rowText(list, 0, R.id.taskItemBtn));
		// Waiting on the guide's parent ties the checks to the moment the drama is attached. The
		// task window is then expected to be closed.
		rowButton(list, 0).performClick();
		final GuideDialog guide = GuideDialog.getInstance();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return guide.getParent() != null;
			}
		});
		assertEquals("{\"MissionId\":1004}", request("MissionUI.getAdwardMission").params);
		assertFalse(PopupViewMgr.getInstance().isShowing(4865));
		assertEquals("Well done, boss. Next we need land.", ((TextView) guide.findViewById(R.id.guideTextTV)).getText().toString());
		assertEquals(View.VISIBLE, guide.findViewById(R.id.guideNextImgV).getVisibility());
		// Two taps take the guide past its last line, and it detaches itself.
		tapThrough(guide, 2);
		assertNull(guide.getParent());
	}

	@Test
	public void newPlayerGetsTheNewTownDramaThenTheFirstMissionsAndAMapGuide() throws Exception {
		// a new player: level 1 in the town, mission 1001 just done
		replace("PlayerUI.OnLoadPlayer.json", "\"userlevel\": \"7\"", "\"userlevel\": \"1\"");
		replace("PlayerUI.OnLoadPlayer.json", "\"area\": \"1\"", "\"area\": \"0\"");
		// State "2" marks mission 1001 as done in the new-town reply, which together with level 1
		// and area 0 makes the new-town drama play at start.
		writeReply("MissionUI.NewTownLoad.json", "{\"MissId\": \"1001\", \"State\": \"2\"}");
		startTasks();
		final GuideDialog guide = GuideDialog.getInstance();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return guide.getParent() != null;
			}
		});
		assertTrue(((TextView) guide.findViewById(R.id.guideTextTV)).getText().toString().startsWith("Welcome to the new town"));
		// 999 chains into 1001
		tapThrough(guide, 3);
		// After three taps the guide is still attached, because the new-town drama hands over to
		// mission 1001's lines instead of closing.
		assertNotNull(guide.getParent());
		assertEquals("First mission: get to know your company.", ((TextView) guide.findViewById(R.id.guideTextTV)).getText().toString());
		tapThrough(guide, 2);
		assertNull(guide.getParent());

		// a finished mission: the guide shows where the next one (buy land) is done
		ListView list = openTasks();
		rowButton(list, 1).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Polling the latest toast means only this exact hint ends the wait, and an
				// earlier toast does not.
				return "Mission: tap this empty plot and buy it.".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals("Mission: tap this empty plot and buy it.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dailyAwardsAndTheCarReward() throws Exception {
		startTasks();
		final ListView list = openTasks();
		View v = PopupViewMgr.getInstance().getWindow(4865).getView();
		// The daily tab replaces the list's rows, so the wait is on the row count.
		v.findViewById(R.id.taskDayBtn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == 2;
			}
		});
		assertTrue(v.findViewById(R.id.taskDayBtn).isSelected());
		assertEquals("Done 1/3, award: 300 silver", rowText(list, 1, R.id.taskItemInfoTV));
		// The unfinished daily award (1/3) has no visible button, so only row 0 can be claimed.
		assertEquals(View.INVISIBLE, rowButton(list, 1).getVisibility());
		rowButton(list, 0).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A claim reloads the daily list, seen as its second request.
				return count("MissionDayUI.MissionDayList") == 2;
			}
		});
		assertEquals("{\"Id\":1}", request("MissionDayUI.MissionAward").params);
		assertEquals("Award received.", ShadowToast.getTextOfLatestToast());

		v.findViewById(R.id.taskCarBtn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Right after the tap the list still holds the two daily rows, so a count check
				// alone would pass at once. Row 1's name shows that the car rows have arrived.
				return list.getCount() == 2 && "Business sedan".equals(rowText(list, 1, R.id.taskItemNameTV));
			}
		});
		rowButton(list, 1).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "The car is yours.".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals("{\"CarItem\":2}", request("CarUI.BuySuccessCar").params);
	}

	@Test
	public void phoneVerificationAsksACodeWaitsAndChecksIt() throws Exception {
		startTasks();
		openTasks();
		PopupViewMgr.getInstance().getWindow(4865).getView().findViewById(R.id.taskAuthBtn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("MissionUI.MobileAuthUI") == 1;
			}
		});
		// Lets the verification window 2452 be added before its view is fetched.
		idle();
		final View d = PopupViewMgr.getInstance().getWindow(2452).getView();
		EditText number = (EditText) d.findViewById(R.id.numberEtt);
		assertEquals("Phone number", number.getHint().toString());
		// A seven-digit number is refused on the client with a toast, and nothing is sent.
		number.setText("1380013");
		d.findViewById(R.id.obtainBtn).performClick();
		assertEquals("Enter a valid phone number.", ShadowToast.getTextOfLatestToast());
		number.setText("13800138000");
		d.findViewById(R.id.obtainBtn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The wait label only turns visible once the MobileAuth reply has been handled.
				return d.findViewById(R.id.wait).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("{\"Mobile\":\"13800138000\"}", request("MissionUI.MobileAuth").params);
		assertEquals(View.GONE, d.findViewById(R.id.obtainBtn).getVisibility());
		// The countdown starts at 60 s after a code is asked for, and the obtain button stays
		// hidden meanwhile.
		assertTrue(((TextView) d.findViewById(R.id.wait)).getText().toString().startsWith("You can ask for a new code in 60 s"));

		((EditText) d.findViewById(R.id.verificationEtt)).setText("123456");
		d.findViewById(R.id.verificationBtn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A correct code closes window 2452, while the task window 4865 stays open behind
				// it.
				return !PopupViewMgr.getInstance().isShowing(2452);
			}
		});
		assertEquals("{\"Code\":\"123456\"}", request("MissionUI.checkAuthCode").params);
		assertEquals("Your phone is verified.", ShadowToast.getTextOfLatestToast());
		assertTrue(PopupViewMgr.getInstance().isShowing(4865));
	}

	@Test
	public void phoneVerificationWithoutItsRecordAsksForTheNumberAgain() throws Exception {
		// With flag 0 there is no phone record to work from.
		write("MissionUI.MobileAuthUI.json", "{\"flag\": 0, \"body\": {}, \"message\": {}}");
		startTasks();
		openTasks();
		PopupViewMgr.getInstance().getWindow(4865).getView().findViewById(R.id.taskAuthBtn).performClick();
		waitCount("MissionUI.MobileAuthUI", 1);
		idle();
		View d = PopupViewMgr.getInstance().getWindow(2452).getView();
		((EditText) d.findViewById(R.id.numberEtt)).setText("13800138000");
		d.findViewById(R.id.obtainBtn).performClick();
		// The same 11-digit number that the full flow accepts is refused here, and no MobileAuth
		// request goes out.
		assertEquals("Enter a valid phone number.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("MissionUI.MobileAuth"));
	}

	@Test
	public void phoneVerificationResumesTheWaitAndStopsAfterTooManyWrongCodes() throws Exception {
		// ErrorTimes 5 is the limit and ETimes 4 the wrong tries so far. RecordUiInfo brings back
		// the number and ST 30, the seconds left to wait.
		writeReply("MissionUI.MobileAuthUI.json", "{\"Num\": [11], \"CfgInfo\": {\"ErrorTimes\": 5}, "
				+ "\"RecordUiInfo\": {\"ETimes\": 4, \"Mobile\": \"13800138000\", \"ST\": 30}}");
		startTasks();
		openTasks();
		PopupViewMgr.getInstance().getWindow(4865).getView().findViewById(R.id.taskAuthBtn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("MissionUI.MobileAuthUI") == 1;
			}
		});
		final View d = PopupViewMgr.getInstance().getWindow(2452).getView();
		// The stored number is filled in, and the wait resumes from ST (30 s) instead of 60 s,
		// with the obtain button hidden.
		assertEquals("13800138000", ((EditText) d.findViewById(R.id.numberEtt)).getText().toString());
		assertEquals(View.GONE, d.findViewById(R.id.obtainBtn).getVisibility());
		assertTrue(((TextView) d.findViewById(R.id.wait)).getText().toString().startsWith("You can ask for a new code in 30 s"));
		((EditText) d.findViewById(R.id.verificationEtt)).setText("12345");
		d.findViewById(R.id.verificationBtn).performClick();
		// Five characters fail the length check on the client, before any try is counted.
		assertEquals("Enter the 6-character code.", ShadowToast.getTextOfLatestToast());
		// the fifth wrong code of five is not sent
		((EditText) d.findViewById(R.id.verificationEtt)).setText("123456");
		d.findViewById(R.id.verificationBtn).performClick();
		assertEquals("Too many wrong codes: only 5 tries are allowed.", ShadowToast.getTextOfLatestToast());
		// A null request means checkAuthCode was never sent at all.
		assertNull(request("MissionUI.checkAuthCode"));
	}

	/**
	 * Opens the task window from menu child 4, checks that window 4865 shows, and waits until its
	 * list has its two mission rows.
	 */
	private ListView openTasks() {
		((ViewGroup) _main.findViewById(R.id.menuLayer)).getChildAt(4).performClick();
		idle();
		assertTrue(PopupViewMgr.getInstance().isShowing(4865));
		final ListView list = (ListView) PopupViewMgr.getInstance().getWindow(4865).getView().findViewById(R.id.taskListLV);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == 2;
			}
		});
		return list;
	}

	private static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row from its current data, so reads
		// and clicks see the latest state. The row is never attached, but performClick still runs
		// its listeners.
		return list.getAdapter().getView(position, null, list);
	}

	private static String rowText(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	private static View rowButton(ListView list, int position) {
		return row(list, position).findViewById(R.id.taskItemBtn);
	}

	/**
	 * Each tap is followed by idle(), so the next line is on screen before the following tap.
	 */
	private static void tapThrough(GuideDialog guide, int lines) {
		for (int i = 0; i < lines; i++) {
			guide.performClick();
			idle();
		}
	}

	private boolean hasTextEffect() {
		// Only direct children of the top window's effect layer are checked, so a TextEffect
		// nested deeper is not found.
		ViewGroup layer = PopupViewMgr.getInstance().getTopWindowEffectLayer();
		for (int i = 0; i < layer.getChildCount(); i++) {
			if (layer.getChildAt(i) instanceof TextEffect) {
				return true;
			}
		}
		return false;
	}
}
