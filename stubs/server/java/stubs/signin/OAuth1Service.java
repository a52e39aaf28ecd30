// Stand-in for the OAuth 1.0a part that Sina Weibo and Tencent Weibo share: request token,
// authorize page (no login form: it signs in the service's own first user and shows the six-digit
// verifier, as the app's PIN bridges read it), access token, and the HMAC-SHA1 check of every
// signed call. Tokens live in memory.
package stubs.signin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubs.signin.SigninServer.Reply;
import stubs.signin.SigninServer.Request;

abstract class OAuth1Service implements SigninServer.Service {
	/** A token and its secret; a request token gets a verifier, an access token a user. */
	static final class Token {
		final String consumer, secret = SigninServer.token();
		String verifier, user;

		Token(String consumer) {
			this.consumer = consumer;
		}
	}

	private final String prefix;
	private final Map<String, String> consumers = new HashMap<>();
	private final Map<String, Token> requestTokens = new HashMap<>(), accessTokens = new HashMap<>();

	/** prefix: the path of the three token steps, e.g. "/oauth/" */
	OAuth1Service(String prefix, String appKey, String appSecret) {
		this.prefix = prefix;
		consumers.put(appKey, appSecret);
	}

	/** The user who signs in on the authorize page. */
	abstract String pageUser();

	/** The authorize page showing the verifier. */
	abstract String pinPage(String verifier);

	/** Fields added to the access token reply, e.g. "&user_id=1". */
	abstract String accessExtra(String user);

	/** A call of the service's API, made by user (null when the call is not validly signed). */
	abstract Reply api(Request r, String user);

	@Override
	public synchronized Reply handle(Request r) {
		if (r.path.equals(prefix + "request_token")) {
			if (!signed(r, null)) {
				return Reply.text(401, "invalid signature");
			}
			Token t = new Token(r.param("oauth_consumer_key"));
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
			if (t == null || !signed(r, t.secret) || t.verifier == null || !t.verifier.equals(r.param("oauth_verifier"))) {
				return Reply.text(401, "invalid request token or verifier");
			}
			requestTokens.remove(token);
			Token access = new Token(t.consumer);
			access.user = t.user;
			String accessToken = SigninServer.token();
			accessTokens.put(accessToken, access);
			return Reply.text(200, "oauth_token=" + accessToken + "&oauth_token_secret=" + access.secret
					+ accessExtra(t.user));
		}
		Token t = accessTokens.get(r.param("oauth_token"));
		return api(r, t != null && signed(r, t.secret) ? t.user : null);
	}

	/** Checks oauth_signature (HMAC-SHA1 over the method, URL and every param but the signature). */
	private boolean signed(Request r, String tokenSecret) {
		String consumerSecret = consumers.get(r.param("oauth_consumer_key"));
		String signature = r.param("oauth_signature");
		if (consumerSecret == null || signature == null) {
			return false;
		}
		List<String[]> pairs = new ArrayList<>();
		for (Map<String, String> params : List.of(r.query, r.form, r.oauthHeader)) {
			params.forEach((k, v) -> {
				if (!k.equals("oauth_signature"))
					pairs.add(new String[] {SigninServer.encode(k), SigninServer.encode(v)});
			});
		}
		pairs.sort(Comparator.<String[], String>comparing(p -> p[0]).thenComparing(p -> p[1]));
		StringBuilder normalized = new StringBuilder();
		for (String[] p : pairs) {
			normalized.append(normalized.length() == 0 ? "" : "&").append(p[0]).append('=').append(p[1]);
		}
		String base = r.method + "&" + SigninServer.encode(r.signedUrl) + "&" + SigninServer.encode(normalized.toString());
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			String key = SigninServer.encode(consumerSecret) + "&" + (tokenSecret == null ? "" : SigninServer.encode(tokenSecret));
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			String expected = Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
			return expected.equals(signature);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
