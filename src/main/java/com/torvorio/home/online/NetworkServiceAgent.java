/*
 * Performs the module's HTTP work: it fetches a URL body as text, posts a body and wraps the JSON
 * reply in a status envelope, and loads a bitmap from a URL or a local path. Every request object
 * comes from OnlineUtils.createRequest, and the two text methods first pass the URL through
 * OnlineUtils.buildRequestUrl. Each read loop checks the caller's RequestWorker.interrupted flag
 * between 1024-byte chunks and turns a cancel into a SocketException, so callers see cancellation
 * the same way as a network failure.
 */
package com.torvorio.home.online;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkServiceAgent{
   /**
    * Set by the constructor and passed to every OnlineUtils call; release sets it to null.
    */
   Context context;
	public NetworkServiceAgent(Context context){
		this.context = context;
	}
	
	private static NetworkServiceAgent instance;
	
	/**
	 * Creates the shared agent lazily on the first call. Later calls return that same instance and
	 * ignore the context they pass, so the first caller's Context is the one kept.
	 */
	public static NetworkServiceAgent getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkServiceAgent(context);
		}
		return instance;
	}

	/**
	 * Builds a client with 20-second connect and read timeouts and an 8192-byte socket buffer.
	 * Only getJsonContentByPost uses it; the other methods use OnlineUtils.createHttpClient, which
	 * has the same settings.
	 */
	public HttpClient createHttpClient() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		return new DefaultHttpClient(params);
	}
	
	/**
	 * Drops the Context reference, but the instance stays the shared one returned by getInstance.
	 */
	public void release() {
		context = null;
	}
	
	/**
	 * Returns the body as text. It returns null for a null or unparsable URL, on 304, on a 403 to
	 * the aggregated retry, and on protocol or non-connectivity I/O errors. It throws
	 * SocketException on cancel, timeout, socket or unknown-host errors and any other exception.
	 */
	public String fetchString(
			RequestWorker worker, String urlStr, long ifModifiedSince,
			boolean aggregated) throws SocketException {
		if (urlStr == null) return null;
		
		// The caller's urlStr is kept unbuilt so the 403 retry below builds it only once.
		String requestUrl = OnlineUtils.buildRequestUrl(context, urlStr, aggregated);
		
		if(Config.debug){
	    	Log.i("XXL.NetworkServiceAgent", "netWorkRequest  url = " + requestUrl);
	    }
		
		// With get set to true, createRequest yields an HttpGet or null, so the cast holds. Any
		// proxy route is already on the request's params.
		HttpGet request = (HttpGet) OnlineUtils.createRequest(context, requestUrl, true);
		if (request == null) return null;
		HttpParams params = request.getParams();
		// Sets the 20-second read timeout again, on the request's own params.
		params.setParameter(HttpConnectionParams.SO_TIMEOUT, 20000);
		request.addHeader("Accept-Encoding", "gzip, deflate");
		// The header is sent only for a positive timestamp, so 0 or less means an unconditional
		// fetch. The pattern is the HTTP date form, in US locale and GMT.
		if (ifModifiedSince > 0) {
			SimpleDateFormat format = new SimpleDateFormat(
			"EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
			request.addHeader("If-Modified-Since", format.format(ifModifiedSince));
		}
		
		HttpClient client = OnlineUtils.createHttpClient();
		InputStream in = null;
		String string = null;
		try {
			HttpResponse response = client.execute(request);
			
			// Check status code.
			StatusLine status = response.getStatusLine();
			if (status != null && status.getStatusCode() == HttpStatus.SC_NOT_MODIFIED) {
				return null;
			}
			// The retry passes the unbuilt urlStr, not requestUrl, so the common parameters are
			// appended once, in aggregated form. The retry itself is not retried.
			if (status != null && status.getStatusCode() == HttpStatus.SC_FORBIDDEN) {
				return aggregated ? null : fetchString(worker, urlStr, ifModifiedSince, true);
			}
			
			// Read content.
			HttpEntity entity = response.getEntity();
			in = entity.getContent();
			
			// Any Content-Encoding value containing gzip marks the body as compressed. A missing
			// header gives the empty string, so the body is not decoded.
			boolean gzipped = false;
			Header header = entity.getContentEncoding();
			String encoding = header != null ? header.getValue() : "";
			if (encoding != null && encoding.indexOf("gzip") != -1) {
				gzipped = true;
			}
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int count = 0;
			InputStream bodyIn = gzipped ? new GZIPInputStream(in) : in;
			byte[] data = new byte[1024];
			// The flag is checked before each read, so a cancel takes effect at the next chunk
			// boundary. A single read can still block for up to the 20-second socket timeout.
			while (!worker.interrupted && (count = bodyIn.read(data)) != -1) {
				baos.write(data, 0, count);
			}
			baos.close();
			
			// A partly read body is discarded. SocketException is an IOException, so the
			// IOException catch below rethrows it.
			if (worker.interrupted) throw new SocketException();
			
			// ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
			string = baos.toString();
			// A body that ResponseParser.isForbidden flags gets the same single aggregated retry
			// as an HTTP 403.
			if (ResponseParser.isForbidden(string)) {
				string = aggregated ? null : fetchString(worker, urlStr, ifModifiedSince, true);
			}
		} catch (ClientProtocolException e) {
			// Protocol errors are logged, and the method returns the string, which is still null
			// at this point.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// Only connectivity-type I/O errors propagate. Others, such as a corrupt gzip stream,
			// are logged and the method returns null.
			if (e instanceof SocketException || e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
				throw new SocketException(e.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any other failure, such as a null entity or a runtime error, becomes a
			// SocketException that carries the original message.
			throw new SocketException(e.getMessage());
		} finally {
			// On the early 304 and 403 returns, in is still null, so nothing is closed.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return string;
	}
	
	/**
	 * Posts postBody and returns the envelope as a string, shaped
	 * {"responseHeader":{"status":…,"lastModified":…},"response":…}. status is 200 unless the
	 * server answers 304. response holds the reply's "response" object and is left out after a
	 * soft failure. Throws IllegalArgumentException for a null or empty URL, and SocketException
	 * on cancel, connectivity failure, or unparsable JSON or date.
	 */
	public String getJsonContentByPost(RequestWorker worker, String urlStr,
			String postBody, long ifModifiedSince,boolean aggregated)
			throws SocketException, JSONException {
		if (urlStr == null || urlStr.length() < 1) {
			throw new IllegalArgumentException("null or empty url");
		}
		
		// The envelope is built first, so every normal return carries a status, including the
		// early ones.
		JSONObject jsonObject = new JSONObject();
		JSONObject responseHeader = new JSONObject();
		jsonObject.put("responseHeader", responseHeader);
		responseHeader.put("status", 200);
		
		 // Unlike fetchString, the built URL replaces urlStr, and there is no retry on 403.
		 urlStr = OnlineUtils.buildRequestUrl(context, urlStr, aggregated);
		 
		 if(Config.verbose){
		    	Log.i("XXL.NetworkServiceAgent", "NetworkServiceAgent getJsonContentByPost  url = "+ urlStr);
		    }

		HttpPost request = (HttpPost) OnlineUtils.createRequest(context,urlStr, false);
		// If the request cannot be built, the default envelope is returned, with status 200 and no
		// response.
		if (null == request) return jsonObject.toString();
		
		HttpParams params = request.getParams();
		if (params != null) {
			params.setParameter(HttpConnectionParams.SO_TIMEOUT, 20000);
		}
		request.addHeader("Accept-Encoding", "gzip, deflate");
		// The formatter is created outside the condition because the Last-Modified parse below
		// reuses it, in GMT as well.
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
	    format.setTimeZone(TimeZone.getTimeZone("GMT"));

	    if (ifModifiedSince > 0) {
	        request.addHeader("If-Modified-Since", format.format(ifModifiedSince));
	    }
	    // A non-blank postBody is sent as the raw POST body in the platform default charset. A blank
	    // one sends no body.
	    if (null != postBody && postBody.trim().length() > 0) {	    	
	    	request.setEntity(new ByteArrayEntity(postBody.getBytes()));
	    }
	    
	    InputStream in = null;
		HttpResponse response = null;
		// This client is shut down in finally, so its connections do not outlive the call.
		HttpClient client = createHttpClient();
		try
		{
			response = client.execute(request);
			StatusLine status = response.getStatusLine();
            if (status != null && status.getStatusCode() == HttpStatus.SC_NOT_MODIFIED) {
            	// A 304 is reported inside the envelope as status 304 instead of as null.
            	responseHeader.put("status", 304);
                if(Config.verbose){
    		    	Log.i("XXL.NetworkServiceAgent", "NetworkServiceAgent getJsonContentByPost getResult jsonObject = "+ jsonObject);
    		    }
            	return jsonObject.toString();
            }
            
            // Read content.
            HttpEntity entity = response.getEntity();
            in = entity.getContent();
            boolean gzipped = false;
            Header header = entity.getContentEncoding();
            String encoding = header != null ? header.getValue() : "";
            if (encoding != null && encoding.indexOf("gzip") != -1) {
            	gzipped = true;
            }
            
            Header lastModifiedHeader = response.getFirstHeader("Last-Modified");

            if (lastModifiedHeader != null) {
                // Parses the Last-Modified value into epoch milliseconds with the GMT formatter,
                // and a caller can pass it back as ifModifiedSince. A value that does not fit the
                // pattern throws ParseException, which the generic catch turns into a
                // SocketException.
                responseHeader.put("lastModified", format.parse(
                        lastModifiedHeader.getValue()).getTime());
            }
            
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int count = 0;
            InputStream bodyIn = gzipped ? new GZIPInputStream(in) : in;
            byte[] data = new byte[1024];
            while (!worker.interrupted && (count = bodyIn.read(data)) != -1) 
            {
                baos.write(data, 0, count);    
            }
            
            baos.close();
            bodyIn.close();
            if (worker.interrupted) throw new SocketException();
            
            // The whole body must be a JSON object. Otherwise JSONException is thrown, and the
            // generic catch rethrows it as a SocketException.
            JSONObject result = new JSONObject(baos.toString());
            if(Config.verbose){
		    	Log.i("XXL.NetworkServiceAgent", "NetworkServiceAgent getJsonContentByPost getResult result = "+ baos.toString());
		    }
            
            // If the reply has no "response" member, or it is not an object, optJSONObject gives
            // null, and putting null leaves the key out.
            jsonObject.put("response", result.optJSONObject("response"));
            if(Config.verbose){
		    	Log.i("XXL.NetworkServiceAgent", "NetworkServiceAgent getJsonContentByPost getResult jsonObject = "+ jsonObject);
		    }
 
		} catch (ClientProtocolException e) {
			if(Config.verbose){
				e.printStackTrace();
			}
		} catch (IOException e) {
			if(Config.verbose){
				e.printStackTrace();
			}
			 // As in fetchString, only socket, timeout and unknown-host errors propagate. Other
			 // I/O errors leave the envelope without a response.
			 if (e instanceof SocketException || e instanceof SocketTimeoutException || e instanceof UnknownHostException) 
			 { 
				throw new SocketException(e.getMessage()); 
			 }
		} catch (Exception e) {
			if(Config.verbose){
				e.printStackTrace();
			}
			throw new SocketException(e.getMessage());
		}finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					if(Config.verbose){
						e.printStackTrace();
					}
				}
			}
			
			if (client != null) {
				// Closes this call's connection manager and all the connections it holds.
				client.getConnectionManager().shutdown();
			}
		}
		
		return jsonObject.toString();
	}

	/**
	 * Loads an image and decodes it at full size as RGB_565. The URL is used as given, without the
	 * common parameters. Returns null for a null URL, undecodable data or any other failure.
	 * Throws SocketException on cancel, on a socket error or on a read timeout.
	 */
	public Bitmap getImage(RequestWorker worker,
			String urlStr) throws SocketException {
		if (urlStr == null) {
			return null;
		}
		if(Config.debug){
	    	Log.i("XXL.NetworkServiceAgent", "getImage  url = " + urlStr);
	    }	

		HttpGet request = (HttpGet) OnlineUtils.createRequest(context,urlStr, true);	
		HttpClient client = OnlineUtils.createHttpClient();
		InputStream in = null;
		try {
			// Remote URLs are downloaded, anything else is read as a local file.
			if(android.util.Patterns.WEB_URL.matcher(urlStr).matches()){
				in = client.execute(request).getEntity().getContent();
			}else{
				in = new FileInputStream(urlStr);
			}
			byte[] data = new byte[1024];
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int count = 0;
			while (!worker.interrupted && (count = in.read(data)) != -1)
			{
				baos.write(data, 0, count);
			}
			baos.close();
			if (worker.interrupted) throw new SocketException();
			// RGB_565 takes 2 bytes per pixel instead of 4, so a 1000x1000 image needs about
			// 2,000,000 bytes instead of 4,000,000. An inSampleSize of 1 keeps full resolution.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
		   // decodeByteArray returns null for bytes it cannot decode as an image.
		   return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, options);
		} catch (Throwable th) {
			th.printStackTrace();
			// UnknownHostException is not in this check, so an unknown host gives null here,
			// unlike in fetchString. Because Throwable is caught, an OutOfMemoryError during
			// decode also returns null.
			if (th instanceof SocketException || th instanceof SocketTimeoutException) {
				throw new SocketException(th.getMessage());
			}
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	
}
