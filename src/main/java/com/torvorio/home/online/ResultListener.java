/*
 * Callback for a request's outcome; JsonCacheManager passes a String or null.
 */
package com.torvorio.home.online;

public interface ResultListener {
    public void onResult(long requestId, String url, Object result);
}
