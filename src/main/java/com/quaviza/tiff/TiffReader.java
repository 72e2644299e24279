/*
 * Opens a TIFF file through a decoder class loaded by reflection, reads its size and decodes
 * pixels into Android bitmaps. A reader goes through openFile, then getWidth, getHeight and
 * decodeRegion, then close; the handle and class that openFile stores are what every later call
 * uses. The two static loaders run that sequence once each, decoding into an ARGB_8888 bitmap and
 * then scaling it to fit the screen or a given region.
 */
package com.quaviza.tiff;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * Reads TIFF images through a decoder class loaded by name from the context's class loader. Every
 * native call goes through reflection, so a missing class or method gives 0, -1 or false instead
 * of an exception.
 */
public class TiffReader {
	
    /**
     * Supplies the class loader for openFile; close sets it to null.
     */
    Context mContext = null;
    /**
     * Handle returned by nativeTiffOpen. Zero means no file is open, and every native call checks
     * it first.
     */
    private long nativeHandle = 0;
	/**
	 * Set by openFile once the library loads, and read by every later reflective call.
	 */
	private Class nativeClass = null;

	public TiffReader(Context context){
		mContext = context;
	}
	
	/**
	 * 载入bitmap
	 */
	public static Bitmap loadBitmap(Context context,String file){		
		Bitmap bmp = null;
		int windowWidth=0;
		int windowHeight=0;
		TiffReader reader = new TiffReader(context);
		boolean success =reader.openFile(file);
		int fullWidth = reader.getWidth();
		int fullHeight = reader.getHeight();
		// The size getters return 0 when no handle is open, so a failed open also fails the size
		// test.
		if (fullWidth <= 0 || fullHeight <= 0 | !success) {
			reader.close();
			return null;
		}

		final DisplayMetrics metrics = new DisplayMetrics();
		// The screen size of the default display, in pixels, is what the image is fitted to.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
		windowWidth = metrics.widthPixels;
		windowHeight = metrics.heightPixels;
		
		// Fit-inside scale. For a 2000x1000 image on a 1080x1920 screen, min(0.54, 1.92) = 0.54,
		// giving 1080x540.
		final float scale = Math.min(windowWidth / (float) fullWidth,
				windowHeight / (float) fullHeight);
		Rect mImageRect = new Rect(0, 0, fullWidth, fullHeight);
		// decode源图像
		Bitmap src = null;
		try {
			// Full-size ARGB_8888 takes 4 bytes per pixel, 8,000,000 bytes for 2000x1000, which is
			// why OutOfMemoryError is caught.
			src = Bitmap.createBitmap(fullWidth, fullHeight,Bitmap.Config.ARGB_8888);
			bmp = src;
			int ret = reader.decodeRegion(src,-1, mImageRect);
			if (ret >= 0) {
				// scale到合适的大小
				Bitmap scaled = Bitmap.createScaledBitmap(src,
						Math.round(fullWidth * scale),
						Math.round(fullHeight * scale), true);
				// createScaledBitmap can return the source itself when the size is unchanged, so
				// only a distinct source is recycled.
				if(!src.equals(scaled)) {
					src.recycle();
					bmp = scaled;
				}
			}
		} catch (OutOfMemoryError e) {
			// If createBitmap throws, bmp is still null; if only the scaling throws, the unscaled
			// source is returned.
			e.printStackTrace();
		}
		// Reached on every path after the size check, so the native handle is always released.
		reader.close();
		return bmp;
	}

	/**
	 * 载入bitmap的区域
	 */
	public static Bitmap loadBitmapRegion(Context context, String file,RectF region) {
		Bitmap bmp = null;
		TiffReader reader = new TiffReader(context);
		boolean success = reader.openFile(file);
		int fullWidth = reader.getWidth();
		int fullHeight = reader.getHeight();
		if (fullWidth <= 0 || fullHeight <= 0 | !success) {
			reader.close();
			return null;
		}

		// Only the region's size is used; its position plays no part.
		float canvasWidth = region.width();
		float canvasHeight = region.height();
		final float scale = Math.min(canvasWidth / (float) fullWidth,
				canvasHeight / (float) fullHeight);
		// A canvas one third of the image's width gives 3.0 and ceilLog2 gives 2, so the sample
		// size is 2. The clamp to 1 keeps the shifts below from going negative.
		int level = ceilLog2(fullWidth / (fullWidth * scale));
		level = Math.max(1, level);
		// Each decode size below is the image side divided by 2^(level - 1), rounded up: a
		// 1001-pixel side at level 2 gives (1001 + 1) >> 1 = 501, and level 1 leaves the sizes
		// unchanged.
		Rect mImageRect = new Rect(0, 0, fullWidth, fullHeight);
		// decode源图像
		int reqWidth_decode = (mImageRect.width() + (1 << (level - 1)) - 1)>> (level - 1);
		int reqHeight_decode = (mImageRect.height() + (1 << (level - 1)) - 1)>> (level - 1);

		Bitmap src = null;
		try {
			src = Bitmap.createBitmap(reqWidth_decode, 
					reqHeight_decode,
					Bitmap.Config.ARGB_8888);
			bmp = src;
			// The sample size equals the divisor used for the bitmap size, 2 for level 2.
			int ret = reader.decodeRegion(src, (1 << (level - 1)), mImageRect);
			if (ret >= 0) {
				// scale到合适的大小
				int width = Math.round(fullWidth * scale);
				int height = Math.round(fullHeight * scale);
				Bitmap scaled = Bitmap.createScaledBitmap(src,
						width,
						height, true);
				if(!src.equals(scaled)) {
					src.recycle();
					bmp = scaled;
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		reader.close();
		return bmp;
	}


	/**
	 * Smallest i with 2^i >= value, capped at 31. Values of 1 or less give 0.
	 */
	public static int ceilLog2(float value) {
		// For 5.0 the loop tests 1, 2 and 4 and stops at 8, returning 3; an infinite or NaN value
		// fails every test and gives 31.
		int i = 0;
		for (; i < 31; i++) {
			if ((1 << i) >= value)
				break;
		}
		return i;
	}

	/**
	 * True only when the class loads, its library loads and nativeTiffOpen returns a non-zero
	 * handle.
	 */
	public boolean openFile(String path) {
		boolean result = false;
		
		ClassLoader loader = mContext.getClassLoader();
		Class clazz = null;
		try {
			clazz = loader.loadClass("com.tencent.smtt.image.tiff.TiffDecoder");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		if (clazz != null) {
			// A null parameter-type array makes getMethod look up the overload with no arguments.
			Object ret = invokeStatic(clazz, "loadLibraryIfNeed", null);
			// A null reflective result counts as a failed load.
			boolean load_ret = (Boolean) (ret == null ? false : ret);
			
			if (load_ret) {
				ret = invokeStatic(clazz, "nativeTiffOpen",
						new Class[] { String.class },
						path);
				
				// A missing result becomes 0, which the handle checks treat as no open file.
				nativeHandle = (Long) (ret == null ? 0L : ret);
				// The class is kept even when the handle is 0, but every native call checks the
				// handle first.
				nativeClass = clazz;
				result = (nativeHandle != 0);
			}
		}
		return result;
	}
	
	public int getWidth() {
        int ret = 0;
        if (nativeHandle != 0) {
    		Object r = invokeStatic(nativeClass, "nativeTiffGetWidth",
    				new Class[]{Long.TYPE},
    				nativeHandle);
    		// The native result comes back as a boxed Integer and is unboxed here; null becomes 0.
    		ret = (Integer) (r == null ? 0 : r);
        }
        return ret;
    }

    public int getHeight() {
        int ret = 0;
        if (nativeHandle != 0) {
    		Object r = invokeStatic(nativeClass, "nativeTiffGetHeight",
    				new Class[]{Long.TYPE},
    				nativeHandle);
    		ret = (Integer) (r == null ? 0 : r);
        }
        return ret;
    }
    
    /**
     * Returns -1 when the image has no size, no file is open or the call fails. Otherwise it
     * returns the native result.
     */
    public int decodeRegion(Bitmap bitmap, int inSampleSize, Rect region) {
        int result = -1;
        // Both sizes go through reflection again on each call.
        int imgwidth = getWidth();
        int imgheight = getHeight();
    	
    	// image size sanity check
        if (imgwidth <= 0 || imgheight <= 0) {
            return result;
        }

        if (nativeHandle != 0) {
    		// The arguments go in the order handle, bitmap, sample size, then the region's left,
    		// top, right and bottom.
    		Object ret = invokeStatic(nativeClass, "nativeTiffGetBytes",
    				new Class[]{Long.TYPE, Bitmap.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE},
    				nativeHandle, bitmap, inSampleSize, region.left, region.top, region.right, region.bottom);
    		result = (Integer) (ret == null ? -1 : ret);
        }

        return result;
    }
    
    /**
     * After this call mContext is null, so openFile cannot be used again on this object.
     */
    public void close() {
    	// A second close finds the handle at 0 and only clears the fields.
    	if (nativeHandle != 0) {
    		invokeStatic(nativeClass, "nativeTiffClose",
    				new Class[]{Long.TYPE},
    				nativeHandle);
    	}
    	
    	nativeHandle = 0;
		nativeClass = null;
        mContext = null;
    }
    
	/**
	 * Any throwable from lookup or invocation is printed and becomes a null result. Primitive
	 * results come back boxed.
	 */
	static Object invokeStatic(Class clazz, String methodName,
			Class[] parameterTypes, Object... args) {
		Object ret = null;
		try {
			// getMethod finds only public methods; setAccessible then lets invoke skip access
			// checks, and the null receiver suits a static method.
			Method method = clazz.getMethod(methodName, parameterTypes);
			method.setAccessible(true);
			// A void method also returns null here, so nativeTiffClose reports nothing.
			ret = method.invoke(null, args);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}
}
