/*
 * Runs a TCP client on an AsyncTask background thread. It connects to the host and port given at
 * construction, then reads length-prefixed packets until the stream ends or fails. Each complete
 * body is published as progress, decoded on the UI thread, and sent to the assigned Handler as
 * message 2 with the text. The Handler also gets 0 once connected, 3 on a caught exception, and 1
 * when the task finishes. SendDataToNetwork writes on the caller's thread through the shared
 * socket, using the same framing.
 */
package com.renronex.imrich.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class SocketTask extends AsyncTask<Void, byte[], Boolean> {
	public  Socket                  nsocket = null; //Network Socket
	InputStream        nis;     //Network Input Stream
	OutputStream        nos;     //Network Output Stream
	private final String      TAG                 = "SocketTask";
	private String      _host;
	private int         _port;
	private Handler     handler;
	public  Boolean     isConnected         = false;


	public SocketTask(String host, int port) {
		_host = host;
		_port = port;
	}

	/**
	 * Must be called before execute, since doInBackground and onPostExecute message this Handler
	 * without a null check.
	 */
	public void assignHandler(Handler _handler) {
		handler = _handler;
	}


	@Override
	protected void onPreExecute() {
		Log.i(TAG, "onPreExecute");

	}

	// 注：耗时操作，且不得执行UI线程
	@Override
	protected synchronized Boolean doInBackground(Void... params) {
		boolean result = false;
		try {
			Log.i(TAG, "doInBackground: Creating socket");
			SocketAddress sockaddr = new InetSocketAddress(_host, _port);
			// Create an unbound socket
			nsocket = new Socket();
			// This method will block no more than timeout ms.
			int timeoutInMs = 10000;
			// Waits at most 10000 ms; a timeout or refusal throws an IOException, so message 3 is
			// sent instead of 0.
			nsocket.connect(sockaddr, timeoutInMs);
			isConnected = true;
			handler.sendMessage(Message.obtain(handler, 0, null));

			if(nsocket.isConnected()) {
				nis = nsocket.getInputStream();
				nos = nsocket.getOutputStream();

				// Each packet: 4-byte big-endian length header followed by the body
				byte[] headBuffer = new byte[4];

				// If the stream ends partway through the header, the shorter copy makes readInt
				// throw EOFException, which ends the loop through the IOException path.
				int i = readHead(nis, headBuffer);
				while(i != -1) {
					byte[] tempdata = new byte[i];
					System.arraycopy(headBuffer, 0, tempdata, 0, i);

					ByteArrayInputStream bais = new ByteArrayInputStream(tempdata);
					DataInputStream dis = new DataInputStream(bais);

					// The header is big-endian, so bytes 00 00 01 00 give a length of 256.
					int j = dis.readInt();
					if (j < 0) {
						throw new IOException("Invalid packet length: " + j);
					}

					byte[] bodyBuffer = readBody(nis, j);

					// A shorter body means the stream ended mid-body; that body is dropped, and
					// the next readHead returns -1 and ends the loop.
					if(bodyBuffer.length >= j) {
						publishProgress(bodyBuffer);
					} else {
						System.out.println("publishProgress(bodyBuffer);");
					}

					i = readHead(nis, headBuffer);
				}
			}
		} catch (OutOfMemoryError e) {
			// Leaves result false and sends no message 3, so onPostExecute logs a normal
			// completion.
			System.out.println("oom socket");
		} catch (IOException e) {
			e.printStackTrace();
			result = true;
			handler.sendMessage(Message.obtain(handler, 3, null));
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendMessage(Message.obtain(handler, 3, null));
			result = true;
		} finally {
			try {
				if (nsocket != null) nsocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Retries short reads until 4 bytes arrive, so reads of 1 then 3 bytes return 4. Returns -1
	 * only if the first read hits end of stream, otherwise the count read.
	 */
	private static int readHead(InputStream in, byte[] head) throws IOException {
		int n = in.read(head, 0, 4);
		while (n != -1 && n < 4) {
			int r = in.read(head, n, 4 - n);
			if (r == -1) break;
			n += r;
		}
		return n;
	}

	/**
	 * Reads in chunks of at most 8192 bytes until length is reached or the stream ends, so 20000
	 * bytes take at least three reads. A length of 0 gives an empty array.
	 */
	private static byte[] readBody(InputStream in, int length) throws IOException {
		byte[] chunk = new byte[8192];
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, chunk.length));
		int remaining = length;
		while (remaining > 0) {
			int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
			if (n == -1) {
				break;
			}
			out.write(chunk, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	/**
	 * Frames the command like incoming packets: 4-byte big-endian byte count, then the bytes. "ab"
	 * goes out as 00 00 00 02 61 62. Returns whether it went out: before the socket exists or
	 * connects, or once it has closed, the command is not sent and false comes back.
	 */
	public boolean SendDataToNetwork(String cmd) {
		try{
			if (nsocket.isConnected()) {

				DataOutputStream clientSocketDataOutputStream = new DataOutputStream(nsocket.getOutputStream());
				byte[] b = cmd.getBytes();
				clientSocketDataOutputStream.writeInt(b.length);
				clientSocketDataOutputStream.write(b);
				clientSocketDataOutputStream.flush();
				return true;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void onProgressUpdate(byte[]... values) {
		// Forwards the trimmed text only if its last character is '}': "{\"a\":1} " trims to 7
		// characters with '}' at index 6, and 6 + 1 = 7. An empty body also passes, because -1 + 1
		// equals its length of 0.
		if (values.length > 0) {
			try {
				String message = new String(values[0], "UTF-8").trim();

				if(message.lastIndexOf("}") + 1 != message.length()) {
					Log.e(TAG, message);
				} else {
					handler.sendMessage(Message.obtain(handler, 2, message));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * AsyncTask calls this instead of onPostExecute after a cancel, so on this path message 1 is
	 * not sent and isConnected is not reset.
	 */
	@Override
	protected void onCancelled() {
		Log.i(TAG, "Cancelled.");
		try{

			nis.close();

			nos.close();
			nsocket.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {

		if (result)
			Log.i(TAG, "onPostExecute: Completed with an Error.");
		else
			Log.i(TAG, "onPostExecute: Completed.");
		isConnected = false;
		handler.sendMessage(Message.obtain(handler, 1, null));
	}

}
