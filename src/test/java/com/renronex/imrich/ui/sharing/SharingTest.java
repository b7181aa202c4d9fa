/*
 * Checks the screenshot button and the share centre windows with sharing switched on. setUp
 * rewrites the ShareSend block of the copied OnLoadPlayer reply before start(), turning sharing on
 * with types 0, 1 and 3 and type 2 off. The tests open a share centre, window 12546 from the
 * screenshot or 12547 otherwise, and pick a type. They then follow the SendTypeUI and SendDo
 * requests through the send-word window 12548 or the binding window 12549. waitForCentre blocks
 * until the centre's info text has arrived.
 */
package com.renronex.imrich.ui.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.renronex.imrich.GameRun;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Screenshot and sharing from the main screen, against the stand-in with a
 * copy of its data where the player's share settings are on: all entries, types 0, 1 and 3.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class SharingTest extends GameRun {
	@Before
	public void setUp() throws Exception {
		String player = new String(Files.readAllBytes(new File(data(), "PlayerUI.OnLoadPlayer.json").toPath()), StandardCharsets.UTF_8);
		// The (?s) flag lets .*? run across newlines, and the lazy match stops at the first empty
		// OpenType object followed by its closing brace, so only the ShareSend block is replaced.
		// If the file's text does not match, replaceAll changes nothing and the share settings
		// stay as they were.
		write("PlayerUI.OnLoadPlayer.json", player.replaceAll("(?s)\"ShareSend\": \\{.*?\"OpenType\": \\{\\}\\s*\\}",
				"\"ShareSend\": {\"IsShare\": 1, \"OpenShare\": {\"0\": 1, \"1\": 1, \"2\": 1},"
						+ " \"OpenType\": {\"0\": 1, \"1\": 1, \"2\": 0, \"3\": 1}}"));
		start();
	}

	@Test
	public void screenshotButtonSharesThePictureWithAText() {
		// Deleting any old screenshot first means the length check below proves a new file was
		// written.
		new File(ScreenShot.getPath()).delete();
		View shot = ((ViewGroup) _main.findViewById(R.id.menuLayer)).getChildAt(15);
		assertEquals(View.VISIBLE, shot.getVisibility());
		shot.performClick();
		idle();
		assertEquals("Taking a screenshot…", ShadowToast.getTextOfLatestToast());
		// The button stays disabled while the shot is being taken. It is checked again after
		// another half second of looper time.
		assertFalse(shot.isEnabled());
		// Advancing the main looper by a second lets the delayed capture run and write the file.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(new File(ScreenShot.getPath()).length() > 0);
		// The screenshot opens its centre as window 12546, which asks SendUI with Kind 2.
		View centre = waitForCentre(12546);
		assertEquals("{\"Kind\":2}", request("ShareSendUI.SendUI").params);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(shot.isEnabled());

		// type 0 is bound: the text to send, started by the screenshot's words
		clickAndWait(centre.findViewById(R.id.shareBtn1), "ShareSendUI.SendTypeUI", 1);
		assertEquals("{\"Type\":0}", request("ShareSendUI.SendTypeUI").params);
		View word = window(12548).getView();
		assertEquals("Look at my city in the game!", text(word, R.id.sendWord));
		word.findViewById(com.eefn.library.R.id.button2).performClick();
		// the types are grey while the share is on its way
		assertFalse(centre.findViewById(R.id.shareBtn2).isEnabled());
		waitCount("ShareSendUI.SendDo", 1);
		String sent = request("ShareSendUI.SendDo").params;
		assertTrue(sent, sent.contains("\"Con\":\"Look at my city in the game!\"") && sent.contains("\"IsPic\":\"1\"")
				&& sent.contains("\"Type\":\"0\"") && sent.contains("\"bytedata\":[-119,80,78,71"));
		assertNull(PopupViewMgr.getInstance().getWindow(12548));
		assertEquals("Shared successfully.", ShadowToast.getTextOfLatestToast());
		assertTrue(centre.findViewById(R.id.shareBtn2).isEnabled());
	}

	@Test
	public void shareCentreFromTheActivityMenuShowsTheOpenTypes() {
		int sent = count("OnlineUI.getOnlinePackage");
		// Opening the activity menu sends getOnlinePackage twice, so the wait is for two more than
		// the count taken before the click.
		clickAndWait(_main.findViewById(R.id.activityBtn), "OnlineUI.getOnlinePackage", sent + 2);
		window(25).getView().findViewById(R.id.avt_gift_reputably).performClick();
		View centre = waitForCentre(12547);
		assertEquals("{\"Kind\":1}", request("ShareSendUI.SendUI").params);
		assertEquals("Share the game and get 20 gold each day.", text(centre, R.id.shareInfo));
		assertTrue(centre.findViewById(R.id.shareBtn2).isEnabled());
		// Disabled because type 2 is the one type that setUp turns off.
		assertFalse(centre.findViewById(R.id.shareBtn3).isEnabled());
		// a text from the activity menu has no picture
		clickAndWait(centre.findViewById(R.id.shareBtn2), "ShareSendUI.SendTypeUI", 1);
		assertEquals("I am building my business empire in the game. Come and join me!",
				text(window(12548).getView(), R.id.sendWord));
		window(12548).getView().findViewById(com.eefn.library.R.id.button2).performClick();
		waitCount("ShareSendUI.SendDo", 1);
		assertTrue(request("ShareSendUI.SendDo").params.contains("\"IsPic\":\"0\""));
	}

	@Test
	public void weChatShareIsReportedWithTheEntry() {
		// The centre is opened directly with 0 as its data. That value comes back as Kind 0 in
		// both SendUI and SendWx.
		PopupViewMgr.getInstance().popupView(12547, SharingMainView.class, 0, Global.screenWidth,
				Global.screenHeight, -1, false, true, false);
		View centre = waitForCentre(12547);
		assertEquals("{\"Kind\":0}", request("ShareSendUI.SendUI").params);
		clickAndWait(centre.findViewById(R.id.shareBtn4), "ShareSendUI.SendWx", 1);
		assertEquals("{\"Kind\":0}", request("ShareSendUI.SendWx").params);
		assertEquals("Shared successfully.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unboundTypeOpensTheBindingPageThatThePushCloses() throws IOException {
		// This SendTypeUI reply has IsBind 0, so choosing a type opens binding page 12549 instead
		// of the send-word window.
		Files.write(new File(_data, "ShareSendUI.SendTypeUI.json").toPath(),
				"{\"flag\":1,\"body\":{\"IsBind\":0,\"Url\":\"${fileUrl}/share_bind.html\"},\"message\":{}}"
						.getBytes(StandardCharsets.UTF_8));
		PopupViewMgr.getInstance().popupView(12547, SharingMainView.class, null, Global.screenWidth,
				Global.screenHeight, -1, false, true, false);
		View centre = waitForCentre(12547);
		clickAndWait(centre.findViewById(R.id.shareBtn1), "ShareSendUI.SendTypeUI", 1);
		assertNull(PopupViewMgr.getInstance().getWindow(12548));
		assertTrue(window(12549) instanceof SharingBinding);
		// The push waits until the chat channel has received something from the client, so it is
		// not sent before the client is connected.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !_server.chat().received().isEmpty();
			}
		});
		// This pushed message closes the binding page, and its message key gives the toast checked
		// below.
		_server.chat().push("{\"opt_id\":91300,\"body\":{\"message\":{\"-650102002\":[]}}}");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PopupViewMgr.getInstance().getWindow(12549) == null;
			}
		});
		assertNull(PopupViewMgr.getInstance().getWindow(12549));
		assertEquals("The sharing reward has already been taken.", ShadowToast.getTextOfLatestToast());
	}

	/** The share centre once its texts have come. */
	private View waitForCentre(int id) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				IPopupView w = PopupViewMgr.getInstance().getWindow(id);
				// A non-empty info line means the SendUI reply has filled the centre.
				return w != null && text(w.getView(), R.id.shareInfo).length() > 0;
			}
		});
		assertTrue(window(id) instanceof SharingMainView);
		return window(id).getView();
	}
}
