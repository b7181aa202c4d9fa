/*
 * Starts the game's main screen and drives the persona window, its help buttons, the rename
 * dialog, the skills and daily tabs, and another player's name card. Each test checks the visible
 * texts and the params of the requests sent. Text lookups go through findShown, which skips any
 * view whose own visibility or any ancestor's is not VISIBLE. A text in a hidden tab therefore
 * does not match. Replies arrive asynchronously, so most steps wait on a shown text, a toast or a
 * client field before asserting.
 */
package com.renronex.imrich.ui.persona;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renronex.imrich.GameRun;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.common.RenameDialog;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The persona window (HUD button 1) and another player's name card, on the main screen against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class PersonaWindowTest extends GameRun {
	@Before
	public void setUp() throws Exception {
		start();
	}

	/** Button 1 opens the persona window on its information tab. */
	@Test
	public void roleButtonOpensThePersona() {
		((ViewGroup) _main.findViewById(R.id.menuLayer)).getChildAt(0).performClick();
		// The info texts fill in only once PersonaInfo replies, hence the wait before the asserts.
		final View window = window(4352).getView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return findShown(window, "Nickname: Rich Walker") != null;
			}
		});
		assertNotNull(findShown(window, "Job: Chairman"));
		assertNotNull(findShown(window, "VIP level: 0"));
		assertNotNull(request("PlayerUI.PersonaInfo"));
	}

	/** The Help tool button of the role, headhunt, staff and brand windows opens help on its topic. */
	@Test
	public void helpButtonsOpenTheWindowsTopics() {
		// Each row is {menuLayer child, window id, help topic}. The topic reaches help window 2451
		// as its data, as a string.
		int[][] buttons = { { 0, 4352, 1 }, { 9, 12288, 25 }, { 2, 80, 20 }, { 6, 116, 2 } };
		for (int[] b : buttons) {
			((ViewGroup) _main.findViewById(R.id.menuLayer)).getChildAt(b[0]).performClick();
			find(window(b[1]).getPopWindow().getContentView(), "Help").performClick();
			assertEquals(String.valueOf(b[2]), window(2451).getData());
			// Closing every window returns to the main screen before the next button.
			PopupViewMgr.getInstance().closeAllWindow();
		}
	}

	/** The rename dialog sends the new nickname; the reply's message is toasted. */
	@Test
	public void renameSendsTheNicknameAndToastsIt() {
		View window = openPersona(null);
		click(window, "Edit nickname");
		// Edit nickname opens the rename dialog 4368, which must show the persona's update hint
		// string.
		RenameDialog dialog = (RenameDialog) PopupViewMgr.getInstance().getWindow(4368);
		assertNotNull(findShown(dialog.getView(), _main.getString(R.string.persona_type_tag_updateshowtxt)));
		((EditText) dialog.getView().findViewById(R.id.editText1)).setText("Rich Walker II");
		// The send closes the dialog, and the toast carries the reply's message.
		dialog.getView().findViewById(R.id.button1).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Your nickname is now Rich Walker II.".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals("Your nickname is now Rich Walker II.", ShadowToast.getTextOfLatestToast());
		assertEquals("{\"nickName\":\"Rich Walker II\"}", request("PlayerUI.ReNickName").params);
		assertNull(PopupViewMgr.getInstance().getWindow(4368));
	}

	/** VIP promote, the skills tab (as the club-war lose dialog opens it) and the daily tab. */
	@Test
	public void vipSkillsAndDailyTasks() {
		// index1 1 and index2 0 open tab 1 at its first sub-tab.
		Map<String, Object> index = new HashMap<String, Object>();
		index.put("index1", 1);
		index.put("index2", 0);
		final View window = openPersona(index);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return findShown(window, "Marketing  Lv 0") != null;
			}
		});
		findShown(window, "Negotiation  Lv 2").performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return findShown(window, "Next price: 5000") != null;
			}
		});
		assertNotNull(findShown(window, "Description: Better prices in every deal."));
		click(window, "Learn");
		waitToast("You learned the skill 【Marketing】.");
		assertEquals("{\"SkillId\":\"2\"}", request("PlayerUI.studySkillManager").params);
		click(window, "Promote");
		waitToast("Spent 5000 silver: Negotiation is promoted.");

		// Celebrity daily switches to the daily tab, and Execute appears once its list arrives.
		click(window, "Celebrity daily");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return findShown(window, "Execute") != null;
			}
		});
		click(window, "Execute");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return findShown(window, "Result: Charm +2") != null;
			}
		});
		assertNotNull(findShown(window, "Extra reward: 500 coins"));
		assertEquals("{\"Id\":\"1\"}", request("TransactionUI.TransactionAction").params);

		// Back on the Persona tab, Promote upgrades the VIP level. The wait is on the client's
		// stored player info, which holds the level as a string.
		click(window, "Persona");
		click(window, "Promote");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(Client.getInstance().getPlayerinfo().getPlayerinfo().getViplevel());
			}
		});
		assertNotNull(request("PlayerUI.vipUpgrade"));
	}

	/** Another player's card with the garage; the garage reply leaves OperateGrade alone. */
	@Test
	public void nameCardShowsTheCardAndTheGarage() {
		// as the map's plot panel opens it
		PopupViewMgr.getInstance().popupView(4096, OthersWindow.class, Integer.valueOf(10002),
				Global.panelWidth, Global.panelHeight, 0, true, true, false);
		final View window = window(4096).getView();
		// The card and the garage come from separate requests. Waiting on both garage rows and on
		// nameCardInfo keeps the asserts below from running early.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return findShown(window, "Limousine (in use)") != null && findShown(window, "Sedan") != null
						&& Client.getInstance().nameCardInfo != null;
			}
		});
		// Child 1 of the window is a single TextView holding the card as lines, each ending in a
		// newline.
		TextView card = (TextView) ((ViewGroup) window).getChildAt(1);
		assertTrue(card.getText().toString(), card.getText().toString().contains("Nickname: Lena Gold\n"));
		assertTrue(card.getText().toString().contains("Club: Harbour Club\n"));
		assertEquals("{\"UserId\":\"10002\"}", request("PlayerUI.PlayerCard").params);
		assertEquals("{\"UserId\":\"10002\"}", request("CarUI.SelectOtherGarageList").params);
		assertNull(Client.getInstance().OperateGrade);
	}

	private View openPersona(Object data) {
		PopupViewMgr.getInstance().popupView(4352, PersonaWindow.class, data, Global.screenWidth,
				Global.screenHeight, R.layout.help_tool_btn, false, true, true);
		// This opens at screen size with the help tool layout. data goes through as the window's
		// data map, and null leaves the default tab.
		return window(4352).getView();
	}

	private static void click(View root, String text) {
		View v = findShown(root, text);
		// A missing view fails here with the text as the message, rather than as a
		// NullPointerException on the click.
		assertNotNull(text, v);
		v.performClick();
		idle();
	}

	/** The shown view whose text is text, or has text as one of its lines. */
	private static View findShown(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Both sides are wrapped in newlines so only a whole line matches. "Lv 2" alone does not
		// match "Negotiation  Lv 2", and neither does a prefix of a longer line.
		if (v instanceof TextView && ("\n" + ((TextView) v).getText() + "\n").contains("\n" + text + "\n")) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findShown(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
