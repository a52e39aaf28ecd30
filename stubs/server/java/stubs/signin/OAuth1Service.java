// Stand-in for the OAuth 1.0a part that Sina Weibo and Tencent Weibo share: request token,
// authorize page (no login form: it signs in the service's own first user and shows the six-digit
// verifier, as the app's PIN bridges read it) and access token. A plain stand-in: it checks no
// signature (HMAC-SHA1 or other); a token it issued is enough. Tokens live in memory.
package stubs.signin;

import java.util.HashMap;
import java.util.Map;

import stubs.signin.SigninServer.Reply;
import stubs.signin.SigninServer.Request;

abstract class OAuth1Service implements SigninServer.Service {
	/** A token and its secret; a request token gets a verifier, an access token a user. */
	static final class Token {
		final String secret = SigninServer.token();
		String verifier, user;
	}

	private final String prefix;
	private final Map<String, Token> requestTokens = new HashMap<>(), accessTokens = new HashMap<>();

	/** prefix: the path of the three token steps, e.g. "/oauth/" */
	OAuth1Service(String prefix) {
		this.prefix = prefix;
	}

	/** The user who signs in on the authorize page. */
	abstract String pageUser();

	/** The authorize page showing the verifier. */
	abstract String pinPage(String verifier);

	/** Fields added to the access token reply, e.g. "&user_id=1". */
	abstract String accessExtra(String user);

	/** A call of the service's API, made by user (null when its token is not one this service issued). */
	abstract Reply api(Request r, String user);

	@Override
	public synchronized Reply handle(Request r) {
		if (r.path.equals(prefix + "request_token")) {
			Token t = new Token();
			String token = SigninServer.token();
			requestTokens.put(token, t);
			return Reply.text(200, "oauth_token=" + token + "&oauth_token_secret=" + t.secret
					+ "&oauth_callback_confirmed=true");
		}
		if (r.path.equals(prefix + "authorize")) {
			Token t = requestTokens.get(r.param("oauth_token"));
			if (t == null) {
				return Reply.html(400, "<html><body>无效的授权请求</body></html>");
			}
			t.verifier = SigninServer.sixDigits();
			t.user = pageUser();
			return Reply.html(200, pinPage(t.verifier));
		}
		if (r.path.equals(prefix + "access_token")) {
			String token = r.param("oauth_token");
			Token t = requestTokens.get(token);
			if (t == null || t.verifier == null || !t.verifier.equals(r.param("oauth_verifier"))) {
				return Reply.text(401, "invalid request token or verifier");
			}
			requestTokens.remove(token);
			Token access = new Token();
			access.user = t.user;
			String accessToken = SigninServer.token();
			accessTokens.put(accessToken, access);
			return Reply.text(200, "oauth_token=" + accessToken + "&oauth_token_secret=" + access.secret
					+ accessExtra(t.user));
		}
		Token t = accessTokens.get(r.param("oauth_token"));
		return api(r, t != null ? t.user : null);
	}
}
