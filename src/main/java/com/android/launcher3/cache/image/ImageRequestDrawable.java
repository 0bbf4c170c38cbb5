/*
 * Pairs an image request with a drawable; the constructor sets both public fields.
 */
package com.android.launcher3.cache.image;

import android.graphics.drawable.Drawable;

public class ImageRequestDrawable {
	public ImageRequestData request;
	public Drawable drawable;
	
	public ImageRequestDrawable(ImageRequestData request,Drawable drawable) {
		this.request = request;
		this.drawable = drawable;
	}
}
