/*
 * Wraps the app's versioned HTTP API in one method per endpoint. Each method builds a URL, a GET
 * or POST carrying form pairs, and a typed result from the JSON reply. Every call goes through
 * buildUrl, which joins the endpoint path to a base address that a system property or
 * useLocalServer can change. The request then goes to the shared HttpApiClient with a parser
 * matched to the reply: a single-object parser, or a ListParser wrapping an element parser for
 * replies returned as TagList. Session state is the HttpApiClient access token, set through
 * setCookie, and guarded calls check it first in requireLogin. The separate token field is read
 * only by getToken and isCurrentUser.
 */
package com.brametra.haoke.api;

import android.text.TextUtils;
import android.util.Log;

import com.brametra.haoke.config.DebugFlags;
import com.brametra.haoke.config.ServiceHosts;
import com.brametra.haoke.exceptions.ApiException;
import com.brametra.haoke.image.JsonParser;
import com.brametra.haoke.json.PollJsonParser;
import com.brametra.haoke.json.EventJsonParser;
import com.brametra.haoke.json.ItemJsonParser;
import com.brametra.haoke.json.ListParser;
import com.brametra.haoke.json.LocationParser;
import com.brametra.haoke.json.MessageJsonParser;
import com.brametra.haoke.json.CheckinParser;
import com.brametra.haoke.json.UserParser;
import com.brametra.haoke.json.MessageParser;
import com.brametra.haoke.json.ResponseParser;
import com.brametra.haoke.json.UserJsonParser;
import com.brametra.haoke.json.VenueJsonParser;
import com.brametra.haoke.json.VersionJsonParser;
import com.brametra.haoke.json.RankJsonParser;
import com.brametra.haoke.net.HttpApiClient;
import com.brametra.haoke.types.ApiResponse;
import com.brametra.haoke.types.Checkin;
import com.brametra.haoke.types.VersionInfo;
import com.brametra.haoke.types.UnreadCounts;
import com.brametra.haoke.types.HuoDong;
import com.brametra.haoke.types.Item;
import com.brametra.haoke.types.SimpleResponse;
import com.brametra.haoke.types.TagList;
import com.brametra.haoke.types.User;
import com.brametra.haoke.types.Venue;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class ApiV1Client {
	/**
	 * Static and read on every buildUrl call, so useLocalServer retargets every client in the
	 * process, including instances already built.
	 */
	private static String baseUrl = "http://api.app.example/v1";
	/**
	 * Written only by setToken and read only by getToken and isCurrentUser; the login guard never
	 * looks at it, it checks the HttpApiClient access token instead.
	 */
	private String token = null;
	/**
	 * Built once per instance in the constructor and used by every request; it also holds the
	 * access token that isLoggedIn and getSessionByToken read.
	 */
	private HttpApiClient http;
	/**
	 * Captured from DebugFlags.DEBUG at construction; it gates only the upload log line in
	 * editProfile.
	 */
	private final  boolean debugLog = DebugFlags.DEBUG;
	private final  String tag = "ApiV1";
	
	/**
	 * The "haoke.api.url" system property wins whenever it is set, otherwise the static baseUrl is
	 * used. The path is appended as given, with no slash added or removed, so buildUrl("/item/42")
	 * yields the base followed by "/item/42".
	 */
	private static String buildUrl(final String url) {
        // the setting "haoke.api.url" points the app at another server
        return System.getProperty("haoke.api.url", baseUrl) + url;
    }
	/**
	 * Static, so it needs neither an instance nor a session, and it reflects any base change made
	 * before the call.
	 */
	public static String getPicUrl() {
		return buildUrl("/pic");
	}

    /**
     * Each client owns its own HttpApiClient, so an access token set through setCookie on one
     * instance is not seen by another.
     */
    public ApiV1Client() {
        this.http = new HttpApiClient();
    }

    /**
     * Replaces the static base for the whole process. A set "haoke.api.url" property still takes
     * precedence, because buildUrl checks the property first.
     */
    public static void useLocalServer() {
        baseUrl = "http://192.168.1.200/v1";
    }

    /**
     * Session guard placed at the top of write and per-user calls. It throws before any URL is
     * built, so a guarded method sends nothing without a non-empty access token.
     */
    private void requireLogin() {
        // Naming RuntimeException as the type argument lets the checked ApiException leave methods
        // that declare no throws clause. sneakyThrow always throws; the outer throw only satisfies
        // the compiler's flow analysis.
        if(!isLoggedIn()) throw ApiV1Client.<RuntimeException>sneakyThrow(new ApiException("需要登录好客，才能进行"));
    }

    /* item related */
    public Item getItem(final String id){
        // The id is concatenated into the path unchanged, so getItem("42") requests "/item/42"
        // under the base; no login is required.
        final String uri = buildUrl("/item/"+id);
        HttpGet get = http.createGet(uri);
        // fetchParsed sends the request and runs the reply body through the given parser. The cast
        // assumes ItemJsonParser yields an Item for this endpoint.
        return (Item)http.fetchParsed(get, new ItemJsonParser());
    }

    public Item getItemByCid(final String id){
        // Uses the same parser as getItem; only the trailing "/cid" segment differs, addressing
        // the item through that identifier.
        final String uri = buildUrl("/item/"+id+"/cid");
        HttpGet get = http.createGet(uri);
        return (Item) http.fetchParsed(get, new ItemJsonParser());
    }

    /* venue related */
    public Venue getVenue(final String id) {
        // Unlike getItem and getCheckin, reading a venue requires a session and throws
        // ApiException when none is present.
        requireLogin();
        final String uri = buildUrl("/venue/"+id);
        HttpGet get = http.createGet(uri);
        return (Venue) http.fetchParsed(get, new VenueJsonParser());
    }

    public HuoDong getEvent(final String id) {
        // This per-id lookup is guarded, while getEvents, which takes no id, is not.
        requireLogin();
        final String uri = buildUrl("/event/"+id);
        HttpGet get = http.createGet(uri);
        return (HuoDong) http.fetchParsed(get, new EventJsonParser());
    }


    public Checkin getCheckin(final String id) {
        // Reads a single check-in without a session check; the same CheckinParser also serves as
        // the list element parser in the check-in list calls.
        final String uri = buildUrl("/checkin/"+id);
        HttpGet get = http.createGet(uri);
        return (Checkin) http.fetchParsed(get, new CheckinParser());
    }

    public Venue addVenue(double lat, double lng, String name,
            String address, String city) {
        // Creating a venue needs a session. All fields travel as query pairs of a GET, and the
        // coordinates are rendered with String.valueOf, so 39.9 becomes "39.9".
        requireLogin();
        final String uri = buildUrl("/venue/add");
        HttpGet get = http.createGet(uri,
                new BasicNameValuePair("lat", String.valueOf(lat)),
                new BasicNameValuePair("lng", String.valueOf(lng)),
                new BasicNameValuePair("name", name),
                new BasicNameValuePair("address", address),
                new BasicNameValuePair("city", city));
        return (Venue) http.fetchParsed(get, new VenueJsonParser());
    }

    /* user related */
    public ApiResponse login(String username, String password) {
        // The credentials go in a POST body rather than the query string. The result is only
        // parsed; this method never stores an access token, so the caller must pass the session to
        // setCookie before using any guarded method.
        final String uri = buildUrl("/auth");
        HttpPost post = http.createPost(uri,
                new BasicNameValuePair("user", username),
                new BasicNameValuePair("password", password),
                new BasicNameValuePair("from", "1"));
        return (ApiResponse) http.fetchParsed(post, new UserJsonParser());
    }

    public ApiResponse signUp(String username, String imsi, String imei, String tel) {
        // Registers from device identifiers and a phone number, with no password and a "from"
        // value of "201" instead of the "1" that other calls send. The reply shape is the same as
        // login.
        final String uri = buildUrl("/signup");
        HttpGet get = http.createGet(uri,
                new BasicNameValuePair("imsi", imsi),
                new BasicNameValuePair("imei", imei),
                new BasicNameValuePair("tel", tel),
                new BasicNameValuePair("name", username),
                new BasicNameValuePair("from", "201"));
        return (ApiResponse) http.fetchParsed(get, new UserJsonParser());
    }

    public ApiResponse loginWithThirdParty(String platformid,
            String accesstoken,
            String secret,
            String gender,
            String name,
            String type) {
        // Signs in with an external platform's id, token and secret sent as query pairs of a GET.
        // "city" is always sent as "0", and the reply is parsed like a normal login.
        final String uri = buildUrl("/auth/applogin");
        HttpGet get = http
                .createGet(
                        uri,
                        new BasicNameValuePair("id", platformid),
                        new BasicNameValuePair("token", accesstoken),
                        new BasicNameValuePair("secret", secret),
                        new BasicNameValuePair("city", "0"),
                        new BasicNameValuePair("gender", gender),
                        new BasicNameValuePair("name", name), new BasicNameValuePair(
                                "type", type));
        return (ApiResponse) http.fetchParsed(get, new UserJsonParser());
    }

    public SimpleResponse bindSina(String id, String token, String secret) {
        // The token argument is sent under the key "key". This has the same shape as bindTencent
        // and bindRenren; only the path differs.
        requireLogin();
        final String uri = buildUrl("/findfriends/bindsina");
        HttpGet get = http.createGet(uri, new BasicNameValuePair("id", id), new BasicNameValuePair("key", token),
                new BasicNameValuePair("secret", secret));
        return (SimpleResponse) http.fetchParsed(get, new ResponseParser());
    }

    public TagList searchNearbyVenues(double x, double y, final int offset) {
        // Fixes the page size at 10; offset counts items, so the second page starts at offset 10.
        return searchNearbyVenuesPaged(x, y, offset, 10);
    }

    /**
     * @param offset item offset of the result list from the head
     * @param limit the number of the result list
     */
    public TagList searchNearbyVenuesPaged(double x, double y, final int offset,
            final int limit) {
        // x is sent as "lat" and y as "lng". The "nearby" type separates this from the name search
        // that shares the same path.
        final String uri = buildUrl("/venue/search");
        HttpGet get = http.createGet(uri, new BasicNameValuePair("lat", String.valueOf(x)),
                new BasicNameValuePair("lng",  String.valueOf(y)),
                new BasicNameValuePair("type", "nearby"),
                new BasicNameValuePair("offset", String.valueOf(offset)),
                new BasicNameValuePair("limit", String.valueOf(limit)));
        // Takes the raw body text and parses it in a separate step through JsonParser.parse,
        // instead of letting fetchParsed parse it.
        String res = http.fetchText(get);
        return (TagList) JsonParser.parse(new ListParser(new VenueJsonParser()), res);
    }

    public TagList getMessages(final int timeOffset) {
        // Lists messages for the signed-in user, 10 per page. The "type" pair carries a null
        // value, and how it is encoded is left to createGet.
        requireLogin();
        final String uri = buildUrl("/message");
        HttpGet get = http.createGet(uri, new BasicNameValuePair("type", null),
                new BasicNameValuePair("limit", String.valueOf(10)),
                new BasicNameValuePair("offset", String.valueOf(timeOffset)));
        return (TagList) http.fetchParsed(get, new ListParser(new MessageJsonParser()));
    }
    
    /**
     * Asks for events ranked between the two longs, both sent as decimal strings. It always
     * requests the first page, 20 entries from offset 0, and each entry is parsed by
     * RankJsonParser.
     */
    public TagList getTopEvents(final long lastOnlineTime, final long now) {
        final String uri = buildUrl("/event/top");
        HttpGet get = http.createGet(uri, 
        		new BasicNameValuePair("start", String.valueOf(lastOnlineTime)),
                new BasicNameValuePair("end", String.valueOf(now)), 
                new BasicNameValuePair("limit", String.valueOf(20)), 
                new BasicNameValuePair("offset", String.valueOf(0)));
        return (TagList) http.fetchParsed(get, new ListParser(new RankJsonParser()));
    }

    public TagList searchVenuesByName(String name, double x, double y) {
        // Shares the path of searchNearbyVenuesPaged but searches by "query" text. It always
        // returns only the first 20 matches, with no paging arguments.
        final String uri = buildUrl("/venue/search");
        HttpGet get = http.createGet(uri,
                new BasicNameValuePair("type", "name"),
                new BasicNameValuePair("query", name),
                new BasicNameValuePair("lat", String.valueOf(x)),
                new BasicNameValuePair("lng", String.valueOf(y)),
                new BasicNameValuePair("offset", String.valueOf(0)),
                new BasicNameValuePair("limit", String.valueOf(20)));
        return (TagList) http.fetchParsed(get, new ListParser(new VenueJsonParser()));
    }

    public TagList getMessage(final String conversationUid, final int timeOffset) {
        // Messages of one conversation come 20 per page, against 10 per page for the getMessages
        // list. The uid becomes a path segment.
        requireLogin();
        final String uri = buildUrl("/message" + "/" + conversationUid);
        HttpGet get = http.createGet(uri,
                new BasicNameValuePair("limit", String.valueOf(20)),
                new BasicNameValuePair("offset", String.valueOf(timeOffset)));
        return (TagList) http.fetchParsed(get, new ListParser(new MessageJsonParser()));
    }

    /**
     * The parameters are ordered limit then offset, the reverse of searchNearbyVenuesPaged, so
     * check call sites when editing.
     */
    public TagList getVenueItems(final String venueid, final int limit,
            final int offset) {
        String uri = buildUrl("/venue/" + venueid + "/items");
        HttpGet get = http.createGet(uri,
                new BasicNameValuePair("limit", String.valueOf(limit)),
                new BasicNameValuePair("offset", String.valueOf(offset)));
        return (TagList) http.fetchParsed(get, new ListParser(new ItemJsonParser()));
    }

    public TagList getItemCheckins(final String venueId,
            final String itemId, final int timeOffset) {
        // The venue id fills the path segment after "/item/" and the item id travels as "cid".
        // timeOffset is sent under "timestamp", not "offset".
        final String uri = buildUrl("/item/" + venueId + "/checkins");
        HttpGet get = http.createGet(uri,
                new BasicNameValuePair("cid", itemId),
                new BasicNameValuePair("timestamp", String.valueOf(timeOffset)));
        return (TagList) http.fetchParsed(
                get,
                new ListParser(new CheckinParser()));
    }

    public String getRenrenAccessToken(String grant_type, String code,
            String client_id, String client_secret, String redirect_uri) {
        // Bypasses buildUrl. The external OAuth token endpoint is passed through
        // ServiceHosts.resolve, and the raw response text is returned unparsed for the caller to
        // read.
        String renrenapi = ServiceHosts.resolve("https://graph.renren.com/oauth/token");
        return http.postText(renrenapi,
                new BasicNameValuePair("grant_type", grant_type),
                new BasicNameValuePair("code", code),
                new BasicNameValuePair("client_id", client_id),
                new BasicNameValuePair("client_secret", client_secret),
                new BasicNameValuePair("redirect_uri", redirect_uri)
                );
    }

    /**
     * Only stores the value; no request reads it, and it does not change what isLoggedIn reports.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public SimpleResponse changePassword(String oldpwd, String newpwd) {
        requireLogin();
        final String uri = buildUrl("/user/self/password");
        // Old and new passwords go in a POST body under "opass" and "npass".
        HttpPost post = http.createPost(uri, new BasicNameValuePair("opass", oldpwd),
                new BasicNameValuePair("npass", newpwd));
        return (SimpleResponse) http.fetchParsed(post, new ResponseParser());
    }

    public SimpleResponse bindTencent(String id, String token, String secret) {
        requireLogin();
        final String uri = buildUrl("/findfriends/bindtencent");
        HttpGet get = http.createGet(uri, new BasicNameValuePair("id", id), new BasicNameValuePair("key", token),
                new BasicNameValuePair("secret", secret));
        return (SimpleResponse) http.fetchParsed(get, new ResponseParser());
    }

    public SimpleResponse editProfile(String name, String gender,
            String cityid, String imageUrl) {
        // A null imageUrl sends the profile fields as a plain GET. A non-null imageUrl switches to
        // uploadPhoto, which is given only the uri, the image and the parser.
        requireLogin();
        final String uri = buildUrl("/user/self/edit");
        SimpleResponse res;
        if (imageUrl == null) {
            HttpGet get = http.createGet(uri, new BasicNameValuePair(
                    "name", name), new BasicNameValuePair("gender", gender),
                    new BasicNameValuePair("city", cityid));
            res = (SimpleResponse) http.fetchParsed(get, new ResponseParser());
        } else {
            if(debugLog) Log.d(tag, "image upload");
            res = (SimpleResponse) http.uploadPhoto(uri, imageUrl, new ResponseParser());
        }
        return res;
    }

    /**
     * Delegates with unchanged arguments, so it behaves exactly like getNearbyItems.
     */
    public TagList getNearbyItemsAlias(final double x, final double y, final int offset) {
        return getNearbyItems(x, y, offset);
    }
    public TagList getSelfComments(final int offset) {
        // The literal "self" path segment lets the server resolve the user from the session. The
        // offset argument is sent as "timestamp".
        final String uri = buildUrl("/user" + "/" + "self" + "/comments");
        HttpGet get = http.createGet(uri, new BasicNameValuePair("timestamp", String.valueOf(offset)));
        return (TagList) http.fetchParsed(get, new ListParser(new MessageParser()));
    }

    public TagList getCheckinComments(final String checkinId, final int offset) {
        // Same paging key and element parser as getSelfComments, scoped to one check-in.
        final String uri = buildUrl("/checkin/"+checkinId+"/comments");
        HttpGet get = http.createGet(uri, new BasicNameValuePair("timestamp", String.valueOf(offset)));
        return (TagList) http.fetchParsed(get, new ListParser(new MessageParser()));
    }

    public boolean isCurrentUser(final String user) {
        // Returns false when token is null or empty, otherwise requires exact string equality;
        // with token "u1", isCurrentUser("u1") is true and isCurrentUser("U1") is false.
        return TextUtils.isEmpty(token) ? false : token.equals(user);
    }

    public SimpleResponse sendMessage(final String conversationUid, final String text) {
        requireLogin();
        // Sends the message text in the query string of a GET, addressed by "toid".
        final String uri = buildUrl("/message/send");
        HttpGet get = http.createGet(uri, new BasicNameValuePair("toid", conversationUid), new BasicNameValuePair(
                "text", text));
        return (SimpleResponse) http.fetchParsed(get, new ResponseParser());
    }

    public SimpleResponse bindRenren(String id, String key, String secret) {
        // Same request shape as bindSina, sending id, key and secret to the renren bind path.
        requireLogin();
        final String uri = buildUrl("/findfriends/bindrenren");
        HttpGet get = http.createGet(uri, new BasicNameValuePair("id", id),
                new BasicNameValuePair("key", key),
                new BasicNameValuePair("secret", secret));
        return (SimpleResponse) http.fetchParsed(get, new ResponseParser());
    }

    public TagList getNearbyItems(final double x, final double y, final int offset) {
        // Sends ten items per page, with x as "lat" and y as "lng". Like searchNearbyVenuesPaged,
        // it fetches text first and parses it separately.
        final String uri = buildUrl("/item/nearby");
        HttpGet get = http.createGet(uri, new BasicNameValuePair("lat", String.valueOf(x)),
                new BasicNameValuePair("lng", String.valueOf(y)),
                new BasicNameValuePair("offset", String.valueOf(offset)),
                new BasicNameValuePair("limit", String.valueOf(10)));

        String res = http.fetchText(get);
        return (TagList) JsonParser.parse(
                new ListParser(new ItemJsonParser()), res);
    }

    public TagList getActiveUsers(final int offset) {
        // Sends only an offset; the page size is whatever the server uses by default.
        final String uri = buildUrl("/user/active");
        HttpGet get = http.createGet(uri, new BasicNameValuePair("offset", String
                .valueOf(offset)));
        return (TagList) http.fetchParsed(get, new ListParser(new UserParser()));
    }

    public TagList getFollowings(final String id, final int offset) {
        // Paged by offset alone. getFollowers and getVenueFollowers use the same shape.
        final String uri = buildUrl("/user/" + id + "/followings");
        HttpGet get = http.createGet(uri, new BasicNameValuePair("offset", String
                .valueOf(offset)));
        return (TagList) http.fetchParsed(get, new ListParser(new UserParser()));
    }

    public UnreadCounts getPoll(String imsi, String imei, String tel, String ver) {
        // The four device values go under the single-letter keys "a" to "d", in argument order. No
        // session is required, so this can run before login.
        final String uri = buildUrl("/poll");
        HttpGet get = http.createGet(uri,
                new BasicNameValuePair("a", imsi),
                new BasicNameValuePair("b", imei),
                new BasicNameValuePair("c", tel),
                new BasicNameValuePair("d", ver));

        return (UnreadCounts) http.fetchParsed(get, new PollJsonParser());
    }

    public String getToken() {
        // Returns the field set by setToken, not the session access token used by requests.
        return token;
    }

    public void setCookie(String cookie) {
        // Stores the value as the HttpApiClient access token. This is the value that isLoggedIn
        // and requireLogin test, so it must be set after login and before any guarded call.
        http.setAccessToken(cookie);
    }

    public SimpleResponse forwardItem(final String cid, final String message,
            final String syncSina) {
        requireLogin();
        // syncSina is passed through unchanged under "sina", and "from" is always "1".
        // forwardVenue and forwardCheckin follow the same pattern.
        final String uri = buildUrl("/item/" + cid + "/forward");
        HttpGet get = http.createGet(uri,
                new BasicNameValuePair("text", message),
                new BasicNameValuePair("from", "1"),
                new BasicNameValuePair("sina", syncSina)
                );
        return (SimpleResponse) http.fetchParsed(get, new ResponseParser());
    }
    
    public SimpleResponse addCheckin(final String venueid, final String text,
			final String tags, final String picture) {
    	// A null picture sends venueid, text and from as a GET. Otherwise uploadPhoto posts the
    	// image together with these pairs and tags, so tags are sent only on the upload branch.
    	requireLogin();
        final String uri = buildUrl("/checkin/add");
        SimpleResponse res;
        if (picture == null) {
            HttpGet get = http.createGet(uri,
                    new BasicNameValuePair("venueid", venueid),
                    new BasicNameValuePair("text", text),
                    new BasicNameValuePair("from", "1"));
            res = (SimpleResponse) http.fetchParsed(get, new ResponseParser());
        } else {
            res = (SimpleResponse) http.uploadPhoto(uri, picture, new ResponseParser(),
            		new BasicNameValuePair("venueid", venueid),
                    new BasicNameValuePair("tags", tags),
                    new BasicNameValuePair("text", text),
                    new BasicNameValuePair("from", "1")
                    );
        }
        return res;
    }
    public TagList getSelfCheckins(final int timeOffset) {
        // Check-ins of the session user, paged by a time value sent as "timestamp".
        // getRecentCheckins calls this with 0.
        final String uri = buildUrl("/user/self/usercheckins");
        HttpGet get = http.createGet(uri, new BasicNameValuePair("timestamp",
                String.valueOf(timeOffset)));
        return (TagList) http.fetchParsed(get, new ListParser(new CheckinParser()));
    }

    public TagList getCityInfo(final String province_id) {
        // The province id is sent under "p", and each entry is parsed as a location, like
        // getCities.
        final String uri = buildUrl("/city/c");
        HttpGet get = http.createGet(uri,
                new BasicNameValuePair("p", province_id));
        return (TagList) http.fetchParsed(get, new ListParser(new LocationParser()));
    }

    public TagList getFollowers(final String id, final int offset) {
        final String uri = buildUrl("/user/" + id + "/followers");
        HttpGet get = http.createGet(uri, new BasicNameValuePair("offset", String
                .valueOf(offset)));
        return (TagList) http.fetchParsed(get, new ListParser(new UserParser()));
    }

    public TagList searchItemsByTid(final String tid, final String vid) {
        // Searches by "tid" within one venue. It shares its path with searchItemsByKeyword, which
        // sends type "keyword" and "q" instead.
        final String uri = buildUrl("/item/search");
        HttpGet get = http.createGet(uri, new BasicNameValuePair("type", "tid"),
                new BasicNameValuePair("venueid", vid),
                new BasicNameValuePair("tid", tid));

        return (TagList) http.fetchParsed(get, new ListParser(new ItemJsonParser()));
    }

    public Boolean isLoggedIn() {
        // Returns a boxed Boolean. TextUtils.isEmpty treats null and "" alike, so both count as
        // logged out.
        return !TextUtils.isEmpty(http.getAccessToken());
    }

    public ApiResponse getSessionByToken() {
        // After the guard, it sends the stored access token back to the same "/auth" path that
        // login posts to, this time as a GET, and parses the reply as a session.
        requireLogin();
        final String uri = buildUrl("/auth");
        HttpGet get = http.createGet(uri, new BasicNameValuePair("token",
                http.getAccessToken()), new BasicNameValuePair("from", "1"));
        return (ApiResponse) http.fetchParsed(get, new UserJsonParser());
    }

    public SimpleResponse importContacts(final String contact) {
        requireLogin();
        final String uri = buildUrl("/findfriends/import");
        // The whole contact set travels as one string in a POST body. The tencent, sina and renren
        // import calls differ only in path.
        HttpPost post = http.createPost(uri, new BasicNameValuePair("contacts", contact));
        return (SimpleResponse) http.fetchParsed(post, new ResponseParser());
    }

    public SimpleResponse forwardVenue(final String vid, final String message,
            final String syncSina) {
        requireLogin();
        // Same parameters as forwardItem, addressed by venue id.
        final String uri = buildUrl("/venue" + "/" + vid + "/forward");
        HttpGet get = http.createGet(
                uri,
                new BasicNameValuePair("text", message),
                new BasicNameValuePair("from", "1"), 
                new BasicNameValuePair("sina", syncSina));
        return (SimpleResponse) http.fetchParsed(get, new ResponseParser());
    }

    public TagList getSelfVenueCheckins(final int timeOffset) {
        // Same "timestamp" paging as getSelfCheckins but on the venue-check-in path.
        String uri = buildUrl("/user/self/venuecheckins");
        HttpGet get = http.createGet(uri, new BasicNameValuePair("timestamp", String
                .valueOf(timeOffset)));
        return (TagList) http.fetchParsed(get, new ListParser(new CheckinParser()));
    }

    public TagList getVenueFollowers(final String venueId, final int offset) {
        // Users following a venue, paged by offset and parsed with the same UserParser used by the
        // other user lists.
        final String uri = buildUrl("/venue/" + venueId + "/followers");
        HttpGet get = http.createGet(uri, new BasicNameValuePair("offset", String
                .valueOf(offset)));
        return (TagList) http.fetchParsed(get, new ListParser(new UserParser()));
    }

    public TagList searchItemsByKeyword(final String keyword,
            final String venueid) {
        // A null venueid is passed straight into the pair, which searchItems relies on; how
        // createGet encodes it is up to HttpApiClient.
        final String uri = buildUrl("/item/search");
        HttpGet get = http.createGet(uri, new BasicNameValuePair("type", "keyword"),
                new BasicNameValuePair("venueid", venueid),
                new BasicNameValuePair("q", keyword));
        return (TagList) http.fetchParsed(get, new ListParser(new ItemJsonParser()));
    }

    public String refreshRenrenToken(String grant_type, String refresh_token,
            String client_id, String client_secret) {
        // Uses the same external token endpoint as getRenrenAccessToken, with a refresh_token in
        // place of an authorization code and no redirect_uri. It also returns the raw text.
        String renrenapi = ServiceHosts.resolve("https://graph.renren.com/oauth/token");
        return http.postText(renrenapi,
                new BasicNameValuePair("grant_type", grant_type),
                new BasicNameValuePair("refresh_token", refresh_token),
                new BasicNameValuePair("client_id", client_id),
                new BasicNameValuePair("client_secret", client_secret)
                );
    }

    public SimpleResponse getSelfRid() {
        // Needs a session and reads the user's "rid" through the generic ResponseParser;
        // commentCheckin takes an rid argument.
        requireLogin();
        final String uri = buildUrl("/user/self/rid");
        HttpGet get = http.createGet(uri);
        return (SimpleResponse) http.fetchParsed(get, new ResponseParser());
    }

    public SimpleResponse importTencentContacts(final String contact) {
        requireLogin();
        final String uri = buildUrl("/findfriends/importtencent");
        // Same request shape as importContacts, with a different import path.
        HttpPost post = http.createPost(uri, new BasicNameValuePair("contacts", contact));
        return (SimpleResponse) http.fetchParsed(post, new ResponseParser());
    }

    public SimpleResponse commentCheckin(String checkinId, String msg, String rid) {
        requireLogin();
        // The comment text and rid go in the query string of a GET.
        final String uri = buildUrl("/checkin" + "/" + checkinId + "/comment");
        HttpGet get = http.createGet(uri, new BasicNameValuePair("text", msg),
                new BasicNameValuePair("rid", rid));
        return (SimpleResponse) http.fetchParsed(get, new ResponseParser());
    }

    public TagList getTodos(final String id, final int offset) {
        // Fixed page size of 20 with a caller-supplied offset; each entry is parsed as an item.
        final String uri = buildUrl("/user/" + id + "/todos");
        HttpGet get = http.createGet(uri,
                new BasicNameValuePair("limit", String.valueOf(20)),
                new BasicNameValuePair("offset", String
                        .valueOf(offset)));
        return (TagList) http.fetchParsed(get, new ListParser(new ItemJsonParser()));
    }

    public SimpleResponse importSinaContacts(String contact) {
        requireLogin();
        final String uri = buildUrl("/findfriends/importsina");
        // Same request shape as importContacts, with a different import path.
        HttpPost post = http.createPost(uri, new BasicNameValuePair("contacts", contact));
        return (SimpleResponse) http.fetchParsed(post, new ResponseParser());
    }

    public SimpleResponse forwardCheckin(String checkinId, String message,
            String syncSina) {
        requireLogin();
        // Same parameters as forwardItem, addressed by check-in id.
        final String uri = buildUrl("/checkin" + "/" + checkinId + "/forward");
        // Runs on every call at error level and is not gated by debugLog.
        Log.e("sinaSync+++",syncSina+"---------");
        HttpGet get = http.createGet(
                uri,
                new BasicNameValuePair("text", message),
                new BasicNameValuePair("from", "1"), 
                new BasicNameValuePair("sina", syncSina));
        return (SimpleResponse) http.fetchParsed(get, new ResponseParser());
    }

    public TagList getCities() {
        final String uri = buildUrl("/city");
        // Takes no arguments and needs no session; entries share LocationParser with getCityInfo.
        HttpGet get = http.createGet(uri);
        return (TagList) http.fetchParsed(get, new ListParser(new LocationParser()));
    }

    public TagList getPhotos(String userId, final int timeOffset) {
        final String uri = buildUrl(
                "/user" + "/" + userId + "/photos");
        HttpGet get = http.createGet(uri, new BasicNameValuePair("timestamp",
                String.valueOf(timeOffset)));
        return (TagList) http.fetchParsed(get, new ListParser(new CheckinParser()));
    }

    public SimpleResponse importRenrenContacts(String contact) {
        requireLogin();
        final String uri = buildUrl("/findfriends/importrenren");
        // Same request shape as importContacts, with a different import path.
        HttpPost post = http.createPost(uri, new BasicNameValuePair("contacts", contact));
        return (SimpleResponse) http.fetchParsed(post, new ResponseParser());
    }

    public TagList getContacts() {
        // Lists friends found from imported contacts; it requires a session.
        requireLogin();
        final String uri = buildUrl("/findfriends/contact");
        HttpGet get = http.createGet(uri);
        return (TagList) http.fetchParsed(get, new ListParser(new UserParser()));
    }

    public TagList getVenueUsers(String venueId, final int offset) {
        // Unlike getVenueFollowers, listing a venue's users needs a session.
        requireLogin();
        final String uri = buildUrl("/venue/" + venueId + "/users");
        HttpGet get = http.createGet(uri, new BasicNameValuePair("offset", String
                .valueOf(offset)));
        return (TagList) http.fetchParsed(get, new ListParser(new UserParser()));
    }

    public SimpleResponse unbindSina() {
        requireLogin();
        // Takes no parameters; the session identifies whose binding is removed. unbindTencent and
        // unbindRenren mirror it.
        final String uri = buildUrl("/findfriends/unbindsina");
        HttpGet get = http.createGet(uri);
        return (SimpleResponse) http.fetchParsed(get, new ResponseParser());
    }

    public SimpleResponse sendFeedback(String text) {
        requireLogin();
        final String uri = buildUrl("/message/feedback");
        // The feedback text is sent in the query string of a GET.
        HttpGet get = http.createGet(uri, new BasicNameValuePair("text", text));
        return (SimpleResponse) http.fetchParsed(get, new ResponseParser());
    }

    public TagList getCheckins(String userId, final int timeOffset) {
        // Same "timestamp" paging as getSelfCheckins but for any user id.
        final String uri = buildUrl("/user" + "/" + userId + "/checkins");
        HttpGet get = http.createGet(uri, new BasicNameValuePair("timestamp",
                String.valueOf(timeOffset)));
        return (TagList) http.fetchParsed(get, new ListParser(new CheckinParser()));
    }

    public SimpleResponse unbindTencent() {
        requireLogin();
        // Mirrors unbindSina on the tencent path.
        final String uri = buildUrl("/findfriends/unbindtencent");
        HttpGet get = http.createGet(uri);
        return (SimpleResponse) http.fetchParsed(get, new ResponseParser());
    }

    public SimpleResponse deleteMessage(String messageId) {
        requireLogin();
        // Deletion is a GET to the "/del" subpath. The server's reply, parsed by ResponseParser,
        // is the only sign of success.
        final String uri = buildUrl("/message" + "/" + messageId
                + "/del");
        HttpGet get = http.createGet(uri);
        return (SimpleResponse) http.fetchParsed(get, new ResponseParser());
    }

    public TagList getVenueCheckins(String venueId, final int timeOffset) {
        // A venue's check-ins, paged by "timestamp" like the user check-in lists.
        final String uri = buildUrl("/venue" + "/" + venueId
                + "/checkins");
        HttpGet get = http.createGet(uri, new BasicNameValuePair("timestamp",
                String.valueOf(timeOffset)));
        return (TagList) http.fetchParsed(get, new ListParser(new CheckinParser()));
    }

    public SimpleResponse unbindRenren() {
        requireLogin();
        // Mirrors unbindSina on the renren path.
        final String uri = buildUrl("/findfriends/unbindrenren");
        HttpGet get = http.createGet(uri);
        return (SimpleResponse) http.fetchParsed(get, new ResponseParser());
    }

    public SimpleResponse deleteCheckin(String checkinId) {
        requireLogin();
        // Deletion is a GET to the "/del" subpath, like deleteMessage.
        final String uri = buildUrl("/checkin" + "/" + checkinId
                + "/del");
        HttpGet get = http.createGet(uri);
        return (SimpleResponse) http.fetchParsed(get, new ResponseParser());
    }

    public TagList getSinaFriends() {
        requireLogin();
        // Lists friends from the bound sina account; the tencent and renren calls below differ
        // only in path.
        final String uri = buildUrl("/findfriends/sina");
        HttpGet get = http.createGet(uri);
        return (TagList) http.fetchParsed(get, new ListParser(new UserParser()));
    }

    public TagList searchUsers(String query) {
        final String uri = buildUrl("/user/search");
        // Searches by name with no paging arguments and no session check.
        HttpGet get = http.createGet(uri, new BasicNameValuePair("type",
                "name"), new BasicNameValuePair("query", query));
        return (TagList) http.fetchParsed(get, new ListParser(new UserParser()));
    }

    public TagList getTencentFriends() {
        requireLogin();
        // Mirrors getSinaFriends on the tencent path.
        final String uri = buildUrl("/findfriends/tencent");
        HttpGet get = http.createGet(uri);
        return (TagList) http.fetchParsed(get, new ListParser(new UserParser()));
    }

    public TagList getFollowingVenues(String userId) {
        // Venues followed by any user, returned as a single unpaged list.
        final String uri = buildUrl("/user" + "/" + userId
                + "/followingvenues");
        HttpGet get = http.createGet(uri);
        return (TagList) http.fetchParsed(get, new ListParser(new VenueJsonParser()));
    }

    public TagList getRenrenFriends() {
        requireLogin();
        // Mirrors getSinaFriends on the renren path.
        final String uri = buildUrl("/findfriends/renren");
        HttpGet get = http.createGet(uri);
        return (TagList) http.fetchParsed(get, new ListParser(new UserParser()));
    }

    public TagList getCheckinLikes(String checkinId) {
        // Users who liked a check-in, parsed with UserParser and not paged.
        final String uri = buildUrl("/checkin" + "/" + checkinId
                + "/likes");
        HttpGet get = http.createGet(uri);
        return (TagList) http.fetchParsed(get, new ListParser(new UserParser()));
    }

    public User getUser(final String userId) {
        // UserParser parses a single object here and also serves as the list element parser
        // elsewhere.
        final String uri = buildUrl("/user" + "/" + userId);
        HttpGet get = http.createGet(uri);
        return (User) http.fetchParsed(get, new UserParser());
    }

    public VersionInfo getVersion() {
        // Needs no session, so it can run before login.
        String uri = buildUrl("/version");
        HttpGet get = http.createGet(uri);
        return (VersionInfo) http.fetchParsed(get, new VersionJsonParser());
    }

    public User getSelfUser() {
        // Has no requireLogin call, though "self" depends on the session. It fetches text and
        // parses it separately through JsonParser.parse.
        final String uri = buildUrl("/user/self");
        HttpGet get = http.createGet(uri);
        String res = http.fetchText(get);
        return (User) JsonParser.parse(new UserParser(), res);
    }

    public SimpleResponse followUser(String userId) {
        requireLogin();
        final String uri = buildUrl("/user" + "/" + userId
                + "/follow");
        HttpGet get = http.createGet(uri);
        return (SimpleResponse) http.fetchParsed(get, new ResponseParser());
    }

    public SimpleResponse unfollowUser(String userId) {
        // The counterpart of followUser, using the "/unfollow" segment.
        requireLogin();
        final String uri = buildUrl("/user" + "/" + userId
                + "/unfollow");
        HttpGet get = http.createGet(uri);
        return (SimpleResponse) http.fetchParsed(get, new ResponseParser());
    }

    public TagList getRecentCheckins() {
        // Shorthand for the first page of getSelfCheckins, with time value 0.
        return getSelfCheckins(0);
    }

    public SimpleResponse followVenue(String venueId) {
        // Same pattern as followUser, applied to a venue path.
        requireLogin();
        final String uri = buildUrl("/venue" + "/" + venueId
                + "/follow");
        HttpGet get = http.createGet(uri);
        return (SimpleResponse) http.fetchParsed(get, new ResponseParser());
    }

    public TagList getRandomCheckins() {
        // Requests ten random check-ins, then parses the raw text separately, like getNearbyItems.
        final String uri = buildUrl("/checkin/random");
        HttpGet get = http.createGet(uri, new BasicNameValuePair("limit", String.valueOf(10)));

        String res = http.fetchText(get);
        return (TagList) JsonParser.parse(
                new ListParser(new CheckinParser()), res);
    }

    public HuoDong getEvents() {
        // Parses the reply into one HuoDong object, like getEvent, but with no id and no session
        // check.
        String uri = buildUrl("/event");
        HttpGet get = http.createGet(uri);
        return (HuoDong) http.fetchParsed(get, new EventJsonParser());
    }

    public SimpleResponse unfollowVenue(String venueId) {
        requireLogin();
        // The counterpart of followVenue, using the "/unfollow" segment.
        final String uri = buildUrl("/venue" + "/" + venueId
                + "/unfollow");
        HttpGet get = http.createGet(uri);
        return (SimpleResponse) http.fetchParsed(get, new ResponseParser());
    }

    public SimpleResponse likeCheckin(String checkinId) {
        requireLogin();
        // The "/like" and "/unlike" segments toggle the same check-in; getCheckinLikes reads the
        // result.
        final String uri = buildUrl("/checkin" + "/" + checkinId
                + "/like");
        HttpGet get = http.createGet(uri);
        return (SimpleResponse) http.fetchParsed(get, new ResponseParser());
    }

    public SimpleResponse unlikeCheckin(String checkinId) {
        requireLogin();
        // The counterpart of likeCheckin, using the "/unlike" segment.
        final String uri = buildUrl("/checkin" + "/" + checkinId
                + "/unlike");
        HttpGet get = http.createGet(uri);
        return (SimpleResponse) http.fetchParsed(get, new ResponseParser());
    }

    public SimpleResponse todoItem(String itemId) {
        requireLogin();
        final String uri = buildUrl("/item" + "/" + itemId
                + "/todo");
        HttpGet get = http.createGet(uri);
        return (SimpleResponse) http.fetchParsed(get, new ResponseParser());
    }

    public SimpleResponse untodoItem(String itemId) {
        requireLogin();
        final String uri = buildUrl("/item" + "/" + itemId
                + "/untodo");
        HttpGet get = http.createGet(uri);
        return (SimpleResponse) http.fetchParsed(get, new ResponseParser());
    }

    public TagList getUserItems(final String uid) {
        // Items of any user, returned as one unpaged list.
        final String uri = buildUrl("/user" + "/" + uid
                + "/items");
        HttpGet get = http.createGet(uri);
        return (TagList) http.fetchParsed(get, new ListParser(new ItemJsonParser()));
    }

    public TagList getVenueItemNames(String vid) {
        // Uses ItemJsonParser even though the path names only item names, so entries come back as
        // Item objects.
        final String uri = buildUrl("/venue" + "/" + vid
                + "/itemnames");
        HttpGet get = http.createGet(uri);
        return (TagList) http.fetchParsed(get, new ListParser(new ItemJsonParser()));
    }

    public TagList searchItems(final String keyword) {
        // A venue-independent keyword search, made by passing null as venueid to
        // searchItemsByKeyword.
        return searchItemsByKeyword(keyword, null);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast does nothing at run time, so the given Throwable is thrown
        // unchanged whether it is checked or not. The method never returns normally.
        throw (T) thrown;
    }
}
