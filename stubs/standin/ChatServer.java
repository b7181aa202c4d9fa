// Stand-in for the game's chat/push socket server.
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Packets both ways are a 4-byte big-endian length, then UTF-8 JSON. A client's first packet is
 * its login; every later packet is relayed to all logged-in clients. push sends a packet to them.
 */
public class ChatServer {
	private final ServerSocket _server;
	private final List<DataOutputStream> _clients = Collections.synchronizedList(new ArrayList<DataOutputStream>());
	private final List<String> _received = Collections.synchronizedList(new ArrayList<String>());

	public ChatServer(int port) throws IOException {
		_server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!_server.isClosed()) {
					try {
						serve(_server.accept());
					} catch (IOException e) {
						// closed
					}
				}
			}
		}, "chat-accept");
		accept.setDaemon(true);
		accept.start();
	}

	public int port() {
		return _server.getLocalPort();
	}

	/** Every packet received, logins included, in order. */
	public List<String> received() {
		synchronized (_received) {
			return new ArrayList<String>(_received);
		}
	}

	public void push(String json) {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		synchronized (_clients) {
			for (DataOutputStream out : new ArrayList<DataOutputStream>(_clients)) {
				try {
					synchronized (out) {
						out.writeInt(bytes.length);
						out.write(bytes);
						out.flush();
					}
				} catch (IOException e) {
					_clients.remove(out);
				}
			}
		}
	}

	public void stop() {
		try {
			_server.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private void serve(final Socket socket) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				DataOutputStream out = null;
				try {
					DataInputStream in = new DataInputStream(socket.getInputStream());
					out = new DataOutputStream(socket.getOutputStream());
					while (true) {
						byte[] body = new byte[in.readInt()];
						in.readFully(body);
						String text = new String(body, StandardCharsets.UTF_8);
						_received.add(text);
						if (_clients.contains(out)) {
							push(text);
						} else {
							_clients.add(out);
						}
					}
				} catch (IOException e) {
					_clients.remove(out);
				}
			}
		}, "chat-client");
		t.setDaemon(true);
		t.start();
	}
}
