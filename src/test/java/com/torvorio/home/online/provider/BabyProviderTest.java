/*
 * Exercises the cache content provider at Config.cacheUri through the application's
 * ContentResolver. Rows of url and content are inserted one at a time and in bulk. They are then
 * read, updated and deleted through the list URI and through the item URI that insert returns.
 * SelectionUtils.buildSelection is checked for the OR clause it builds, including the doubled
 * quote, and a URI with an unknown path is expected to throw.
 */
package com.torvorio.home.online.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.torvorio.home.online.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The JSON cache provider on its list and item URIs, and the selection it is queried with. */
@RunWith(RobolectricTestRunner.class)
public class BabyProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static ContentValues row(String url, String content) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("content", content);
        return values;
    }

    /**
     * Reads the content column sorted by content and joins the values with single spaces, so the
     * result does not depend on insertion order.
     */
    private String contents(Uri uri, String selection) {
        StringBuilder b = new StringBuilder();
        try (Cursor c = resolver.query(uri, new String[] {"content"}, selection, null, "content")) {
            while (c.moveToNext()) {
                b.append(c.getString(0)).append(' ');
            }
        }
        return b.toString().trim();
    }

    @Test
    public void answersListAndItemUris() {
        Uri list = Config.cacheUri;
        Uri first = resolver.insert(list, row("u1", "c1"));
        // u'3 contains a quote, so the selection built below has to escape it.
        assertEquals(2, resolver.bulkInsert(list, new ContentValues[] {row("u2", "c2"), row("u'3", "c3")}));
        assertEquals("vnd.android.cursor.dir/cache_json", resolver.getType(list));
        assertEquals("vnd.android.cursor.item/cache_json", resolver.getType(first));

        String selection = SelectionUtils.buildSelection("url", new String[] {"u1", "u'3"});
        // The quote is doubled to u''3, and the terms come out with u'3 before u1, not in the
        // order of the array.
        assertEquals("url='u''3' OR url='u1'", selection);
        assertEquals("c1 c3", contents(list, selection));

        // The item's id is a parameter, joined with the caller's selection.
        ContentValues update = new ContentValues();
        update.put("content", "c1b");
        // The item URI limits the update to the first row, so a selection that matches only u2
        // changes nothing.
        assertEquals(0, resolver.update(first, update, "url=?", new String[] {"u2"}));
        assertEquals(1, resolver.update(first, update, "url=?", new String[] {"u1"}));
        assertEquals("c1b", contents(first, null));
        // Deleting through the item URI removes only that row, leaving c2 and c3.
        assertEquals(1, resolver.delete(first, null, null));
        assertEquals("c2 c3", contents(list, null));
        assertThrows(IllegalArgumentException.class,
                () -> resolver.query(Uri.parse("content://com.torvorio.home.cache/other"), null, null, null, null));
    }
}
