/*
 * Package and resource name; its underscore-joined toString starts the request's cache key.
 */
package com.android.launcher3.cache.image;

public class PackageResName {
	public String packageName;
	public String resName;

	public String toString() {
		return packageName + "_" + resName;
	}
}
