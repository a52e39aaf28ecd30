/*
 * Runs RemoteResourceManager against a local HttpServer that serves eight fixed bytes for one
 * image path and 404 for any other, then checks what lands in its disk cache. fetch adds a
 * UriRequestObserver for the Uri before requesting it. It then blocks on a latch until the store
 * reports that request finished, so the checks run after the download. A second test has the
 * constructor refuse a disk cache when external storage is not mounted.
 */
package com.brametra.haoke.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Observable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteResourceManagerTest {
    /**
     * The body served for the known path; the cached file must read back byte for byte as this.
     */
    private static final byte[] PHOTO = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, 0, (byte) 0xff, (byte) 0xd9};
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port it chose.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic/s/", exchange -> {
            boolean known = exchange.getRequestURI().getPath().endsWith("/aaaaaaaaaaaaaaa1");
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(known ? 200 : 404, known ? PHOTO.length : -1);
            if (known) {
                exchange.getResponseBody().write(PHOTO);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/pic/s/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Requests uri and waits for the store to tell that this request has finished. */
    private static void fetch(RemoteResourceManager store, Uri uri) throws InterruptedException {
        // The observer is added before the request so a quick finish is not missed; the 10-second
        // bound fails a stuck fetch instead of hanging.
        CountDownLatch done = new CountDownLatch(1);
        store.addObserver(new UriRequestObserver(uri) {
            @Override
            public void onResourceReady(Observable observable) {
                done.countDown();
            }
        });
        store.requestResource(uri);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void keepsAFetchedImageOnDiskAndOnlyThat() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RemoteResourceManager store = new RemoteResourceManager("cache");
        Uri known = Uri.parse(base + "aaaaaaaaaaaaaaa1");
        Uri missing = Uri.parse(base + "aaaaaaaaaaaaaaa2");

        // The missing image is fetched first; after both fetches the root dir holds exactly one
        // file, the known image's.
        fetch(store, missing);
        fetch(store, known);

        ByteArrayOutputStream read = new ByteArrayOutputStream();
        // Opening through a newly parsed Uri of the same address still reads the cached bytes.
        try (InputStream in = store.openResource(Uri.parse(known.toString()))) {
            for (int b; (b = in.read()) >= 0; ) {
                read.write(b);
            }
        }
        assertArrayEquals(PHOTO, read.toByteArray());
        assertEquals(1, store.getRootDir().list().length);
        try {
            // A 404 leaves nothing cached, so opening it throws FileNotFoundException.
            store.openResource(missing);
            fail();
        } catch (FileNotFoundException expected) {
        }
        // clear empties the root dir, and shutdown is called last.
        store.clear();
        assertEquals(0, store.getRootDir().list().length);
        store.shutdown();
    }

    @Test(expected = IllegalStateException.class)
    public void refusesADiskCacheWithoutStorage() {
        // Storage reported as removed must make the constructor throw IllegalStateException.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        new RemoteResourceManager("cache");
    }
}
