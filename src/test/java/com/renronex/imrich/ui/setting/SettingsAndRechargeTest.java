/*
 * Drives the settings and recharge windows from a started game and checks both the requests they
 * send and what they show. setUp registers the background music with the shadow media player, then
 * runs data() and start(). Each test opens its window through openSettings or openRecharge. These
 * wait until window 2448 or 4097 exists and its server grid or reward row is filled. Replies are
 * changed per test, either in the copied data with replace or by pushing data straight to Client's
 * observers. Results are read from recorded requests, toasts, popup windows and the next started
 * activity.
 */
package com.renronex.imrich.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.renronex.imrich.GameRun;
import com.renronex.imrich.LoginActivity;
import com.renronex.imrich.UserLoginActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PurchaseInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.components.ImRichSeekBar;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.MessageBox;
import com.renronex.imrich.ui.recharge.RechargeRewardItem;
import com.renronex.imrich.ui.recharge.RechargeView;
import com.renronex.imrich.utils.LocalStorageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The settings window (HUD button 14) and the recharge window (the recharge icon), from the main
 * screen against the stand-in, whose data is copied so a test can change a reply.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class SettingsAndRechargeTest extends GameRun {
	/**
	 * The shadow media player needs media info for a data source before that source is set, so
	 * this runs before start(), where the main screen loads its music. The info gives the track a
	 * 1000 ms duration and no preparation delay.
	 */
	@Before
	public void setUp() throws Exception {
		// the background music as the media player meets it
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Uri.parse("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.bgmusic)),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		// data() comes before start() so the game reads its replies from the copy. A test can then
		// edit a reply after start and before the request that uses it.
		data();
		start();
	}

	@Test
	public void settingsListsTheServersAndSwitchingReloadsTheGame() {
		ServerListView view = openSettings();
		View root = view.getView();
		assertEquals("Harbour", text(root, R.id.setting_curserver_tv));
		// The current-user line is the account name followed by a localized suffix, so the
		// expected text is built from the same string resource.
		assertEquals("player" + _main.getString(R.string.setting_cur_user), text(root, R.id.setting_curuser_tv));
		Button bind = (Button) root.findViewById(R.id.setting_bind_btn);
		assertEquals(View.VISIBLE, bind.getVisibility());
		assertEquals(_main.getString(R.string.setting_btn_bind), bind.getText().toString());
		GridView grid = (GridView) root.findViewById(R.id.setting_serverlist_gridView);
		// The MainServerList reply in the copied data lists three servers.
		assertEquals(3, grid.getAdapter().getCount());
		// the last server gets the current-server mark, the others their status
		assertEquals(R.drawable.setting_server_state4, item(grid, 0).get("ItemImage"));
		assertEquals(R.drawable.setting_server_state2, item(grid, 1).get("ItemImage"));
		assertEquals(R.drawable.setting_server_state3, item(grid, 2).get("ItemImage"));
		assertEquals("Old Town", item(grid, 2).get("ItemName"));
		// Only the presence of the Version key in the list request is checked, not its value.
		assertTrue(request("AndroidGameUI.MainServerList").params.contains("\"Version\""));

		// performItemClick with a null view still runs the grid's item listener for position 1,
		// the second server, which is why ServerId 2 is expected in MainLoginServer below.
		grid.performItemClick(null, 1, 1);
		// Switching server ends with the game starting LoginActivity, which waitForActivity polls
		// for.
		Intent next = waitForActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		String sent = request("AndroidGameUI.MainLoginServer").params;
		assertTrue(sent, sent.contains("\"ServerId\":\"2\"") && sent.contains("\"UserId\":\"10001\""));
	}

	@Test
	public void bindingAnAccountChecksTheFieldsThenReloadsTheGame() {
		ServerListView list = openSettings();
		// The button reads bind because IsBindUser is 0 in the unchanged data, so clicking it
		// opens bind window 2449 instead of the sign-in screen.
		list.getView().findViewById(R.id.setting_bind_btn).performClick();
		idle();
		IPopupView bind = PopupViewMgr.getInstance().getWindow(2449);
		assertTrue(bind instanceof ServerBindView);
		View root = bind.getView();
		assertTrue(texts(root).contains(_main.getString(R.string.setting_btn_bind)));
		View ok = root.findViewById(R.id.setting_bind_btn);
		// Validation runs in order on each click. An empty account gives the account error first,
		// then an empty password gives the password error. A confirmation that differs only in
		// case, secret against secreT, gives the mismatch error.
		ok.performClick();
		assertEquals(_main.getString(R.string.reg_account_error1), ShadowToast.getTextOfLatestToast());
		((EditText) root.findViewById(R.id.setting_binduser_textView)).setText(" walker ");
		ok.performClick();
		assertEquals(_main.getString(R.string.reg_password_error1), ShadowToast.getTextOfLatestToast());
		((EditText) root.findViewById(R.id.setting_bindpwd_textView)).setText("secret");
		((EditText) root.findViewById(R.id.setting_bindcfpwd_textView)).setText("secreT");
		ok.performClick();
		assertEquals(_main.getString(R.string.reg_password_error6), ShadowToast.getTextOfLatestToast());
		// None of the three failed checks sends RegisterServer.
		assertNull(request("AndroidGameUI.RegisterServer"));

		((EditText) root.findViewById(R.id.setting_bindcfpwd_textView)).setText("secret");
		ok.performClick();
		Intent next = waitForActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		String sent = request("AndroidGameUI.RegisterServer").params;
		// The account was typed as " walker " and is sent trimmed as walker.
		assertTrue(sent, sent.contains("\"UserAccount\":\"walker\"") && sent.contains("\"UserPasswd\":\"secret\""));
	}

	@Test
	public void aBoundAccountChangesAccountThroughTheSignInScreen() throws Exception {
		// replace edits the copied MainServerList reply before the window asks for it. The bind
		// button then reads change, and clicking it starts UserLoginActivity.
		replace("AndroidGameUI.MainServerList.json", "\"IsBindUser\": 0", "\"IsBindUser\": 1");
		ServerListView view = openSettings();
		Button change = (Button) view.getView().findViewById(R.id.setting_bind_btn);
		assertEquals(_main.getString(R.string.setting_btn_change), change.getText().toString());
		change.performClick();
		Intent next = waitForActivity();
		assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void soundSlidersSetTheVolumesAndKeepThemOnReopen() {
		// the music starts once the player is loaded
		assertTrue(MusicEffects.getInstance().mediaPlayer.isPlaying());
		ServerListView view = openSettings();
		// the sound tab (Robolectric's TabHost keeps its tabs to itself, so it is chosen directly)
		((TabHost) view.getView()).setCurrentTab(1);
		idle();
		ImRichSeekBar music = (ImRichSeekBar) view.getView().findViewById(R.id.setting_bgsound_seekbar);
		ImRichSeekBar click = (ImRichSeekBar) view.getView().findViewById(R.id.setting_clicksound_seekbar);
		// Both sliders start at their top value, 100.
		assertEquals(100, music.getProgress());
		assertEquals(100, click.getProgress());
		// a step up from the top stays at the top
		music.increaseProgress(10);
		assertEquals(100, music.getProgress());
		music.setProgress(30);
		click.setProgress(53);
		// Each slider stores its value times 0.01 as a string, so 30 is saved under MUSICVOLUME as
		// String.valueOf(0.01f * 30). The expected text is built with the same float arithmetic so
		// its rounding matches.
		assertEquals(String.valueOf(0.01f * 30), LocalStorageUtils.GetString("MUSICVOLUME"));
		assertEquals(String.valueOf(0.01f * 53), LocalStorageUtils.GetString("CLICKVOLUME"));

		// reopened, the sliders read the saved volumes back as they were set
		PopupViewMgr.getInstance().closeAllWindow();
		view = openSettings();
		assertEquals(30, ((ImRichSeekBar) view.getView().findViewById(R.id.setting_bgsound_seekbar)).getProgress());
		assertEquals(53, ((ImRichSeekBar) view.getView().findViewById(R.id.setting_clicksound_seekbar)).getProgress());

		// the music pauses with the app and goes on when it comes back
		_controller.pause();
		assertTrue(!MusicEffects.getInstance().mediaPlayer.isPlaying());
		_controller.resume();
		assertTrue(MusicEffects.getInstance().mediaPlayer.isPlaying());
	}

	@Test
	public void repliesWhoseSendersAreMissingReachTheirReaders() {
		// a password change (9734), as the security centre would send it: settings closes and says so
		openSettings();
		Client.getInstance().sendRequestWithWaiting(9734, "ChangePwdUI.ChangePwdMobile", new HashMap<String, Object>(),
				Init.MANAGERURL);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PopupViewMgr.getInstance().getWindow(2448) == null;
			}
		});
		assertNull(PopupViewMgr.getInstance().getWindow(2448));
		assertEquals(_main.getString(R.string.setting_amend_success), ShadowToast.getTextOfLatestToast());
		// an empty sub-order reply (16385) is passed on as it came
		final Object[] got = new Object[1];
		// The observer is registered before the request is sent so the 16385 event cannot be
		// missed. got[0] stays null until the event arrives, which the waitFor below polls.
		Client.getInstance().registerObserver(new IObserver() {
			public void handleEvent(int iEvent, int iResultCode, Object aData) {
				if (iEvent == 16385) {
					got[0] = aData;
				}
			}
		});
		Client.getInstance().sendRequest(16385, "PurchaseAndUI.subOrder", null, Init.MANAGERURL);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return got[0] != null;
			}
		});
		// String.valueOf shows the data exactly as it came; an empty reply prints as [].
		assertEquals("[]", String.valueOf(got[0]));
	}

	@Test
	public void rechargeShowsTheRewardsAndPayingEndsUnpaid() {
		RechargeView view = openRecharge();
		View root = view.getView();
		assertEquals("Recharge 100 gold or more to get these rewards:", text(root, R.id.textView1));
		LinearLayout rewards = (LinearLayout) root.findViewById(R.id.recharge_price_ll);
		// three rewards with a plus between them
		assertEquals(5, rewards.getChildCount());
		assertTrue(rewards.getChildAt(0) instanceof RechargeRewardItem);
		// Child 2 is the middle reward, with the plus signs at children 1 and 3.
		assertEquals(_main.getString(R.string.recharge_effect2), texts(rewards.getChildAt(2)).get(0));
		// The user id goes into purchaseInfo as a bare number, unlike the quoted ids in the other
		// requests.
		assertTrue(request("PurchaseAndUI.purchaseInfo").params.contains("\"userid\":10001"));

		root.findViewById(R.id.recharge_btn).performClick();
		// Tapping recharge sends createOrder, and the flow then shows the toast compared here. The
		// test polls for it because it comes only after the order reply.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "\u5145\u503c\u5931\u8d25".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals("\u5145\u503c\u5931\u8d25", ShadowToast.getTextOfLatestToast());
		String sent = request("PurchaseAndUI.createOrder").params;
		// The order is sent with purtype 4401, server 1 and money 0.
		assertTrue(sent, sent.contains("\"purtype\":4401") && sent.contains("\"serveid\":\"1\"")
				&& sent.contains("\"money\":\"0\""));
	}

	@Test
	public void closedRechargeAsksForNoOrder() {
		RechargeView view = openRecharge();
		PurchaseInfo closed = new PurchaseInfo();
		closed.setReward(new ArrayList<ArrayList<String>>());
		closed.setOpenRecharge(0);
		// A PurchaseInfo with no rewards and recharge closed is pushed to the observers as event
		// 16384, overriding what the window loaded. The button then shows the not-open toast and
		// sends no createOrder.
		Client.getInstance().notifyObservers(16384, 0, closed);
		view.getView().findViewById(R.id.recharge_btn).performClick();
		idle();
		assertEquals(_main.getString(R.string.recharge_no_open), ShadowToast.getTextOfLatestToast());
		assertNull(request("PurchaseAndUI.createOrder"));
	}

	@Test
	public void goChargeInTheNotEnoughGoldBoxOpensRecharge() {
		// For a cost of 5000 the call returns false here, and after idle the not-enough-gold box
		// is present as window 11.
		assertTrue(!PopupViewMgr.getInstance().showNoGoldPanelExtend(5000));
		idle();
		MessageBox box = (MessageBox) PopupViewMgr.getInstance().getWindow(11);
		// The go-charge button is found by the tag held in a language string resource.
		box.getView().findViewWithTag(_main.getString(R.string.language_type_tag_Gocharge)).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both window 4097 and its purchaseInfo request are awaited, since the window
				// alone does not show that its load has started.
				return PopupViewMgr.getInstance().getWindow(4097) != null && request("PurchaseAndUI.purchaseInfo") != null;
			}
		});
		assertTrue(PopupViewMgr.getInstance().getWindow(4097) instanceof RechargeView);
	}

	private ServerListView openSettings() {
		// Taking the count before the click makes the wait require a fresh MainServerList request.
		// This matters when the window is reopened, as in the sound test, where an earlier request
		// would otherwise satisfy it.
		final int before = count("AndroidGameUI.MainServerList");
		((ViewGroup) _main.findViewById(R.id.menuLayer)).getChildAt(13).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				IPopupView w = PopupViewMgr.getInstance().getWindow(2448);
				// Requiring a non-null grid adapter makes sure the server list has been filled
				// before any test reads it.
				return w != null && count("AndroidGameUI.MainServerList") > before
						&& ((GridView) w.getView().findViewById(R.id.setting_serverlist_gridView)).getAdapter() != null;
			}
		});
		return (ServerListView) PopupViewMgr.getInstance().getWindow(2448);
	}

	private RechargeView openRecharge() {
		_main.findViewById(R.id.recharge).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				IPopupView w = PopupViewMgr.getInstance().getWindow(4097);
				// Waiting for at least one child in the reward row makes sure the rewards reply
				// has been drawn.
				return w != null && ((ViewGroup) w.getView().findViewById(R.id.recharge_price_ll)).getChildCount() > 0;
			}
		});
		return (RechargeView) PopupViewMgr.getInstance().getWindow(4097);
	}

	private Intent waitForActivity() {
		// The one-element array lets the anonymous Callable hand back the intent.
		// getNextStartedActivity removes the intent it returns, so the value from the successful
		// poll is kept here rather than fetched again.
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(_main).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> item(GridView grid, int pos) {
		return (Map<String, Object>) grid.getAdapter().getItem(pos);
	}
}
