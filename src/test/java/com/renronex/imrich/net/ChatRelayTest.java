package com.renronex.imrich.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameServer;

/** A chat line that one SocketTask sends comes back relayed to another. */
@RunWith(RobolectricTestRunner.class)
public class ChatRelayTest {
	private GameServer _server;
	private final List<SocketTask> _tasks = new ArrayList<SocketTask>();

	@Before
	public void setUp() throws Exception {
		_server = new GameServer(new File("stubs/data"), 0, 0, false);
	}

	@After
	public void tearDown() throws Exception {
		for (SocketTask task : _tasks) {
			task.nsocket.close();
		}
		_server.stop();
	}

	private SocketTask connect(final List<String> packets) {
		SocketTask task = new SocketTask("127.0.0.1", _server.chat().port());
		task.assignHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 2) {
					packets.add((String) msg.obj);
				}
			}
		});
		// As SocketMgr does: each task reads on its own thread for as long as it is connected.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		_tasks.add(task);
		return task;
	}

	private static void waitFor(long ms, Condition c) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!c.holds() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private interface Condition {
		boolean holds();
	}

	@Test
	public void relaysAChatLineToTheOtherClient() throws Exception {
		final List<String> toA = new ArrayList<String>();
		final List<String> toB = new ArrayList<String>();
		final SocketTask a = connect(toA);
		final SocketTask b = connect(toB);
		waitFor(10000, new Condition() {
			public boolean holds() {
				return a.isConnected && b.isConnected;
			}
		});
		a.SendDataToNetwork("{\"key\":\"a\"}");
		b.SendDataToNetwork("{\"key\":\"b\"}");
		waitFor(10000, new Condition() {
			public boolean holds() {
				return _server.chat().received().size() == 2;
			}
		});

		String line = "{\"cmd\":\"chat\",\"text\":\"hello\"}";
		a.SendDataToNetwork(line);
		waitFor(10000, new Condition() {
			public boolean holds() {
				return !toA.isEmpty() && !toB.isEmpty();
			}
		});
		assertEquals(1, toB.size());
		assertEquals(line, toB.get(0));
		assertEquals(line, toA.get(0));
	}
}
