package com.android.launcher3.cache.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

import com.android.launcher3.a.a.compat.ApiCompat;
import com.android.launcher3.a.a.filelog.Logger;
import com.android.launcher3.task.BitmapTransformUtils;
import com.android.launcher3.task.DensityUtils;
import com.torvorio.home.online.OnlineUtils;

/**
 * Decoding and resizing helpers. Each bitmap returned is either new or the input unchanged, and
 * callers compare by identity before recycling.
 */
public class BitmapUtils {
	
	/**
	 * Shared across calls. fitDrawable cycles through these colors in debug builds so that
	 * consecutive bitmaps are told apart.
	 */
	static int[] DEBUG_COLORS = {Color.RED,Color.GREEN,Color.BLUE};    
	static int colorIndex = 0;
	public static boolean hasGingerbread() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean hasHoneycombMR1() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
	}

	/**
	 * Decodes a stream as high-density content scaled to the device density and, if a size is
	 * given, fits it into that size. The stream is always closed.
	 */
	public static Bitmap decodeStream(final Context context,InputStream is, int width, int height,int scaleType) {
		Bitmap bm = null;
		if(is != null) {
	        // A non-positive scale type falls back to FIT_XY, and non-positive sizes are treated
	        // as unset.
	        if(scaleType <= 0) {
	        	scaleType = ImageRequestData.SCALE_TYPE_FIT_XY;
	        }
	        if(width <=  0) width = -1;
	        if(height <= 0) height = -1;
	        
	        try {
	        	if(width > 0 && height > 0) {
	        		BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 1;
					options.inJustDecodeBounds = false;
					// The content is decoded as if at DENSITY_HIGH (240 dpi). On a 480 dpi device,
					// a 100 px image becomes 200 px.
					options.inDensity = DisplayMetrics.DENSITY_HIGH;
					options.inTargetDensity =  DensityUtils.getDensityDpi();
	        		options.inScaled = true;
	        		final Bitmap b = BitmapFactory.decodeStream(is, null, options);
	        		Logger.info("decodeBitmapFromStream - bitmap = " + b);
	        		// Resizing happens after density scaling. The intermediate bitmap is recycled
	        		// only when resizing produced a different one, so the returned bitmap is never
	        		// recycled.
	        		final Bitmap resized = resizeBitmap(context,b, width, height,scaleType);
	        		if(b != null && b != resized) {
	        			b.recycle();
	        		}
	        		return resized;
	        	} else {
	        		BitmapFactory.Options options = new BitmapFactory.Options();
	        		options.inJustDecodeBounds = false;
	        		options.inDensity = DisplayMetrics.DENSITY_HIGH;
	        		options.inTargetDensity = DensityUtils.getDensityDpi();
	        		options.inScaled = true;
	        		
	        		return BitmapFactory.decodeStream(is, null, options);
	        	}
	        } catch (Exception e) {
				e.printStackTrace();
			} finally {
			    if (is != null) {
			        try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			    }
			}
		}
        return bm;
	}
	
	/**
	 * Decodes a stream, sampled down and fitted to the given size if one is given.
	 * The stream is not closed.
	 */
	public static Bitmap decodeSampledStream(Context context,InputStream is, int width, int height,int scaleType) {
		if(is == null)
			return null;
		Bitmap bm = null;
		if(width > 0 && height > 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;

			// The bounds pass reads from the stream, so it is marked first and reset before the
			// pixels are decoded. A stream without mark support is buffered.
			if(!is.markSupported()) is = new BufferedInputStream(is);
			is.mark(Integer.MAX_VALUE);
			BitmapFactory.decodeStream(is, null, options);
			try {
				is.reset();
			} catch (IOException e) {
				return null;
			}

			// An exact size match is decoded directly, with no sampling or resizing.
			if(options.outWidth == width && options.outHeight == height) {
				bm = BitmapFactory.decodeStream(is);
			} else if(options.outHeight != -1 && options.outWidth != -1){
				options.inSampleSize = calculateInSampleSize(options, width, height);

				options.inJustDecodeBounds = false;
				final Bitmap b = BitmapFactory.decodeStream(is, null, options);
				if(b != null) {
					bm = resizeBitmap(context,b, width, height,scaleType);
					if(b != null && b != bm) {
						b.recycle();
					}
				} 
			} else {
				Logger.info("Error decode Bitmap FromInputStream.");
			}
		} else {
			bm = BitmapFactory.decodeStream(is);
		}
		return bm;
	}

	/**
	 * Decodes a resource, sampled down and fitted to the given size if one is given.
	 */
	public static Bitmap decodeResource(Context context,Resources res, int id, int width, int height,int scaleType) {
		// A non-positive id is treated as no resource.
		if(id <= 0 || res == null) return null;
		Bitmap bm = null;
		if(width > 0 && height > 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(res, id, options);
			
			if(options.outWidth == width && options.outHeight == height) {
				bm = BitmapFactory.decodeResource(res, id);
			} else if(options.outHeight != -1 && options.outWidth != -1){
				options.inSampleSize = calculateInSampleSize(options, width, height);
				options.inJustDecodeBounds = false;
				final Bitmap b = BitmapFactory.decodeResource(res, id, options);
				if(b != null) {
					bm = resizeBitmap(context,b, width, height,scaleType);
					if(b != null && b != bm) {
						b.recycle();
					}
				} 
			} else {
				Logger.info("Error decode file: resId = " + id);
			}
		} else {
			bm = BitmapFactory.decodeResource(res, id);
		}
		return bm;
	}
	
	/**
	   * Decode a bitmap from a file, sampled down and fitted to the requested width and height
	   * if they are set.
	   * 
	   * @param filename The full path of the file to decode
	   * @param requestInfo The requestDate info
	   * @return The decoded bitmap
	   */
	public static Bitmap decodeFile(Context context,String filename, ImageRequestData requestInfo) { 
		if(filename == null) return null;
	    Bitmap bm = null;  
	    int width = requestInfo != null ? requestInfo.width : -1;
	    int height = requestInfo != null ?  requestInfo.height : -1;
	    
	    if(width > 0 && height > 0) {
	        // First decode with inJustDecodeBounds=true to check dimensions
	        final BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = true;
	        BitmapFactory.decodeFile(filename, options);
	        if(options.outWidth == width && options.outHeight == height) {
	        	bm = BitmapFactory.decodeFile(filename);
	        } else if(options.outHeight != -1 && options.outWidth != -1){
	        	options.inSampleSize = calculateInSampleSize(options, width, height);
	            options.inJustDecodeBounds = false;
	            final Bitmap b = BitmapFactory.decodeFile(filename, options);
	            if(b != null) {
	            	bm = resizeBitmap(context,b, width, height,requestInfo.scaleType);
	                if(b != null && b != bm) {
	                	b.recycle();
	                }
	            } 
	        } else {
	            Logger.info("Error decode file: " + filename);
	        }
	    } else {
	    	bm = BitmapFactory.decodeFile(filename);
	    }
	    return bm;  
	}  
	
	/**
	 * Converts a drawable to a bitmap of the requested size, or of its intrinsic size if none is set.
	 */
	public static Bitmap decodeDrawable(Context context,Drawable d,ImageRequestData requestInfo) {
		Bitmap result = null;
		if(d == null) return null;
	    int width = requestInfo != null ? requestInfo.width : -1;
	    int height = requestInfo != null ?  requestInfo.height : -1;
		if (d instanceof BitmapDrawable) {
			Bitmap bm = ((BitmapDrawable)d).getBitmap();
			if(bm!=null) {
				if(width > 0 && height > 0) {
					// The bitmap is kept unscaled when either dimension already matches.
					if(bm.getWidth() == width || bm.getHeight() == height) {
						result = bm;
					} else {
						// When scaled here, the result is a different bitmap from the drawable's
						// own.
						result = BitmapTransformUtils.scale(bm, requestInfo.width, requestInfo.height);
					}
					return result;
				}
				return  bm;
			}
		} 
			int w = width;
			int h = height;
			// Only the width is tested. When no width is requested, both dimensions come from the
			// drawable.
			if(w <= 0) {
				w = d.getIntrinsicWidth();
				h = d.getIntrinsicHeight();
			}

			d.setBounds(0, 0, w, h);
			final Bitmap bm = Bitmap
					.createBitmap(
							w,
							h,
							(d.getOpacity() == PixelFormat.OPAQUE) ? Bitmap.Config.RGB_565
									: Bitmap.Config.ARGB_8888);

				final Canvas canvas = new Canvas(bm);
				d.draw(canvas);
				ApiCompat.setCanvasBitmap(canvas, null);
				result = bm;
		return result;
	}
	/**
	 * For a BitmapDrawable, this returns the drawable's own bitmap rather than a new one.
	 */
	public  static Bitmap drawableToBitmap(Drawable drawable){
		if (drawable == null){
			return null;
		} else if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}

		int w = drawable.getBounds().width();
		int h = drawable.getBounds().height();

        // With empty bounds, the intrinsic size is used and set as the bounds so the drawable
        // draws at that size.
        if(w <= 0){
	        w = drawable.getIntrinsicWidth();
	        h = drawable.getIntrinsicHeight();
	        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

		Bitmap bitmap = Bitmap.createBitmap(w, h,
				(drawable.getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);

		Canvas canvas = new Canvas(bitmap);
		drawable.draw(canvas);
        ApiCompat.setCanvasBitmap(canvas, null);
		return bitmap;
	}


	/**
	 * Calculate an inSampleSize for use in a {@link BitmapFactory.Options} object: the smaller of
	 * the height and width ratios to the requested size, at least 1.
	 * 
	 * @param options An options object with out* params already populated (run through a decode*
	 *            method with inJustDecodeBounds==true
	 * @param reqWidth The requested width of the resulting bitmap
	 * @param reqHeight The requested height of the resulting bitmap
	 * @return The value to be used for inSampleSize
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		// Example: a 400x300 image with a 100x100 request gives min(3, 4) = 3. The decoder rounds
		// this down to a power of two, 2. A request larger than the image gives 0, which is raised
		// to 1. Both requested sizes must be above zero.
		int inSampleSize = Math.min(height / reqHeight, width / reqWidth);
		return Math.max(inSampleSize,1);
	}
	
	/**
	 * Fits the bitmap into the given size, returning it unchanged if it already has that size.
	 */
	public static  Bitmap resizeBitmap(Context context,Bitmap b,int width,int height,int scaleType) {
		Bitmap result;
		if(b == null || context == null) {
			Logger.info("bad args: b=" + b + ", c=" + context);
			return null;
		}
		
		int nw = b.getWidth();
		int nh = b.getHeight();
		// The same instance is returned when the size already matches. Otherwise a new bitmap is
		// returned and b stays owned by the caller.
		if(nw == width && nh == height) 
			return b;
		
		Resources res = context.getResources();
		BitmapDrawable bd = new BitmapDrawable(res,b);
		result = fitDrawable(context,bd,width,height,scaleType);
		
		return result;
   
	}
	
	/**
	 * Draws the drawable centered into a new ARGB bitmap of the given size using the scale type.
	 */
	public static Bitmap fitDrawable(final Context context, final Drawable d,int width,int height,int scaleType) {
		if (d instanceof PaintDrawable) {
			final PaintDrawable painter = (PaintDrawable) d;
			painter.setIntrinsicWidth(width);
			painter.setIntrinsicHeight(height);
		} else if (d instanceof BitmapDrawable) {
			final BitmapDrawable bitmapDrawable = (BitmapDrawable) d;
			// A bitmap without density is given the display density so that its intrinsic size
			// matches the screen.
			if (bitmapDrawable.getBitmap().getDensity() == Bitmap.DENSITY_NONE) {
				bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
			}
		}

		int w = width;
        int h = height;
        int i_w = d.getIntrinsicWidth();
        int i_h = d.getIntrinsicHeight();
        
        if(i_w > 0 && i_h > 0) {
        		if(scaleType == ImageRequestData.SCALE_TYPE_FIT_CENTER) {
        			// Example: intrinsic 200x100 into 100x100 gives ratio 2, h = 50 and top = 25,
        			// so the image is letterboxed.
        			float ratio = (float) i_w / i_h;
                   if (ratio >= (float) w / h) {
                	   h = (int) (w / ratio);
                   } else {
                	   w = (int) (h * ratio);
                   }
        		} else if(scaleType == ImageRequestData.SCALE_TYPE_FIT_XY) {
        			// stretch to the full size
        		}  else if(scaleType == ImageRequestData.SCALE_TYPE_CENTER_CROP) {
        			// Example: intrinsic 200x100 into 100x100 gives w = 200 and left = -50, so the
        			// overflow on both sides is clipped by the bitmap edges.
        			if ((float) i_w / i_h > (float) w / h) {
        				float ratio =  (float)i_h / (float) h;
        				w = (int) (i_w / ratio);
        			} else {
        				float ratio = (float)i_w / (float) w;
        				h = (int) (i_h / ratio);
        			}
        		}
        }
        
        // The output always has the requested size. Any area outside the drawn rectangle stays
        // transparent.
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas();
        c.setBitmap(bm);
        
        int left =  (width - w) / 2;
        int top =  (height - h) / 2;
        
        if (LogConfig.DEBUG) {
	        Log.i("ImageWorker", "left = " + left + "   top = " + top);
	        Log.i("ImageWorker", "width = " + w + "   height = " + h);
	        c.drawColor(DEBUG_COLORS[colorIndex]);
	        colorIndex++;
	        if(colorIndex >= DEBUG_COLORS.length) {
	        	colorIndex = 0;
	        }
	        
	        Paint p = new Paint();
	        p.setColor(0xFFCCCC00);
	        c.drawRect(left, top, left+w, top+h, p);
        } 
        
        // The original bounds are restored because the drawable may be displayed elsewhere.
        Rect origBounds = new Rect(d.getBounds());
        d.setBounds(left,top,left + w,top + h);
        d.draw(c);
        d.setBounds(origBounds);
        
        ApiCompat.setCanvasBitmap(c, null);
        return bm;
	}
	
	public static Bitmap decodeFileSized(Context c, String url, int width, int height) {
        // A null stream from openStream yields null. decodeStream closes the stream.
        return decodeStream(c, openStream(c, url), width, height,ImageRequestData.SCALE_TYPE_FIT_XY);
    }
	
	 /**
     * Open an InputStream for the specified url or file path
     * @param url
     * @return the stream, or null on failure
     */
    public static InputStream openStream(Context c, String url) {
    	if(url==null) return null;
    			
        InputStream inputStream = null;
        HttpGet request = (HttpGet) OnlineUtils.createRequest(c,url,true);
  		HttpClient mHttpClient = OnlineUtils.createHttpClient();
  		try {
  	  		 // Only text matching WEB_URL is fetched over HTTP. Everything else is opened as a
  	  		 // file path.
  	  		 if (Patterns.WEB_URL.matcher(url).matches()) {
		            // If the URL is valid for HTTP(S), get an InputStream to it
		            inputStream = mHttpClient.execute(request).getEntity().getContent();
  	  		 } else {
  	  			 inputStream = new FileInputStream(url);
  	  		 }
  		 } catch(Throwable t) {
  			t.printStackTrace();
  			inputStream = null;
  		 }
	  	
  		 
        return inputStream;
    }

}
