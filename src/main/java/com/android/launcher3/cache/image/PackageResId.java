/*
 * Package and resource id; its underscore-joined toString starts the request's cache key.
 */
package com.android.launcher3.cache.image;

public class PackageResId {
	public String packageName;
	public int resId;

	public String toString() {
		return packageName + "_" + resId;
	}
}
