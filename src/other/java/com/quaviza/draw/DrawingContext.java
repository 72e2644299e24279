/*
 * Holds the state that turns logical drawing coordinates into device pixels: a map mode, origin,
 * logical and device extents, offsets, a numerator/denominator ratio, a viewport and a transform
 * Matrix, plus the current pen, brush, font and colors. Most setters only record values; setOrigin
 * and setLogicalSize also let refreshMetrics re-derive the device size in map mode 7 until
 * setDeviceSize locks it, and setMapMode may reset the logical size. mapPoint and mapRect
 * transform positions, while convertPoint transforms lengths without origin or translation, and
 * applyFontSize uses it to size a font. setViewport has to be called before mapping.
 */
package com.quaviza.draw;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.quaviza.wmf.device.Point;
import com.quaviza.wmf.device.Size;
import com.quaviza.drawing.brush.StyleBase;

public class DrawingContext implements Cloneable {

	private static int defaultFontSize = 32;
	private static int defaultPenWidth = 4;
	private static float cmPerInch = 2.54f;
	private static float dpiFactor = 1.44f;
	private int twipsPerInch = 1440;
	

	/**
	 * Only when this is 1 do mapPoint and convertPoint apply the map-mode scaling and the viewport
	 * shift.
	 */
	private int unitMode = 1;
	/**
	 * Modes 2 to 6 use fixed factors and flip y; any other value, including 1, 7 and 8, takes the
	 * proportional default branch, and only 7 and 8 accept new logical or device extents.
	 */
	private int mapMode = 1;
	private Rect bounds = null;
	private Rect viewport = null;
	private int denomX = 100;
	private int denomY = 100;
	private int numX = 1;
	private int numY = 1;
	private int originX = 0;
	private int originY = 0;
	private int logicalWidth = 1;
	private int logicalHeight = 1;
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;
	private float zoom = 1.0f;
	private double ratioX = 1.0;
	private double ratioY = 1.0;
	private int offsetX = 0;
	private int offsetY = 0;
	private int deviceWidth = 1;
	private int deviceHeight = 1;
	private float deviceScaleX = 1.0f;
	private float deviceScaleY = 1.0f;
	
	
	private float currentX = 0.0f;
	private float currentY = 0.0f;
	private int textAlignH = 0;
	private int textAlignV = 0;
	private int backgroundColor = 0xffffff;
	private int backgroundMode = 2;
	private int textColor = 0xff000000;
	@SuppressWarnings("unused")
	private int drawMode = 0;
	private int fillMode = 1;
	@SuppressWarnings("unused")
	private int rasterOp = 13;
	@SuppressWarnings("unused")
	private int brushColor = 0;
	@SuppressWarnings("unused")
	private int penColor = 0;
	
	private Brush brush = null;
	private TextFont textFont = null;
	private Pen pen = null;
	private Matrix mMatrix = new Matrix();
	/**
	 * Set by setOrigin and by a logical size accepted in mode 7 or 8; once true, setMapMode(1) no
	 * longer copies the device size into the logical size.
	 */
	private boolean positionSet = false;
	/**
	 * Set only through setDeviceSize; after that refreshMetrics stops deriving the device size.
	 */
	private boolean sizeLocked = false;

	private Renderer owner;
	
	public DrawingContext(Renderer owner){
		this.owner = owner;
	}
	
	public void setBounds(Rect bounds){
		this.bounds = bounds;
	}
	public void setZoom(float zoom){
		this.zoom = zoom;
	}
	/**
	 * The + binds before >>, so the device size is one sixteenth of size plus origin with y
	 * negated: logicalWidth 1600 and originX 0 give 100, logicalHeight 1600 and originY 0 give
	 * -100. Passing false keeps this derived size from setting sizeLocked.
	 */
	private void refreshMetrics(){
		if (!sizeLocked && mapMode == 7){
			applyDeviceSize(logicalWidth + originX >> 4, -(logicalHeight - originY >> 4), null, false);
		}
	}
	public void setOrigin(int ox, int oy, Point pos){
		// The previous origin goes into pos before it is replaced, so a caller can restore it.
		if (pos!=null){
			pos.x = originX;
			pos.y = originY;
		}
		originX = ox;
		originY = oy;
		refreshMetrics();
		positionSet = true;
	}
	public void setLogicalSize(int ow, int oh, Size size){
		if (size!=null){
			size.width = logicalWidth;
			size.height = logicalHeight;
		}
		// The old size is reported before this check, so a zero extent still fills size but leaves
		// the state unchanged.
		if (ow==0 || oh==0) return;
		// In any other map mode the new extent is ignored and positionSet stays as it was.
		switch(mapMode){
		case 7:
		case 8:
			logicalWidth = ow;
			logicalHeight = oh;
			refreshMetrics();
			positionSet = true;
			break;
		}
	}
	public void setFillMode(int drawMode){
		this.fillMode = drawMode;
	}
	/**
	 * The scale accumulates across calls, and each call's own factor is applied to the current size.
	 * Two calls of 2/1 take width 10 to 20 and then 40. A zero denominator gives an infinite scale, which Math.round
	 * turns into Integer.MAX_VALUE.
	 */
	public void scaleLogicalSize(int xn, int xd, int yn, int yd, Size scale){
		scaleX = (scaleX * xn) / xd;
		scaleY = (scaleY * yn) / yd;
		logicalWidth = Math.round(logicalWidth * (float) xn / xd);
		logicalHeight = Math.round(logicalHeight * (float) yn / yd);
	}
	public void setOffset(int ox, int oy){
		offsetX = ox;
		offsetY = oy;
	}
	public void setDeviceSize(int ow, int oh, Size size){
		applyDeviceSize(ow, oh, size, true);
	}
	/**
	 * Like setLogicalSize, it reports the old size first, ignores zero extents and stores only in
	 * modes 7 and 8; a zero extent returns before the lock, while a call in another mode still
	 * locks.
	 */
	private void applyDeviceSize(int ow, int oh, Size size, boolean updateLock){
		if (size!=null){
			size.width = deviceWidth;
			size.height = deviceHeight;
		}
		if (ow==0 || oh==0) return;
		switch(mapMode){
		case 7:
		case 8:
			deviceWidth = ow;
			deviceHeight = oh;
			break;
		}
		if (updateLock) sizeLocked = true;
	}
	/**
	 * Accumulates the same way as scaleLogicalSize: deviceWidth 300 scaled by 1/3 becomes 100.
	 */
	public void scaleDeviceSize(int xn, int xd, int yn, int yd, Size scale){
		deviceScaleX = (deviceScaleX * xn) / xd;
		deviceScaleY = (deviceScaleY * yn) / yd;
		deviceWidth = Math.round(deviceWidth * (float) xn / xd);
		deviceHeight = Math.round(deviceHeight * (float) yn / yd);
	}

	public float getCurrentX(){
		return currentX;
	}
	public float getCurrentY(){
		return currentY;
	}
	public void setCurrent(float x, float y){
		currentX = x;
		currentY = y;
	}
	public void setBackgroundColor(int color){
		this.backgroundColor = StyleBase.toArgb(color);
	}
	public void setBackgroundMode(int mode){
		this.backgroundMode = mode;
	}
	public int getTextColor() { return textColor; }
	public void setTextColor(int color) { textColor = StyleBase.toArgb(color); }
	
	public Brush getBrush(){
		return brush;
	}
	public void setBrush(Brush brush){
		this.brush = brush;
	}
	public TextFont getTextFont(){
		return textFont;
	}
	public void setTextFont(TextFont font){
		this.textFont = font;
	}
	public Pen getPen(){
		return pen;
	}
	public void setPen(Pen pen){
		this.pen = pen;
	}
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.getMessage());
		}
	}
	/**
	 * A null brush or style 1 sets color 0 and returns false; any other style sets the brush color
	 * as stored and returns true.
	 */
	public boolean applyBrush(Paint paint){
		boolean isBrush = true;
		Brush brush = getBrush();
		if (brush!=null && brush.getStyle()!=0x01){
			brushColor = brush.getColor();
			paint.setColor(brushColor);
		} else {
			paint.setColor(0);
			isBrush = false;
		}
		return isBrush;
	}
	/**
	 * A null pen or style 5 leaves paint untouched and returns false; every other style, 6
	 * included, sets color and stroke width and returns true.
	 */
	public boolean applyPen(Paint paint){
		boolean needCircle = false;
		Pen pen = getPen();
		if (pen==null || pen.getStyle()==0x05){
			needCircle = false;
		} else if (pen.getStyle()==0x06){
			penColor = pen.getColor();
			paint.setColor(penColor);
			float penWidth = pen.getWidth();
			// Widths below 2 become 0, which Android Paint draws as a one-pixel hairline.
			if (penWidth<2) penWidth = 0;
			paint.setStrokeWidth(penWidth);
			needCircle = true;
		} else {
			penColor = pen.getColor();
			paint.setColor(penColor);
			float penWidth = pen.getWidth();
			if (penWidth<2) penWidth = 0;
			paint.setStrokeWidth(penWidth);
			needCircle = true;
		}
		return needCircle;
	}

	/**
	 * Fill mode 2 selects WINDING and 1 selects EVEN_ODD; any other value leaves the path's fill
	 * type as it was.
	 */
	public void applyFillMode(Path path) {
		if (fillMode==0x02){
			path.setFillType(android.graphics.Path.FillType.WINDING);
		} else if (fillMode==0x01){
			path.setFillType(android.graphics.Path.FillType.EVEN_ODD);
		}
	}

	public void setViewport(Rect viewport) {
		this.viewport = viewport;
	}
	public void setWindowRatio(int denomX, int denomY, int numX, int numY) {
		this.denomX = denomX;
		this.denomY = denomY;
		this.numX = numX;
		this.numY = numY;
	}
	public void setMatrix(Matrix matrix) {
		this.mMatrix = matrix;
	}
	/**
	 * Mode 1 resets to identity, 2 applies ctm before the current transform (preConcat), 3 applies
	 * it after (postConcat), and 4 stores ctm itself, not a copy; other modes change nothing.
	 */
	public void applyMatrix(Matrix ctm, int mode) {
		switch(mode){
		case 1:
			setMatrix(new Matrix());
			break;
		case 2:
			{
				Matrix m = new Matrix(mMatrix);
				m.preConcat(ctm);
				setMatrix(m);
			}
			break;
		case 3:
			{
				Matrix m = new Matrix(mMatrix);
				m.postConcat(ctm);
				setMatrix(m);
			}
			break;
		case 4:
			setMatrix(ctm);
			break;
		}
	}
	public int getViewportWidth() {
		return viewport.width();
	}
	public int getViewportHeight() {
		return viewport.height();
	}
	/**
	 * Mode 1 copies the device size into the logical size unless a position was already set; mode
	 * 3 sets it to numX and numY times 100, so the defaults give 100 by 100.
	 */
	public void setMapMode(int mapMode){
		this.mapMode = mapMode;
	
		if (mapMode == 1 && !positionSet){
			logicalWidth = deviceWidth;
			logicalHeight = deviceHeight;
		} else
		if (mapMode == 3){
			logicalWidth = numX * 100;
			logicalHeight = numY * 100;
		}
	}
	/**
	 * A zero logical extent returns (0, 0); otherwise the point goes through the Matrix first,
	 * then the map-mode scaling, then the viewport shift.
	 */
	public Point mapPoint(float lx, float ly){
		float x, y;
		if (logicalWidth == 0 || logicalHeight == 0){
			x = 0; 
			y = 0; 
		} else {
			float[] matrixed = new float[2];
			matrixed[0] = lx; matrixed[1] = ly;
			mMatrix.mapPoints(matrixed);
			x = matrixed[0];
			y = matrixed[1];

			if (unitMode == 1) {
				switch(mapMode){
				case 2:
					// Modes 2 to 6 subtract the origin, flip y and scale by 10, 1, 25.4, 2.54 and
					// 2.54/1.44: in mode 2 with origin 0, (5, 5) becomes (50, -50) before the
					// offset.
					x = (x - originX) * 10;
					y = (originY - y) * 10;
					x = x + offsetX;
					y = y + offsetY;
					break;
				case 3:
					x = (x - originX);
					y = (originY - y);
					x = x + offsetX;
					y = y + offsetY;
					break;
				case 4:
					x = (x - originX) * (cmPerInch * 10);
					y = (originY - y) * (cmPerInch * 10);
					x = x + offsetX;
					y = y + offsetY;
					break;
				case 5:
					x = (x - originX) * cmPerInch;
					y = (originY - y) * cmPerInch;
					x = x + offsetX;
					y = y + offsetY;
					break;
				case 6:
					float factor = cmPerInch / dpiFactor;
					x = (x - originX) * factor;
					y = (originY - y) * factor;
					x = x + offsetX;
					y = y + offsetY;
					break;
				default:
					// The offset is added before the ratio factor, so it is scaled too:
					// logicalWidth 1000, deviceWidth 500, offsetX 10 and x 200 give 110, then
					// times 100*1/100 stays 110.
					x = (x - originX);
					y = (y - originY);
					float devX = x / logicalWidth * deviceWidth + offsetX;
					float devY = y / logicalHeight * deviceHeight + offsetY;
					x = (float) (devX * (100.0 * numX / denomX));
					y = (float) (devY * (100.0 * numY / denomY));
					break;
				}
				// viewport must already be set here, or this throws a NullPointerException.
				x -= viewport.left;
				y -= viewport.top;
			}
			// Math.round rounds halves upward, so 2.5 becomes 3 and -2.5 becomes -2; the result
			// stays a float.
			x=Math.round(x);
			y=Math.round(y);
		}
		return new Point(x,y);
	}
	/**
	 * In modes that flip y the corners are not reordered: in mode 3 with origin 0, top 10 and
	 * bottom 20 give top -10 and bottom -20.
	 */
	public RectF mapRect(Rect rect){
		Point topleft = this.mapPoint(rect.left, rect.top);
		Point bottomright = this.mapPoint(rect.right, rect.bottom);
		return new RectF(topleft.x, topleft.y, bottomright.x, bottomright.y);
	}
	public void applyFontSize(TextFont font){
		// The sign of the font height is dropped, and a zero height falls back to a fixed value
		// before conversion.
		float fontHeight = Math.abs(font.getHeight());
		if (fontHeight==0) {
			fontHeight = 423;
		}
		Point size = convertPoint(font.getWidth(), fontHeight, false);
		float width = size.x;
		float height = size.y;
		font.setSize(width, height<0?height*-1:height);
		// a mirrored axis mirrors the text angle as well
		if (logicalWidth*logicalHeight<0){
			// An orientation of 450 becomes 3150.
			font.setOrientation(3600-font.getOrientation()); 
		}
	}
	/**
	 * Converts a length rather than a position, so no origin, offset or viewport shift is applied.
	 */
	public Point convertPoint(float lx, float ly, boolean toScreen){
		float x, y;
		if (logicalWidth == 0 || logicalHeight == 0){
			x = 0; 
			y = 0; 
		} else {
			if (toScreen){
				// Uses only the linear part of the Matrix (scale and skew entries 0, 1, 3, 4),
				// leaving translation out.
				float[] matrix = new float[9];
				mMatrix.getValues(matrix);
				x = matrix[0] * lx + matrix[1] * ly;
				y = matrix[4] * ly + matrix[3] * lx;
			} else {
				float[] matrix = new float[9];
				mMatrix.getValues(matrix);
				float xOfz = matrix[2];
				float yOfz = matrix[5];
				// Each scale is the length of a Matrix column, so a 90-degree rotation gives 1 and
				// a uniform scale of 2 gives 2.
				float xScale = (float) Math.sqrt(
						matrix[0]*matrix[0] + matrix[3]*matrix[3]);
				float yScale = (float) Math.sqrt(
						matrix[1]*matrix[1] + matrix[4]*matrix[4]);
				x = xScale * lx;
				y = yScale * ly;
			}
			
			if (unitMode == 1) {
				switch(mapMode){
				case 2:
					// Modes 2 to 6 flip the sign of y, so a positive height comes back negative;
					// applyFontSize drops that sign again.
					x *= 10;
					y *= -10;
					break;
				case 3:
					y *= -1;
					break;
				case 4:
					x *= 10 * cmPerInch;
					y *= -10 * cmPerInch;
					break;
				case 5:
					x *= cmPerInch;
					y *= -cmPerInch;
					break;
				case 6:
					float factor = cmPerInch / dpiFactor;
					x *= factor;
					y *= -factor;
					break;
				default:	
					x = (x / logicalWidth * deviceWidth);
					y = (y / logicalHeight * deviceHeight);
					// Computed in double, as in mapPoint. numX 1 with denomX 300 gives a factor of 1/3,
					// the defaults 1 and 100 give 1, and a denomX of 0 gives infinity.
					x = (float) (x * (100.0 * numX / denomX));
					y = (float) (y * (100.0 * numY / denomY));
					break;
				}
			}
		} 
		return new Point(x,y);
	}

}
