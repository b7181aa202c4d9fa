/*
 * Runs the app's real screens end to end under Robolectric. start() brings up a GameServer and
 * publishes its gateway address as a system property, then walks from the launcher through login,
 * and through role creation when it appears, to the main screen. follow() turns each intent an
 * activity started into a real activity. waitFor() runs the main looper, with its clock kept in
 * step with wall time, so that delayed work posted by the app comes due. show() renders each
 * screen at 960x640 to a PNG and prints its visible texts. The finally block stops the server even
 * when a step throws.
 */
package com.renronex.imrich;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renronex.imrich.szfy.yxd80.hp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.GameServer;

/**
 * Starts the program under Robolectric, its host here: the stand-in server, then the launcher,
 * signing in and going on to the main screen. Leaves a screenshot of each screen it reaches in
 * target/screens and prints the texts they show. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class StartProgram {

	@Test
	public void start() throws Exception {
		GameServer server = GameServer.startFromSettings();
		// Set before any activity is built, so that anything reading imrich.managerUrl during
		// start-up sees this server's gateway.
		System.setProperty("imrich.managerUrl", server.gatewayUrl());
		// the host device has its SD card in
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		try {
			Activity launcher = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
			show("sign-in", launcher);
			launcher.findViewById(R.id.gameLoginBtn).performClick();
			Activity login = follow(launcher);
			show("login", login);
			Activity next = follow(login);
			// When login leads to role creation, a sex is picked and ButtonRegClick registers the
			// role, then the loop waits up to 15 s for RegActivity to finish.
			if (next instanceof RegActivity) {
				show("new-role", next);
				next.findViewById(R.id.reg_btn_select_secty).performClick();
				waitFor(500);
				show("new-role-sex", next);
				((RegActivity) next).ButtonRegClick(null);
				long end = System.currentTimeMillis() + 15000;
				while (!next.isFinishing() && System.currentTimeMillis() < end) {
					waitFor(100);
				}
				// Separately built activities get no result delivery, so the result RegActivity
				// set is handed to login by hand; login may then start the next screen.
				shadowOf(login).receiveResult(next.getIntent(), shadowOf(next).getResultCode(),
						shadowOf(next).getResultIntent());
				next = follow(login);
			}
			// next is null when no screen followed; the 3 s wait lets the main screen load before
			// it is captured.
			if (next != null) {
				waitFor(3000);
				show("main", next);
			}
		} finally {
			server.stop();
		}
	}

	/** Starts the activity that the given one started last, as Android would. */
	private static Activity follow(Activity from) throws Exception {
		// The first 500 ms lets the click's work run; after that the loop polls every 100 ms for
		// up to 15 s, and getNextStartedActivity takes the intent off the queue.
		waitFor(500);
		long end = System.currentTimeMillis() + 15000;
		Intent intent = null;
		while (intent == null && System.currentTimeMillis() < end) {
			waitFor(100);
			intent = shadowOf(from).getNextStartedActivity();
		}
		if (intent == null) {
			System.out.println("no further screen after " + from.getClass().getSimpleName());
			return null;
		}
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
		return c.get();
	}

	/** Waits ms, running the main looper with its clock moved on by the time that passed. */
	private static void waitFor(long ms) throws InterruptedException {
		long last = System.currentTimeMillis();
		long end = last + ms;
		// Each pass sleeps about 20 ms and moves the looper on by the time that really passed, say
		// 21 ms, so the looper's clock never runs ahead of the wall clock.
		while (last < end) {
			Thread.sleep(20);
			long now = System.currentTimeMillis();
			ShadowLooper.idleMainLooper(now - last, TimeUnit.MILLISECONDS);
			last = now;
		}
	}

	private static void show(String name, Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView().getRootView();
		// Exact 960x640 matches the w960dp-h640dp mdpi qualifier, where 1 dp is 1 px, so the
		// picture has the size of the configured screen.
		root.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 960, 640);
		Bitmap bitmap = Bitmap.createBitmap(960, 640, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("screen " + name + " (" + file + "): " + texts);
	}

	private static void collect(View v, StringBuilder texts) {
		// Hidden or gone views are skipped with all their children, so only what is visible is
		// printed.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.append('[').append(((TextView) v).getText()).append("] ");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
