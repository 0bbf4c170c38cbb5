/*
 * Tests image loading from request to view: loadImage puts an AsyncDrawable showing the
 * placeholder on a CacheImageView at once, background work decodes the source to the placeholder's
 * size, and the view ends on that bitmap, possibly as the last layer of a fade. Decoded bitmaps
 * are kept in ImageCache's memory cache and in a disk cache under the cache folder, both keyed by
 * the request's cache key, so a repeat load comes from memory and a load after newProcess from
 * disk, with no second network request. Both singletons are dropped around each test.
 */
package com.android.launcher3.cache.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.TestSupport;
import com.sun.net.httpserver.HttpServer;
import com.torvorio.home.online.CacheImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** ImageFetcher.loadImage through memory and disk cache, getBitmap, the source kinds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFetcherTest {

    private Context context;
    private HttpServer server;
    /**
     * Requests served so far in this test; the cached reloads must leave it at one.
     */
    private final AtomicInteger hits = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        newProcess();
    }

    @After
    public void tearDown() throws Exception {
        newProcess();
        if (server != null) {
            server.stop(0);
        }
    }

    /** Drops the fetcher and cache singletons, as a new process would start without them. */
    static void newProcess() throws Exception {
        // ImageCache's sInstance is private, so it is cleared by reflection. Nothing is closed and
        // the disk files stay, which is what lets the reload after newProcess find its entry.
        ImageFetcher.instance = null;
        Field cache = ImageCache.class.getDeclaredField("sInstance");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // eraseColor fills every pixel, and PNG keeps colours exactly, so any point checked in a
        // decode has this colour.
        bitmap.eraseColor(color);
        return bitmap;
    }

    static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Serves the bytes at http://127.0.0.1:port/p.png and counts the requests. */
    private String serve(byte[] body) throws Exception {
        // Port 0 lets the system pick a free port, read back for the URL; a backlog of 0 means the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/p.png", exchange -> {
            hits.incrementAndGet();
            // The length sent in the headers must match the bytes written; close ends the
            // exchange.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/p.png";
    }

    /** The bitmap the view shows (the final layer of a fade). */
    static Bitmap shown(CacheImageView view) {
        Drawable d = view.getDrawable();
        if (d instanceof TransitionDrawable) {
            d = ((TransitionDrawable) d).getDrawable(1);
        }
        return ((BitmapDrawable) d).getBitmap();
    }

    /** Lets background work run until every view shows its loaded image (20 s at most). */
    static void settle(CacheImageView... views) throws InterruptedException {
        // A view still holding an AsyncDrawable has not had its result delivered; after 20 rounds
        // the wait gives up and the caller's asserts fail instead.
        TestSupport.settleUntil(() -> {
            for (CacheImageView view : views) {
                if (view.getDrawable() instanceof AsyncDrawable) {
                    return false;
                }
            }
            return true;
        });
    }

    private CacheImageView load(Object source, Bitmap placeholder) {
        CacheImageView view = new CacheImageView(context);
        // A new view for each load; the fetcher is the shared instance, made on first use after
        // newProcess.
        ImageFetcher.getInstance(context).loadImage(new ImageRequestData(source, placeholder), view);
        return view;
    }

    @Test
    public void loadImageShowsPlaceholderThenImageFromNetworkMemoryAndDisk() throws Exception {
        String url = serve(png(solid(40, 40, Color.RED)));
        Bitmap placeholder = solid(20, 20, Color.GRAY);
        CacheImageView view = load(url, placeholder);
        // Straight after loadImage, before any background work, the view shows the placeholder
        // bitmap itself.
        assertTrue(view.getDrawable() instanceof AsyncDrawable);
        assertSame(placeholder, shown(view));
        settle(view);
        Bitmap image = shown(view);
        // The 40x40 red image comes back at the placeholder's 20x20, not at its own size.
        assertEquals(20, image.getWidth());
        assertEquals(20, image.getHeight());
        assertEquals(Color.RED, image.getPixel(10, 10));
        assertEquals(1, hits.get());
        ImageFetcher fetcher = ImageFetcher.getInstance(context);
        // getBitmap finds the very bitmap the view got under the same key; an extra query string
        // makes another key with no entry.
        assertSame(image, fetcher.getBitmap(new ImageRequestData(url, placeholder)));
        assertNull(fetcher.getBitmap(new ImageRequestData(url + "?other", placeholder)));

        // Again: from the memory cache, at once.
        assertSame(image, shown(load(url, placeholder)));

        // A new process has an empty memory cache; the disk cache in the app's cache folder has it.
        newProcess();
        // The disk entry name is the hashed cache key, here the URL plus -20-20 from the
        // placeholder's size, followed by .0, inside images under the cache folder.
        File entry = new File(new File(context.getCacheDir(), "images"),
                ImageCache.hashKeyForDisk(url + "-20-20") + ".0");
        assertTrue(entry.isFile());
        view = load(url, placeholder);
        // The new fetcher's memory cache is empty, so the view starts on the placeholder and is
        // then filled from disk.
        assertSame(placeholder, shown(view));
        settle(view);
        assertEquals(Color.RED, shown(view).getPixel(10, 10));
        assertEquals(20, shown(view).getWidth());
        // Still one request: the disk cache, not the server, served the reload.
        assertEquals(1, hits.get());
    }

    @Test
    public void fileResourceComponentAndPackageSourcesDecode() throws Exception {
        // A 30x30 blue file with a 12x12 placeholder must come back 12 wide.
        File file = new File(context.getFilesDir(), "b.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(solid(30, 30, Color.BLUE)));
        }
        PackageResId byId = new PackageResId();
        byId.packageName = context.getPackageName();
        byId.resId = R.drawable.screen_indicator_current;
        PackageResName byName = new PackageResName();
        byName.packageName = context.getPackageName();
        byName.resName = "screen_indicator_other";
        Bitmap placeholder = solid(12, 12, Color.GRAY);

        CacheImageView fromFile = load(file.getPath(), placeholder);
        CacheImageView fromRes = load(R.drawable.preview_small, placeholder);
        CacheImageView fromComponent = load(new ComponentName(context, Launcher.class), placeholder);
        CacheImageView fromId = load(byId, placeholder);
        CacheImageView fromName = load(byName, placeholder);
        // A path to no file: left out of settle, it must still show the placeholder.
        CacheImageView missing = load("/no/such.png", placeholder);
        settle(fromFile, fromRes, fromComponent, fromId, fromName);

        assertEquals(Color.BLUE, shown(fromFile).getPixel(6, 6));
        assertEquals(12, shown(fromFile).getWidth());
        // sameAs compares size, config and pixels, so these must match what Resources itself
        // decodes.
        assertTrue(shown(fromRes).sameAs(bitmapOf(R.drawable.preview_small)));
        assertEquals(12, shown(fromComponent).getWidth());
        assertEquals(bitmapOf(R.drawable.icon_hudong).getPixel(45, 80), shown(fromComponent).getPixel(6, 6));
        assertTrue(shown(fromId).sameAs(bitmapOf(R.drawable.screen_indicator_current)));
        assertTrue(shown(fromName).sameAs(bitmapOf(R.drawable.screen_indicator_other)));
        assertSame(placeholder, shown(missing));
    }

    private Bitmap bitmapOf(int resId) {
        return ((BitmapDrawable) context.getResources().getDrawable(resId)).getBitmap();
    }

    @Test
    public void requestDataClassifiesSourcesAndBuildsKeys() throws Exception {
        Bitmap placeholder = solid(20, 10, Color.GRAY);
        ImageRequestData url = new ImageRequestData("https://h.example/a.png", placeholder);
        // A string with a scheme parses into a URL; its key adds the placeholder's width and
        // height, 20 and 10 giving -20-10.
        assertEquals(ImageRequestData.TYPE_NETWORK, url.type);
        assertTrue(url.source instanceof java.net.URL);
        assertEquals("https://h.example/a.png-20-10", url.getCacheKey());
        // A bare path is a file source, keyed by the path alone.
        ImageRequestData file = new ImageRequestData("/a.png", null);
        assertEquals(ImageRequestData.TYPE_FILE, file.type);
        assertEquals("/a.png", file.getCacheKey());
        // A string that is neither gives a custom source, keyed with the prefix custom-.
        ImageRequestData custom = new ImageRequestData("abc", placeholder);
        assertEquals(ImageRequestData.TYPE_CUSTOM, custom.type);
        assertEquals("custom-abc", custom.getCacheKey());
        assertEquals(ImageRequestData.TYPE_RESOURCE, new ImageRequestData(7, null).type);
        assertEquals(ImageRequestData.TYPE_COMPONENT,
                new ImageRequestData(new ComponentName("p", "p.C"), null).type);
        PackageResId id = new PackageResId();
        id.packageName = "a.b";
        id.resId = 42;
        ImageRequestData byId = new ImageRequestData(id, null);
        assertEquals(ImageRequestData.TYPE_PACKAGE_ID, byId.type);
        // Package id key: package name, underscore, id, as a.b and 42 give a.b_42.
        assertEquals("a.b_42", byId.getCacheKey());
        assertEquals(ImageRequestData.TYPE_PACKAGE_NAME,
                new ImageRequestData(new PackageResName(), null).type);
        assertTrue(byId.isValid());
        // An unsupported source type and a string that fails to parse as a URL are both invalid.
        assertEquals(false, new ImageRequestData(new Object(), null).isValid());
        assertEquals(false, new ImageRequestData("http://[bad", null).isValid());
        // An invalid request with no source is logged, not thrown on.
        assertNull(ImageFetcher.getInstance(context).getBitmap(new ImageRequestData(null, null)));
        // With no source and no placeholder the type prints as unknown and the size as [-1,-1].
        assertEquals("ImageReqData info: unknown|0||[-1,-1]|",
                new ImageRequestData(null, null).toString());
        url.key = "mine";
        // A key set on the request overrides the derived one.
        assertEquals("mine", url.getCacheKey());
    }

    @Test
    public void clearCloseAndFlushDoWhatTheyAreNamed() throws Exception {
        ImageFetcher fetcher = ImageFetcher.getInstance(context);
        ImageCache cache = fetcher.imageCache;
        Bitmap bitmap = solid(10, 10, Color.RED);
        // The lookup waits until the background task has opened the disk cache.
        assertNull(fetcher.getBitmap(new ImageRequestData("/k.png", null)));
        // Added under the key the lookup above used; clearCache must then empty both memory and
        // disk.
        cache.addBitmapToCache(true, "/k.png", bitmap, false);
        fetcher.clearCache();
        assertNull(cache.getBitmapFromMemCache("/k.png"));
        assertNull(cache.getBitmapFromDiskCache("/k.png"));

        cache.addBitmapToCache(true, "/k.png", bitmap, false);
        // closeCache shuts the disk side only: the memory entry survives.
        fetcher.closeCache();
        assertSame(bitmap, cache.getBitmapFromMemCache("/k.png"));
        // Flushing a closed cache does not open it again.
        fetcher.flushCache();
        assertNull(cache.getBitmapFromDiskCache("/k.png"));
        // Clearing a closed cache leaves lookups answering.
        fetcher.clearCache();
        // A lookup that blocked for good would keep the thread alive past the ten-second join and
        // fail the assert; as a daemon it cannot keep the JVM running.
        Thread lookup = new Thread(() -> fetcher.getBitmap(new ImageRequestData("/k.png", null)));
        lookup.setDaemon(true);
        lookup.start();
        lookup.join(10000);
        assertFalse(lookup.isAlive());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void onlyBitmapsUnder128dpStayInMemoryAllGoToDisk() {
        // A separate cache, not the shared one, whose disk side is opened on this thread before
        // use.
        ImageCache worker = new ImageCache(new ImageCacheParams(context, "rule"));
        worker.initDiskCache();
        // At xhdpi 128 dp is 256 px: 254 wide stays in memory, 256 does not, yet both go to disk.
        worker.addBitmapToCache(true, "small", solid(254, 10, Color.RED), false);
        worker.addBitmapToCache(true, "large", solid(256, 10, Color.RED), false);
        assertNotNull(worker.getBitmapFromMemCache("small"));
        assertNull(worker.getBitmapFromMemCache("large"));
        assertEquals(256, worker.getBitmapFromDiskCache("large").getWidth());
    }
}
