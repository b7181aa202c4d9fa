/*
 * Drives the game's start screens under Robolectric against a local GameServer: the launcher
 * activity's sign-in, LoginActivity's config request, the forced or optional update and the login,
 * and RegActivity's role creation. setUp gives each test a fresh server, and start(data,
 * newAccount) can swap it for one on other data or one that treats the account as new, pointing
 * Init.MANAGERURL at whichever server is current. Global.SERVERURL starts null, so the config
 * reply must set it. Checks read the server's request log through sent(), count() and cookie(),
 * the dialogs Robolectric records, and the activities each screen starts.
 */
package com.renronex.imrich;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.net.HttpCookie;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.components.SlowGallery;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.utils.Utils;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import standin.GameServer;

/** The start: sign-in from the launcher, LoginActivity's config and login, and the new role. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class StartTest {
	@Rule
	public TemporaryFolder _tmp = new TemporaryFolder();

	private GameServer _server;

	@Before
	public void setUp() throws Exception {
		// Client, the popups, the game key and the server URL are static and outlive a test, so
		// each test resets them first.
		Client.getInstance().release();
		PopupViewMgr.getInstance().closeAllWindow();
		HttpCookie.setGameKey(null);
		Global.SERVERURL = null;
		// Storage counts as mounted, because without it LoginActivity shows the no_sdcard box and
		// sends nothing, as the no-server test shows.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		start(new File("stubs/data"), false);
	}

	@After
	public void tearDown() {
		_server.stop();
	}

	private void start(File data, boolean newAccount) throws Exception {
		// A test that calls start again stops the previous server first, so only one runs and
		// tearDown stops the last.
		if (_server != null) {
			_server.stop();
		}
		_server = new GameServer(data, 0, 0, newAccount);
		Init.MANAGERURL = _server.gatewayUrl();
	}

	/**
	 * Unlike GameRun.waitFor this one fails the test through assertTrue when cond is still false
	 * after 10 s, and it idles the looper fully each round instead of moving its clock 20 ms.
	 */
	private static void waitFor(String what, BooleanSupplier cond) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		boolean done;
		// done keeps the last result, so the assert reports the state the loop ended on without
		// calling cond again.
		while (!(done = cond.getAsBoolean()) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(what, done);
	}

	/** The argument of the last request for method, or null. */
	private JSONObject sent(String method) throws Exception {
		JSONObject last = null;
		for (GameServer.Request r : _server.requests()) {
			if (r.method.equals(method)) {
				// Each match overwrites last, so the latest request wins; params must be JSON
				// object text or JSONObject throws.
				last = new JSONObject(r.params);
			}
		}
		return last;
	}

	private int count(String method) {
		int n = 0;
		for (GameServer.Request r : _server.requests()) {
			n += r.method.equals(method) ? 1 : 0;
		}
		return n;
	}

	/**
	 * Unlike sent(), this returns the first matching request's cookie.
	 */
	private String cookie(String method) {
		for (GameServer.Request r : _server.requests()) {
			if (r.method.equals(method)) {
				return r.cookie;
			}
		}
		return null;
	}

	/**
	 * Idling after the click runs what the button's listener posted before the caller checks the
	 * result.
	 */
	private static void click(AlertDialog box, int which) {
		box.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger swiping from right to left across the view, and the motion settling. */
	private static void swipeLeft(View v) {
		long t = SystemClock.uptimeMillis();
		// Five events 10 ms apart at mid-height, x at 80%, 65%, 50%, 35% and 20% of the width: for
		// a view 960 px wide that is 768, 624, 480, 336 and 192.
		float y = v.getHeight() / 2f;
		for (int i = 0; i <= 4; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + 10 * i, action, v.getWidth() * (0.8f - 0.15f * i), y, 0);
			v.dispatchTouchEvent(e);
			// Events come from a pool; each is returned once dispatched.
			e.recycle();
		}
		settle();
	}

	/** Runs the main looper a task at a time while time passes, so motions that repost themselves end. */
	private static void settle() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Each round moves the clock 5 ms and runs one task, so a motion that reposts itself sees
		// time pass; the loop ends when the next task time is zero or after 400 rounds, 2 s of
		// clock time.
		for (int i = 0; i < 400 && !looper.getNextScheduledTaskTime().equals(Duration.ZERO); i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(5));
			looper.runOneTask();
		}
	}

	/**
	 * Reads a string resource, not the text of a view.
	 */
	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Waits for the next activity that activity starts. */
	private static Intent nextStarted(Activity activity) throws InterruptedException {
		final Intent[] got = new Intent[1];
		// The one-element array lets the lambda hand out the intent it took;
		// getNextStartedActivity removes what it returns, so a second call would not see it.
		waitFor("an activity is started", () -> (got[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return got[0];
	}

	private static Activity login() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** LoginActivity with a new account, up to the RegActivity it starts for result. */
	private Intent loginToNewRole(Activity login) throws Exception {
		final ShadowActivity.IntentForResult[] got = new ShadowActivity.IntentForResult[1];
		waitFor("an activity started for result",
				() -> (got[0] = shadowOf(login).getNextStartedActivityForResult()) != null);
		// A start for result is also listed as a plain start; reading it here drains it, so a
		// later nextStarted on this activity returns what comes after RegActivity.
		shadowOf(login).getNextStartedActivity();
		assertEquals(RegActivity.class.getName(), got[0].intent.getComponent().getClassName());
		return got[0].intent;
	}

	// ---- sign in

	@Test
	public void signInFromTheLauncherGoesOnToLogin() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launcher activity's class is read from the launch intent the manifest gives, then
		// built with that intent.
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, launch).setup().get();

		activity.findViewById(R.id.gameLoginBtn).performClick();
		Intent next = nextStarted(activity);

		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// sent() gives the last request of each method; GameDuo carries the signed-in uid, the
		// token and the app id.
		JSONObject duo = sent("PlatformUI.GameDuo");
		assertEquals("10001", duo.getString("uid"));
		assertEquals("token", duo.getString("token"));
		assertEquals(UserLoginActivity.appId, duo.getString("appid"));
		JSONObject reg = sent("AndroidGameUI.NdRegisterAndLogin");
		assertEquals("10001", reg.getString("UserAccount"));
		// The password is MD5 applied twice: the outer MD5 is taken over the inner hash of the
		// account followed by a fixed suffix.
		assertEquals(Utils.MD5(Utils.MD5("10001") + "YOUR_PASSWORD_SALT"), reg.getString("UserPasswd"));
	}

	// ---- LoginActivity

	@Test
	public void loginTakesTheConfigAndOpensTheMainScreen() throws Exception {
		Activity activity = login();
		Intent next = nextStarted(activity);

		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The config reply sets SERVERURL to this server's gateway, although setUp cleared it.
		assertEquals(_server.gatewayUrl(), Global.SERVERURL);
		// HELPURL sits on the same host: the gateway path /amfphp/gateway.php becomes
		// /files/help.html.
		assertEquals(_server.gatewayUrl().replace("/amfphp/gateway.php", "/files/help.html"), Global.HELPURL);
		// LoginGame already carries the game key as a cookie.
		assertEquals("gamekey=standin-game-key", cookie("PlayerUI.LoginGame"));
		assertTrue(sent("AndroidGameUI.MainLoginServer").has("ResV"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void newAccountCreatesARoleThenOpensTheMainScreen() throws Exception {
		// With newAccount true the server answers login as for an account with no role, so
		// LoginActivity stops at RegActivity and stays open.
		start(new File("stubs/data"), true);
		Activity activity = login();
		Intent reg = loginToNewRole(activity);
		assertTrue(!activity.isFinishing());

		// Hands back the result RegActivity sets on success, suc "1", as the last test checks;
		// only then does LoginActivity go on to the main screen.
		shadowOf(activity).receiveResult(reg, Activity.RESULT_OK, new Intent().putExtra("suc", "1"));
		assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}

	@Test
	public void withoutServerOrSdCardLoginShowsABoxAndEnds() throws Exception {
		// Binding port 0 takes a free port and closing it at once leaves the URL pointing where
		// nothing listens, so the connection fails.
		ServerSocket closed = new ServerSocket(0);
		int port = closed.getLocalPort();
		closed.close();
		// Built from the gateway path, so only the unreachable port differs from a working URL.
		Init.MANAGERURL = "http://127.0.0.1:" + port + GameServer.GATEWAY;
		Activity activity = login();
		waitFor("no_server_news box", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(R.string.no_server_news), shadowOf(box).getMessage().toString());
		click(box, AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());

		// reset clears the recorded dialogs, so the latest one found next belongs to the second
		// activity.
		ShadowAlertDialog.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Init.MANAGERURL = _server.gatewayUrl();
		activity = login();
		// With storage removed the box is there as soon as setup returns, before any request, so
		// there is no wait and the server log stays empty.
		box = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(R.string.no_sdcard), shadowOf(box).getTitle().toString());
		assertEquals(0, _server.requests().size());
	}

	/** A copy of the data folder whose config reply sets FORCEUPDATE to flag. */
	private File forceUpdateData(int flag) throws Exception {
		// The folder name carries the flag, so copies for flags 1 and 2 in one test do not clash;
		// newFolder fails on an existing name.
		File dir = _tmp.newFolder("data" + flag);
		new File(dir, "files").mkdir();
		// Only top-level files are copied, plus the apk from files; other subfolders of the data
		// are left out.
		for (File f : new File("stubs/data").listFiles()) {
			if (f.isFile()) {
				Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
			}
		}
		Files.copy(new File("stubs/data/files/ImRichNew.apk").toPath(), new File(dir, "files/ImRichNew.apk").toPath());
		File cfg = new File(dir, "AndroidGameUI.MainLoginServer.json");
		String text = new String(Files.readAllBytes(cfg.toPath()), StandardCharsets.UTF_8);
		// The config text must contain "FORCEUPDATE": 0 with exactly one space, or replace changes
		// nothing and the flag stays 0.
		Files.write(cfg.toPath(), text.replace("\"FORCEUPDATE\": 0", "\"FORCEUPDATE\": " + flag)
				.getBytes(StandardCharsets.UTF_8));
		return dir;
	}

	@Test
	public void forcedUpdateDownloadsTheApkAndOpensTheInstaller() throws Exception {
		// Flag 1 is the forced update; the cancel test shows 2 going on to the main screen.
		start(forceUpdateData(1), false);
		Activity activity = login();
		waitFor("update box", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(R.string.updatetitle), shadowOf(box).getTitle().toString());
		assertEquals(text(R.string.updatetip), shadowOf(box).getMessage().toString());

		// The positive button starts the download, which puts up a progress dialog.
		click(box, AlertDialog.BUTTON_POSITIVE);
		// the latest dialog is the last one shown; a quick download may already have closed it
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		Intent install = nextStarted(activity);

		// The apk lands in the app's external files dir; the installer intent views that file with
		// the package archive type.
		File apk = new File(activity.getExternalFilesDir(null), "ImRichNew.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
		// The saved file must match the server's copy byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/files/ImRichNew.apk").toPath()),
				Files.readAllBytes(apk.toPath()));
		assertTrue(!progress.isShowing());
		// No LoginGame at all: taking the update ends the start before login.
		assertEquals(0, count("PlayerUI.LoginGame"));
	}

	@Test
	public void failedDownloadClosesItsProgressAndAsksAgain() throws Exception {
		File data = forceUpdateData(1);
		// Without the apk in the copy the server cannot serve it, so the download fails.
		new File(data, "files/ImRichNew.apk").delete();
		start(data, false);
		Activity activity = login();
		waitFor("update box", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		click(box, AlertDialog.BUTTON_POSITIVE);
		Dialog progress = ShadowDialog.getLatestDialog();
		// After the failure the progress dialog closes and the update box is shown again, with no
		// installer started.
		waitFor("progress box closed", () -> !progress.isShowing());
		assertEquals(text(R.string.updatetitle), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void cancelledUpdateEndsWhenForcedAndGoesOnOtherwise() throws Exception {
		start(forceUpdateData(1), false);
		Activity forced = login();
		waitFor("update box", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(forced.isFinishing());

		ShadowAlertDialog.reset();
		// Flag 2: cancelling skips the update and login goes on to the main screen.
		start(forceUpdateData(2), false);
		Activity optional = login();
		waitFor("update box", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(MainActivity.class.getName(), nextStarted(optional).getComponent().getClassName());
	}

	// ---- RegActivity

	private Activity newRole() throws Exception {
		start(new File("stubs/data"), true);
		Intent reg = loginToNewRole(login());
		Activity activity = Robolectric.buildActivity(RegActivity.class, reg).setup().get();
		final EditText name = (EditText) activity.findViewById(R.id.etRoleName);
		// The name field fills once CreatUserUI.GetNickName answers, so each role test starts from
		// a suggested name.
		waitFor("suggested nickname", () -> name.getText().length() > 0);
		return activity;
	}

	@Test
	public void roleCreationSuggestsANicknameAndRefreshesIt() throws Exception {
		Activity activity = newRole();
		EditText name = (EditText) activity.findViewById(R.id.etRoleName);
		assertEquals("Rich Walker", name.getText().toString());
		// The cursor is put at the end of the suggested name.
		assertEquals(name.length(), name.getSelectionStart());
		assertEquals(1, count("CreatUserUI.GetNickName"));

		// The field is cleared first, so the wait can only pass on the refreshed suggestion.
		name.setText("");
		activity.findViewById(R.id.buttonReflush).performClick();
		waitFor("nickname again", () -> name.getText().length() > 0);
		assertEquals(2, count("CreatUserUI.GetNickName"));
	}

	@Test
	public void roleCreationSendsTheChoicesAndReturnsOk() throws Exception {
		Activity activity = newRole();
		TextView secName = (TextView) activity.findViewById(R.id.reg_textViewName);
		// The gallery starts at the first secretary; one left swipe shows the second, whose age is
		// 24.
		assertEquals(text(R.string.reg_secty_info_name) + text(R.string.reg_secty_1), secName.getText().toString());

		SlowGallery gallery = (SlowGallery) activity.findViewById(R.id.reg_secretaryGallery);
		swipeLeft(gallery);
		assertEquals(text(R.string.reg_secty_info_name) + text(R.string.reg_secty_2), secName.getText().toString());
		assertEquals(text(R.string.reg_secty_info_age) + "24",
				((TextView) activity.findViewById(R.id.reg_textViewAge)).getText().toString());

		// Choosing the secretary swaps the info panel for the role options and logs step secDone.
		activity.findViewById(R.id.reg_btn_select_secty).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutRoleOpt).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.reg_linearLayoutInfoBg).getVisibility());
		// Equal to 1 here, so the choice is logged once.
		waitFor("secDone logged", () -> count("AndroidGameUI.androidStepLog") == 1);

		// After the female button, two left swipes settle on the third status.
		activity.findViewById(R.id.buttonSexFemale).performClick();
		settle();
		swipeLeft(gallery);
		swipeLeft(gallery);
		assertEquals(text(R.string.reg_status_name3),
				((TextView) activity.findViewById(R.id.textViewRoleType)).getText().toString());

		// Back is swallowed
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(!activity.isFinishing());

		((EditText) activity.findViewById(R.id.etRoleName)).setText("Ada Moneybags");
		// Creating the role finishes the activity once CreatUserUI.CreatUser is answered.
		activity.findViewById(R.id.reg_btn_select_role).performClick();
		waitFor("role created", () -> activity.isFinishing());

		JSONObject p = sent("CreatUserUI.CreatUser");
		assertEquals("Ada Moneybags", p.getString("NickName"));
		// Sex 2 follows the female button, Sec 2 the second secretary and Status 3 the third
		// status chosen above.
		assertEquals("2", p.getString("Sex"));
		assertEquals("2", p.getString("Sec"));
		assertEquals("3", p.getString("Status"));
		assertEquals("35", p.getString("UserFrom"));
		waitFor("roleDone logged", () -> count("AndroidGameUI.androidStepLog") == 2);
		// The step names are read in log order.
		List<String> steps = new ArrayList<String>();
		for (GameServer.Request r : _server.requests()) {
			if (r.method.equals("AndroidGameUI.androidStepLog")) {
				steps.add(new JSONObject(r.params).getString("sign"));
			}
		}
		// secDone must come before roleDone, each exactly once.
		assertEquals(Arrays.asList("secDone", "roleDone"), steps);
		// The result is what LoginActivity takes as a created role: RESULT_OK with suc "1".
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("1", shadowOf(activity).getResultIntent().getStringExtra("suc"));
	}
}
