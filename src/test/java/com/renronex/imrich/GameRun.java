package com.renronex.imrich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.net.HttpCookie;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.SocketMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;

/**
 * What the window tests share: the game started from its main screen against the stand-in server,
 * on stubs/data or on a copy of it that a test changes first, and the waits and looks they use.
 */
public abstract class GameRun {
	@Rule
	public TemporaryFolder _tmp = new TemporaryFolder();
	protected File _data;
	protected GameServer _server;
	protected ActivityController<MainActivity> _controller;
	protected MainActivity _main;

	/** A copy of the stand-in's data, made on first use, for a test to change before start(). */
	protected File data() throws IOException {
		if (_data == null) {
			_data = _tmp.newFolder("data");
			copy(new File("stubs/data"), _data);
		}
		return _data;
	}

	/** Writes a data file of the copy. */
	protected void write(String name, String text) throws IOException {
		Files.write(new File(data(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** Replaces from by to in a data file of the copy. */
	protected void replace(String name, String from, String to) throws IOException {
		File f = new File(data(), name);
		write(name, new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace(from, to));
	}

	/** Starts the server on the copy (stubs/data when none was made) and the main screen, as LoginActivity leaves it. */
	protected void start() throws IOException {
		_server = new GameServer(_data != null ? _data : new File("stubs/data"), 0, 0, false);
		Init.MANAGERURL = _server.gatewayUrl();
		Global.SERVERURL = _server.gatewayUrl();
		Global.GAMEKEY = "standin-game-key";
		HttpCookie.setGameKey(Global.GAMEKEY);
		Client.getInstance().release();
		PopupViewMgr.getInstance().closeAllWindow();
		MapShowData.bimMapData = new HashMap();
		_controller = Robolectric.buildActivity(MainActivity.class).setup();
		_main = _controller.get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Client.getInstance().getPlayerinfo() != null && count("ChatUI.ChatEnter") > 0;
			}
		});
	}

	@After
	public void tearDown() {
		PopupViewMgr.getInstance().closeAllWindow();
		// the map's part of the game's tear-down: its plots are kept in static lists
		Client.getInstance().notifyObservers(37157, 0, true);
		SocketMgr.getInstance().destroy();
		if (Client.gTimerThread != null) {
			Client.gTimerThread.clearHandle();
		}
		if (_server != null) {
			_server.stop();
		}
	}

	protected int count(String method) {
		int n = 0;
		for (GameServer.Request r : _server.requests()) {
			if (r.method.equals(method)) {
				n++;
			}
		}
		return n;
	}

	/** The last request of method, or null. */
	protected GameServer.Request request(String method) {
		GameServer.Request last = null;
		for (GameServer.Request r : _server.requests()) {
			if (r.method.equals(method)) {
				last = r;
			}
		}
		return last;
	}

	/** Waits until method has been received n times and its reply handled. */
	protected void waitCount(final String method, final int n) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count(method) >= n;
			}
		});
		for (int i = 0; i < 10; i++) {
			pass();
		}
	}

	/** Clicks v and waits until method has been received n times and its reply handled. */
	protected void clickAndWait(View v, String method, int n) {
		v.performClick();
		waitCount(method, n);
	}

	/** The open window id, waited for. */
	protected static IPopupView window(final int id) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PopupViewMgr.getInstance().getWindow(id) != null;
			}
		});
		IPopupView w = PopupViewMgr.getInstance().getWindow(id);
		assertNotNull("window " + id, w);
		return w;
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The view under root whose text is text, or null. */
	protected static View find(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The first text view under root whose text starts with start, or null. */
	protected static TextView findStarting(View root, String start) {
		if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(start)) {
			return (TextView) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = findStarting(((ViewGroup) root).getChildAt(i), start);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The texts of the text views under root, in order. */
	protected static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		if (root instanceof TextView) {
			out.add(((TextView) root).getText().toString());
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			out.addAll(texts(((ViewGroup) root).getChildAt(i)));
		}
		return out;
	}

	/** Waits for the toast text and checks it is the latest. */
	protected static void waitToast(final String text) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** A finger down and up at (x, y) of v. */
	protected static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void sleep() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
		}
	}

	/** Runs the main looper while 20 ms pass, on its clock as in real time, so delayed jobs run. */
	private static void pass() {
		shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
		sleep();
	}

	/** Runs the main looper until condition holds, 15 s at the most. */
	protected static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!condition.call() && System.currentTimeMillis() < end) {
				pass();
			}
			idle();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static void copy(File from, File to) throws IOException {
		for (File f : from.listFiles()) {
			File t = new File(to, f.getName());
			if (f.isDirectory()) {
				t.mkdirs();
				copy(f, t);
			} else {
				Files.copy(f.toPath(), t.toPath());
			}
		}
	}
}
