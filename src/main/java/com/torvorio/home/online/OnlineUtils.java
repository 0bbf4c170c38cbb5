/*
 * Static helpers that prepare outgoing HTTP requests. They append a query string of values from
 * TokenHelper, DeviceInfo and SessionPrefs to a service URL, and create an HttpGet or HttpPost
 * that uses the system proxy when the active network is not Wi-Fi. They also create a client with
 * fixed timeouts and strip a referer parameter. buildRequestUrl depends on buildCommonParams,
 * which uses addParamIfNotEmpty to drop blank values. createRequest needs the Context only to
 * reach ConnectivityManager.
 */
package com.torvorio.home.online;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.torvorio.home.online.provider.SessionPrefs;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class OnlineUtils {
	
    /**
     * Picks '&' when the URL already has a query and '?' when it does not. For example, 'p?x=1'
     * becomes 'p?x=1&token=…&sid=…&cv=1.0', and 'p' becomes 'p?token=…'. If every common value is
     * empty, the result contains '?&sid='.
     */
    public static String buildRequestUrl(Context context, String url, boolean aggregated) {
    	String prefix = new StringBuilder(url).append(
                url.indexOf('?') != -1 ? '&' : '?'
        ).toString();

        url = new StringBuilder(prefix).append(buildCommonParams(context)).
                   append("&sid=").append(SessionPrefs.getSid(context)).append("&cv=1.0").toString();
        return url;
    }
 
    /**
     * Gathers pairs in a fixed order and joins them as 'name=value&name=value' with
     * URLEncodedUtils, percent-encoding them in UTF-8. A pair whose value is null or empty is left
     * out, so the string can be empty.
     */
    public static String buildCommonParams(Context context) {
        ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
        addParamIfNotEmpty("token", com.android.launcher3.module.common.task.TokenHelper.getToken(context), list);
        
        addParamIfNotEmpty("pkg", com.android.launcher3.module.common.task.DeviceInfo.getPackageName(context), list);
        addParamIfNotEmpty("h", com.android.launcher3.module.common.task.DeviceInfo.getScreenHeight(context), list);
        addParamIfNotEmpty("w", com.android.launcher3.module.common.task.DeviceInfo.getScreenWidth(context), list);
        // String.valueOf never gives an empty string, so 'v' is always sent.
        addParamIfNotEmpty("v",String.valueOf(com.android.launcher3.module.common.task.DeviceInfo.getVersionCode(context)), list);
        addParamIfNotEmpty("vn", com.android.launcher3.module.common.task.DeviceInfo.getVersionName(context), list);
        addParamIfNotEmpty("model", com.android.launcher3.module.common.task.DeviceInfo.getModel(context), list);
        addParamIfNotEmpty("vendor", com.android.launcher3.module.common.task.DeviceInfo.getVendor(context), list);
        addParamIfNotEmpty("ie", com.android.launcher3.module.common.task.DeviceInfo.getImei(context), list);
        String installSource = com.android.launcher3.module.common.task.DeviceInfo.getInstallSource(context);
        addParamIfNotEmpty("is", installSource, list);
        // 'op' is added only when there is no install source, so a request carries 'is' or 'op'
        // but never both.
        if(TextUtils.isEmpty(installSource)) {
        	addParamIfNotEmpty("op", com.android.launcher3.module.common.task.DeviceInfo.getOperator(context), list);
        }
        addParamIfNotEmpty("lc", com.android.launcher3.module.common.task.DeviceInfo.getLanguageCode(context), list);
        addParamIfNotEmpty("sdk", com.android.launcher3.module.common.task.DeviceInfo.getSdkVersion(context), list);
        addParamIfNotEmpty("dpi", com.android.launcher3.module.common.task.DeviceInfo.getDensityDpi(context), list);
        addParamIfNotEmpty("locale", com.android.launcher3.module.common.task.DeviceInfo.getLocale(context), list);
        
        return URLEncodedUtils.format(list, "UTF-8");
    }
    
    private static void addParamIfNotEmpty(String name, String value, List<NameValuePair> list) {
        if (!TextUtils.isEmpty(value)) {
            list.add(new BasicNameValuePair(name, value));
        }
    }
	
	/**
	 * Each call returns a new client with 20-second connect and read timeouts and an 8192-byte
	 * socket buffer.
	 */
	public static HttpClient createHttpClient() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		return new DefaultHttpClient(params);
	}

	
	/**
	 * Returns an HttpGet when get is true and an HttpPost when it is false. The return type is
	 * Object, so callers cast to the kind they asked for. Returns null if construction fails.
	 */
	public static Object createRequest(Context context,String urlStr, boolean get) {
		boolean useProxy = false;
		String proxyHost = null;
		int proxyPort = -1;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// With no active network, or on Wi-Fi, the connection is direct. On any other network
		// type, the system default proxy is used only when it has a host and a positive port.
		if (info == null || info.getType() == ConnectivityManager.TYPE_WIFI) {
			proxyHost = null;
			proxyPort = -1; 
			useProxy = false;
		} else {
			proxyHost = android.net.Proxy.getDefaultHost();
			proxyPort = android.net.Proxy.getDefaultPort();
			useProxy = (proxyHost != null && proxyPort > 0);
		}
		
		// HttpMethod
		Object request = null;
		if (get) {
			try {
				// HttpGet and HttpPost throw IllegalArgumentException for a string that is not a
				// valid URI. The error is logged and request stays null.
				request = new HttpGet(new String(urlStr.getBytes(), HTTP.UTF_8));
			} catch (Exception e) {
				Log.w("OnlineUtilites", e);
			}
		} else {	
			try {
				request = new HttpPost(new String(urlStr.getBytes(), HTTP.UTF_8));
			} catch (Exception e) {
				Log.w("OnlineUtilites", e);
			}
		}
		
		if (request == null) return null;
		
		// Proxy
		if (useProxy) {
			HttpHost http = new HttpHost(proxyHost, proxyPort);
			// The proxy is stored as the default route in the request's own params, so it applies
			// to whichever client executes the request.
			ConnRouteParams.setDefaultProxy(((HttpRequest) request).getParams(), http);
		}

		return request;
	}

	/**
	 * Removes the first '&referer=' parameter, up to but not including the next '&'. For example,
	 * 'a?x=1&referer=r&y=2' becomes 'a?x=1&y=2'. When referer is the last parameter, everything
	 * from '&referer=' to the end is cut.
	 */
	public static String stripReferer(String urlStr) {
		int index = urlStr.indexOf("&referer=");
		if (index != -1) {
			StringBuffer buffer = new StringBuffer(urlStr);
			int nextAnd = urlStr.indexOf('&', index + 1);
			int end = nextAnd == -1 ? buffer.length() : nextAnd;
			buffer.delete(index, end);
			urlStr = buffer.toString();
		}
		return urlStr;
	}
	
}
