package com.android.launcher3.cache.image;

import android.content.ComponentName;
import android.graphics.Bitmap;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Describes one image to load. The type is derived from the class and text of the source, and a
 * width or height of -1 means no size was requested.
 */
public class ImageRequestData {
	public static final int TYPE_NETWORK = 1;  // 网络图片
	public static final int TYPE_RESOURCE = 2;  // Resouce
	public static final int TYPE_COMPONENT = 3; // IconCache
	public static final int TYPE_FILE = 4;  // File://
	public static final int TYPE_CUSTOM = 5;  //自定义Drawable
	public static final int TYPE_PACKAGE_ID = 6;  // Resource: packageName + id
	public static final int TYPE_PACKAGE_NAME = 7; // Resource: packageName + Name
	public static final int TYPE_NONE = 0;  // none
	
	
	public static final int SCALE_TYPE_FIT_XY = 1;  //stretch
	public static final int SCALE_TYPE_FIT_CENTER = 2;  //keep aspect ratio, fit center
	public static final int SCALE_TYPE_CENTER_CROP = 3;  //keep aspect ratio, fill and crop
	
	public Object source;
	public String key = null;
	
    public int type = TYPE_NONE;  // one of the TYPE_ constants
    public int width = -1;  // the width desired
    public int height = -1;   // the height desired

    public Bitmap bitmap = null;  // placeholder bitmap shown while loading
    public int scaleType = SCALE_TYPE_FIT_XY;
    public BitmapProcessor processor = null;
    
    public boolean fadeIn = true;
    public int flags = 0;
    
    /**
     * 
     * @param source  String: url / file path / custom     Integer: resId   ComponentName: compnentNaem   PackageResId / PackageResName: remote resources
     * @param defaultBitmap  placeholder bitmap, its size is used as the desired size
     */
    public ImageRequestData(final Object source, final Bitmap defaultBitmap) {
    	this.source = source;
    	// Must run after source is set, because an http(s) string is replaced here by a URL.
    	classifySource(this.source);
    	this.bitmap = defaultBitmap;
    	// The desired size is taken from the placeholder. Without one, the size stays -1 and the
    	// cache key is built from the source alone.
    	this.width = this.bitmap == null ? -1 : this.bitmap.getWidth();
    	this.height = this.bitmap == null ? -1 : this.bitmap.getHeight();
    }
    
    /**
     * Sets the type from the kind of source; an http(s) string is converted to a URL.
     */
    private void classifySource(Object obj) {
		if(obj instanceof String) {// NETWORK or FILE
			String url = (String)obj;
			if(!url.startsWith("http://") && !url.startsWith("https://")) {
				if(url.startsWith("/")) {  //file://
					type = TYPE_FILE;
				} else {   //other//
					type = TYPE_CUSTOM;
				}
			} else {  //http or https
				try {
					// If the URL cannot be parsed, the type stays TYPE_NONE and the source stays a
					// String, so isValid() rejects the request.
					source = new URL(url); 
					type = TYPE_NETWORK;
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
		} else if(obj instanceof Integer) {  //Resource
			type = TYPE_RESOURCE;
		} else if(obj instanceof ComponentName) {
			type = TYPE_COMPONENT;
		} else if(obj instanceof URL) {
			type = TYPE_NETWORK;
		} else if(obj instanceof PackageResId){
			type = TYPE_PACKAGE_ID;
		} else if(obj instanceof PackageResName){
			type = TYPE_PACKAGE_NAME;
		} else {
			type = TYPE_NONE;
		}
    }
    
    /**
     * 
     * @return  cache key
     */
    public String getCacheKey() {
    	// An explicit key overrides the derived one. The derived key is not stored, so it is
    	// rebuilt on every call.
    	if(key != null) return key; 
    	String cacheKey = null;
    	// Custom keys ignore the size and carry a prefix, so "abc" gives "custom-abc".
    	if(type == TYPE_CUSTOM) {  // Custom
    		cacheKey = "custom-" + source.toString();
    	} else if(width > 0 && height > 0) {   // If the width and height are set, it is take into encoding
    		// Example: "/a.png" at 96x96 gives "/a.png-96-96", so the same source at different
    		// sizes is cached separately.
    		StringBuilder sb = new StringBuilder(source.toString())
    				.append("-")
    				.append(width)  //  带size的原始图片内容作为key。改变参数，重新取缓存。
    				.append("-")
    				.append(height);
    		cacheKey = sb.toString();
    	} else {
    		cacheKey = source.toString();
    	}
    	return cacheKey;
    }

    @Override
    public String toString() {
    	StringBuilder sb = new StringBuilder("ImageReqData info: ");
    	String str = "unknown";
    	if(type==TYPE_COMPONENT) {
    		str = "component";
    	} else if(type==TYPE_FILE) {
    		str = "file";
    	} else if(type==TYPE_RESOURCE) {
    		str = "resource";
    	} else if(type==TYPE_NETWORK) {
    		str = "url";
    	} else if(type==TYPE_PACKAGE_ID) {
    		str = "packageResId";
    	} else if(type==TYPE_PACKAGE_NAME) {
    		str = "packageResName";
    	}
    	sb.append(str)
    				.append("|")
    				.append(flags)
    				.append("|")
    				.append(source == null ? "" : source.toString())
    				.append("|")
    				.append("[")
    				.append(width)
    				.append(",")
    				.append(height)
    				.append("]")
    				.append("|")
    				.append(source == null && key == null ? "" : getCacheKey());
    	return sb.toString();
    }
    
    /**
     * 
     * @return true if the source matches the type
     */
    public boolean isValid() {
    	// The fields are public and can change after construction, so the type and the source
    	// class are checked again here.
    	if(type == TYPE_NONE || source == null) {
    		return false;
    	}
    	if (type == TYPE_NETWORK && !(source instanceof URL)) {
    		return false;
    	}
    	if (type == TYPE_FILE && !((source instanceof String) && (((String)source).startsWith("/")))) {
    		return false;
    	} 
    	if (type == TYPE_COMPONENT && !(source instanceof ComponentName)) {
    		return false;
    	}
    	if (type == TYPE_RESOURCE && !(source instanceof Integer)) {
    		return false;
    	}
    	if (type == TYPE_CUSTOM && !(source instanceof String)) {
    		return false;
    	}
    	if (type == TYPE_PACKAGE_ID && !(source instanceof PackageResId)) {
    		return false;
    	}
    	if (type == TYPE_PACKAGE_NAME && !(source instanceof PackageResName)) {
    		return false;
    	}
    	return true;
    }

}
