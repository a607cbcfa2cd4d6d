/*
 * Runs two HTTPS listeners and one HTTP listener on loopback, and all of them pass each exchange
 * to one method. That method logs the path, drops the exchange while down is set, and finds a
 * service by the last path segment, then by the folder. The service's returned text is the reply,
 * unless the service set raw bytes through Call.rawReply; the Call also carries the reply headers
 * and content type. An unmatched path gets 404, and an exception from a service gets 500. start
 * builds all of this once per process, and the areas register only after it has created the Server
 * and Device they need.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * STAND-IN for the app's HTTPS/XML peer (the vendor's account sign-in, backup, grid, contents and
 * version services). It is not that server: a small local program that listens on this machine
 * (HTTPS on 46030 and 443, plain HTTP on 80; the host names reach it through stubs/hosts) and
 * answers each call from the request and from what it keeps: accounts, their devices, the session
 * cookies it issued. Tests and StartApp start it in-process with {@link #start()}.
 * Services are found by the last segment of the request path, else by its folder (ending in '/').
 */
public final class Server {

	/** Answers one call with the whole reply body. */
	public interface Service {
		String answer(Call call) throws Exception;
	}

	/** One request, with what the services need of it. */
	public static final class Call {
		public final String path;
		public final Map<String, List<String>> headers;
		public final String body;
		public final Server server;
		final Map<String, String> replyHeaders = new LinkedHashMap<>();
		String contentType = "text/xml;charset=utf-8";
		byte[] rawReply;

		Call(String path, Map<String, List<String>> headers, String body, Server server) {
			this.path = path;
			this.headers = headers;
			this.body = body;
			this.server = server;
		}

		/** The text of the first element of that name in the XML body, or null. */
		public String tag(String name) {
			List<String> all = tags(name);
			return all.isEmpty() ? null : all.get(0);
		}

		/** The texts of every element of that name in the XML body. */
		public List<String> tags(String name) {
			List<String> found = new ArrayList<>();
			Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(body);
			while (m.find()) {
				found.add(m.group(1));
			}
			return found;
		}

		/** The fields of a form-urlencoded body. */
		public Map<String, String> form() {
			Map<String, String> fields = new LinkedHashMap<>();
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
			return fields;
		}

		public String header(String name) {
			for (Map.Entry<String, List<String>> e : headers.entrySet()) {
				if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
					return e.getValue().get(0);
				}
			}
			return null;
		}

		/** The account whose session cookie (bare, or as JSESSIONID=) this call carries, or null. */
		public String user() {
			List<String> cookies = new ArrayList<>();
			for (Map.Entry<String, List<String>> e : headers.entrySet()) {
				if (e.getKey() != null && e.getKey().equalsIgnoreCase("Cookie")) {
					cookies.addAll(e.getValue());
				}
			}
			for (String header : cookies) {
				for (String part : header.split(";")) {
					String value = part.trim();
					if (value.startsWith("JSESSIONID=")) {
						value = value.substring("JSESSIONID=".length());
					}
					String user = server.sessions.get(value);
					if (user != null) {
						return user;
					}
				}
			}
			return null;
		}

		public void replyHeader(String name, String value) {
			replyHeaders.put(name, value);
		}

		/** Answers with these bytes instead of the returned text. */
		public void rawReply(byte[] bytes, String type) {
			rawReply = bytes;
			contentType = type;
		}
	}

	/** One account of the sign-in service. */
	public static final class Account {
		public final String user;
		public String password;
		public boolean unauthorized;
		/** Each device as the login reply's item tags (deviceId, deviceType, modelNm, tcpUrl, ...). */
		public final List<Map<String, String>> devices = new ArrayList<>();

		Account(String user, String password) {
			this.user = user;
			this.password = password;
		}

		public Map<String, String> addDevice(String deviceType, String modelName) {
			Map<String, String> item = new LinkedHashMap<>();
			item.put("deviceId", UUID.randomUUID().toString());
			item.put("deviceType", deviceType);
			item.put("modelNm", modelName);
			item.put("alias", modelName);
			item.put("tcpUrl", "device.example");
			item.put("tcpPort", String.valueOf(Device.PORT));
			item.put("tcpSslYn", "Y");
			devices.add(item);
			return item;
		}
	}

	private static Server instance;

	public final Map<String, Account> accounts = new ConcurrentHashMap<>();
	/** Issued session cookie value to account name. */
	public final Map<String, String> sessions = new ConcurrentHashMap<>();
	/** Every path called, in order, for tests that check what the app sent. */
	public final List<String> calls = new ArrayList<>();
	/** While true the server is out of reach: each connection is dropped without a reply. */
	public volatile boolean down;
	private final Map<String, Service> services = new ConcurrentHashMap<>();

	/** Starts every stand-in (this server, the {@link Device}, the areas' services) once per process. */
	public static synchronized Server start() throws Exception {
		if (instance == null) {
			Server server = new Server();
			SSLContext tls = tls();
			for (int port : new int[] {46030, 443}) {
				HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
				https.setHttpsConfigurator(new HttpsConfigurator(tls));
				https.createContext("/", server::exchange);
				https.setExecutor(Executors.newCachedThreadPool());
				https.start();
			}
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			http.createContext("/", server::exchange);
			http.setExecutor(Executors.newCachedThreadPool());
			http.start();
			instance = server;
			Device device = Device.start(server);
			// Each area's services and device commands.
			Accounts.register(server);
			Backup.register(server, device);
			Recipes.register(server, device);
			Grid.register(server, device);
			Setup.register(server, device);
			Diagnosis.register(server, device);
			Photos.register(server, device);
			Push.register(server, device);
		}
		return instance;
	}

	/** The TLS key of every stand-in (stubs/standin.jks, also the tests' trust store). */
	static SSLContext tls() throws Exception {
		KeyStore keys = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream("stubs/standin.jks")) {
			keys.load(in, "standin".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, "standin".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		return tls;
	}

	/** Adds (or replaces) the service answering paths that end in this segment (or lie in this folder, "/a/b/"). */
	public void service(String lastSegment, Service service) {
		services.put(lastSegment, service);
	}

	public Account addAccount(String user, String password) {
		Account account = new Account(user, password);
		accounts.put(user, account);
		return account;
	}

	/** Issues a new session cookie value for the account. */
	public String newSession(String user) {
		String cookie = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		sessions.put(cookie, user);
		return cookie;
	}

	/** The reply body: returnCd, then each name and value in turn (values as text, escaped). */
	public static String reply(String returnCd, String... namesAndValues) {
		StringBuilder xml = new StringBuilder("<lgedmRoot><returnCd>").append(returnCd).append("</returnCd>");
		for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
			xml.append('<').append(namesAndValues[i]).append('>').append(escape(namesAndValues[i + 1]))
					.append("</").append(namesAndValues[i]).append('>');
		}
		return xml.append("</lgedmRoot>").toString();
	}

	/** The map's entries as consecutive elements, their values escaped. */
	public static String elements(Map<String, String> values) {
		StringBuilder xml = new StringBuilder();
		for (Map.Entry<String, String> e : values.entrySet()) {
			xml.append('<').append(e.getKey()).append('>').append(escape(e.getValue())).append("</").append(e.getKey()).append('>');
		}
		return xml.toString();
	}

	/** The value as XML text: & and < (and >) as entities; null as "null". */
	static String escape(String value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static String base64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	private void exchange(HttpExchange exchange) {
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			exchange.getRequestBody().transferTo(body);
			String path = exchange.getRequestURI().getPath();
			synchronized (calls) {
				calls.add(path);
			}
			if (down) {
				return;
			}
			Service service = services.get(path.substring(path.lastIndexOf('/') + 1));
			if (service == null) {
				service = services.get(path.substring(0, path.lastIndexOf('/') + 1));
			}
			if (service == null) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			Call call = new Call(path, exchange.getRequestHeaders(), body.toString(StandardCharsets.UTF_8), this);
			String text = service.answer(call);
			byte[] bytes = call.rawReply != null ? call.rawReply : text.getBytes(StandardCharsets.UTF_8);
			for (Map.Entry<String, String> h : call.replyHeaders.entrySet()) {
				exchange.getResponseHeaders().add(h.getKey(), h.getValue());
			}
			exchange.getResponseHeaders().add("Content-Type", call.contentType);
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
				// the client has gone
			}
		} finally {
			exchange.close();
		}
	}
}
