// Stand-in for Tencent Weibo (open.t.qq.com) as the app uses it: OAuth 1.0a sign-in with the
// PIN page and api/friends/idollist (the accounts a user listens to, by page), for a few users of
// its own.
package stubs.signin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.signin.SigninServer.Reply;
import stubs.signin.SigninServer.Request;

/**
 * Adds Tencent's listen lists to the shared OAuth 1.0a flow, and every token signs in as xiaoming.
 * idollist pages the list by startindex and reqnum. An unknown token still gets HTTP 200, with ret
 * 3.
 */
final class TencentService extends OAuth1Service {
	/** account name -> nick */
	private final Map<String, String> users = new LinkedHashMap<>();
	/** account name -> the accounts it listens to */
	private final Map<String, List<String>> idols = new LinkedHashMap<>();

	TencentService() {
		super("/cgi-bin/");
		users.put("xiaoming", "腾讯小明");
		users.put("xiaohong", "腾讯小红");
		users.put("xiaogang", "腾讯小刚");
		idols.put("xiaoming", List.of("xiaohong", "xiaogang"));
	}

	@Override
	String pageUser() {
		return "xiaoming";
	}

	@Override
	String pinPage(String verifier) {
		return "<html><head><meta charset=\"utf-8\"><title>授权</title></head><body><ul>"
				+ "<li>" + users.get(pageUser()) + "，授权成功</li><li>授权码：" + verifier + "</li></ul></body></html>";
	}

	@Override
	String accessExtra(String user) {
		return "&name=" + user;
	}

	/** Replies carry ret (0 = ok) and, for a page, data.hasnext (0 = more pages follow). */
	@Override
	Reply api(Request r, String user) {
		if (user == null) {
			return Reply.json(200, "{\"ret\":3,\"msg\":\"invalid token\"}");
		}
		if (r.path.equals("/api/friends/idollist")) {
			List<String> names = idols.getOrDefault(user, List.of());
			int start = Math.min(Math.max(SigninServer.num(r.param("startindex"), 0), 0), names.size());
			int end = Math.min(start + Math.max(SigninServer.num(r.param("reqnum"), 30), 1), names.size());
			List<String> info = new ArrayList<>();
			for (String name : names.subList(start, end)) {
				info.add("{\"name\":" + SigninServer.json(name) + ",\"nick\":" + SigninServer.json(users.get(name)) + "}");
			}
			return Reply.json(200, "{\"ret\":0,\"msg\":\"ok\",\"data\":{\"hasnext\":" + (end < names.size() ? 0 : 1)
					+ ",\"info\":[" + String.join(",", info) + "]}}");
		}
		return Reply.json(404, "{\"ret\":4,\"msg\":\"not found\"}");
	}
}
