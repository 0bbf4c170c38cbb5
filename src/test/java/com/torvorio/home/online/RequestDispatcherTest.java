/*
 * Drives RequestDispatcher end to end. Each request is a StatefulObservable tagged with a numeric
 * type and a payload array and handed to dispatch, and its result comes back through the observer.
 * The dispatch helper turns that callback into a blocking wait. The first test runs against a
 * local ThemeStore and checks the JSON body, the image decode, the rejected payloads and the query
 * parameters the store recorded. The second uses a bare HttpServer that always answers 403, to
 * count how many requests one dispatch sends.
 */
package com.torvorio.home.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.launcher3.module.common.task.DeviceInfo;
import com.android.launcher3.module.common.task.TokenHelper;
import com.android.launcher3.onlinetheme.ThemeStoreHost;
import com.torvorio.themestore.ThemeFiles;
import com.sun.net.httpserver.HttpServer;
import com.torvorio.themestore.ThemeStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The request types other than the cached GET, and the common request parameters. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RequestDispatcherTest {

    @Test
    public void dispatchesPostImageAndStubRequestsWithTheCommonParameters() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ThemeStore store = ThemeStoreHost.startStore();
        try {
            // The sid is written to the torvorio_home_cache preferences before the dispatcher is
            // obtained, and the store is expected to receive it as the sid parameter.
            app.getSharedPreferences("torvorio_home_cache", Context.MODE_PRIVATE).edit().putString("sid", "s1").commit();
            RequestDispatcher dispatcher = RequestDispatcher.getInstance(app);

            // Last-Modified is a GMT date, on a device in any zone.
            long lastModified = new URL(store.url()).openConnection().getLastModified();
            // Moving the default zone eight hours off GMT means a parser that read the header in
            // local time would miss the value measured through URLConnection above. The finally
            // block restores the zone for the rest of the JVM.
            TimeZone zone = TimeZone.getDefault();
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
            JSONObject post;
            try {
                // The payload is the URL, -1 and the body q=1. The reply is the JSON text, with
                // the server's Last-Modified expected in responseHeader.lastModified.
                post = new JSONObject((String) dispatch(dispatcher, 65537, store.url(), -1L, "q=1"));
            } finally {
                TimeZone.setDefault(zone);
            }
            assertEquals(200, post.getJSONObject("responseHeader").getInt("status"));
            assertEquals(lastModified, post.getJSONObject("responseHeader").getLong("lastModified"));
            JSONArray datas = post.getJSONObject("response").getJSONArray("datas");
            // One datas entry is expected for each theme package the store serves.
            assertEquals(ThemeFiles.packages().size(), datas.length());
            Map<String, String> params = store.lastParams;
            assertEquals(TokenHelper.getToken(app), params.get("token"));
            assertEquals("com.torvorio.home", params.get("pkg"));
            assertEquals(DeviceInfo.getScreenWidth(app), params.get("w"));
            assertEquals(DeviceInfo.getSdkVersion(app), params.get("sdk"));
            assertEquals("s1", params.get("sid"));
            assertEquals("1.0", params.get("cv"));

            // Given the first theme's preview URL, the dispatcher reports a decoded Bitmap. A path
            // the store does not have reports null instead of failing.
            Bitmap preview = (Bitmap) dispatch(dispatcher, 65538, datas.getJSONObject(0).getString("preview"));
            assertTrue(preview.getWidth() > 0);
            assertNull(dispatch(dispatcher, 65538, store.url() + "/missing.png"));
            // With four payload items this type reports 0, and with a single item it reports null.
            assertEquals(0, dispatch(dispatcher, 65539, 1, 2, 3, 4));
            assertNull(dispatch(dispatcher, 65539, 1));
        } finally {
            store.stop();
            // Stops the store and clears the themestore.url system property, so neither outlives
            // this test.
            System.clearProperty("themestore.url");
        }
    }

    @Test
    public void aForbiddenRequestIsRetriedOnceAggregated() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port. Every request is counted and answered 403 with
        // no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/themes";
            // The dispatch reports null, and the count of 2 shows one retry after the first 403
            // and no more.
            assertNull(dispatch(RequestDispatcher.getInstance(RuntimeEnvironment.getApplication()), 65536, url, -1L));
            assertEquals(2, requests.get());
        } finally {
            server.stop(0);
        }
    }

    /** Dispatches a request and waits for what its worker reports. */
    private static Object dispatch(RequestDispatcher dispatcher, int type, Object... payload) throws InterruptedException {
        // The first constructor argument is 0 and the second is the request type.
        StatefulObservable request = new StatefulObservable(0L, type);
        request.setPayload(payload);
        BlockingQueue<Object[]> result = new LinkedBlockingQueue<>();
        // The observer can run on a worker thread, so the result goes through a blocking queue.
        // Wrapping it in an array lets a null result be queued, which LinkedBlockingQueue would
        // otherwise reject with an exception.
        request.addObserver((o, data) -> result.add(new Object[] {data}));
        dispatcher.dispatch(request);
        // After 30 seconds poll returns null, which fails the assert below instead of hanging the
        // test.
        Object[] reported = result.poll(30, TimeUnit.SECONDS);
        assertNotNull(reported);
        return reported[0];
    }
}
