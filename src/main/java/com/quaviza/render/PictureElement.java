/*
 * Draws an image file as a fill inside a rectangle or clip path on a PageCanvas. Each draw reloads
 * the bitmap via loadBitmap, which renders WMF and EMF at a fit width, reads TIFF through
 * TiffReader, decodes other files with BitmapFactory and downsampling, then crops by the
 * proportional cropRect. Threshold (untiled only), color key and duotone passes follow, and the
 * result is stretched into the inset rectangle or, when tiling is set, painted as a repeating
 * BitmapShader. Opacity sets the paint alpha and createColorFilter adds grayscale,
 * contrast/brightness or the base filter. Load and processing failures are caught, so a bad image
 * draws nothing.
 */
package com.quaviza.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.quaviza.canvas.PageCanvas;
import com.quaviza.core2.ExternalResources;
import com.quaviza.drawing4.DrawContext;
import com.quaviza.tiff.TiffReader;
import com.quaviza.wmf2.ImageFormatException;
import com.quaviza.wmf2.WmfParser;
import com.quaviza.wmf2.WmfReader;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Picture fill: draws an image file, optionally cropped, tiled or recolored.
 */
public class PictureElement extends Fill {
	public String imagePath = null;	
	/**
	 * Fractions of the view trimmed from each side before the untiled image is stretched; tiling
	 * ignores them.
	 */
	public Padding insets = null;
	/**
	 * When set, the image repeats as a shader with its own scale, offset and tile modes instead of
	 * being stretched once.
	 */
	public ShaderParams tiling = null;
	public RectF cropRect = null;	// not null for cropping along proportional edges (fractions are given)
	public boolean grayscale = false;
	public boolean duotone = false;
	/**
	 * Colors that toDuotone blends between, the start color for dark pixels and the end color
	 * toward bright ones.
	 */
	public int duotoneColorStart = 0;
	public int duotoneColorEnd = 0;
	/**
	 * Matrix factors written by setContrastBrightness and read by createColorFilter.
	 */
	public float brightness = 0f;
	public float contrast = 0f;
	/**
	 * When on, pixels within 10 of keyColor on every ARGB channel become keyReplacementColor.
	 */
	public boolean colorKey = false;
	public int keyColor = 0;
	public int keyReplacementColor = 0;
	/**
	 * Positive values turn the untiled image black and white; see toThreshold for how the cutoff
	 * is derived.
	 */
	public int threshold = -1;
	/**
	 * Scaled to paint alpha: 0.5 gives round(127.5) = 128, and values above 1 are capped at 255.
	 */
	public float opacity = 1f;
	
	/**
	 * Provide ability to crop if a crop rectangle is set or resample
	 * to smaller size for memory optimization.
	 * @param path				Name of image file
	 * @param iview				The image bounds
	 * @param scalex			The horizontal scaling factor.
	 * @param scaley			The vertical scaling factor.
	 * @return					The resultant bitmap
	 * @throws ImageFormatException
	 * @throws IOException
	 */
	private Bitmap loadBitmap(String path, RectF iview, float scalex, float scaley) throws ImageFormatException, IOException {
		// A null result tells both callers there is nothing to draw.
		if (path == null) return null;
		
		// metafiles and TIFF are chosen by extension, anything else is decoded by BitmapFactory
		int dotidx = path.lastIndexOf(".");
		Bitmap bitmap = null;
		// Paths with no dot skip the extension checks and go straight to BitmapFactory.
		if (dotidx >= 0) {
			String ext = path.substring(dotidx+1, path.length());
			if (ext.equalsIgnoreCase("wmf")) {
				FileInputStream is = new FileInputStream(path);
				WmfReader reader = new WmfReader();
				DrawContext codec = new DrawContext();
				// swidth is the fraction of the width kept after cropping; dividing by it widens
				// the render so the kept part still fills the view, e.g. a 100-unit view at scale
				// 2 with left and right crops of 0.25 renders 400 pixels wide.
				float swidth = 1f;
				if (this.cropRect != null) {
					swidth -= cropRect.right;
					swidth -= cropRect.left;
				}
				
				codec.setFitWidth(Math.round((iview.width() * scalex) / swidth));
				try {
					reader.parse(is, codec);
				} finally {
					is.close();
				}
				bitmap = codec.getBitmap();
			} else if (ext.equalsIgnoreCase("emf")) {
				FileInputStream is = new FileInputStream(path);
				WmfParser parser = new WmfParser();
				DrawContext codec = new DrawContext();
				float swidth = 1f;
				if (this.cropRect != null) {
					swidth -= cropRect.right;
					swidth -= cropRect.left;
				}
				
				codec.setFitWidth(Math.round((iview.width() * scalex) / swidth));
				try {
					parser.parse(is, codec);
				} finally {
					is.close();
				}
				bitmap = codec.getBitmap();
			} else if (ext.equalsIgnoreCase("tif") || ext.equalsIgnoreCase("tiff")) {
				bitmap = TiffReader.loadBitmap(ExternalResources.getInstance().getApplicationContext(), path);
			} 
		} 
		
		// Reached for other extensions and also when a metafile or TIFF decoder gave null, so
		// those fall back to BitmapFactory.
		if (bitmap == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// The first pass reads only the header to fill outWidth and outHeight. It uses
			// this.imagePath rather than path; both callers in this class pass imagePath, so the
			// two agree.
			BitmapFactory.decodeFile(this.imagePath, options);
			options.inJustDecodeBounds = false;
			
			int targetWidth = (int) (iview.width() * scalex);
			int targetHeight = (int) (iview.height() * scaley);
			// No downsampling while cropping, so crop fractions apply to the full-resolution
			// image; a zero or negative target size also skips it.
			if ((cropRect == null) && (targetWidth > 0) && (targetHeight > 0)) {
				 options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
			}
			
			bitmap = BitmapFactory.decodeFile(this.imagePath, options);
		}
		
		// crop
		if ((cropRect != null) && (bitmap != null) && (bitmap.getWidth() > 0) && (bitmap.getHeight() > 0)) {
			// Crop fractions are per edge: a 1000x800 bitmap with left 0.1 and right 0.2 gives x =
			// 100 and a kept width of 700.
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			int x = (int) (w * cropRect.left);
			int y = (int) (h * cropRect.top);
			int wo = (int) (w * (1-cropRect.right-cropRect.left));
			int ho = (int) (h * (1-cropRect.bottom-cropRect.top));
			// A region inside the bitmap is cut out directly; otherwise, such as a negative
			// fraction reaching past an edge, the image is drawn offset onto a transparent bitmap
			// of the crop size.
			if ((w >= x+wo) && (h >= y+ho) && (x >= 0) && (y >= 0)) {
				Bitmap newbitmap = Bitmap.createBitmap(bitmap, x, y, wo, ho);
				// The source is recycled after either crop path, so only the returned bitmap stays
				// usable.
				bitmap.recycle();
				bitmap = newbitmap;
			} else {
				Bitmap newbitmap = Bitmap.createBitmap(wo, ho, Bitmap.Config.ARGB_8888);
				newbitmap.eraseColor(Color.TRANSPARENT);
				Canvas bmcanvas = new Canvas(newbitmap);
				Paint bmpaint = new Paint();
				bmpaint.setAntiAlias(true);
				bmpaint.setFilterBitmap(true);
				bmcanvas.drawBitmap(bitmap, -x, -y, bmpaint);
				bitmap.recycle();
				bitmap = newbitmap;
			}
		} 
		
		return bitmap;
	}
   
	/**
	 * Computes how much to reduce the size of the image when it is too
	 * large for memory.
	 * 
	 * @param options				Computed options providing original size
	 * @param reqWidth				Requested width in pixels
	 * @param reqHeight				Requested height in pixels
	 * @return						Sample size for decoding the image
	 */
    public static int calculateInSampleSize( BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // The factor stays 1 when the image already fits within the requested size.
        if ((height > reqHeight) || (width > reqWidth)) {

        	// Starts from the shorter side's ratio to its target, e.g. 4000x3000 for 1000x750
        	// gives floor(3000/750) = 4, and the loop then keeps 4 since 12,000,000/16 is under
        	// 1,500,000.
        	if (width > height) {
        		inSampleSize = (int)Math.floor(height/(float)reqHeight);
        	} else {
        		inSampleSize = (int)Math.floor(width/(float)reqWidth);
        	}

           // Increase the sample size until the sampled area is at most twice the requested area.
        	float psize = width * height;
        	float targetSize = reqWidth * reqHeight * 2;
           // A start of 0 (shorter side below its target) makes the division infinite, so the loop
           // lifts it to at least 1; the loop stops raising the value once it passes 100.
           while (((psize/(inSampleSize*inSampleSize)) > targetSize) && (inSampleSize <= 100)) {
               inSampleSize++;
           }
        }
        
        // Only factors 1 and 2 are dropped; a small image that needs 3 or more is still reduced.
        if ((height < 700) && (width < 700) && (inSampleSize < 3)) inSampleSize = 1;	// image too small to reduce size

        return inSampleSize;
    }
	
	@Override
	public void drawFill(PageCanvas canvas, RectF iview) {
		canvas.save();
		try {
			canvas.clipRect(iview);
			
			// The tiled path paints the whole clipped view and ignores insets.
			if (this.tiling != null) {
				this.drawShaded(canvas, iview, 0);
			} else {
				this.drawBitmapInto(canvas, iview, 0, null);
			}
		} catch (Exception e) {
			
		}
		// restore comes after the catch, so the clip is popped even when an exception was
		// swallowed.
		canvas.restore();
	}
	
	@Override
	public void drawFillPath(PageCanvas canvas, RectF iview, Path fillView) {
		canvas.save();
		try {
			// The clip follows the path, but placement still uses iview, so the image is sized to
			// the bounds and only shows through the path.
			canvas.clipPath(fillView);
			if (this.tiling != null) {
				this.drawShaded(canvas, iview, 0);
			} else {
				this.drawBitmapInto(canvas, iview, 0, null);
			}
		} catch (Exception e) {
			
		}
		canvas.restore();
	}
	
	@Override
	public void drawFillPathAlpha(PageCanvas canvas, RectF iview, Path fillView, int altColor) {
		canvas.save();
		
		try {
			canvas.clipPath(fillView);
			if (this.tiling != null) {
				// altColor reaches only createColorFilter, which passes it to the base Fill when
				// no grayscale or contrast/brightness filter applies.
				this.drawShaded(canvas, iview, altColor);
			} else {
				this.drawBitmapInto(canvas, iview, altColor, null);
			}
		} catch (Exception e) {
			
		}
		canvas.restore();
	}
	
	/**
	 * Maps each pixel's luminance through a 256-entry ramp from neutral to full while keeping its
	 * alpha; the input is recycled and a new ARGB_8888 bitmap returned.
	 */
	public static Bitmap toDuotone( Bitmap bitmap, int neutral, int full) {
		int[] cmap = new int[256];
		int[] pixels = null;
		int c = 0;
		int a=0,r=0,g=0,b=0;
		int fr=0,fg=0,fb=0;
		int nr=0,ng=0,nb=0;
		int w,h;
		float m0,m1;
		
		nr = (neutral >> 16) & 0xff;
		ng = (neutral >> 8) & 0xff;
		nb = (neutral) & 0xff;
		
		fr = (full >> 16) & 0xff;
		fg = (full >> 8) & 0xff;
		fb = (full) & 0xff;
		
		// compute colormap
		for (int itx=0; itx < 256; itx++) {
			// Index 0 gives pure neutral and index 255 gives neutral/256 plus full*255/256, so the
			// end color is approached but not reached: black to white yields 254 at index 255.
			m0 = (float)(256 - itx) / (float)256;
			m1 = 1-m0;
			int mr2 = (int) (nr*m0 + fr*m1);	// neutral, then full
			int mg2 = (int) (ng*m0 + fg*m1);
			int mb2 = (int) (nb*m0 + fb*m1);
			// The mask drops the alpha from Color.rgb so each pixel's own alpha can be ORed in
			// later.
			cmap[itx] = 0xFFFFFF & Color.rgb(mr2, mg2, mb2);
		}
		
		w = bitmap.getWidth();
		h = bitmap.getHeight();		
		pixels = new int[w*h];
		Throwable t = null;
		
		for (int y=0; y < h; y++) {
			for (int x=0; x < w; x++) {
				try {
					c = bitmap.getPixel(x,y);
					a = (c >> 24) & 0xff;
					r = (c >> 16) & 0xff;
					g = (c >> 8) & 0xff;
					b = (c) & 0xff;
					
					// The weights 77, 151 and 28 sum to 256, so shifting by 8 keeps the index in
					// 0..255; white gives 255.
					int cc = (int) (((r * 77L) + (g * 151L) + (b * 28L)) >> 8);		// convert to grayscale
					c = a << 24;	// alpha byte to MSB
					pixels[(y*w) + x] = (cmap[cc]) | c;	// this has only 8-bits of information for all brightness
				} catch (Throwable e) {
					e.printStackTrace();
					// After a failure the remaining pixels stay 0, transparent black, and the
					// partial image is still returned.
					t = e;
					break;
				}
			}
			
			if (t != null) break;
		}
		
		bitmap.recycle();
		
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}
	
	/**
	 * Unlike drawBitmapInto, this path skips the threshold step and insets.
	 */
	private void drawShaded(PageCanvas canvas, RectF iview, int altColor) {
		if (this.tiling != null) {
			Paint paint = null;
			try {
				Bitmap bitmap = this.loadBitmap(this.imagePath, iview, canvas.scaleX, canvas.scaleY);
				if (bitmap == null) return;
				
				if (this.colorKey) {
					bitmap = replaceColor(bitmap, this.keyColor, this.keyReplacementColor);
				}
				
				if (this.duotone) {
					bitmap = toDuotone(bitmap, this.duotoneColorStart, this.duotoneColorEnd);
				}

				// scale
				if ((this.tiling.scaleX != 1f) || (this.tiling.scaleY != 1f)) {
					float w = bitmap.getWidth();
					float h = bitmap.getHeight();
					w = w * this.tiling.scaleX;
					h = h * this.tiling.scaleY;
					Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int)w, (int)h, false);
					bitmap = scaledBitmap;
				}
				
				paint = new Paint();
				
				paint.setAntiAlias(true);
				paint.setFilterBitmap(true);
				paint.setShader(new BitmapShader(bitmap, this.tiling.tileModeX, this.tiling.tileModeY));
				paint.setAlpha(Math.min(255, Math.round (this.opacity * 255f)));
				
				Matrix matrix = new Matrix();
				// Shader tiles line up with the canvas origin, not iview, so the offset moves the
				// pattern's start through the local matrix.
				matrix.postTranslate(this.tiling.offsetX, this.tiling.offsetY);
				paint.getShader().setLocalMatrix(matrix);
				
				ColorFilter filter = this.createColorFilter(altColor);
				if (filter != null) paint.setColorFilter(filter);
			} catch (Exception e) {
				// Any failure, including running out of memory on a large bitmap, leaves paint
				// null so nothing is drawn.
				paint = null;
			} catch (OutOfMemoryError e) {
				paint = null;
			}
			
			if (paint != null) canvas.drawRect(iview, paint);
			
		}
	}
	
	/**
	 * Stretches the processed bitmap over iview shrunk by the insets, or over into when it is
	 * given.
	 */
	private void drawBitmapInto(PageCanvas canvas, RectF iview, int altColor, RectF into) {
		Bitmap bitmap = null;
		
		try {
			bitmap = this.loadBitmap(this.imagePath, iview, canvas.scaleX, canvas.scaleY);
			if (bitmap == null) return;
			
			float w0 = iview.left;
			float w1 = iview.right;
			float h0 = iview.top;
			float h1 = iview.bottom;
			
			// Only positive thresholds apply; the default -1 and 0 leave colors alone.
			if (this.threshold > 0) {
				bitmap = toThreshold(bitmap, this.threshold);
			}
			
			if (this.colorKey) {
				bitmap = replaceColor(bitmap, this.keyColor, this.keyReplacementColor);
			}
			
			if (this.duotone) {
				bitmap = toDuotone(bitmap, this.duotoneColorStart, this.duotoneColorEnd);
			}
			
			if ((this.insets != null) && ( (insets.marginLeft != 0) || (insets.marginTop != 0) || (insets.marginRight != 0) || (insets.marginBottom != 0) )) {
				w0 = iview.left + insets.marginLeft * iview.width();
				w1 = iview.left + iview.width() * (1 - insets.marginRight);
				h0 = iview.top + iview.height() * insets.marginTop;
				h1 = iview.top + iview.height() * (1 - insets.marginBottom);
			}
			
			if ((bitmap.getWidth() != (int)(w1 - w0)) || (bitmap.getHeight() != (int)(h1 - h0))) {
				float scalex = (w1 - w0)/bitmap.getWidth();
				float scaley = (h1 - h0)/bitmap.getHeight();
			}
			
		} catch (Exception e) {
			// Load or processing failures, out-of-memory included, end with bitmap null and
			// nothing drawn.
			bitmap = null;
		} catch (OutOfMemoryError e) {
			bitmap = null;
		}
		
		if (bitmap != null) {
			float w0 = iview.left;
			float w1 = iview.right;
			float h0 = iview.top;
			float h1 = iview.bottom;
			
			// Insets are fractions of the view: on a 0..200 view, marginLeft 0.1 and marginRight
			// 0.2 place the image from 20 to 160.
			if ((this.insets != null) && ( (insets.marginLeft != 0) || (insets.marginTop != 0) || (insets.marginRight != 0) || (insets.marginBottom != 0) )) {
				w0 = iview.left + insets.marginLeft * iview.width();
				w1 = iview.left + iview.width() * (1 - insets.marginRight);
				h0 = iview.top + iview.height() * insets.marginTop;
				h1 = iview.top + iview.height() * (1 - insets.marginBottom);
			}
			
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setAlpha(Math.min(255, Math.round (this.opacity * 255f)));
			
			ColorFilter filter = this.createColorFilter(altColor);
			if (filter != null) paint.setColorFilter(filter);
			
			if (into == null) {
				// A null source rect scales the whole bitmap into the target, so the aspect ratio
				// is not kept.
				canvas.drawBitmap(bitmap, null, new RectF(w0,h0,w1,h1), paint);
			} else {
				canvas.drawBitmap(bitmap, null, into, paint);
			}
		}
	}

	/**
	 * Returns a new bitmap in which pixels near keyColor become replacement; the input is
	 * recycled.
	 */
	private static Bitmap replaceColor(Bitmap bitmap, int keyColor, int replacement) {
		int a0,a1,r0,r1,g0,g1,b0,b1;
		int p,w,h;
		int[] pixels;
		
		w = bitmap.getWidth();
		h = bitmap.getHeight();
		pixels = new int[w*h];
		a0 = Color.alpha(keyColor);
		r0 = Color.red(keyColor);
		g0 = Color.green(keyColor);
		b0 = Color.blue(keyColor);
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		
		for (int y=0; y < h; y++) {
			for (int x=0; x < w; x++) {
				p = pixels[y*w + x];
				a1 = Color.alpha(p);
				r1 = Color.red(p);
				g1 = Color.green(p);
				b1 = Color.blue(p);
				
				// too close to color?
				if ((Math.abs(a0-a1) < 11) && (Math.abs(r0-r1) < 11) 
				&& (Math.abs(g0-g1) < 11) && (Math.abs(b0-b1) < 11)) {
					// Each channel, alpha included, must differ by at most 10: key 0xFF808080
					// matches 0xFF8A7680 but not 0xFF8B8080.
					pixels[y*w + x] = replacement;
				} else {
					pixels[y*w + x] = p;
				}
			}
		}
		
		bitmap.recycle();
		
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}
	
	/**
	 * Makes each pixel white or black by Rec. 709 luminance while keeping alpha; the input bitmap
	 * is not recycled here.
	 */
	private Bitmap toThreshold(Bitmap bitmap, int threshold) {
		int a1,r1,g1,b1;
		int p,w,h;
		double lum;
		int[] pixels;
		
		w = bitmap.getWidth();
		h = bitmap.getHeight();
		pixels = new int[w*h];
		// Integer division drops the last three digits: 50000 gives 50, a cutoff of 0.5, while
		// anything under 1000 gives 0 and turns every non-black pixel white.
		int dthresh = threshold / 1000;
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		
		for (int y=0; y < h; y++) {
			for (int x=0; x < w; x++) {
				p = pixels[y*w + x];
				a1 = Color.alpha(p);
				r1 = Color.red(p);
				g1 = Color.green(p);
				b1 = Color.blue(p);
				
				lum = 0.2126*r1 + 0.7152*g1 + 0.0722*b1;
				lum = lum / 255;
				
				if (lum > (dthresh/100.0)) {
					pixels[y*w + x] = Color.argb(a1, 0xff, 0xff, 0xff);
				} else {
					pixels[y*w + x] = Color.argb(a1, 0, 0, 0);
				}
			}
		}
		
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888); 
	}
	
	/**
	 * Converts raw contrast and brightness values into the factors
	 * of the color matrix used by {@link #createColorFilter(int)}.
	 * @param fcontrast		Raw contrast value
	 * @param fbrightness	Raw brightness value
	 */
	public void setContrastBrightness( float fcontrast, float fbrightness) {
		/**
		 * 		The color matrix applied is
		 * 		{ c, 0, 0, 0, b, 0, c, 0, 0, b, 0, 0, c, 0, b, 0, 0, 0, 1, 0 }
		 */
		
		if ((fcontrast != 0) || (fbrightness != 0)) {
			// Contrast becomes input/10000, so 15000 gives 1.5; a negative input is flipped and
			// shrunk tenfold, so -5000 gives 0.05.
			this.contrast = fcontrast / 10000f;
			if (this.contrast < 0) {
				this.contrast = -0.1f * this.contrast;
			}
			// Brightness becomes an offset added to each channel in 0..255 units, so 3930 adds 10.
			this.brightness = fbrightness/393f;
		}
	}

	@Override
	public ColorFilter createColorFilter(int altColor) {
		ColorFilter filter = null;
		
		// Grayscale takes precedence over contrast and brightness; only one filter is built.
		if (this.grayscale) {
			ColorMatrix matrix = new ColorMatrix();
			matrix.setSaturation(0f);
			filter = new ColorMatrixColorFilter(matrix);
			
		} else if ((this.contrast != 0) || (this.brightness != 0)) {
			// A zero contrast with nonzero brightness is stored as 1 in the field, keeping colors
			// unscaled on this and later calls.
			if (this.contrast == 0) this.contrast = 1f;
			float c = this.contrast;
			float b = this.brightness;
			
			ColorMatrix matrix = new ColorMatrix(new float[] { 
					c, 0, 0, 0, b, 
					0, c, 0, 0, b, 
					0, 0, c, 0, b, 
					0, 0, 0, 1, 0 } );
			
			filter = new ColorMatrixColorFilter(matrix);
			
		} else {
			// With no adjustments the base Fill picks the filter, using altColor.
			filter = super.createColorFilter(altColor);
		}
		
		return filter;
	}

	public void drawWithinBounds( PageCanvas canvas, RectF iview, RectF into) {
		canvas.save();
		try {
			// When into is given no clip is set, so the image may draw outside iview; the tiled
			// path ignores into.
			if (into == null) {
				canvas.clipRect(iview);	
			}
			
			if (this.tiling != null) {
				this.drawShaded(canvas, iview, 0);
			} else {
				this.drawBitmapInto(canvas, iview, 0, into);
			}
		} catch (Exception e) {
			
		}
		canvas.restore();
	}
}
