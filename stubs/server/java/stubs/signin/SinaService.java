// Stand-in for Sina Weibo (api.t.sina.com.cn) as the app uses it: OAuth 1.0a sign-in with the
// PIN page, users/show.json and statuses/friends.json (the people a user follows, by cursor), for
// a few users of its own.
package stubs.signin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.signin.SigninServer.Reply;
import stubs.signin.SigninServer.Request;

/**
 * Adds Sina's users and follow lists to the shared OAuth 1.0a flow, and every token signs in as
 * 1001. friends.json pages a follow list by cursor and count, giving next_cursor 0 on the last
 * page.
 */
final class SinaService extends OAuth1Service {
	/** id -> {name, gender} */
	private final Map<String, String[]> users = new LinkedHashMap<>();
	/** id -> the ids the user follows */
	private final Map<String, List<String>> follows = new LinkedHashMap<>();

	SinaService() {
		super("/oauth/");
		users.put("1001", new String[] {"新浪小明", "m"});
		users.put("1002", new String[] {"新浪小红", "f"});
		users.put("1003", new String[] {"新浪小刚", "m"});
		users.put("1004", new String[] {"新浪小丽", "f"});
		follows.put("1001", List.of("1002", "1003", "1004"));
	}

	@Override
	String pageUser() {
		return "1001";
	}

	@Override
	String pinPage(String verifier) {
		return "<html><head><meta charset=\"utf-8\"><title>授权</title></head><body>"
				+ "<p>" + users.get(pageUser())[0] + "，你已授权该应用访问你的微博账号。</p>"
				+ "<p>获取到的授权码：<span class=\"fb\">" + verifier + "</span></p></body></html>";
	}

	@Override
	String accessExtra(String user) {
		return "&user_id=" + user;
	}

	@Override
	Reply api(Request r, String user) {
		if (user == null) {
			return Reply.json(401, "{\"error_code\":401,\"error\":\"invalid token\"}");
		}
		if (r.path.equals("/users/show.json")) {
			String id = r.param("user_id");
			return users.containsKey(id) ? Reply.json(200, userJson(id))
					: Reply.json(400, "{\"error_code\":400,\"error\":\"user does not exist\"}");
		}
		if (r.path.equals("/statuses/friends.json")) {
			List<String> ids = follows.getOrDefault(user, List.of());
			int cursor = Math.max(SigninServer.num(r.param("cursor"), -1), 0);
			int end = Math.min(cursor + Math.max(SigninServer.num(r.param("count"), 20), 1), ids.size());
			List<String> page = new ArrayList<>();
			for (String id : ids.subList(Math.min(cursor, end), end)) {
				page.add(userJson(id));
			}
			return Reply.json(200, "{\"users\":[" + String.join(",", page) + "],\"next_cursor\":"
					+ (end < ids.size() ? end : 0) + ",\"previous_cursor\":" + cursor + "}");
		}
		return Reply.json(404, "{\"error_code\":404,\"error\":\"not found\"}");
	}

	private String userJson(String id) {
		return "{\"id\":" + id + ",\"name\":" + SigninServer.json(users.get(id)[0]) + ",\"gender\":\""
				+ users.get(id)[1] + "\"}";
	}
}
