/*
 * Renders drawing commands onto an Android bitmap through one Canvas and one shared Paint, while a
 * CanvasState holds the current pen, brush, font, text color, mapping and current position. init
 * must run before any drawing call, because ensureCanvas2 reads the state to size the bitmap on
 * first use. Each shape is either painted at once, with a brush fill and then a pen stroke, or, in
 * path mode, added to a pending Path that the path methods later fill, stroke or clip with.
 * saveState and restoreState keep a stack of cloned states in step with the Canvas save stack.
 */
package com.quaviza.drawing4;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.quaviza.render2.FloatPoint;
import com.quaviza.render2.Size;
import com.quaviza.viewer.render2.util.ColorUtils;
import com.quaviza.viewer.render2.util.TextCodec;

import java.util.LinkedList;

public class DrawContext {

	/**
	 * Current drawing state. restoreState swaps it for a popped clone, so any reference taken
	 * earlier may no longer be the live one.
	 */
	private CanvasState contextObj = null;	

	private Bitmap bmp = null;
	private Canvas canvas = null; 
	/**
	 * Shared by almost every drawing call. applyPen and applyBrush set it up first, which is why
	 * each caller sets the Paint style only after one of them returns true.
	 */
	private Paint paint2 = null;
	/**
	 * Holds CanvasState clones. The last one pushed is popped first, matching each canvas.save
	 * with one canvas.restore.
	 */
	private LinkedList stateStack = new LinkedList(); //CanvasState
	private float targetWidth = 0f;
	private float targetHeight = 0f;
	/**
	 * Set once in ensureCanvas2. It is applied to the canvas, so drawing coordinates stay in
	 * unscaled units.
	 */
	private float scale = 1f;
	private boolean initialized = false;
	/**
	 * Path built in path mode. It is null when no path is pending, and stroking or filling it
	 * clears it.
	 */
	Path path2 = null;
	private boolean pathMode = false;
    /**
     * Bit flags read by drawText. Bit 0 uses and advances the current position; the values 0, 1, 8
     * and 24 choose the vertical anchor. It lives here, not in the state, so saving or restoring
     * the state leaves it unchanged.
     */
    private int textAlign = 0;
    
    public void setBitmap(Bitmap bm, float scale) {
    	if (bm != null) {
    		this.bmp = bm;
    	}
    	if (scale != 0) {
    		this.targetWidth = scale;
    	}
    }
     
    /**
     * Creates the state and the shared Paint. Antialiasing and bitmap filtering set here hold for
     * every later shape and bitmap drawn with paint2.
     */
    public void init() {
		this.contextObj = new CanvasState(this);
		this.paint2 = new Paint();
        this.paint2.setAntiAlias(true); 
        this.paint2.setFilterBitmap(true);
    }

    /**
     * Values of zero or less are ignored. It only matters before the first drawing call, since
     * ensureCanvas2 fixes the size after that.
     */
    public void setTargetWidth(int w) {
    	if (w > 0) {
    		this.targetWidth = (float)w;
    	}
    }
    
    public void ensureCanvas2() {
    	// created once, on first use, scaled to the target width
    	if (!initialized) {
    		int h, w;
    		initialized = true;
   			w = contextObj.getClipWidth();
   			h = contextObj.getClipHeight();
    		if (targetWidth > 0) {
    			this.scale = (float)targetWidth / (float)w;
    			if (targetHeight > 0) {    				
    				this.scale = (this.scale + ((float)targetHeight / (float)h)) / 2f;
    			}
    			w = (int)(w * scale);
    			h = (int)(h * scale);
    			contextObj.setScale(scale);
    		}
    		if (canvas == null) {
    			// Bitmap dimensions must be positive, and the clip extents can be negative, so
    			// their absolute values are used. Any bitmap given to setBitmap is replaced here.
    			this.bmp = Bitmap.createBitmap(Math.abs(w), Math.abs(h), Config.ARGB_8888);					        	
    			canvas = new Canvas(this.bmp);
    			canvas.scale(this.scale, this.scale);
    		}
    	}
    }
    
    public Bitmap getBitmap() {
    	return this.bmp;
    }
      
    public void setPathMode(boolean on) {
    	if (on) {
    		// Turning path mode on starts a new empty path and drops any unfinished one.
    		this.path2 = new Path();
    	} else {
    		this.path2 = null;
    	}
    	this.pathMode = on;
    }

    public void closePath2() {
    	this.path2.close();
    }
    
    /**
     * Unlike setPathMode(false), this keeps path2, so the path built so far can still be filled or
     * stroked.
     */
    public void endPathMode() {
    	this.pathMode = false;
    }
    
    public void strokePath2() {
    	ensureCanvas2();
		if (contextObj.applyPen(this.paint2)) {
			paint2.setStyle(Style.STROKE);
			canvas.drawPath(path2, paint2);
		}
    	// The path is dropped even when no pen applied, so it cannot be stroked again.
    	this.path2 = null;
    }

    public void fillAndStrokePath2() {
    	ensureCanvas2();
		// Filling before stroking leaves the outline on top of the fill.
		if (contextObj.applyBrush(this.paint2)) {
			contextObj.applyFillMode(path2);
			paint2.setStyle(Style.FILL);
			canvas.drawPath(path2, paint2);
		}
		
		if (contextObj.applyPen(this.paint2)) {
			paint2.setStyle(Style.STROKE);
			canvas.drawPath(path2, paint2);
		}
    	this.path2 = null;
    }

    public void fillPath2() {
    	ensureCanvas2();
    	if (path2 != null && contextObj.applyBrush(this.paint2)) {
			contextObj.applyFillMode(path2);
        	paint2.setStyle(Style.FILL);
        	canvas.drawPath(path2, paint2);
        	// The path is cleared only when it was filled, so it stays pending if no brush
        	// applies.
        	this.path2 = null;
    	}
    }
    
    public void drawArc(int left, int top, int right, int bottom, int startPointX,
			int startPointY, int endPointX, int endPointY, boolean close) {
    	ensureCanvas2();
		RectF box;
		FloatPoint p1;
		FloatPoint p2;
		double a1, a2, centerx, centery;
		double dleft, dtop, diamx, diamy;
		
		if (contextObj.applyPen(this.paint2)) {
			// The box goes through the state's mapRect and both end points through setTranslate,
			// so the angles are measured in the same space as the box.
			box = contextObj.mapRect(new Rect(left, top, right, bottom));
			p1 = contextObj.setTranslate(startPointX, startPointY);    		
			p2 = contextObj.setTranslate(endPointX, endPointY);
    		
    		diamx = Math.abs(box.width()) / 2.0;
    		diamy = Math.abs(box.height()) / 2.0;
    		// An empty or one-dimensional box has no ellipse to sweep, so nothing is drawn.
    		if (diamx <= 0 || diamy <= 0) {
    			return;
    		}
    		dleft = Math.min(box.left, box.right);
    		centerx = diamx + dleft;

    		dtop = Math.min(box.top, box.bottom);
    		centery = diamy + dtop;

    		// angles in degrees
    		a1 = 180.0 * Math.atan2(p1.y - centery, p1.x - centerx) / Math.PI;
    		// The sweep is the end angle minus the start angle. Example: center (50,50), start
    		// (100,50) gives 0 and end (50,100) gives 90. In screen space, where y points down,
    		// that draws a quarter arc clockwise.
    		a2 = Math.atan2(p2.y - centery, p2.x - centerx) * 180.0 / Math.PI - a1;
			
    		paint2.setStyle(Style.STROKE);  
			canvas.drawArc(box, (float) a1, (float) a2, false, paint2);
    		if (close) {
    			// When requested, the end point becomes the current position.
    			contextObj.setTranslate2(p2.x, p2.y);		        			
    		}			
		}
	}
    
    public LogFont createFont(int fontHeight, int fontWidth, int escapement, int orientation, int weight,
			boolean italic, boolean underline, boolean strike, int charSet, int outPrecision,
			int clipPrecision, int quality, int pitchAndFamily, byte[] chars, AssetManager assets) {
		
		return new LogFont(this, fontHeight, fontWidth, escapement, orientation, weight,
				italic, underline, strike, charSet, outPrecision, 
				clipPrecision, quality, pitchAndFamily, chars, assets);
	}
    
    public void drawEllipse(Rect box) {
    	RectF boxResized;
    	ensureCanvas2();
    	boxResized = contextObj.mapRect(box);
    	if (contextObj.applyBrush(this.paint2)) {    		
        	paint2.setStyle(Style.FILL);
        	canvas.drawOval(boxResized, paint2);
    	}
    	if (contextObj.applyPen(this.paint2)) {
        	paint2.setStyle(Style.STROKE);
        	canvas.drawOval(boxResized, paint2);
    	}
    }
    
    /**
     * With no pending path, one segment is drawn from the current position. In either case the
     * target becomes the new current position.
     */
    public void lineTo(float toCursorX, float toCursorY) {
		if (path2 != null) {
			path2.lineTo(toCursorX, toCursorY);
		} else {
			drawPolyline(new FloatPoint[]{new FloatPoint(contextObj.getTranslateX2(), contextObj.getTranslateY2()),
					new FloatPoint(toCursorX, toCursorY)});
		}
		contextObj.setTranslate2(toCursorX, toCursorY);
    }
    
    /**
     * The current position always moves. The path gets a moveTo only in path mode and only when a
     * path exists.
     */
    public void moveTo(float x, float y, FloatPoint a2) {
		if (pathMode) {
			if (this.path2 != null) {
				this.path2.moveTo(x, y);				
			}
		}		
		contextObj.setTranslate2(x, y);
    }
    
    /**
     * ensureCanvas2 is not called here, so the canvas must already have been created by an earlier
     * drawing call.
     */
    public void clipToPath(int htrgn) {
    	if (this.path2 != null) {
    		canvas.clipPath(this.path2);
		}
    }
	
    public CanvasState getState2() {
		return contextObj;
	}
    

	/**
	 * Uses a fresh Paint, so the shared paint2 is left as it was. The selected brush color takes
	 * precedence over the argument, and the alpha is forced to fully opaque.
	 */
	public void fillRectWithColor(RectF rect, int color) {
    	ensureCanvas2();
		BmpBrush brush = contextObj.getBrush2();
        Paint paint = new Paint();
        paint.setColor((brush != null) ? brush.getColor(): ColorUtils.toColor(color));
        paint.setAlpha(255);
        paint.setStyle(Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        canvas.drawRect(rect, paint);
	}
	

	/**
	 * Points are joined with lineTo from the path's last point, whether or not path mode is on,
	 * and no moveTo comes first.
	 */
	public void addLines(FloatPoint[] points) {
		float toCursorX, toCursorY;
		if (points.length > 0) {
			ensureCanvas2();					
			if (this.path2 != null) {
				for (int inx = 0; inx < points.length; inx++) {
					toCursorX = points[inx].x; 
					toCursorY = points[inx].y;
					this.path2.lineTo(toCursorX, toCursorY);
				}		
			}		
		}		
	}

	/**
	 * Outside path mode, n points draw n - 1 connected segments. In path mode every point is added
	 * with lineTo.
	 */
	public void drawPolyline(FloatPoint[] points) {
		float toCursorX, toCursorY;
		if (points.length > 0) {
			ensureCanvas2();					
			if (this.pathMode) {
				if (this.path2 != null) {
					for (int inx = 0; inx < points.length; inx++) {
						toCursorX = points[inx].x; 
						toCursorY = points[inx].y;
						this.path2.lineTo(toCursorX, toCursorY);
					}		
				}		
			} else {
				if (contextObj.applyPen(this.paint2)) {
					paint2.setStyle(Style.STROKE);
					for (int inx = 0; inx < points.length - 1; inx++) {
						canvas.drawLine(points[inx].x, points[inx].y, points[inx + 1].x, points[inx + 1].y, paint2);
					}		
			    }
			}		
		}
	}

	public void drawSubPolygons(int[] pointCount, FloatPoint[] p, boolean close) {
		ensureCanvas2();					
		Path path2 = new Path();
		// pointCount gives how many points each contour takes, one after another from p. Example:
		// {3, 2} uses p[0..2] and then p[3..4]. A count of zero still takes one point for the
		// moveTo.
		for (int i = 0, j = 0; i < pointCount.length; i++) {
			path2.moveTo(p[j].x, p[j].y);
			j++;
			for (int k = 1; k < pointCount[i]; j++, k++) {
				path2.lineTo(p[j].x, p[j].y);
			}
		}
		// Path.close closes only the last contour, and this method strokes with the pen only,
		// never filling.
		path2.close();
		
		if (pathMode) {
			if (this.path2 != null) {
				this.path2.addPath(path2);				
			}
		} else {		
			if (contextObj.applyPen(this.paint2)) {
				paint2.setStyle(Style.STROKE);
				canvas.drawPath(path2, paint2);
			}
		}
	}

	public void addCurves(FloatPoint[] points) {
		int bezierSegmentStride = 3;
		int inx = 0;
		ensureCanvas2();					
		// Each group of three points adds one cubic segment from the path's last point. Example: 7
		// points add two curves, and the seventh point is ignored.
		while (inx + bezierSegmentStride - 1 < points.length) {
			FloatPoint c1 = points[inx];
			FloatPoint c2 = points[inx + 1];
			FloatPoint c3 = points[inx + 2];
			inx += bezierSegmentStride;
			if (this.path2 != null) {
				this.path2.cubicTo(c1.x, c1.y, c2.x, c2.y, c3.x, c3.y);
			}
		}
	}

	public void drawCurves(FloatPoint[] points) {
		int bezierSegmentStride = 3;
		// The first point is the start, and the curves come from the triples after it.
		int inx = (points != null) ? 1 : 0;
		ensureCanvas2();					
		Path path2 = new Path();
		// Example: 7 points give a moveTo to p[0] and then curves through p[1..3] and p[4..6].
		if (points.length > 0) {
			path2.moveTo(points[0].x, points[0].y);
		}			
		while (inx + bezierSegmentStride - 1 < points.length) {
			FloatPoint c1 = points[inx];
			FloatPoint c2 = points[inx + 1];
			FloatPoint c3 = points[inx + 2];
			inx += bezierSegmentStride;

			path2.cubicTo(c1.x, c1.y, c2.x, c2.y, c3.x, c3.y);
		}			

		if (this.pathMode) {
			if (this.path2 != null) {
				this.path2.addPath(path2);				
			}
		} else {
			if (contextObj.applyBrush(paint2)) {
				contextObj.applyFillMode(path2);
				paint2.setStyle(Style.FILL);
				canvas.drawPath(path2, paint2);
			}
			if (contextObj.applyPen(paint2)) {
				paint2.setStyle(Style.STROKE);
				canvas.drawPath(path2, paint2);
			}
		}	
	}

	/**
	 * Builds contours as drawSubPolygons does, but here the result is filled with the brush and
	 * then stroked with the pen.
	 */
	public void drawSubPaths(int[] pointCount, FloatPoint[] p) {
		ensureCanvas2();					
		Path path2 = new Path();
		for (int i = 0, j = 0; i < pointCount.length; i++) {
			path2.moveTo(p[j].x, p[j].y);
			j++;
			for (int k = 1; k < pointCount[i]; j++, k++) {
				path2.lineTo(p[j].x, p[j].y);
			}
		}
		path2.close();
		if (pathMode) {
			if (this.path2 != null) {
				this.path2.addPath(path2);				
			}
		} else {		
			if (contextObj.applyBrush(paint2)) {
				contextObj.applyFillMode(path2);
				paint2.setStyle(Style.FILL);
				canvas.drawPath(path2, paint2);
			}
			if (contextObj.applyPen(paint2)) {
				paint2.setStyle(Style.STROKE);
				canvas.drawPath(path2, paint2);
			}
		}          
	}
	
	/**
	 * An empty array draws nothing. Otherwise the first point is joined to the rest, and the shape
	 * is closed back to it.
	 */
	public void drawPolygon(FloatPoint[] points) {
		Path path2;
		float toCursorX, toCursorY;
		FloatPoint pl;
		if (points.length > 0) {
			ensureCanvas2();
			path2 = new Path();
			pl = points[0];
			path2.moveTo(pl.x, pl.y);
			for (int inx = 1; inx < points.length; inx++) {
				toCursorX = points[inx].x; 
				toCursorY = points[inx].y;
				path2.lineTo(toCursorX, toCursorY);
			}		
			path2.close();
			if (pathMode) {
				if (this.path2 != null) {
					this.path2.addPath(path2);				
				}
			} else {		
				if (contextObj.applyBrush(paint2)) {
					contextObj.applyFillMode(path2);
					paint2.setStyle(Style.FILL);
					canvas.drawPath(path2, paint2);
				}
				if (contextObj.applyPen(paint2)) {
					paint2.setStyle(Style.STROKE);
					canvas.drawPath(path2, paint2);
				}
			}
		}
	}

	public void drawRectangle(RectF rect) {
		ensureCanvas2();
		if (contextObj.applyBrush(paint2)) {
			paint2.setStyle(Style.FILL);
			canvas.drawRect(rect, paint2);
		}
		if (contextObj.applyPen(paint2)) {
			paint2.setStyle(Style.STROKE);
			canvas.drawRect(rect, paint2);
		}
	}

	/**
	 * rx and ry are the corner radii passed to Canvas.drawRoundRect, in the same units as rect.
	 */
	public void drawRoundRect(RectF rect, float rx, float ry) {
		ensureCanvas2();
		contextObj.applyPen(paint2);
		paint2.setStyle(Style.STROKE);
		if (contextObj.applyBrush(paint2)) {
			paint2.setStyle(Style.FILL);
			canvas.drawRoundRect(rect, rx, ry, paint2);
		}
		if (contextObj.applyPen(paint2)) {
			paint2.setStyle(Style.STROKE);
			canvas.drawRoundRect(rect, rx, ry, paint2);
		}
	}

	public void saveState() {
		ensureCanvas2();
		// The state clone is pushed together with canvas.save, so the two stacks stay the same
		// depth.
		stateStack.add((CanvasState) contextObj.clone());
		if (canvas != null) {
			canvas.save();
		}
	}

	public void restoreState() {
		ensureCanvas2();
		// A restore with an empty stack is ignored and leaves the canvas untouched.
		if (stateStack.size() > 0) {
			contextObj = (CanvasState) stateStack.removeLast();
			if (canvas != null) {
				canvas.restore();
			}
		}
	}

	public void selectObject(DrawElement element) {
		// Brush and bitmap item cancel each other: selecting one clears the other. Types not
		// listed here are ignored.
		if (element instanceof BmpBrush) {
			contextObj.setBrush((BmpBrush) element);
			contextObj.setBitmapItem(null);
		} else if (element instanceof BitmapItem) {
			contextObj.setBitmapItem((BitmapItem) element);
			contextObj.setBrush(null);
		} else if (element instanceof LogFont) {
			contextObj.setFont((LogFont) element);
		} else if (element instanceof BmpPen) {
			contextObj.setPen((BmpPen) element);
		} else if (element instanceof ElementHolder) {
			contextObj.setHeld(((ElementHolder) element).getHeld());
		}
	}

	/**
	 * A null bitmap is skipped. Drawing uses paint2, so the filtering enabled in init applies.
	 */
	public void drawBitmap(Bitmap bitmap, Rect rSrc, RectF rDest) {
		if (bitmap != null) {
			ensureCanvas2();					
			canvas.drawBitmap(bitmap, rSrc, rDest, paint2);
		}
	}

	public void clipPath(int htrgn) {
		contextObj.setLineWidth(htrgn);
	}

	public void setDashStyle(int style) {
		contextObj.setFillRule(style);
	}

	public void setMode(int mode) {
		contextObj.setMode(mode);
	}

	public void setTextAlign(int align) {
		this.textAlign = align;
	}

	public void setTextColor(int textColor) {
		contextObj.setTextColor(textColor);
	}

	public void setOffset(int penWidth, int penHeight, FloatPoint p) {
		contextObj.setOrigin(penWidth, penHeight, p);
	}

	public void setPenElement(int penWidth, int penHeight, Size size) {
		contextObj.setExtent(penWidth, penHeight, size);
	}

	public void setCursor(int penWidth, int penHeight, FloatPoint withScaling) {
		contextObj.setOffset(penWidth, penHeight);
	}

	/**
	 * The stroke width is reset to 1 after the canvas is ensured. Only the two integers go to the
	 * state.
	 */
	public void setPen(int penWidth, int penHeight, Size size) {
		contextObj.setBaseSize(penWidth, penHeight, null);
		ensureCanvas2();
		paint2.setStrokeWidth(1);
	}
    
	public void drawText(float x, float y, float xv, float yv, String s, int align) {
			
		ensureCanvas2();
		// Any rotation below is undone by the matching canvas.restore at the end.
		canvas.save();
		LogFont f;
		if ((f = contextObj.getTextItem()) != null) {
			// The font's ascent is used as the Paint text size.
			float sz = f.getAscent();
			paint2.setTextSize(sz);
			if (f.getTypeface() != null) {
				paint2.setTypeface(f.getTypeface());
			}
		}
		paint2.setColor(contextObj.getTextColor2());
    	paint2.setStyle(Style.FILL);

    	FontMetrics fm = new FontMetrics();
    	paint2.getFontMetrics(fm);

    	// bit 0 of the alignment: start at and update the current position
    	if ((this.textAlign & 1) > 0) {
        	x += contextObj.getTranslateX2();
        	y += contextObj.getTranslateY2();
    	}

		// 0 and 1 move the baseline down by the ascent, so y marks the top of the text. 8 moves it
		// up by the descent, so y marks the bottom. 24 and all other values leave y on the
		// baseline.
		switch (this.textAlign) {
		case 0:
		case 1:
			y += Math.abs(fm.ascent);
			break;
		case 8:
			y -= fm.descent;
			break;
		case 24:
			break;
		}

		if (align == 1 && f != null) {
			int rotation = f.getFontSize();
			int or = f.getOrientation();
			// Rotation is given in tenths of a degree and is negated for Canvas.rotate. Example:
			// 900 rotates by -90, which turns the text counterclockwise on screen. When the
			// rotation equals the orientation, the text is not rotated; instead it is offset along
			// that angle by the ascent height.
			if (rotation != 0)
				if (rotation == or) {
					double height =  Math.abs(fm.ascent);
					double angle = -Math.toRadians(rotation / 10f);
					double xa = height * Math.cos(angle);
					double ya = height * Math.sin(angle);
					x += xa;
					y += ya;
				} else 
					canvas.rotate(-rotation / 10f, x, y);
		} else if (align == 2 && f != null) {
			int rotation = f.getFontSize();
			int or = f.getOrientation();
			if (rotation != 0)
				canvas.rotate(-rotation / 10f, x, y);
			else {
				// With no font rotation, the angle comes from how the state maps (0,0) and
				// (0,100). Example: xdiff 100 and ydiff 0 give acos(1) = 0, then 90, then 900
				// after the orientation 0 is added. That makes the canvas rotation -90.
				FloatPoint p1 = getState2().setTranslate(0, 0);
				FloatPoint p2 = getState2().setTranslate(0, 100);
				final double xdiff = p2.x - p1.x;
				final double ydiff = p2.y - p1.y;
				if (xdiff != 0) {
					// 57.29577951308 converts radians to degrees.
					double newrot = Math.acos((double) xdiff / Math.sqrt(ydiff * ydiff + xdiff * xdiff)) * 57.29577951308;
					newrot = ((ydiff > 0 ) ?  360d - newrot : (double) newrot) + 90;
					newrot = newrot * 10 + f.getOrientation() / 10f;
					canvas.rotate((float) -(newrot / 10), x, y);
				}
			}
		}				
		canvas.drawText(s, x, y, paint2);		
    	float tw = paint2.measureText(s);
    	// Bit 0 advances the current position by the measured width of the text, using the font
    	// size set above.
    	if ((this.textAlign & 1) > 0) {
    		contextObj.setTranslate2(contextObj.getTranslateX2() + tw, contextObj.getTranslateY2());
    	}
		canvas.restore();
	}

	public String decodeText(byte[] cstring) {
		int arity = 0;
		// The current font's pitch is passed to the decoder, and 0 is used when no font is
		// selected.
		if (contextObj != null && (contextObj.getTextItem()) != null) {
			arity = contextObj.getTextItem().getPitch();
		}
		return TextCodec.decode(cstring, arity);
	}
	
}
