// Stand-in for the weibo sign-in services the app talks to: Sina Weibo (api.t.sina.com.cn),
// Tencent Weibo (open.t.qq.com) and Renren (graph.renren.com, api.renren.com). One plain JDK HTTP
// server on 127.0.0.1 serves each of them under its host name as the first path segment, the
// shape the app's setting makes of their URLs (config/ServiceHosts, -Dhaoke.signin.url). It issues
// tokens, shows a verifier, and knows a few users of its own with their friends; nothing more. A
// plain stand-in: it checks no signature of a call; a token it issued is enough.
//
// Start: java -cp target/test-classes stubs.signin.SigninServer PORT
// and point the app at it with -Dhaoke.signin.url=http://127.0.0.1:PORT
package stubs.signin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes each request by its first path segment to one in-memory service. It builds a Request from
 * the query, the form body and the OAuth header, then writes the service's Reply as the HTTP
 * answer. Any RuntimeException a service throws becomes a 500 text reply.
 */
public final class SigninServer {
	static final SecureRandom RANDOM = new SecureRandom();

	private final HttpServer http;

	private SigninServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		RenrenService renren = new RenrenService();
		Map<String, Service> services = Map.of(
				"api.t.sina.com.cn", new SinaService(),
				"open.t.qq.com", new TencentService(),
				"graph.renren.com", renren::graph,
				"api.renren.com", renren::rest);
		services.forEach((host, service) -> http.createContext("/" + host + "/", ex -> serve(ex, host, service)));
		http.start();
	}

	/** Starts on the port (0 picks a free one). */
	public static SigninServer start(int port) throws IOException {
		return new SigninServer(port);
	}

	/** The value for the app's setting haoke.signin.url. */
	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Serves until killed: SigninServer PORT */
	public static void main(String[] args) throws IOException {
		System.out.println("sign-in stand-in at " + start(Integer.parseInt(args[0])).baseUrl());
	}

	// ---- HTTP

	/** One service behind a host name. */
	interface Service {
		Reply handle(Request r);
	}

	/** A reply: status, content type, body, and a Location for redirects. */
	record Reply(int status, String type, String body, String location) {
		static Reply text(int status, String body) {
			return new Reply(status, "text/plain; charset=UTF-8", body, null);
		}

		static Reply json(int status, String body) {
			return new Reply(status, "application/json; charset=UTF-8", body, null);
		}

		static Reply html(int status, String body) {
			return new Reply(status, "text/html; charset=UTF-8", body, null);
		}

		static Reply redirect(String location) {
			return new Reply(302, "text/plain", "", location);
		}
	}

	/**
	 * One request: the path below the host, the query and form params, and the params of an
	 * "Authorization: OAuth" header.
	 */
	static final class Request {
		final String path;
		final Map<String, String> query, form, oauthHeader;

		Request(HttpExchange ex, String host) throws IOException {
			path = ex.getRequestURI().getRawPath().substring(host.length() + 1);
			query = decodeForm(ex.getRequestURI().getRawQuery());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			form = type != null && type.startsWith("application/x-www-form-urlencoded") ? decodeForm(body) : Map.of();
			oauthHeader = new HashMap<>();
			String auth = ex.getRequestHeaders().getFirst("Authorization");
			if (auth != null && auth.startsWith("OAuth ")) {
				for (String part : auth.substring(6).split(",")) {
					String[] kv = part.trim().split("=", 2);
					if (kv.length == 2 && !kv[0].equals("realm")) {
						oauthHeader.put(kv[0], decode(kv[1].replaceAll("^\"|\"$", "")));
					}
				}
			}
		}

		/** A param from the query, the form or the OAuth header. */
		String param(String name) {
			String v = query.get(name);
			if (v == null)
				v = form.get(name);
			return v != null ? v : oauthHeader.get(name);
		}
	}

	private void serve(HttpExchange ex, String host, Service service) throws IOException {
		Reply reply;
		try {
			reply = service.handle(new Request(ex, host));
		} catch (RuntimeException e) {
			reply = Reply.text(500, String.valueOf(e));
		}
		byte[] bytes = reply.body().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", reply.type());
		if (reply.location() != null) {
			ex.getResponseHeaders().set("Location", reply.location());
		}
		ex.sendResponseHeaders(reply.status(), bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	// ---- helpers shared by the services

	static Map<String, String> decodeForm(String raw) {
		Map<String, String> params = new HashMap<>();
		if (raw != null && !raw.isEmpty()) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
			}
		}
		return params;
	}

	static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	/** A random token of hex digits. */
	static String token() {
		return String.format("%032x", new java.math.BigInteger(128, RANDOM));
	}

	/** Six random digits, the verifier a user copies from the authorize page. */
	static String sixDigits() {
		return String.format("%06d", RANDOM.nextInt(1000000));
	}

	static int num(String s, int def) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static String json(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
