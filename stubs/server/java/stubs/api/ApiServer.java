// Stand-in for the app's own API server (which can't be had here): a small replacement that follows
// the app's client (api/ApiV1Client, net/HttpApiClient, json/*), serving under /v1 the paths that
// the app calls through the client, each reply computed from the state in Store; uploaded photos
// come back at /v1/pic/{s|m|l}/{photoid}. Plain JDK HTTP on 127.0.0.1.
//
// Start: java -cp target/test-classes stubs.api.ApiServer PORT [SEED.json]
// and point the app at it with -Dhaoke.api.url=http://127.0.0.1:PORT/v1
package stubs.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import stubs.api.Store.Checkin;
import stubs.api.Store.Comment;
import stubs.api.Store.Item;
import stubs.api.Store.Message;
import stubs.api.Store.User;
import stubs.api.Store.Venue;

/**
 * Serves every /v1 request by matching its path against a table of patterns and answering from the
 * in-memory Store. Handlers run one at a time under the store's lock and return either a Json
 * value or raw photo bytes. They signal failures by throwing Fail, which serve turns into an error
 * reply.
 */
public final class ApiServer {
	/**
	 * A failure the client shows: its status (401, or 404 for a path or photo that is not there) and
	 * an error text (HttpApiClient turns it into the message).
	 */
	static final class Fail extends RuntimeException {
		/**
		 * The HTTP status sent with the error reply; routes use 401 for every rule or lookup
		 * failure, not only for a missing login, and 404 only for an unknown path or photo.
		 */
		final int status;

		Fail(int status, String text) {
			super(text);
			this.status = status;
		}
	}

	/** One request: its params (query, and a form body), its uploaded file, its caller. */
	final class Req {
		/**
		 * Query parameters merged with the url-encoded form body; a body value replaces a query
		 * value of the same name because it is added second.
		 */
		final Map<String, String> params;
		/**
		 * The path segments matched by "*" in the route pattern, in order, already URL-decoded.
		 */
		final List<String> args;
		/**
		 * The first part of a multipart body, or null for any other content type.
		 */
		final byte[] file;
		/**
		 * The caller resolved from access_token, or null when no token was sent or the route is
		 * /signup or starts with /auth.
		 */
		final User me;

		Req(Map<String, String> params, List<String> args, byte[] file, User me) {
			this.params = params;
			this.args = args;
			this.file = file;
			this.me = me;
		}

		String p(String key) {
			return params.get(key);
		}

		String text(String key) {
			return params.getOrDefault(key, "").trim();
		}

		/**
		 * A missing key reaches Integer.parseInt as null, which throws NumberFormatException, so
		 * absent and malformed values both give def.
		 */
		int num(String key, int def) {
			try {
				return Integer.parseInt(params.get(key));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/**
		 * Double.parseDouble(null) throws NullPointerException rather than NumberFormatException,
		 * hence the wider catch; a missing or bad value gives 0, so a request without lat/lng is
		 * measured from 0,0.
		 */
		double dbl(String key) {
			try {
				return Double.parseDouble(params.get(key));
			} catch (RuntimeException e) {
				return 0;
			}
		}

		String arg(int i) {
			return args.get(i);
		}

		/**
		 * Handlers that need a logged-in user call this; a handler that only reads r.me also
		 * serves anonymous callers, with me left null.
		 */
		User me() {
			if (me == null) {
				throw new Fail(401, "需要登录好客，才能进行");
			}
			return me;
		}
	}

	interface Handler {
		Object handle(Req r);
	}

	private final Store store;
	private final HttpServer http;
	/**
	 * Insertion order is the match order in route, so a literal path such as /item/nearby or
	 * /user/self/edit must be put before a "*" pattern of the same length that would also match
	 * it.
	 */
	private final Map<String, Handler> routes = new LinkedHashMap<>();

	private ApiServer(Store store, int port) throws IOException {
		this.store = store;
		// The table is filled before the server starts, so no request can see it empty.
		routes();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.start();
	}

	/** Starts on the port (0 picks a free one) with the seed file shipped beside this class. */
	public static ApiServer start(int port) throws IOException {
		try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
			return start(port, new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	public static ApiServer start(int port, String seedJson) throws IOException {
		return new ApiServer(new Store((Json.Obj) Json.parse(seedJson)), port);
	}

	/** The base URL for the app's setting haoke.api.url. */
	public String baseUrl() {
		// Reads the bound port back, so with port 0 this reports the one the system chose.
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/v1";
	}

	public void stop() {
		http.stop(0);
	}

	/** Serves until killed: ApiServer PORT [SEED.json] */
	public static void main(String[] args) throws IOException {
		// args[0] is the port; a second argument is read from disk as the seed instead of the
		// bundled seed.json.
		ApiServer server = args.length > 1
				? start(Integer.parseInt(args[0]), new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8))
				: start(Integer.parseInt(args[0]));
		System.out.println("API stand-in at " + server.baseUrl());
	}

	// ---- HTTP

	private void serve(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		try {
			// The raw path keeps percent escapes; route decodes each segment only after splitting
			// on "/", so an encoded slash stays inside one segment.
			String path = ex.getRequestURI().getRawPath();
			if (!path.startsWith("/v1/")) {
				throw new Fail(404, "not found");
			}
			Map<String, String> params = form(ex.getRequestURI().getRawQuery());
			// passwords are read from the form body alone, as the client posts them
			params.keySet().removeAll(Arrays.asList("password", "opass", "npass"));
			// String.valueOf turns a missing header into "null", which matches neither branch,
			// leaving only the query as params.
			String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			byte[] body = ex.getRequestBody().readAllBytes();
			byte[] file = null;
			if (contentType.startsWith("application/x-www-form-urlencoded")) {
				params.putAll(form(new String(body, StandardCharsets.UTF_8)));
			} else if (contentType.startsWith("multipart/form-data")) {
				file = multipart(contentType, body);
			}
			Object reply;
			// All handlers run under one lock on the store, so concurrent requests never change
			// its maps at the same time.
			synchronized (store) {
				// Strips the "/v1" prefix, leaving for example "/item/nearby".
				reply = route(path.substring(3), params, file);
			}
			// Only /pic returns bytes; every other handler returns something Json.write can
			// serialise.
			if (reply instanceof byte[]) {
				type = "image/jpeg";
				out = (byte[]) reply;
			} else {
				out = Json.write(reply).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Fail f) {
			status = f.status;
			out = Json.write(new Json.Obj().with("response", "error").with("error", f.getMessage()))
					.getBytes(StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			// Any other runtime failure, such as a malformed number in uploaded contacts, becomes
			// a 500 with the exception's text as the error.
			status = 500;
			out = Json.write(new Json.Obj().with("response", "error").with("error", String.valueOf(e)))
					.getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/**
	 * Splits a&b=c pairs; a pair with no "=" or with "=" first is dropped, and a repeated name
	 * keeps its last value. Example: "q=1&x&=2" gives only q.
	 */
	private static Map<String, String> form(String raw) {
		Map<String, String> params = new HashMap<>();
		if (raw != null && !raw.isEmpty()) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}

	/** The bytes of the first part: after its headers, up to the CRLF before the next delimiter. */
	private static byte[] multipart(String contentType, byte[] body) {
		// Takes the text after "boundary=" up to any following ";", trimmed.
		String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].trim();
		byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		// The first part's content starts after the first blank line of the body; when none is
		// found indexOf gives -1, making start 3, which the check below catches.
		int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0) + 4;
		int end = indexOf(body, delimiter, start);
		if (start < 4 || end < 0) {
			throw new Fail(401, "上传的图片不完整");
		}
		return Arrays.copyOfRange(body, start, end);
	}

	/**
	 * Plain byte search: the first index at or after from where the whole pattern occurs, or -1;
	 * the cost grows with data length times pattern length.
	 */
	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** Picks the route whose pattern matches the path ("*" matches one segment) and calls it. */
	private Object route(String path, Map<String, String> params, byte[] file) {
		// substring(1) drops the leading "/" so split gives no empty first segment; split also
		// drops trailing empty strings, so "/venue/5/" is matched as "/venue/5".
		String[] parts = path.substring(1).split("/");
		for (Map.Entry<String, Handler> route : routes.entrySet()) {
			String[] pattern = route.getKey().substring(1).split("/");
			if (pattern.length != parts.length) {
				continue;
			}
			List<String> args = new ArrayList<>();
			boolean match = true;
			for (int i = 0; i < parts.length && match; i++) {
				String part = URLDecoder.decode(parts[i], StandardCharsets.UTF_8);
				if (pattern[i].equals("*")) {
					args.add(part);
				} else {
					match = pattern[i].equals(part);
				}
			}
			if (match) {
				User me = null;
				String token = params.get("access_token");
				// An unknown token fails the request even on routes that need no login, except
				// sign-up and the /auth routes, which must still work with a stale token.
				if (token != null && !route.getKey().equals("/signup") && !route.getKey().startsWith("/auth")) {
					Integer id = store.sessions.get(token);
					if (id == null) {
						throw new Fail(401, "登录已过期，请重新登录");
					}
					me = store.users.get(id);
				}
				// The first matching pattern wins; later ones are not tried.
				return route.getValue().handle(new Req(params, args, file, me));
			}
		}
		throw new Fail(404, "not found");
	}

	// ---- lookups and paging

	private User user(Req r, String id) {
		// "self" needs a login; any other id that is not a number parses to -1, which is then
		// looked up like any id and fails as not found when no user has it.
		User u = "self".equals(id) ? r.me() : store.users.get(parse(id));
		return found(u, "用户");
	}

	private Venue venue(String id) {
		return found(store.venues.get(parse(id)), "地点");
	}

	private Checkin checkin(String id) {
		return found(store.checkins.get(parse(id)), "分享");
	}

	private Item item(String id) {
		return found(store.items.get(parse(id)), "美食");
	}

	/**
	 * A missing record answers 401 with "<what>不存在", the form the client shows as a message.
	 */
	private static <T> T found(T t, String what) {
		if (t == null) {
			throw new Fail(401, what + "不存在");
		}
		return t;
	}

	private static int parse(String id) {
		try {
			return Integer.parseInt(id);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * The list shape shared by the listing paths: a type tag and the rows.
	 */
	private static Json.Obj list(String type, List<?> rows) {
		return new Json.Obj().with("type", type).with("list", rows);
	}

	/**
	 * Offset is clamped to 0..size and the end to size. Example: 25 rows, offset 20, limit 10 give
	 * rows 20 to 24; offset 40 gives an empty list. The result is a subList view, not a copy.
	 */
	private static <T> List<T> page(List<T> rows, int offset, int limit) {
		int from = Math.min(Math.max(offset, 0), rows.size());
		return rows.subList(from, from + Math.min(limit, rows.size() - from));
	}

	private static Json.Obj ok(String extra) {
		return new Json.Obj().with("response", "ok").with("extra", extra);
	}

	/** Check-ins older than the cursor (a check-in id; 0 is the first page), newest first, 10 a page. */
	private Json.Obj checkins(Req r, Predicate<Checkin> which) {
		// The app pages with an id it already holds as "timestamp": cursor 120 returns the 10
		// newest matching check-ins with ids below 120.
		int cursor = r.num("timestamp", 0);
		return list("checkin", store.checkins.values().stream().filter(which)
				.filter(c -> cursor <= 0 || c.id < cursor)
				.sorted(Comparator.comparingInt((Checkin c) -> c.id).reversed()).limit(10)
				.map(c -> store.checkin(c, r.me)).collect(Collectors.toList()));
	}

	/** Comments older than the cursor (a createdAt; 0 is the first page), newest first, 10 a page. */
	private Json.Obj comments(Req r, List<Comment> which) {
		int cursor = r.num("timestamp", 0);
		return list("comment", which.stream().filter(c -> cursor <= 0 || c.createdAt < cursor)
				.sorted(Comparator.comparingInt((Comment c) -> c.id).reversed()).limit(10)
				.map(store::comment).collect(Collectors.toList()));
	}

	private Json.Obj users(Req r, List<Integer> ids, int offset, int limit) {
		// Pages the id list first, then renders each user as seen by the caller, without details.
		return list("user", page(ids, offset, limit).stream().map(id -> store.user(store.users.get(id), r.me, false))
				.collect(Collectors.toList()));
	}

	private Json.Obj items(Req r, List<Item> rows) {
		return list("item", rows.stream().map(i -> store.item(i, r.me, false)).collect(Collectors.toList()));
	}

	/**
	 * Newest first by id and unpaged; callers page or de-duplicate the result.
	 */
	private List<Item> newestItems(Predicate<Item> which) {
		return store.items.values().stream().filter(which)
				.sorted(Comparator.comparingInt((Item i) -> i.id).reversed()).collect(Collectors.toList());
	}

	/** Great-circle distance in metres. */
	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		// Haversine formula on a sphere of radius 6,371,000 m. Example: points one degree of
		// latitude apart give about 111,195 m.
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	private Comparator<Venue> nearest(Req r) {
		double lat = r.dbl("lat"), lng = r.dbl("lng");
		// The caller's position is read once per request; each comparison then recomputes both
		// distances from it.
		return Comparator.comparingDouble(v -> distance(lat, lng, v.lat, v.lng));
	}

	/** Marks a list as read for the poll counts: the user has now seen everything up to here. */
	private void seen(User me, String kind) {
		if (me != null) {
			// Stores an id taken from nextId as the mark; since() later counts only ids above it,
			// so what exists at this point stops counting.
			me.seen.put(kind, store.nextId());
		}
	}

	// ---- the paths

	private void routes() {
		// items
		routes.put("/item/nearby", r -> {
			// Items are ordered by their venue's distance from the caller, then paged, 10 by
			// default.
			Comparator<Venue> near = nearest(r);
			return items(r, page(store.items.values().stream()
					.sorted((a, b) -> near.compare(store.venues.get(a.venueid), store.venues.get(b.venueid)))
					.collect(Collectors.toList()), r.num("offset", 0), r.num("limit", 10)));
		});
		routes.put("/item/search", r -> {
			String venueid = r.p("venueid");
			if ("tid".equals(r.p("type"))) {
				// the food (its tag) at the venues other than the given one, the newest of each
				Map<Integer, Item> byVenue = new LinkedHashMap<>();
				// newestItems is newest first, so putIfAbsent keeps the newest item for each
				// venue. Ids are compared as strings against the raw parameters, so a missing tid
				// matches no item and a missing venueid excludes none.
				newestItems(i -> String.valueOf(i.tagid).equals(r.p("tid"))
						&& !String.valueOf(i.venueid).equals(venueid)).forEach(i -> byVenue.putIfAbsent(i.venueid, i));
				return items(r, new ArrayList<>(byVenue.values()));
			}
			// Without type=tid this is a case-insensitive substring search over tags; an absent q
			// is "" and matches every item, optionally limited to one venue.
			return items(r, newestItems(i -> (venueid == null || String.valueOf(i.venueid).equals(venueid))
					&& i.tags.toLowerCase().contains(r.text("q").toLowerCase())));
		});
		routes.put("/item/*", r -> store.item(item(r.arg(0)), r.me, true));
		// Looks the item up by the check-in that created it, not by its own id.
		routes.put("/item/*/cid", r -> store.item(found(store.items.values().stream()
				.filter(i -> String.valueOf(i.checkinid).equals(r.arg(0))).findFirst().orElse(null), "美食"), r.me, true));
		routes.put("/item/*/checkins", r -> {
			// Here the path segment is a venue id and cid names an item; the reply lists check-ins
			// at that venue whose item has that item's tag.
			Venue v = venue(r.arg(0));
			Item i = item(r.p("cid"));
			return checkins(r, c -> c.venueid == v.id && c.itemid > 0 && store.items.containsKey(c.itemid)
					&& store.items.get(c.itemid).tagid == i.tagid);
		});
		routes.put("/item/*/forward", r -> {
			Item i = item(r.arg(0));
			// Type 3 marks an item forward; it points at the item and is placed at the item's
			// venue.
			forward(r, "3", i.id, i.venueid);
			return ok("已分享" + i.tags);
		});
		routes.put("/item/*/todo", r -> {
			// An unknown item fails before anything is linked.
			store.link(store.todos, r.me().id, item(r.arg(0)).id);
			return ok(null);
		});
		routes.put("/item/*/untodo", r -> {
			Store.unlink(store.todos, r.me().id, item(r.arg(0)).id);
			return ok(null);
		});

		// venues
		routes.put("/venue/add", r -> {
			User me = r.me();
			// A name is required; lat and lng become 0 when absent, and city falls back to the
			// caller's own city.
			if (r.text("name").isEmpty()) {
				throw new Fail(401, "请填写地点名称");
			}
			Venue v = new Venue();
			v.id = store.nextId();
			v.name = r.text("name");
			v.address = r.text("address");
			v.lat = r.dbl("lat");
			v.lng = r.dbl("lng");
			v.city = r.p("city") == null ? me.city : r.p("city");
			store.venues.put(v.id, v);
			return store.venue(v, me, true);
		});
		routes.put("/venue/search", r -> {
			// With type=name the venues are filtered by a case-insensitive name match; any other
			// type keeps every venue. Either way they are sorted nearest first and paged.
			List<Venue> found = store.venues.values().stream()
					.filter(v -> !"name".equals(r.p("type")) || v.name.toLowerCase().contains(r.text("query").toLowerCase()))
					.sorted(nearest(r)).collect(Collectors.toList());
			return list("venue", page(found, r.num("offset", 0), r.num("limit", 10)).stream()
					.map(v -> store.venue(v, r.me, false)).collect(Collectors.toList()));
		});
		routes.put("/venue/*", r -> store.venue(venue(r.arg(0)), r.me, true));
		routes.put("/venue/*/items", r -> {
			Venue v = venue(r.arg(0));
			return items(r, page(newestItems(i -> i.venueid == v.id), r.num("offset", 0), r.num("limit", 10)));
		});
		routes.put("/venue/*/itemnames", r -> {
			Venue v = venue(r.arg(0));
			Map<Integer, Item> byTag = new LinkedHashMap<>();
			// One item per tag at the venue, the newest of each, in newest-first order.
			newestItems(i -> i.venueid == v.id).forEach(i -> byTag.putIfAbsent(i.tagid, i));
			return items(r, new ArrayList<>(byTag.values()));
		});
		routes.put("/venue/*/checkins", r -> {
			Venue v = venue(r.arg(0));
			return checkins(r, c -> c.venueid == v.id);
		});
		// Pages 10 at a time; only the offset comes from the request.
		routes.put("/venue/*/followers", r -> users(r, Store.ends(store.venueFollows, venue(r.arg(0)).id, false),
				r.num("offset", 0), 10));
		routes.put("/venue/*/users", r -> users(r, store.visitors(venue(r.arg(0)).id), r.num("offset", 0), 10));
		routes.put("/venue/*/forward", r -> {
			Venue v = venue(r.arg(0));
			// Type 2 marks a venue forward, which points at the venue and is placed there.
			forward(r, "2", v.id, v.id);
			return ok("已推荐" + v.name);
		});
		routes.put("/venue/*/follow", r -> {
			store.link(store.venueFollows, r.me().id, venue(r.arg(0)).id);
			return ok(null);
		});
		routes.put("/venue/*/unfollow", r -> {
			Store.unlink(store.venueFollows, r.me().id, venue(r.arg(0)).id);
			return ok(null);
		});

		// events and rankings
		routes.put("/event", r -> {
			long now = Store.now();
			// Picks the event running now; if several overlap, the one that started last wins, and
			// none running fails as not found.
			return store.event(found(store.events.stream().filter(e -> e.num("start") <= now && now <= e.num("end"))
					.max(Comparator.comparingDouble(e -> e.num("start"))).orElse(null), "当前活动"), r.me, true);
		});
		routes.put("/event/top", r -> {
			// Without start and end the window covers every check-in time up to Integer.MAX_VALUE.
			long start = r.num("start", 0), end = r.num("end", Integer.MAX_VALUE);
			Map<Integer, Long> counts = store.checkins.values().stream()
					.filter(c -> c.createdAt >= start && c.createdAt <= end)
					.collect(Collectors.groupingBy(c -> c.userid, Collectors.counting()));
			// Most check-ins first, ties by lower user id. Example: users 5 and 2 with 3 check-ins
			// each and user 9 with 1 rank as 2, 5, 9.
			List<Integer> ranked = counts.keySet().stream()
					.sorted(Comparator.comparing((Integer id) -> -counts.get(id)).thenComparing(id -> id))
					.collect(Collectors.toList());
			return list("rank", page(ranked, r.num("offset", 0), r.num("limit", 20)).stream()
					.map(id -> store.rank(store.users.get(id), counts.get(id))).collect(Collectors.toList()));
		});
		routes.put("/event/*", r -> store.event(found(store.events.stream().filter(e -> e.str("id").equals(r.arg(0)))
				.findFirst().orElse(null), "活动"), r.me, true));

		// check-ins
		routes.put("/checkin/add", r -> {
			User me = r.me();
			// a status may be posted without a venue
			String venueid = r.p("venueid");
			// An empty venueid counts as absent; a non-empty one must name a venue.
			Venue v = venueid == null || venueid.isEmpty() ? null : venue(venueid);
			Checkin c = new Checkin();
			c.id = store.nextId();
			c.userid = me.id;
			c.venueid = v == null ? 0 : v.id;
			c.text = r.text("text");
			c.from = r.params.getOrDefault("from", "1");
			c.createdAt = Store.now();
			// Only a check-in with a photo carries tags, and only one with tags and a venue also
			// becomes a food item, linked both ways through checkinid and itemid.
			if (r.file != null) {
				c.photoid = store.savePhoto(r.file);
				c.tags = r.text("tags");
				if (!c.tags.isEmpty() && v != null) {
					Item i = new Item();
					i.id = store.nextId();
					i.checkinid = c.id;
					i.userid = me.id;
					i.venueid = v.id;
					i.tags = c.tags;
					i.tagid = store.tagId(c.tags);
					i.text = c.text;
					i.photoid = c.photoid;
					i.from = c.from;
					i.createdAt = c.createdAt;
					store.items.put(i.id, i);
					c.itemid = i.id;
				}
			}
			store.checkins.put(c.id, c);
			// the app takes the reply's extra as the new check-in's id
			return ok(String.valueOf(c.id));
		});
		routes.put("/checkin/*", r -> store.checkin(checkin(r.arg(0)), r.me));
		routes.put("/checkin/*/comments", r -> {
			Checkin c = checkin(r.arg(0));
			// Gathers this check-in's comments and hands them to comments for ordering and paging.
			return comments(r, store.comments.values().stream().filter(m -> m.checkinid == c.id).collect(Collectors.toList()));
		});
		routes.put("/checkin/*/comment", r -> {
			User me = r.me();
			Checkin c = checkin(r.arg(0));
			if (r.text("text").isEmpty()) {
				throw new Fail(401, "请输入评论内容");
			}
			Comment m = new Comment();
			m.id = store.nextId();
			m.checkinid = c.id;
			m.userid = me.id;
			m.text = r.text("text");
			// A reply must name an existing comment; without rid the comment is top-level with rid
			// 0.
			m.rid = r.p("rid") == null ? 0 : found(store.comments.get(parse(r.p("rid"))), "评论").id;
			m.createdAt = Store.now();
			store.comments.put(m.id, m);
			return ok(null);
		});
		routes.put("/checkin/*/forward", r -> {
			Checkin c = checkin(r.arg(0));
			// Type 1 marks a check-in forward; it keeps the source's venue.
			forward(r, "1", c.id, c.venueid);
			return ok("转发成功");
		});
		// Every like comes back in one page.
		routes.put("/checkin/*/likes", r -> users(r, Store.ends(store.likes, checkin(r.arg(0)).id, false), 0, Integer.MAX_VALUE));
		routes.put("/checkin/*/like", r -> {
			store.link(store.likes, r.me().id, checkin(r.arg(0)).id);
			return ok(null);
		});
		routes.put("/checkin/*/unlike", r -> {
			Store.unlink(store.likes, r.me().id, checkin(r.arg(0)).id);
			return ok(null);
		});
		routes.put("/checkin/*/del", r -> {
			Checkin c = checkin(r.arg(0));
			// Ownership is checked before anything is removed; the check-in's comments and likes
			// go with it.
			if (c.userid != r.me().id) {
				throw new Fail(401, "只能删除自己的分享");
			}
			store.checkins.remove(c.id);
			store.comments.values().removeIf(m -> m.checkinid == c.id);
			store.likes.removeIf(e -> e.to == c.id);
			// The item is removed only when this check-in created it, and with it every to-do that
			// points at it.
			if (c.itemid > 0 && store.items.containsKey(c.itemid) && store.items.get(c.itemid).checkinid == c.id) {
				store.items.remove(c.itemid);
				store.todos.removeIf(e -> e.to == c.itemid);
			}
			return ok(null);
		});

		// sign-up, login, session
		routes.put("/auth", r -> {
			// Two modes: with a token and no user name, the token is checked and its session
			// returned again; otherwise this is a password login.
			if (r.p("user") == null && r.p("token") != null) {
				Integer id = store.sessions.get(r.p("token"));
				if (id == null) {
					throw new Fail(401, "登录已过期，请重新登录");
				}
				return store.session(store.users.get(id), r.p("token"));
			}
			String login = r.text("user");
			// The login text may be a name, login id, phone or email; accounts without a password
			// never match, so one made by weibo login cannot log in by password until it sets one.
			User u = store.users.values().stream().filter(x -> x.password != null && !login.isEmpty() && (login.equals(x.name)
					|| login.equals(x.loginid) || login.equals(x.tel) || login.equals(x.email))).findFirst().orElse(null);
			if (u == null || !u.password.equals(r.p("password"))) {
				throw new Fail(401, "用户名或密码错误");
			}
			return store.session(u, store.newSession(u));
		});
		routes.put("/auth/applogin", r -> {
			String id = r.text("id");
			if (id.isEmpty()) {
				throw new Fail(401, "微博登录失败");
			}
			// the client sends type=1 only: a sina account
			User u = store.users.values().stream().filter(x -> x.binds.containsKey("sina")
					&& x.binds.get("sina")[0].equals(id)).findFirst().orElse(null);
			// An unknown weibo id creates an account named after the weibo name, made unique by
			// uniqueName.
			if (u == null) {
				u = store.newUser(uniqueName(r.text("name")));
				u.gender = r.params.getOrDefault("gender", "");
				u.byWeibo = true;
				store.users.put(u.id, u);
			}
			// The binding is rewritten on each login, so the latest token and secret replace older
			// ones.
			u.binds.put("sina", new String[] {id, r.p("token"), r.p("secret")});
			Json.Obj reply = store.session(u, store.newSession(u));
			if (!u.byWeibo || u.password != null) {
				// only an account made by this login, with no password set yet, brings its initial password
				reply.remove("rid");
			}
			return reply;
		});
		routes.put("/signup", r -> {
			String name = r.text("name");
			if (name.isEmpty()) {
				throw new Fail(401, "请输入昵称");
			}
			User taken = named(name);
			if (taken != null && name.equals(taken.tel)) {
				// an account registered by phone has the number as its name: the same number logs in to it
				return store.session(taken, store.newSession(taken));
			}
			if (taken != null) {
				throw new Fail(401, "昵称已被使用");
			}
			User u = store.newUser(name);
			u.imsi = r.p("imsi");
			u.imei = r.p("imei");
			u.tel = r.params.getOrDefault("tel", "");
			store.users.put(u.id, u);
			return store.session(u, store.newSession(u));
		});

		// users
		routes.put("/user/self/edit", r -> {
			User me = r.me();
			if (r.file != null) {
				me.photoid = store.savePhoto(r.file);
			}
			if (r.p("name") != null) {
				User other = named(r.text("name"));
				// A name must be non-empty and not held by another account; keeping one's own name
				// passes.
				if (r.text("name").isEmpty() || other != null && other != me) {
					throw new Fail(401, "昵称不能使用");
				}
				me.name = r.text("name");
			}
			if (r.p("gender") != null) {
				me.gender = r.p("gender");
			}
			if (r.p("city") != null) {
				me.city = r.p("city");
			}
			return ok(null);
		});
		routes.put("/user/self/password", r -> {
			User me = r.me();
			// An account with no password yet, such as one made by weibo login, can set one
			// without giving the old password.
			if (me.password != null && !me.password.equals(r.p("opass"))) {
				throw new Fail(401, "原密码错误");
			}
			if (r.params.getOrDefault("npass", "").isEmpty()) {
				throw new Fail(401, "请输入新密码");
			}
			me.password = r.p("npass");
			return ok(null);
		});
		routes.put("/user/self/rid", r -> ok(r.me().rid));
		routes.put("/user/self/comments", r -> {
			User me = r.me();
			// Only a first-page fetch, with no cursor, marks comments as seen for the poll count.
			if (r.num("timestamp", 0) <= 0) {
				seen(me, "comment");
			}
			return comments(r, store.commentsFor(me.id));
		});
		routes.put("/user/self/usercheckins", r -> {
			User me = r.me();
			if (r.num("timestamp", 0) <= 0) {
				seen(me, "feed");
			}
			List<Integer> followed = Store.ends(store.follows, me.id, true);
			// The feed is the caller's own check-ins and those of the users it follows.
			return checkins(r, c -> c.userid == me.id || followed.contains(c.userid));
		});
		routes.put("/user/self/venuecheckins", r -> {
			List<Integer> followed = Store.ends(store.venueFollows, r.me().id, true);
			return checkins(r, c -> followed.contains(c.venueid));
		});
		routes.put("/user/active", r -> {
			// Users ordered by their latest check-in, newest first, each listed once.
			List<Integer> active = store.checkins.values().stream()
					.sorted(Comparator.comparingInt((Checkin c) -> c.id).reversed())
					.map(c -> c.userid).distinct().collect(Collectors.toList());
			return users(r, active, r.num("offset", 0), 10);
		});
		// Accounts with a system value, such as the feedback account, are left out; at most 20
		// results come back.
		routes.put("/user/search", r -> users(r, store.users.values().stream()
				.filter(u -> u.system == null && u.name.toLowerCase().contains(r.text("query").toLowerCase()))
				.map(u -> u.id).collect(Collectors.toList()), 0, 20));
		routes.put("/user/*", r -> store.user(user(r, r.arg(0)), r.me, true));
		routes.put("/user/*/followings", r -> users(r, Store.ends(store.follows, user(r, r.arg(0)).id, true),
				r.num("offset", 0), 10));
		routes.put("/user/*/followers", r -> {
			User u = user(r, r.arg(0));
			// Opening one's own follower list at offset 0 clears the follower count in poll.
			if (u == r.me && r.num("offset", 0) == 0) {
				seen(u, "follower");
			}
			return users(r, Store.ends(store.follows, u.id, false), r.num("offset", 0), 10);
		});
		routes.put("/user/*/follow", r -> {
			User me = r.me(), u = user(r, r.arg(0));
			if (u == me) {
				throw new Fail(401, "不能关注自己");
			}
			store.link(store.follows, me.id, u.id);
			return ok(null);
		});
		routes.put("/user/*/unfollow", r -> {
			Store.unlink(store.follows, r.me().id, user(r, r.arg(0)).id);
			return ok(null);
		});
		routes.put("/user/*/checkins", r -> {
			User u = user(r, r.arg(0));
			return checkins(r, c -> c.userid == u.id);
		});
		routes.put("/user/*/photos", r -> {
			User u = user(r, r.arg(0));
			// Only check-ins with a photo count.
			return checkins(r, c -> c.userid == u.id && !c.photoid.isEmpty());
		});
		// Pages the user's to-do item ids, then loads each item.
		routes.put("/user/*/todos", r -> items(r, page(Store.ends(store.todos, user(r, r.arg(0)).id, true).stream()
				.map(store.items::get).collect(Collectors.toList()), r.num("offset", 0), r.num("limit", 20))));
		routes.put("/user/*/items", r -> {
			User u = user(r, r.arg(0));
			return items(r, newestItems(i -> i.userid == u.id));
		});
		routes.put("/user/*/followingvenues", r -> list("venue", Store.ends(store.venueFollows, user(r, r.arg(0)).id, true)
				.stream().map(id -> store.venue(store.venues.get(id), r.me, false)).collect(Collectors.toList())));

		// private messages
		routes.put("/message", r -> {
			User me = r.me();
			// Only the first page clears the message count.
			if (r.num("offset", 0) == 0) {
				seen(me, "message");
			}
			Map<Integer, List<Message>> byPartner = new LinkedHashMap<>();
			store.messages.values().stream().filter(m -> m.from == me.id || m.to == me.id)
					.sorted(Comparator.comparingInt((Message m) -> m.id).reversed())
					.forEach(m -> byPartner.computeIfAbsent(m.from == me.id ? m.to : m.from, k -> new ArrayList<>()).add(m));
			List<Json.Obj> rows = new ArrayList<>();
			for (List<Message> thread : byPartner.values()) {
				// Each row is the thread's newest message plus the thread size, and a read flag
				// that is true only when no incoming message in the thread is unread.
				Json.Obj row = store.message(thread.get(0), me).with("count", Store.count(thread.size()));
				row.remove("read");
				rows.add(row.with("read", Store.flag(thread.stream().noneMatch(m -> m.to == me.id && !m.read))));
			}
			return list("message", page(rows, r.num("offset", 0), r.num("limit", 10)));
		});
		routes.put("/message/send", r -> {
			User me = r.me(), to = user(r, r.p("toid"));
			// Messages go only between users who follow each other; writing to oneself is refused.
			if (to == me || !store.mutual(me.id, to.id)) {
				throw new Fail(401, "只能给互相关注的好友发私信");
			}
			send(me, to, r.text("text"));
			return ok(null);
		});
		routes.put("/message/feedback", r -> {
			// Feedback is stored as a message to the store's system user.
			send(r.me(), store.system, r.text("text"));
			return ok("感谢你的反馈");
		});
		routes.put("/message/*", r -> {
			User me = r.me(), partner = user(r, r.arg(0));
			List<Message> thread = store.messages.values().stream()
					.filter(m -> m.from == me.id && m.to == partner.id || m.from == partner.id && m.to == me.id)
					.sorted(Comparator.comparingInt((Message m) -> m.id).reversed()).collect(Collectors.toList());
			// Opening a thread marks every incoming message in it read, not only those on the page
			// shown.
			thread.stream().filter(m -> m.to == me.id).forEach(m -> m.read = true);
			List<Message> shown = new ArrayList<>(page(thread, r.num("offset", 0), r.num("limit", 20)));
			// Paged newest first, then reversed so the page reads oldest to newest. Example: 30
			// messages with offset 0 and limit 20 give the newest 20, the oldest of them first.
			Collections.reverse(shown);
			return list("message", shown.stream().map(m -> store.message(m, me)).collect(Collectors.toList()));
		});
		routes.put("/message/*/del", r -> {
			User me = r.me(), partner = user(r, r.arg(0));
			// Deletes the whole conversation, both directions, for both users.
			store.messages.values().removeIf(m -> m.from == me.id && m.to == partner.id || m.from == partner.id && m.to == me.id);
			return ok(null);
		});

		// weibo and friend finding
		for (String platform : new String[] {"sina", "tencent", "renren"}) {
			// Each platform gets bind, unbind, import and friend-list routes; the lambdas capture
			// that pass's platform.
			routes.put("/findfriends/bind" + platform, r -> {
				User me = r.me();
				String id = r.text("id");
				if (id.isEmpty()) {
					throw new Fail(401, "绑定失败");
				}
				// One platform id may be bound to only one account; binding it again to the same
				// caller just replaces its key and secret.
				if (store.users.values().stream().anyMatch(u -> u != me && u.binds.containsKey(platform)
						&& u.binds.get(platform)[0].equals(id))) {
					throw new Fail(401, "该账号已绑定其他好客用户");
				}
				me.binds.put(platform, new String[] {id, r.p("key"), r.p("secret")});
				return ok(null);
			});
			routes.put("/findfriends/unbind" + platform, r -> {
				r.me().binds.remove(platform);
				return ok(null);
			});
			routes.put("/findfriends/import" + platform, r -> imported(r, platform));
			routes.put("/findfriends/" + platform, r -> friends(r, platform));
		}
		routes.put("/findfriends/import", r -> imported(r, "contact"));
		routes.put("/findfriends/contact", r -> friends(r, "contact"));

		// regions, poll, version, images
		routes.put("/city", r -> list("city", store.regions.stream().map(Store::region).collect(Collectors.toList())));
		// p is a region id; its "cities" list is returned in the same row form as /city.
		routes.put("/city/c", r -> list("city", found(store.regions.stream().filter(x -> x.str("id").equals(r.p("p")))
				.findFirst().orElse(null), "地区").list("cities").stream().map(x -> Store.region((Json.Obj) x))
				.collect(Collectors.toList())));
		routes.put("/poll", r -> {
			User me = r.me();
			List<Integer> followed = Store.ends(store.follows, me.id, true);
			// Each count is the number of ids above the caller's mark for that kind; forward
			// counts type-1 check-ins by others that point at one of the caller's check-ins.
			Json.Obj counts = new Json.Obj()
					.with("comment", since(me, "comment", store.commentsFor(me.id).stream().map(c -> c.id)))
					.with("message", since(me, "message", store.messages.values().stream()
							.filter(m -> m.to == me.id && !m.read).map(m -> m.id)))
					.with("follower", since(me, "follower", store.follows.stream().filter(e -> e.to == me.id).map(e -> e.id)))
					.with("feed", since(me, "feed", store.checkins.values().stream()
							.filter(c -> followed.contains(c.userid)).map(c -> c.id)))
					.with("forward", since(me, "forward", store.checkins.values().stream()
							.filter(c -> "1".equals(c.type) && c.userid != me.id && store.checkins.containsKey(c.forwardid)
									&& store.checkins.get(c.forwardid).userid == me.id).map(c -> c.id)));
			// Every poll then moves all marks forward, so each count reports only what arrived
			// since the previous poll or list view.
			for (String kind : counts.keySet()) {
				seen(me, kind);
			}
			return counts;
		});
		routes.put("/version", r -> new Json.Obj().with("version", Store.nonEmpty(store.version.str("version")))
				.with("file", Store.nonEmpty(store.version.str("file"))).with("update", Store.nonEmpty(store.version.str("update")))
				.with("changelog", Store.nonEmpty(store.version.str("changelog"))));
		// the photo as uploaded, for each size (s, m, l) that the client asks for
		routes.put("/pic/*/*", r -> {
			// Photos are keyed by id alone; the size segment, arg(0), is not used.
			byte[] bytes = store.photos.get(r.arg(1));
			if (bytes == null) {
				throw new Fail(404, "not found");
			}
			return bytes;
		});
	}

	// ---- actions shared by several paths

	/** A forward is a check-in of the caller at the venue, of type 1, 2 or 3 and pointing at the source. */
	private void forward(Req r, String type, int forwardid, int venueid) {
		Checkin c = new Checkin();
		// Draws its id from the same nextId as every other record, so forwards sort with ordinary
		// check-ins in every list.
		c.id = store.nextId();
		c.userid = r.me().id;
		c.venueid = venueid;
		c.text = r.text("text");
		c.from = r.params.getOrDefault("from", "1");
		c.type = type;
		c.forwardid = forwardid;
		c.createdAt = Store.now();
		store.checkins.put(c.id, c);
	}

	private void send(User from, User to, String text) {
		// Empty text is refused for both private messages and feedback.
		if (text.isEmpty()) {
			throw new Fail(401, "请输入内容");
		}
		Message m = new Message();
		m.id = store.nextId();
		m.from = from.id;
		m.to = to.id;
		m.text = text;
		m.createdAt = Store.now();
		store.messages.put(m.id, m);
	}

	private User named(String name) {
		return store.users.values().stream().filter(u -> u.name.equals(name)).findFirst().orElse(null);
	}

	private String uniqueName(String name) {
		// An empty name becomes "好客"; a taken name gets 2, 3 and so on appended. Example: with
		// "Li" and "Li2" taken, the result is "Li3".
		String base = name.isEmpty() ? "好客" : name, unique = base;
		for (int n = 2; named(unique) != null; n++) {
			unique = base + n;
		}
		return unique;
	}

	/**
	 * Keeps the uploaded ids, adding to those sent before: phone numbers and weibo ids come in base
	 * 35 (the client's NumberUtils.encode) joined with "z"; Tencent's list of names with ",".
	 */
	private Json.Obj imported(Req r, String kind) {
		boolean names = "tencent".equals(kind);
		// Uploads build up in one set per kind, so sending the same contact twice keeps one copy.
		Set<String> ids = r.me().imported.computeIfAbsent(kind, k -> new HashSet<>());
		// "z" is never a base-35 digit (those are 0-9 and a-y), so it can separate encoded
		// numbers; ids are stored in decimal. Example: "10z1" yields "35" and "1".
		for (String id : r.params.getOrDefault("contacts", "").split(names ? "," : "z")) {
			if (!id.trim().isEmpty()) {
				// A token that is not valid base 35 throws NumberFormatException, which serve
				// answers with 500; ids added before it stay.
				ids.add(names ? id.trim() : String.valueOf(Long.parseLong(id.trim(), 35)));
			}
		}
		return ok(null);
	}

	/** The users whose phone number (contacts) or weibo id matches what the caller uploaded. */
	private Json.Obj friends(Req r, String kind) {
		User me = r.me();
		Set<String> ids = me.imported.getOrDefault(kind, Collections.emptySet());
		// Contacts match a user's tel; a weibo kind matches the first element of that platform's
		// binding, the platform id.
		return users(r, store.users.values().stream().filter(u -> u != me && ("contact".equals(kind)
				? ids.contains(u.tel) : u.binds.containsKey(kind) && ids.contains(u.binds.get(kind)[0])))
				.map(u -> u.id).collect(Collectors.toList()), 0, Integer.MAX_VALUE);
	}

	/** How many of the ids are newer than what the user was last told of for this kind. */
	private String since(User me, String kind, Stream<Integer> ids) {
		// A kind never marked has mark 0, so every id counts.
		int last = me.seen.getOrDefault(kind, 0);
		return Store.count(ids.filter(id -> id > last).count());
	}
}
