// Stand-in for the app's own API server (which can't be had here): its state, kept in memory and
// seeded from a small seed file, and the JSON shapes that the app's parsers (json/*) read, each
// computed from that state when it is asked for.
package stubs.api;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class Store {
	static final class User {
		int id;
		String loginid, name, password, gender = "", tel = "", email = "", city = "0", photoid = "",
				imsi, imei, rid, system;
		/** made by the weibo login (/auth/applogin) */
		boolean byWeibo;
		/** sina / tencent / renren -> {id, key, secret} */
		final Map<String, String[]> binds = new HashMap<>();
		/** contact / sina / tencent / renren -> the ids the user uploaded */
		final Map<String, Set<String>> imported = new HashMap<>();
		/** feed / comment / message / follower / forward -> the last id the user was told of */
		final Map<String, Integer> seen = new HashMap<>();
	}

	static final class Venue {
		int id;
		String name, address = "", city = "0", tel, photoid, rate, price;
		double lat, lng;
	}

	/** A check-in; a forward is one too, with type 1 (check-in), 2 (venue) or 3 (item) and forwardid. */
	static final class Checkin {
		int id, userid, venueid, itemid, forwardid;
		String text = "", tags = "", photoid = "", from = "1", type;
		long createdAt;
	}

	/** A shared product photo at a venue, made by a check-in with a photo and a product name. */
	static final class Item {
		int id, checkinid, userid, venueid, tagid;
		String tags, text = "", photoid = "", from = "1";
		long createdAt;
	}

	static final class Comment {
		int id, checkinid, userid, rid;
		String text;
		long createdAt;
	}

	static final class Message {
		int id, from, to;
		String text;
		long createdAt;
		boolean read;
	}

	/** A relation (follow, venue follow, like, wish); its id orders it among all records. */
	static final class Edge {
		final int from, to, id;

		Edge(int from, int to, int id) {
			this.from = from;
			this.to = to;
			this.id = id;
		}
	}

	final Map<Integer, User> users = new LinkedHashMap<>();
	final Map<String, Integer> sessions = new HashMap<>();
	final Map<Integer, Venue> venues = new LinkedHashMap<>();
	final Map<Integer, Checkin> checkins = new LinkedHashMap<>();
	final Map<Integer, Item> items = new LinkedHashMap<>();
	final Map<Integer, Comment> comments = new LinkedHashMap<>();
	final Map<Integer, Message> messages = new LinkedHashMap<>();
	final List<Edge> follows = new ArrayList<>(), venueFollows = new ArrayList<>(),
			likes = new ArrayList<>(), todos = new ArrayList<>();
	/** product name -> tag id: a food's tag is its name, the same at every venue */
	final Map<String, Integer> tags = new HashMap<>();
	final Map<String, byte[]> photos = new HashMap<>();
	final List<Json.Obj> events = new ArrayList<>(), regions = new ArrayList<>();
	final Json.Obj version;
	final SecureRandom random = new SecureRandom();
	/** The system account: feedback goes to it, its messages are labelled with its type. */
	User system;
	private int lastId;

	Store(Json.Obj seed) {
		for (Object o : seed.list("users")) {
			Json.Obj s = (Json.Obj) o;
			User u = newUser(s.str("name"));
			u.id = (int) s.num("id");
			u.loginid = String.valueOf(100000 + u.id);
			u.gender = s.containsKey("gender") ? s.str("gender") : "";
			u.password = s.str("password");
			if (s.containsKey("city")) {
				u.city = s.str("city");
			}
			u.system = s.str("type");
			users.put(u.id, u);
			if (u.system != null) {
				system = u;
			}
			lastId = Math.max(lastId, u.id);
		}
		for (Object o : seed.list("venues")) {
			Json.Obj s = (Json.Obj) o;
			Venue v = new Venue();
			v.id = (int) s.num("id");
			v.name = s.str("name");
			v.address = s.str("address");
			v.lat = s.num("lat");
			v.lng = s.num("lng");
			v.city = s.str("city");
			v.tel = s.str("tel");
			v.rate = s.str("rate");
			v.price = s.str("price");
			venues.put(v.id, v);
			lastId = Math.max(lastId, v.id);
		}
		for (Object o : seed.list("items")) {
			Json.Obj s = (Json.Obj) o;
			Item i = new Item();
			i.id = (int) s.num("id");
			i.userid = (int) s.num("userid");
			i.venueid = (int) s.num("venueid");
			i.tags = s.str("tags");
			i.text = s.str("text");
			i.createdAt = (long) s.num("createdAt");
			items.put(i.id, i);
			lastId = Math.max(lastId, i.id);
		}
		for (Object o : seed.list("checkins")) {
			Json.Obj s = (Json.Obj) o;
			Checkin c = new Checkin();
			c.id = (int) s.num("id");
			c.userid = (int) s.num("userid");
			c.venueid = (int) s.num("venueid");
			c.text = s.str("text");
			c.createdAt = (long) s.num("createdAt");
			checkins.put(c.id, c);
			lastId = Math.max(lastId, c.id);
		}
		for (Object o : seed.list("events")) {
			events.add((Json.Obj) o);
			lastId = Math.max(lastId, (int) ((Json.Obj) o).num("id"));
		}
		for (Object o : seed.list("regions")) {
			regions.add((Json.Obj) o);
		}
		version = (Json.Obj) seed.get("version");
		for (Item i : items.values()) {
			i.tagid = tagId(i.tags);
		}
		for (Object o : seed.list("users")) {
			for (Object to : ((Json.Obj) o).list("follows")) {
				follows.add(new Edge((int) ((Json.Obj) o).num("id"), ((Number) to).intValue(), nextId()));
			}
		}
	}

	int nextId() {
		return ++lastId;
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	String randomHex(int length) {
		StringBuilder sb = new StringBuilder();
		while (sb.length() < length) {
			sb.append(Integer.toHexString(random.nextInt(16)));
		}
		return sb.toString();
	}

	User newUser(String name) {
		User u = new User();
		u.id = nextId();
		u.loginid = String.valueOf(100000 + u.id);
		u.name = name;
		u.rid = String.format("%06d", random.nextInt(1000000));
		return u;
	}

	String newSession(User u) {
		String token = randomHex(32);
		sessions.put(token, u.id);
		return token;
	}

	/** Keeps the bytes under a new 16-character photo id. */
	String savePhoto(byte[] bytes) {
		String id = randomHex(16);
		photos.put(id, bytes);
		return id;
	}

	int tagId(String name) {
		return tags.computeIfAbsent(name, k -> nextId());
	}

	// ---- relations

	static boolean has(List<Edge> edges, int from, int to) {
		return edges.stream().anyMatch(e -> e.from == from && e.to == to);
	}

	void link(List<Edge> edges, int from, int to) {
		if (!has(edges, from, to)) {
			edges.add(new Edge(from, to, nextId()));
		}
	}

	static void unlink(List<Edge> edges, int from, int to) {
		edges.removeIf(e -> e.from == from && e.to == to);
	}

	/** The other ends of the edges from (out) or to (!out) the id, newest first. */
	static List<Integer> ends(List<Edge> edges, int id, boolean out) {
		List<Integer> ids = new ArrayList<>();
		for (int i = edges.size() - 1; i >= 0; i--) {
			Edge e = edges.get(i);
			if ((out ? e.from : e.to) == id) {
				ids.add(out ? e.to : e.from);
			}
		}
		return ids;
	}

	boolean mutual(int a, int b) {
		return has(follows, a, b) && has(follows, b, a);
	}

	// ---- derived data

	List<Checkin> checkinsOf(int userid) {
		return checkins.values().stream().filter(c -> c.userid == userid).collect(Collectors.toList());
	}

	List<Checkin> checkinsAt(int venueid) {
		return checkins.values().stream().filter(c -> c.venueid == venueid).collect(Collectors.toList());
	}

	/** Comments on the user's check-ins or replies to the user's comments, by others. */
	List<Comment> commentsFor(int userid) {
		return comments.values().stream().filter(c -> c.userid != userid
				&& (checkins.get(c.checkinid).userid == userid
						|| comments.containsKey(c.rid) && comments.get(c.rid).userid == userid))
				.collect(Collectors.toList());
	}

	int exp(int userid) {
		return 10 * checkinsOf(userid).size();
	}

	static String count(long n) {
		return String.valueOf(n);
	}

	/** A count the app shows only when there is one: none is left out, as the app reads an empty value. */
	static String some(long n) {
		return n == 0 ? null : String.valueOf(n);
	}

	static String flag(boolean b) {
		return b ? "1" : null;
	}

	static String nonEmpty(String s) {
		return s == null || s.isEmpty() ? null : s;
	}

	/** The place name of a city code, from the city list (provinces and their cities); "" for none ("0"). */
	String place(String code) {
		List<Json.Obj> places = new ArrayList<>(regions);
		regions.forEach(r -> r.list("cities").forEach(c -> places.add((Json.Obj) c)));
		return places.stream().filter(p -> !"0".equals(code) && code.equals(p.str("city"))).map(p -> p.str("area"))
				.findFirst().orElse("");
	}

	// ---- JSON shapes

	/** The reply of sign-up and login, as UserJsonParser reads it. */
	Json.Obj session(User u, String token) {
		long followings = ends(follows, u.id, true).size(), checkinCount = checkinsOf(u.id).size();
		return new Json.Obj().with("response", "ok").with("uuid", token).with("id", count(u.id))
				.with("loginid", u.loginid).with("rid", u.rid).with("city", place(u.city))
				.with("gender", nonEmpty(u.gender))
				.with("followings", followings > 0 ? count(followings) : null)
				.with("checkins", checkinCount > 0 ? count(checkinCount) : null)
				.with("sina", flag(u.binds.containsKey("sina")))
				.with("tencent", flag(u.binds.containsKey("tencent")))
				.with("renren", flag(u.binds.containsKey("renren")));
	}

	/** A user, as UserParser reads it; full adds the photo and wish lists and the last check-in. */
	Json.Obj user(User u, User me, boolean full) {
		List<Checkin> own = checkinsOf(u.id);
		int exp = exp(u.id);
		Json.Obj o = new Json.Obj().with("id", count(u.id)).with("loginid", u.loginid).with("name", u.name)
				.with("gender", nonEmpty(u.gender)).with("city", place(u.city)).with("photoid", nonEmpty(u.photoid))
				.with("checkins", count(own.size()))
				.with("photos", count(own.stream().filter(c -> !c.photoid.isEmpty()).count()))
				.with("todos", count(ends(todos, u.id, true).size()))
				.with("followings", count(ends(follows, u.id, true).size()))
				.with("followers", count(ends(follows, u.id, false).size()))
				.with("messages", some(messages.values().stream().filter(m -> m.to == u.id && !m.read).count()))
				.with("level", count(exp / 100 + 1)).with("upgradeexp", 100).with("currentexp", exp % 100);
		if (me == u) {
			o.with("tel", nonEmpty(u.tel)).with("email", nonEmpty(u.email));
		} else if (me != null) {
			o.with("followed", flag(has(follows, me.id, u.id))).with("isfriend", flag(mutual(me.id, u.id)));
		}
		if (full) {
			o.with("photolist", own.stream().filter(c -> !c.photoid.isEmpty())
					.sorted(Comparator.comparingInt((Checkin c) -> c.id).reversed())
					.map(c -> c.photoid).collect(Collectors.toList()));
			o.with("todolist", ends(todos, u.id, true).stream().map(items::get)
					.filter(i -> !i.photoid.isEmpty()).map(i -> i.photoid).collect(Collectors.toList()));
			own.stream().max(Comparator.comparingInt(c -> c.id)).ifPresent(c -> o.with("lastseen", checkin(c, me)));
			o.with("venuelist", own.stream().sorted(Comparator.comparingInt((Checkin c) -> c.id).reversed())
					.map(c -> c.venueid).distinct().map(id -> venue(venues.get(id), me, false))
					.collect(Collectors.toList()));
		}
		return o;
	}

	/** A venue, as VenueJsonParser reads it; full adds the recent visitors and the venue's events. */
	Json.Obj venue(Venue v, User me, boolean full) {
		List<Checkin> here = checkinsAt(v.id);
		List<Integer> visitors = visitors(v.id);
		Json.Obj o = new Json.Obj().with("id", count(v.id)).with("name", v.name).with("address", v.address)
				.with("lat", String.valueOf(v.lat)).with("lng", String.valueOf(v.lng)).with("city", v.city)
				.with("tel", v.tel).with("photoid", v.photoid).with("rate", v.rate).with("price", v.price)
				.with("checkins", count(here.size()))
				.with("followers", count(ends(venueFollows, v.id, false).size()))
				.with("users", count(visitors.size()))
				.with("items", count(items.values().stream().filter(i -> i.venueid == v.id).map(i -> i.tagid)
						.distinct().count()));
		if (me != null) {
			o.with("mycheckins", count(here.stream().filter(c -> c.userid == me.id).count()))
					.with("followed", flag(has(venueFollows, me.id, v.id)));
		}
		if (full) {
			o.with("userlist", visitors.stream().limit(10).map(id -> user(users.get(id), me, false))
					.collect(Collectors.toList()));
			o.with("itemlist", items.values().stream().filter(i -> i.venueid == v.id && !i.photoid.isEmpty())
					.sorted(Comparator.comparingInt((Item i) -> i.id).reversed()).map(i -> i.photoid)
					.collect(Collectors.toList()));
			o.with("events", events.stream().filter(e -> eventVenues(e).contains(v.id))
					.map(e -> event(e, me, false)).collect(Collectors.toList()));
		}
		return o;
	}

	/** Distinct users who checked in at the venue, the latest first. */
	List<Integer> visitors(int venueid) {
		return checkinsAt(venueid).stream().sorted(Comparator.comparingInt((Checkin c) -> c.id).reversed())
				.map(c -> c.userid).distinct().collect(Collectors.toList());
	}

	/** A food, as ItemJsonParser reads it; full adds the other photos of the same product at the venue. */
	Json.Obj item(Item i, User me, boolean full) {
		Venue v = venues.get(i.venueid);
		User u = users.get(i.userid);
		List<Item> same = items.values().stream().filter(x -> x.tagid == i.tagid && x.venueid == i.venueid)
				.collect(Collectors.toList());
		Json.Obj o = new Json.Obj().with("id", count(i.id)).with("checkinid", i.checkinid > 0 ? count(i.checkinid) : null)
				.with("userid", count(i.userid)).with("uname", u.name).with("uphotoid", nonEmpty(u.photoid))
				.with("gender", nonEmpty(u.gender)).with("venueid", count(v.id)).with("vname", v.name)
				.with("vphotoid", v.photoid).with("address", v.address).with("lat", String.valueOf(v.lat))
				.with("lng", String.valueOf(v.lng)).with("text", i.text).with("tags", i.tags)
				.with("tagid", count(i.tagid)).with("photoid", nonEmpty(i.photoid)).with("createdAt", count(i.createdAt))
				.with("from", i.from).with("checkins", count(same.size()))
				.with("comments", some(comments.values().stream().filter(c -> i.checkinid > 0 && c.checkinid == i.checkinid).count()))
				.with("likes", some(likes.stream().filter(e -> i.checkinid > 0 && e.to == i.checkinid).count()))
				.with("todos", some(ends(todos, i.id, false).size()));
		if (me != null) {
			o.with("liked", flag(has(likes, me.id, i.checkinid))).with("todoed", flag(has(todos, me.id, i.id)));
		}
		if (full) {
			o.with("photolist", same.stream().filter(x -> x != i && !x.photoid.isEmpty()).map(x -> x.photoid)
					.collect(Collectors.toList()));
		}
		return o;
	}

	/** A check-in, as CheckinParser reads it. */
	Json.Obj checkin(Checkin c, User me) {
		User u = users.get(c.userid);
		Venue v = venues.get(c.venueid);
		Json.Obj o = new Json.Obj().with("id", count(c.id)).with("userid", count(u.id)).with("uname", u.name)
				.with("gender", nonEmpty(u.gender)).with("uphotoid", nonEmpty(u.photoid))
				.with("text", c.text).with("tags", nonEmpty(c.tags)).with("photoid", nonEmpty(c.photoid))
				.with("itemid", c.itemid > 0 ? count(c.itemid) : null).with("from", c.from)
				.with("createdAt", count(c.createdAt)).with("type", c.type)
				.with("forwardid", c.forwardid > 0 ? count(c.forwardid) : null)
				.with("forwards", some(checkins.values().stream().filter(f -> "1".equals(f.type) && f.forwardid == c.id).count()))
				.with("comments", some(comments.values().stream().filter(m -> m.checkinid == c.id).count()))
				.with("likes", some(likes.stream().filter(e -> e.to == c.id).count()));
		if (me != null) {
			o.with("liked", flag(has(likes, me.id, c.id)));
		}
		if (v != null) {
			// a status posted without a venue has none
			o.with("venueid", count(v.id)).with("vname", v.name).with("vphotoid", v.photoid)
					.with("lat", String.valueOf(v.lat)).with("lng", String.valueOf(v.lng));
		}
		return o;
	}

	/** A comment, as MessageParser reads it. */
	Json.Obj comment(Comment c) {
		User u = users.get(c.userid);
		Comment replied = comments.get(c.rid);
		return new Json.Obj().with("id", count(c.id)).with("type", "1").with("targetid", count(c.checkinid))
				.with("userid", count(u.id)).with("uname", u.name).with("gender", nonEmpty(u.gender))
				.with("uphotoid", nonEmpty(u.photoid)).with("text", c.text)
				.with("rtext", replied == null ? null : replied.text).with("createdAt", count(c.createdAt));
	}

	/** One row of a conversation, as MessageJsonParser reads it. */
	Json.Obj message(Message m, User me) {
		User partner = users.get(m.from == me.id ? m.to : m.from);
		return new Json.Obj().with("id", count(m.id)).with("uid", count(partner.id)).with("uname", partner.name)
				.with("ugender", nonEmpty(partner.gender)).with("uphotoid", nonEmpty(partner.photoid))
				.with("loginid", partner.loginid).with("text", m.text).with("createdAt", count(m.createdAt))
				.with("read", flag(m.read || m.from == me.id)).with("send", flag(m.from == me.id))
				.with("type", partner.system);
	}

	List<Integer> eventVenues(Json.Obj e) {
		List<Integer> ids = new ArrayList<>();
		ids.add((int) e.num("venueid"));
		for (Object id : e.list("venues")) {
			if (!ids.contains(((Number) id).intValue())) {
				ids.add(((Number) id).intValue());
			}
		}
		return ids;
	}

	/** An event, as EventJsonParser reads it; withVenues adds the venues and the latest photo check-in there. */
	Json.Obj event(Json.Obj e, User me, boolean withVenues) {
		Json.Obj o = new Json.Obj();
		for (String key : new String[] {"id", "title", "content", "start", "end", "item", "type", "event_in", "venueid", "code"}) {
			o.with(key, e.str(key));
		}
		if (withVenues) {
			List<Integer> ids = eventVenues(e);
			o.with("venues", ids.stream().map(id -> venue(venues.get(id), me, false)).collect(Collectors.toList()));
			checkins.values().stream().filter(c -> ids.contains(c.venueid) && !c.photoid.isEmpty())
					.max(Comparator.comparingInt(c -> c.id)).ifPresent(c -> o.with("checkin", checkin(c, me)));
		}
		return o;
	}

	/** A user's rank row over [start, end], as RankJsonParser reads it. */
	Json.Obj rank(User u, long checkinCount) {
		int exp = exp(u.id);
		return new Json.Obj().with("id", count(u.id)).with("name", u.name).with("photoid", nonEmpty(u.photoid))
				.with("gender", nonEmpty(u.gender)).with("checkins", count(checkinCount))
				.with("level", count(exp / 100 + 1)).with("totalexp", count(exp))
				.with("upgradeexp", 100).with("currentexp", exp % 100);
	}

	/** A region, as LocationParser reads it. */
	static Json.Obj region(Json.Obj r) {
		return new Json.Obj().with("id", r.str("id")).with("area", r.str("area")).with("city", r.str("city"))
				.with("latfix", r.str("latfix")).with("lngfix", r.str("lngfix"));
	}
}
