/*
 * Checks that SocketTask reads length-prefixed frames from a loopback server, hands each JSON
 * frame's text to its Handler, and frames what it sends the same way. The test acts as the server:
 * it accepts the connection, writes frames, pumps the main Looper, then reads back one frame.
 */
package com.renronex.imrich.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocketTaskTest {

	/**
	 * Each frame is a 4-byte big-endian length from writeInt followed by the UTF-8 bytes, so "你好"
	 * adds 6 to the length, not 2.
	 */
	private static void frame(DataOutputStream out, String text) throws Exception {
		byte[] b = text.getBytes("UTF-8");
		out.writeInt(b.length);
		out.write(b);
		out.flush();
	}

	@Test
	public void receivesJsonPacketsAndFramesWhatItSends() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			final List<Message> got = new ArrayList<Message>();
			Handler handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					// A copy is kept because the Looper recycles msg once handleMessage returns.
					got.add(Message.obtain(msg));
				}
			};
			SocketTask task = new SocketTask("127.0.0.1", server.getLocalPort());
			task.assignHandler(handler);
			task.execute();

			Socket peer = server.accept();
			peer.setSoTimeout(10000);
			DataOutputStream out = new DataOutputStream(peer.getOutputStream());
			frame(out, "not json");
			frame(out, "{\"cmd\":\"chat\",\"text\":\"你好\"}");
			// A length header that arrives in two parts.
			out.write(new byte[] {0, 0});
			out.flush();
			Thread.sleep(200);
			// With these bytes the header reads 0,0,0,7, and the 7 bytes {"n":1} follow.
			out.write(new byte[] {0, 7, '{', '"', 'n', '"', ':', '1', '}'});
			out.flush();

			long end = System.currentTimeMillis() + 10000;
			// Robolectric's main Looper runs posted messages only when idled, so the loop pumps it
			// for up to 10 seconds.
			while (countText(got) < 2 && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			// "not json" adds no what-2 message, so the two JSON texts sit at indexes 1 and 2.
			assertEquals(0, got.get(0).what);
			assertEquals(2, countText(got));
			assertEquals("{\"cmd\":\"chat\",\"text\":\"你好\"}", got.get(1).obj);
			assertEquals("{\"n\":1}", got.get(2).obj);

			task.SendDataToNetwork("ab");
			DataInputStream in = new DataInputStream(peer.getInputStream());
			byte[] sent = new byte[6];
			in.readFully(sent);
			assertArrayEquals(new byte[] {0, 0, 0, 2, 'a', 'b'}, sent);
			peer.close();
		}
	}

	private static int countText(List<Message> got) {
		int n = 0;
		for (Message m : got) {
			if (m.what == 2) {
				n++;
			}
		}
		return n;
	}
}
