/*
 * Holds the drawing state used when rendering onto Android graphics: mapping mode, logical origin
 * and extent, device extent, transform matrix, clip rectangle, and the current pen, brush and
 * font. setTranslate, mapRect and mapSize turn logical values into device pixels in three steps:
 * the matrix first, then the mapping-mode scale, and for points also the offset and the clip
 * origin. applyBrush, applyPen and applyFillMode copy the current state into a Paint or Path. The
 * origin and extent setters report their previous values through an optional out parameter, and in
 * mapping mode 7 they also recompute the device extent unless setBaseSize has locked it.
 */
package com.quaviza.drawing4;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.quaviza.render2.FloatPoint;
import com.quaviza.render2.Size;
import com.quaviza.metafile.render2.util.ColorUtils;

public class CanvasState implements  Cloneable{

    private DrawContext context;
	private   int resolution = 1440;
	private   int mapEnabled = 1;
	/**
	 * In setTranslate and mapSize, modes 2 to 6 use fixed factors and flip y, and any other value
	 * maps the view extent proportionally onto the device extent.
	 */
	private   int mapMode = 1;
	private   Rect bounds = null;
	/**
	 * setTranslate and the clip getters read this without a null check, so setClip must supply a
	 * rect before they run.
	 */
	private   Rect clipBounds = null;
	/**
	 * Used only by the proportional mapping as the extra factor scaleNum*100/scaleDenom; with the
	 * defaults 1 and 100 the factor is 1.
	 */
	private   int scaleDenomX=100;
	private   int scaleDenomY=100;
	private   int scaleNumX=1;
	private   int scaleNumY=1;
		
    private static int bufferSize = 32;
    private static int sampleSize = 4;
    
    private int originX = 0;
    private int originY = 0;
    /**
     * The extent starts at 1, so the zero-extent guard in the mapping methods does not return
     * (0,0) before an extent is set.
     */
    private int viewWidth = 1;
    private int viewHeight = 1;
    
    
    private float scaleXFactor = 1.0f;
    private float scaleYFactor = 1.0f;
    private float scaleFactor = 1.0f;
    
    private double ratioX = 1.0f;
    private double ratioY = 1.0f;
    
    /**
     * Added after scaling in setTranslate but not in mapSize, because sizes have no position.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    
    private int deviceWidth = 1;
    private int deviceHeight = 1;
    private float deviceScaleX = 1.0f;
    private float deviceScaleY = 1.0f;
    
    private float translateX = 0;
    private float translateY = 0;
    
    private int leftMargin = 0;
    private int topMargin = 0;
    
    private int backgroundColor = 0xFFFFFF;
    private int lineWidth = 2;
    
    private int textColor = 0xFF000000;
    private int fontFlags = 0x0;
    private int fillRule = 1;
    
    private int fontSize = 13;
    private int fillColor = 0x000000;
    private int strokeColor = 0x000000;
    
    private BitmapItem border = null;
    private BmpBrush brush = null;
    private LogFont textItem = null;
    private BmpPen pen = null;
    
    private Matrix mMatrix = new Matrix();
    
    /**
     * Once origin or extent is set, setMapMode2 no longer copies the device extent into the view
     * extent in mode 1.
     */
    private boolean sizeOverridden = false;
    /**
     * Set by setBaseSize; from then on recalcSize stops deriving the device extent from origin and
     * extent.
     */
    private boolean sizeLocked = false;
    
    private static float cmPerInch = 2.54f;
    private static float mmFactor = 1.440f;
    
  
    
    public CanvasState(DrawContext ctxt)
    {
        context = ctxt;
      

    }
    

    
    public void setBounds(Rect rect)
    {
        bounds = rect;
    }
    
    public void setScale(float factor)
    {
        scaleFactor = factor;
    }
    
    /**
     * Runs only in mapping mode 7 while the size is unlocked. + and - bind tighter than >>, so the
     * device extent becomes (viewWidth+originX)>>4 by -((viewHeight-originY)>>4): an extent of
     * 1600 by 800 at origin 0 gives 100 by -50.
     */
    private void recalcSize(){
    	
    	if (sizeLocked || mapMode != 7) {
    		return;
       	}
        // Passing false keeps this derived size from locking, so later origin or extent changes
        // can recompute it.
        applyBaseSize(viewWidth+originX >>4 , -(viewHeight-originY >>4),null,false);
    }
    
    
    /**
     * Writes the old origin into point when point is non-null. recalcSize runs with the new
     * origin, and sizeOverridden is set in every mapping mode.
     */
    public void setOrigin(int x,int y,FloatPoint point)
    {
    	if (null != point) {
    		point.x = originX;
    		point.y = originY;
    	}
        originX = x;
    	originY = y;
        recalcSize();
       	sizeOverridden = true;
    }
    
    /**
     * Reports the old view extent through size even when the call is then ignored. A zero width or
     * height changes nothing, and only modes 7 and 8 accept a new extent.
     */
    public void setExtent(int nWidth,int nHeight,Size size)
    {
    	if (null != size) {
    		size.width = viewWidth;
    		size.height = viewHeight;
    	}
    	if ((0 == nWidth) || (0 == nHeight)) {
    		return;
    	}
    	switch(mapMode) {
    		case 7:
    		case 8:
    	    	viewWidth=nWidth;
    	    	viewHeight=nHeight;
    	        recalcSize();
    	        sizeOverridden = true;
    	    	break;
    	    default:
    	    	break;
    	}
        

    }
    
    public void setFillRule(int fillMode)
    {
        fillRule = fillMode;
    }
    
    /**
     * The factors build up across calls, and each call's own factor is applied to the size. Two
     * calls with 2/1 give factors 2 then 4, and a width of 100 becomes 200 then 400.
     */
    public void scaleBy(int numX,int denomX,int numY,int denomY,Size size)
    {
        scaleXFactor = (scaleXFactor * numX) / denomX;
        scaleYFactor = (scaleYFactor * numY) / denomY;
        // Float division and then rounding: a width of 100 scaled by 2/3 gives 66.67, which is
        // stored as 67.
        viewWidth=Math.round(viewWidth * (float) numX / denomX);
        viewHeight=Math.round(viewHeight * (float) numY / denomY);
    }
    
    public void setOffset(int offX,int offY)
    {
    	offsetX = offX;
    	offsetY = offY;
    }
    
	
	/**
	 * Same as applyBaseSize, but it also locks the size so recalcSize cannot overwrite it. The
	 * lock is set in any mode unless the width or height is zero.
	 */
	public void setBaseSize(int nWidth, int nHeight,Size size) {

		applyBaseSize(nWidth, nHeight, size, true);

	}
	/**
	 * Reports the old device extent through size, ignores a zero width or height, and stores the
	 * new extent only in modes 7 and 8.
	 */
	private void applyBaseSize(int nWidth, int nHeight,Size size,boolean lockFlag) {
		if (null != size) {
			size.width = deviceWidth;
			size.height = deviceHeight;
		}
		if ((0 == nWidth) || (0 == nHeight)) {
			return;
		}

		switch (mapMode) {
		case 7:
		case 8:
	    	deviceWidth=nWidth;
	    	deviceHeight=nHeight;
			break;
		default:
			break;
		}
		if(lockFlag) {
			sizeLocked = true;

		}

	}
    
    public void scaleBase(int nX,int dX,int nY,int dY,Size size)
    {
        deviceScaleX = (deviceScaleX * nX) / dX;
        deviceScaleY = (deviceScaleY * nY) / dY;
        // A device width of 300 scaled by 2/3 becomes 200.
        deviceWidth=Math.round(deviceWidth * (float) nX / dX);
        deviceHeight=Math.round(deviceHeight * (float) nY / dY);
    }
    
    public float getTranslateX2() {
        return translateX;
    }

    public float getTranslateY2() {
        return translateY;
    }
    
    public void setTranslate2(float x,float y)
    {
        translateX = x;
        translateY = y;
    }
    

    
    public void setBackgroundColor2(int color)
    {
        backgroundColor = ColorUtils.toAndroidColor(color);
    }
    
    public void setLineWidth(int width) {
        lineWidth = width;
    }
    
    public int getTextColor2()
    {
        return textColor;
    }
    
    public void setTextColor(int color)
    {
        textColor = ColorUtils.toAndroidColor(color);
    }
    
    public BmpBrush getBrush2()
    {
        return brush;
    }
    
    public void setBrush(BmpBrush brush)
    {

        this.brush = brush;
    }
    
    public void setBorder(BitmapItem image)
    {
        this.border = image;
    }

    

    public LogFont getTextItem()
    {
    	return this.textItem;
    }
    
    public void setFont(LogFont font)
    {
        textItem = font;
    }
    
    public BmpPen getPen2()
    {
        return pen;
    }
    
    public void setPen(BmpPen pen)
    {

       this.pen = pen;
    }
    
	/**
	 * super.clone makes a shallow copy, so the clone shares the matrix, rectangles, pen, brush and
	 * font with this state.
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();

		} catch (CloneNotSupportedException e) {
			// This should never happen
			throw new InternalError(e.getMessage());
		}
	}

	/**
	 * If there is no brush, or its style is 1 (the value BmpBrush.reset2 sets), it sets the paint
	 * to transparent and returns false. Otherwise it copies the brush color into the paint and
	 * fillColor.
	 */
	public boolean applyBrush( Paint paint) {
		boolean result = true;
		BmpBrush brush = getBrush2();

		if ((null == brush) || (brush.getStyle() == 1)) {
			paint.setColor( Color.TRANSPARENT);
			result = false;
		} else {
			fillColor = brush.getColor();

			paint.setColor(fillColor);
		}

		return result;
	}
	/**
	 * Returns false and leaves the paint unchanged when there is no pen or its style is 5. For
	 * every other style it sets the color and width.
	 */
	public boolean applyPen( Paint paint)
	{
		boolean result = true;
		BmpPen pen = getPen2();

		if ((null == pen) || (pen.getStyle() == 5)) {
			result = false;
		} else if (pen.getStyle() == 6) {
			strokeColor = pen.getColor();

			paint.setColor(strokeColor);

			float penWidth = (float) pen.getWidth();
			// Android Paint draws a stroke width of 0 as a one-pixel hairline, so pens of width 0
			// and 1 look the same.
			if (penWidth < 2.0f) {
				penWidth = 0.0f;
			}
			paint.setStrokeWidth(penWidth);
			result = true;
		} else {

			strokeColor = pen.getColor();

			paint.setColor(strokeColor);

			float penWidth = (float) pen.getWidth();
			if (penWidth < 2.0f) {
				penWidth = 0.0f;
			}
			paint.setStrokeWidth(penWidth);
			result = true;
		}
		return result;
	}
    
	 
	/**
	 * Any fill rule other than 1 or 2 leaves the path's fill type as it was.
	 */
	public void applyFillMode( Path path)
	{
		if (fillRule == 1)
		{
			path.setFillType( Path.FillType.EVEN_ODD);
		}
		else if (fillRule == 2)
		{
			path.setFillType( Path.FillType.WINDING);
		}
	}
	  public void setClip(Rect clip)
	    {
	        clipBounds = clip;
	    }
	
	public void setScaleFactors(int numX,int numY,int denomX,int denomY)
	{				
			scaleDenomX=numX;
			scaleDenomY=numY;
			scaleNumX=denomX;
	    	scaleNumY=denomY;
	}
	public void setMatrix(Matrix matrix)
	{
		mMatrix=matrix;
	}
	/**
	 * Mode 1 resets to identity. Modes 2 and 3 combine a copy of the current matrix with the given
	 * one: pre-concatenation applies it to points first, post-concatenation applies it last. Mode
	 * 4 adopts the given object itself, and any other mode changes nothing.
	 */
	public void applyMatrix(  Matrix matrix,int xForm) {
		
			
			
			switch(xForm) {
			case 1:
				setMatrix(new Matrix());
				break;
			case 2:
				// Working on a copy leaves a matrix that is shared with a clone unchanged.
				Matrix  temp = new Matrix(mMatrix);
				temp.preConcat(matrix);
				setMatrix(temp);
				break;
			case 3:
				
				Matrix  temp2 = new Matrix(mMatrix);
				temp2.postConcat(matrix);
				setMatrix(temp2);
				break;
			case 4:
				setMatrix(matrix);
				break;
			}
	
	}

	public int getClipWidth() {
		return clipBounds.width();
	}
	
	public int getClipHeight(){
		return clipBounds.height();
	}

	/**
	 * In mode 1, if no origin or extent has been set, the view extent becomes the device extent,
	 * which makes the proportional mapping 1:1. In mode 3 it becomes scaleNum*100, which is 100 by
	 * 100 with the defaults.
	 */
	public void setMapMode2(int map) {
		mapMode = map;
		if ((mapMode == 1) && (!sizeOverridden)) {
			viewWidth = deviceWidth;
			viewHeight = deviceHeight;
		} else if (mapMode == 3) {
			viewWidth = scaleNumX * 100;
			viewHeight = scaleNumY * 100;
		}
	}
	 /**
	  * The corners are mapped separately, so in the y-flipping modes the resulting top can lie
	  * below the bottom.
	  */
	 public RectF mapRect(Rect rect)
	    {
	    	FloatPoint ptStart = setTranslate( rect.left, rect.top);
	    	FloatPoint ptEnd = setTranslate( rect.right, rect.bottom);

	    	RectF result = new RectF( ptStart.x,ptStart.y,ptEnd.x,ptEnd.y);
	    	
	    	return result;
	    }

	public FloatPoint setTranslate(float inX, float inY) {
		FloatPoint result = new FloatPoint(0.0f, 0.0f);

		// A zero view extent returns (0,0) before any matrix or mode is applied.
		if ((viewWidth == 0) || (viewHeight == 0))
			return result;
		float[] values =  {inX,inY};

		mMatrix.mapPoints(values);

		float x = (float) values[0];
		float y = (float) values[1];

		if (mapEnabled == 1) {
			float actX = x;
			float actY = y;
			switch (mapMode) {
			// The fixed modes measure from the origin and flip y. In mode 3 with origin (0,100)
			// and zero offset, the point (30,40) becomes (30,60) before the clip shift.
			case 2:
				actX = (x - originX) * 10f + offsetX;
				actY = (originY - y) * 10f + offsetY;
				break;
			case 3:
				actX = (x - originX) + offsetX;
				actY = (originY - y) + offsetY;
				break;
			case 4:
				actX = ((x - originX) * (cmPerInch * 10)) + offsetX;
				actY = ((originY - y) * (cmPerInch * 10)) + offsetY;
				break;
			case 5:
				actX = ((x - originX) * cmPerInch) + offsetX;
				actY = ((originY - y) * cmPerInch) + offsetY;
				break;
			case 6:
				actX = ((x - originX) * (cmPerInch / mmFactor)) + offsetX;
				actY = ((originY - y) * (cmPerInch / mmFactor)) + offsetY;
				break;
			default:
				// scale the view extent onto the device extent
				actX = (x - originX) / viewWidth * deviceWidth + offsetX;
				actY = (y - originY) / viewHeight * deviceHeight + offsetY;
				// A view width of 1000, a device width of 500 and x 200 past the origin give 100,
				// and the default factor 1*100/100 keeps it at 100. Unlike in the fixed modes, y
				// is not flipped.
				actX = (float) (actX * ((double) (scaleNumX * 100) / (double) (scaleDenomX)));
				actY = (float) (actY * ((double) (scaleNumY * 100) / (double) (scaleDenomY)));
				break;
			}
			// Subtracting the clip corner makes the point relative to the clip rectangle.
			x = actX - clipBounds.left;
			y = actY - clipBounds.top;
		}
		result = new FloatPoint(Math.round(x), Math.round(y));
		return result;
	}

	/**
	 * The absolute height, or 423 when the height is zero, is mapped by mapSize using only the
	 * matrix's scale magnitudes, and a negative mapped height is made positive. When exactly one
	 * view extent is negative, the orientation is mirrored, so 900 becomes 2700.
	 */
	public void fitTextItem( LogFont item)
	{
	    float height = Math.abs( item.getHeight());
	    if(height==0){
	    	height=423.0f;
	    }
	    FloatPoint pt =mapSize( item.getWidth(), height,false);
	    item.setSize2( pt.x,pt.y<0?pt.y*-1.0f:pt.y);
	    if ((viewWidth * viewHeight) < 0){
	    	item.setOrientation( 3600-item.getOrientation() );
	   }

	}


	/**
	 * Origin, offset and clip are not applied to sizes. With fullTransform, only the matrix's
	 * linear part is used. Otherwise each input is scaled by the length of one matrix column, so a
	 * 90-degree rotation leaves a size at its length instead of swapping it.
	 */
	public  FloatPoint mapSize(float inX, float inY,  boolean fullTransform) {

		if ((viewWidth == 0) || (viewHeight == 0))
			return new FloatPoint(0.0f, 0.0f);
		float x = 0;
		float y = 0;
		if (fullTransform) {
			float[] values =  new float[9];
			mMatrix.getValues(values);
			x =  (values[0] * inX) + (values[1] * inY);
			y = (values[3] * inX) + (values[4] * inY);
		} else {
			float[] values = new float[9];
			mMatrix.getValues(values);
			float dx = values[2];
			float dy = values[5];
			float m11 = values[0];
			float m21 = values[3];
			float m12 = values[1];
			float m22 = values[4];
			float m = (float) Math.sqrt((m11*m11) + (m21*m21));
			float n = (float) Math.sqrt((m12*m12) + (m22*m22));
			x =  m * inX;
			y =  n * inY;
		}

		float actX = x;
		float actY = y;

		if (mapEnabled == 1) {
			switch (mapMode) {
			case 2:
				actX = x * 10;
				actY = -y * 10;
				break;
			case 3:
				actX = x;
				actY = -y;
				break;
			case 4:
				actX = x * (cmPerInch * 10);
				actY = -y * (cmPerInch * 10);
				break;
			case 5:
				actX = x * cmPerInch;
				actY = -y * cmPerInch;
				break;
			case 6:
				actX = (cmPerInch / mmFactor) * x;
				actY = (-cmPerInch / mmFactor) * y;
				break;
			// The proportional mode keeps the sign of the extents: with a view height of -100 and
			// a device height of 50, a height of 20 becomes -10.
			default:
				actX = (actX / viewWidth) * deviceWidth;
				actY = (actY / viewHeight) * deviceHeight;
				actX = (float) (actX * (scaleNumX * 100.0 / scaleDenomX));
				actY = (float) (actY * (scaleNumY * 100.0 / scaleDenomY));
				break;
			}
		}

		
		return new FloatPoint( actX,  actY);
	}

	
}
