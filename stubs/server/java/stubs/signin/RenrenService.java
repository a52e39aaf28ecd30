// Stand-in for Renren as the app uses it: the OAuth 2.0 authorize step (graph.renren.com; no login
// form: it signs in its own first user and sends the browser to redirect_uri with a code), the
// code-for-token exchange, and the REST API (api.renren.com/restserver.do) calls
// users.getLoggedInUser and friends.get, for a few users of its own. A plain stand-in: it checks no
// signature (the MD5 sig the client sends); an access token it issued is enough.
package stubs.signin;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.signin.SigninServer.Reply;
import stubs.signin.SigninServer.Request;

/**
 * Keeps codes and access tokens in memory for one fixed app key. The authorize step always grants
 * user 2001 and accepts any redirect_uri, unlike RFC 6749, where the server checks it against the
 * client's registered one.
 */
final class RenrenService {
	private final Map<String, String> apps = Map.of("YOUR_RENREN_APP_KEY", "YOUR_RENREN_APP_SECRET");
	/** id -> name */
	private final Map<String, String> users = new LinkedHashMap<>();
	private final Map<String, List<String>> friends = new LinkedHashMap<>();
	/** code -> {app key, redirect_uri, user}; access token -> {app key, user} */
	private final Map<String, String[]> codes = new HashMap<>(), tokens = new HashMap<>();

	RenrenService() {
		users.put("2001", "人人小明");
		users.put("2002", "人人小红");
		users.put("2003", "人人小刚");
		friends.put("2001", List.of("2002", "2003"));
	}

	/** graph.renren.com: oauth/authorize and oauth/token. */
	synchronized Reply graph(Request r) {
		if (r.path.equals("/oauth/authorize")) {
			String key = r.param("client_id"), redirect = r.param("redirect_uri");
			if (!apps.containsKey(key) || redirect == null || !"code".equals(r.param("response_type"))) {
				return Reply.html(400, "<html><body>invalid_request</body></html>");
			}
			String code = SigninServer.token();
			codes.put(code, new String[] {key, redirect, "2001"});
			// RFC 6749 requires a state sent to authorize to come back with the code; this stub
			// drops it and returns the code alone.
			return Reply.redirect(redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code);
		}
		if (r.path.equals("/oauth/token")) {
			String[] grant = codes.remove(String.valueOf(r.param("code")));
			if (!"authorization_code".equals(r.param("grant_type")) || grant == null || !grant[0].equals(r.param("client_id"))
					|| !apps.get(grant[0]).equals(r.param("client_secret")) || !grant[1].equals(r.param("redirect_uri"))) {
				return Reply.json(400, "{\"error\":\"invalid_grant\"}");
			}
			String token = SigninServer.token();
			tokens.put(token, new String[] {grant[0], grant[2]});
			return Reply.json(200, "{\"access_token\":\"" + token + "\",\"expires_in\":2592000,\"refresh_token\":\""
					+ SigninServer.token() + "\",\"user\":{\"id\":" + grant[2] + ",\"name\":"
					+ SigninServer.json(users.get(grant[2])) + "}}");
		}
		return Reply.json(404, "{\"error\":\"not_found\"}");
	}

	/** api.renren.com: restserver.do, a form with the access token and the method. */
	synchronized Reply rest(Request r) {
		String[] session = tokens.get(String.valueOf(r.param("access_token")));
		if (!r.path.equals("/restserver.do") || session == null) {
			return Reply.json(200, "{\"error_code\":2002,\"error_msg\":\"invalid access_token\"}");
		}
		String user = session[1];
		switch (String.valueOf(r.param("method"))) {
		case "users.getLoggedInUser":
			return Reply.json(200, "{\"uid\":" + user + "}");
		case "friends.get":
			List<String> ids = friends.getOrDefault(user, List.of());
			int count = Math.max(SigninServer.num(r.param("count"), 500), 1);
			int start = Math.min((Math.max(SigninServer.num(r.param("page"), 1), 1) - 1) * count, ids.size());
			return Reply.json(200, "[" + String.join(",", ids.subList(start, Math.min(start + count, ids.size()))) + "]");
		default:
			return Reply.json(200, "{\"error_code\":3,\"error_msg\":\"unknown method\"}");
		}
	}
}
