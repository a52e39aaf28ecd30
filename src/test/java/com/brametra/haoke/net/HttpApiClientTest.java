/*
 * Checks HttpApiClient against a real local HttpServer that each test starts fresh, with one
 * handler for each reply the client has to handle: success, 401 with an error text, 500 with a
 * non-JSON body, and an upload that records what it received. fetchParsed and fetchText turn a
 * failing status into an exception whose message is the text the user would see, and messageOf
 * captures that message. The upload test writes a random photo to a temp file, sends it, and
 * compares the received multipart body byte for byte, so the part's framing and the query
 * parameters are checked together.
 */
package com.brametra.haoke.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.brametra.haoke.json.ResponseParser;
import com.brametra.haoke.types.SimpleResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpApiClientTest {
    /**
     * A new server is made for every test and stopped in stopServer, so no state is carried from
     * one test to the next.
     */
    private HttpServer server;
    private String base;
    private final HttpApiClient http = new HttpApiClient();
    /**
     * The server handler thread writes these and the test thread reads them after the call
     * returns, hence volatile.
     */
    private volatile byte[] uploaded;
    private volatile String uploadQuery;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port. The chosen port is read back into base below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The client's message comes from the "extra" field of this reply, as the first assert of
        // mapsTheStatusOfAReply shows.
        server.createContext("/ok", exchange -> reply(exchange, 200, "{\"response\":\"ok\",\"extra\":\"好\"}"));
        server.createContext("/denied", exchange -> reply(exchange, 401, "{\"error\":\"请先登录\"}"));
        server.createContext("/broken", exchange -> reply(exchange, 500, "oops"));
        // The query and body are saved before replying, so both are set by the time uploadPhoto
        // returns.
        server.createContext("/upload", exchange -> {
            uploadQuery = exchange.getRequestURI().getRawQuery();
            uploaded = readAll(exchange.getRequestBody());
            reply(exchange, 200, "{\"response\":\"ok\"}");
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, int status, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The exact byte length is sent, so the reply has a fixed length rather than chunked
        // encoding. The length must be counted in UTF-8 bytes, not characters, because the bodies
        // contain Chinese text.
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until read returns -1 at the end of the request body, copying only the n bytes
        // filled each time.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Runs a call that should fail and returns the exception's message. The test fails if the call
     * returns normally, so the final null is never reached.
     */
    private String messageOf(Runnable call) {
        try {
            call.run();
        } catch (Exception e) {
            return e.getMessage();
        }
        fail("no exception");
        return null;
    }

    @Test
    public void mapsTheStatusOfAReply() {
        SimpleResponse ok = (SimpleResponse) http.fetchParsed(http.createGet(base + "/ok"), new ResponseParser());
        assertTrue(ok.isOk());
        assertEquals("好", ok.getMessage());
        // A 401 is reported with the server's "error" text. A 500 whose body is not JSON is
        // reported with the generic network message instead. fetchText maps the 401 the same way.
        assertEquals("请先登录", messageOf(() -> http.fetchParsed(http.createGet(base + "/denied"), new ResponseParser())));
        assertEquals("请检查网络连接", messageOf(() -> http.fetchParsed(http.createGet(base + "/broken"), new ResponseParser())));
        assertEquals("请先登录", messageOf(() -> http.fetchText(http.createGet(base + "/denied"))));
    }

    @Test
    public void anUploadedPhotoArrivesWhole() throws Exception {
        // Seed 1 makes the 50000 bytes the same on every run.
        byte[] photo = new byte[50000];
        new Random(1).nextBytes(photo);
        File file = File.createTempFile("photo", ".jpg");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(photo);
        }
        // The token is added to the query after the extra pairs, giving
        // "venueid=5&access_token=T".
        http.setAccessToken("T");

        SimpleResponse res = (SimpleResponse) http.uploadPhoto(base + "/upload", file.getPath(), new ResponseParser(),
                new BasicNameValuePair("venueid", "5"));

        assertTrue(res.isOk());
        assertEquals("venueid=5&access_token=T", uploadQuery);
        // ISO-8859-1 maps every byte to exactly one char, so character indices in body are also
        // byte offsets in uploaded.
        String body = new String(uploaded, StandardCharsets.ISO_8859_1);
        // The file bytes start just after the first blank line, which ends the part headers.
        int start = body.indexOf("\r\n\r\n") + 4;
        // The file bytes end where the closing boundary begins. The client must write exactly this
        // boundary for the slice to match the photo.
        int end = body.lastIndexOf("\r\n--------------------3a0aa7ad9201d4e35c90d9f38a377f62--\r\n");
        assertArrayEquals(photo, Arrays.copyOfRange(uploaded, start, end));
    }

    @Test
    public void anUploadRefusedWithAnErrorShowsItsText() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        file.deleteOnExit();
        // An upload refused with 401 shows the server's error text, even when the file itself is
        // empty.
        assertEquals("请先登录", messageOf(() -> http.uploadPhoto(base + "/denied", file.getPath(), new ResponseParser())));
    }
}
