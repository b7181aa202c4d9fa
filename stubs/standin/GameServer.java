// Stand-in for the game's servers (manager and game AMF gateways, chat socket): answers from data files.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import flex.messaging.io.SerializationContext;
import flex.messaging.io.amf.ActionContext;
import flex.messaging.io.amf.ActionMessage;
import flex.messaging.io.amf.AmfMessageDeserializer;
import flex.messaging.io.amf.AmfMessageSerializer;
import flex.messaging.io.amf.MessageBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * One HTTP server on 127.0.0.1: POST /amfphp/gateway.php decodes an AMF remoting request with
 * BlazeDS and answers "Service.method" with the envelope in data/Service.method.json (a failure
 * envelope when there is none); GET /files/NAME serves data/files/NAME. ${gameUrl}, ${fileUrl},
 * ${chatHost} and ${chatPort} in the data stand for this server's own addresses. While the account
 * is new, data/Service.method.new.json is used where it exists; CreatUserUI.CreatUser ends that.
 * Settings (system properties): standin.amfPort, standin.chatPort (0 = free port), standin.data
 * (folder, default stubs/data), standin.newAccount (default false).
 */
public class GameServer {
	public static final String GATEWAY = "/amfphp/gateway.php";

	/** One request as it arrived: method, its argument as JSON text, and the gamekey cookie. */
	public static class Request {
		public final String method;
		public final String params;
		public final String cookie;

		Request(String method, String params, String cookie) {
			this.method = method;
			this.params = params;
			this.cookie = cookie;
		}
	}

	private final File _data;
	private final HttpServer _http;
	private final ChatServer _chat;
	private volatile boolean _newAccount;
	private final List<Request> _requests = Collections.synchronizedList(new ArrayList<Request>());

	public GameServer(File data, int amfPort, int chatPort, boolean newAccount) throws IOException {
		_data = data;
		_newAccount = newAccount;
		_chat = new ChatServer(chatPort);
		_http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), amfPort), 0);
		_http.createContext(GATEWAY, new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				gateway(ex);
			}
		});
		_http.createContext("/files/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				File f = new File(new File(_data, "files"), ex.getRequestURI().getPath().substring("/files/".length()));
				reply(ex, f.isFile() ? 200 : 404, f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0],
						"application/octet-stream");
			}
		});
		_http.start();
	}

	public static GameServer startFromSettings() throws IOException {
		return new GameServer(new File(System.getProperty("standin.data", "stubs/data")),
				Integer.getInteger("standin.amfPort", 0), Integer.getInteger("standin.chatPort", 0),
				Boolean.getBoolean("standin.newAccount"));
	}

	public static void main(String[] args) throws IOException {
		GameServer server = startFromSettings();
		System.out.println("manager and game gateway: " + server.gatewayUrl());
		System.out.println("chat socket: 127.0.0.1:" + server.chat().port());
	}

	public String gatewayUrl() {
		return baseUrl() + GATEWAY;
	}

	private String baseUrl() {
		return "http://127.0.0.1:" + _http.getAddress().getPort();
	}

	public ChatServer chat() {
		return _chat;
	}

	public List<Request> requests() {
		synchronized (_requests) {
			return new ArrayList<Request>(_requests);
		}
	}

	public void stop() {
		_http.stop(0);
		_chat.stop();
	}

	private void gateway(HttpExchange ex) throws IOException {
		try {
			SerializationContext sc = SerializationContext.getSerializationContext();
			AmfMessageDeserializer in = new AmfMessageDeserializer();
			in.initialize(sc, ex.getRequestBody(), null);
			ActionMessage request = new ActionMessage();
			in.readMessage(request, new ActionContext());

			ActionMessage response = new ActionMessage(request.getVersion());
			for (int i = 0; i < request.getBodyCount(); i++) {
				MessageBody body = request.getBody(i);
				Object result = answer(body.getTargetURI(), firstArg(body.getData()),
						ex.getRequestHeaders().getFirst("Cookie"));
				response.addBody(new MessageBody(body.getResponseURI() + "/onResult", null, result));
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			AmfMessageSerializer ser = new AmfMessageSerializer();
			ser.initialize(sc, out, null);
			ser.writeMessage(response);
			reply(ex, 200, out.toByteArray(), "application/x-amf");
		} catch (Exception e) {
			e.printStackTrace();
			reply(ex, 500, new byte[0], "text/plain");
		}
	}

	private static Object firstArg(Object data) {
		if (data instanceof Object[]) {
			return ((Object[]) data).length > 0 ? ((Object[]) data)[0] : null;
		}
		if (data instanceof List) {
			return ((List<?>) data).isEmpty() ? null : ((List<?>) data).get(0);
		}
		return data;
	}

	private Object answer(String method, Object param, String cookie) throws IOException {
		_requests.add(new Request(method, new com.google.gson.Gson().toJson(param), cookie));
		File file = new File(_data, method + ".new.json");
		if (!_newAccount || !file.isFile()) {
			file = new File(_data, method + ".json");
		}
		if (method.equals("CreatUserUI.CreatUser")) {
			_newAccount = false;
		}
		if (!file.isFile()) {
			Map<String, Object> failure = new LinkedHashMap<String, Object>();
			Map<String, Object> message = new LinkedHashMap<String, Object>();
			message.put("-1", new Object[] {"no data for " + method});
			failure.put("flag", 0);
			failure.put("body", null);
			failure.put("message", message);
			return failure;
		}
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
				.replace("${gameUrl}", gatewayUrl()).replace("${fileUrl}", baseUrl() + "/files")
				.replace("${chatHost}", "127.0.0.1").replace("${chatPort}", String.valueOf(_chat.port()));
		return toAmf(new JsonParser().parse(text));
	}

	/** JSON to the values BlazeDS writes: maps, arrays, Integer where it fits, else Double. */
	private static Object toAmf(JsonElement e) {
		if (e == null || e.isJsonNull()) {
			return null;
		}
		if (e.isJsonObject()) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for (Entry<String, JsonElement> entry : ((JsonObject) e).entrySet()) {
				map.put(entry.getKey(), toAmf(entry.getValue()));
			}
			return map;
		}
		if (e.isJsonArray()) {
			JsonArray array = (JsonArray) e;
			Object[] list = new Object[array.size()];
			for (int i = 0; i < list.length; i++) {
				list[i] = toAmf(array.get(i));
			}
			return list;
		}
		JsonPrimitive p = (JsonPrimitive) e;
		if (p.isBoolean()) {
			return p.getAsBoolean();
		}
		if (p.isNumber()) {
			double d = p.getAsDouble();
			return d == Math.rint(d) && Math.abs(d) <= Integer.MAX_VALUE ? (Object) (int) d : (Object) d;
		}
		return p.getAsString();
	}

	private static void reply(HttpExchange ex, int code, byte[] bytes, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
