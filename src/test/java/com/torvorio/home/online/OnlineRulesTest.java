/*
 * Runs the static helpers of ResponseParser and OnlineUtils with no network. It reads status,
 * errcode and lastModified from a responseHeader object, turns a datas array into OnLineTheme
 * entries, and builds request URLs from the common parameters. The three tests share only the
 * Robolectric application. The URL test changes that application's TelephonyManager and
 * PackageManager shadows before it calls OnlineUtils, so the order of its calls matters.
 */
package com.torvorio.home.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.launcher3.onlinetheme.OnLineTheme;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The rules the online requests rest on: the response envelope, the themes in it, the URLs. */
@RunWith(RobolectricTestRunner.class)
public class OnlineRulesTest {

    /**
     * Wraps the given comma-separated JSON members in a responseHeader object, so
     * header("\"status\":200") gives {"responseHeader":{"status":200}}.
     */
    private static String header(String fields) {
        return "{\"responseHeader\":{" + fields + "}}";
    }

    @Test
    public void readsTheResponseHeader() {
        assertTrue(ResponseParser.isSuccess(header("\"status\":200")));
        // A numeric status other than 200 fails even when errcode is 200. The next line shows that
        // a non-numeric status falls back to errcode 200 and succeeds.
        assertFalse(ResponseParser.isSuccess(header("\"status\":500,\"errcode\":200")));
        assertTrue(ResponseParser.isSuccess(header("\"status\":\"ok\",\"errcode\":200")));
        assertFalse(ResponseParser.isSuccess("not json"));
        assertFalse(ResponseParser.isSuccess(null));

        // Both the number 403 and the string "403" count as forbidden, while an object with no
        // responseHeader does not.
        assertTrue(ResponseParser.isForbidden(header("\"status\":403")));
        assertTrue(ResponseParser.isForbidden(header("\"status\":\"403\"")));
        assertFalse(ResponseParser.isForbidden(header("\"status\":\"ok\"")));
        assertFalse(ResponseParser.isForbidden("{}"));

        assertEquals(1700000000000L, ResponseParser.getLastModified(header("\"lastModified\":1700000000000")));
        // Without a lastModified member the parser reports -1 instead of throwing.
        assertEquals(-1L, ResponseParser.getLastModified(header("\"status\":200")));
    }

    @Test
    public void parsesThemesAndDropsIncompleteOnes() throws Exception {
        // The second entry has no url and the third is the bare number 7, so only A and C are
        // expected to remain, in their original order.
        JSONObject response = new JSONObject("{\"datas\":["
                + "{\"title\":\"A\",\"pkg\":\"p.a\",\"preview\":\"http://h/a.png\",\"url\":\"http://h/a\"},"
                + "{\"title\":\"B\",\"pkg\":\"p.b\",\"preview\":\"http://h/b.png\"},"
                + "7,"
                + "{\"title\":\"C\",\"pkg\":\"p.c\",\"preview\":\"http://h/c.png\",\"url\":\"http://h/c\",\"download\":\"http://h/c.zk\"}]}");
        List<OnLineTheme> themes = ResponseParser.parseThemes(response);
        assertEquals(2, themes.size());
        OnLineTheme a = themes.get(0);
        assertEquals("A p.a http://h/a.png http://h/a", a.title + " " + a.packageName + " " + a.previewUrl + " " + a.url);
        // A theme with no download member gets an empty string, not null.
        assertEquals("", a.downloadUrl);
        assertEquals("http://h/c.zk", themes.get(1).downloadUrl);
        // A response with no datas array yields null, not an empty list.
        assertNull(ResponseParser.parseThemes(new JSONObject()));
    }

    @Test
    public void buildsRequestUrls() {
        // Only a referer=value pair that follows an ampersand is cut out. When referer is the
        // first query parameter, the URL comes back unchanged.
        assertEquals("http://h/t?a=1&b=2", OnlineUtils.stripReferer("http://h/t?a=1&referer=x&b=2"));
        assertEquals("http://h/t?a=1", OnlineUtils.stripReferer("http://h/t?a=1&referer=x"));
        assertEquals("http://h/t?referer=x", OnlineUtils.stripReferer("http://h/t?referer=x"));

        Context context = RuntimeEnvironment.getApplication();
        // With the operator set and no installer recorded, the common parameters carry op. Once an
        // installer is set, the next result has is=app.store and no op, even though the operator
        // is still set.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("46000");
        assertTrue(OnlineUtils.buildCommonParams(context).contains("&op=46000&"));
        context.getPackageManager().setInstallerPackageName("com.torvorio.home", "app.store");
        String common = OnlineUtils.buildCommonParams(context);
        assertTrue(common.startsWith("token=") && common.contains("&pkg=com.torvorio.home&"));
        assertTrue(common.contains("&is=app.store&") && !common.contains("&op="));
        // With no sid stored, the URL ends in sid=null. The common parameters follow a ? on a bare
        // URL and an & when a query is already there, as the next line checks.
        assertEquals("http://h/t?" + common + "&sid=null&cv=1.0", OnlineUtils.buildRequestUrl(context, "http://h/t", false));
        assertTrue(OnlineUtils.buildRequestUrl(context, "http://h/t?a=1", false).startsWith("http://h/t?a=1&token="));
    }
}
