/*
 * Keeps the mutable drawing state and turns logical coordinates and sizes into viewport units. The
 * state covers map mode, origin, extent, base size, scale factors, offset, matrix, viewport,
 * colors and the selected pen, brush and font. Setters such as setOrigin, setExtent, setBaseSize,
 * scaleBy and setMapMode change fields that mapPoint, mapRect, mapSize and fitTextItem later read.
 * In map mode 7, origin and extent changes also recompute the base size until setBaseSize fixes
 * it. applyBrush, applyPen and applyFillMode copy the selected objects onto an Android Paint or
 * Path. setClip must run before mapping, because mapPoint subtracts the viewport corner.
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
import com.quaviza.render2.util.ColorUtils;

public class CanvasState implements Cloneable {
    private static int bufferSize = 32;
    private static int bufferGrow = 4;
    /**
     * Used as a unit factor. Map mode 5 multiplies by it, mode 4 by ten times it (25.4), and mode
     * 6 by it divided by pointScale (about 1.764).
     */
    private static float cmPerInch = 2.54f;
    private static float pointScale = 1.44f;
    private int logicalInch;
    /**
     * When this is not 1, mapPoint and mapSize apply only the matrix and skip both the map mode
     * step and the viewport shift.
     */
    private int mappingEnabled;
    private int mapMode;
    private Rect bounds;
    /**
     * Set by setClip. mapPoint subtracts its left and top, so it must be set before any point is
     * mapped while mappingEnabled is 1; otherwise the null dereference throws.
     */
    private Rect viewport;
    /**
     * The default map mode multiplies by scaleNum * 100 / scaleDiv. The initial values 1 and 100
     * give a factor of 1.
     */
    private int scaleDivX;
    private int scaleDivY;
    private int scaleNumX;
    private int scaleNumY;
    /**
     * Logical point that maps to the offset. Modes 2 to 6 subtract y from originY instead of
     * subtracting originY from y.
     */
    private int originX;
    private int originY;
    /**
     * Logical size that maps onto baseWidth by baseHeight in the default mode. A zero value makes
     * mapPoint and mapSize return (0, 0), and a negative product mirrors text in fitTextItem.
     */
    private int extentX;
    private int extentY;
    private float scaleX;
    private float scaleY;
    private float zoom;
    private double ratioX;
    private double ratioY;
    /**
     * Added after the unit conversion and before the viewport shift, in every map mode.
     */
    private int offsetX;
    private int offsetY;
    private int baseWidth;
    private int baseHeight;
    private float scaleBaseX;
    private float scaleBaseY;
    private float translateX;
    private float translateY;
    private int textAlign;
    private int textBaseline;
    private int bkColor;
    private int bkMode;
    private int textColor;
    private int stretchMode;
    private int fillMode;
    private int textSizeDefault;
    private int brushColor;
    private int penColor;
    private BitmapItem point;
    private BmpBrush brush;
    private LogFont font;
    private BmpPen pen;
    /**
     * World transform applied to each point before the map mode scaling. applyMatrix replaces this
     * reference rather than changing the object.
     */
    private Matrix mMatrix;
    /**
     * Set by setOrigin, and by setExtent in modes 7 and 8. Once it is true, setMapMode(1) no
     * longer resets the extent to the base size.
     */
    private boolean dirty;
    /**
     * Set by setBaseSize. While it is true, refreshSize leaves the base size alone, so origin and
     * extent changes no longer recompute it.
     */
    private boolean extentFixed;
    private DrawContext owner;

    /**
     * Starts in map mode 1 with unit extent, unit base size and a scale factor of 1. In this state
     * mapPoint only rounds the matrix result and shifts it by the viewport corner.
     */
    public CanvasState(final DrawContext owner) {
        this.logicalInch = 1440;
        this.mappingEnabled = 1;
        this.mapMode = 1;
        this.bounds = null;
        this.viewport = null;
        this.scaleDivX = 100;
        this.scaleDivY = 100;
        this.scaleNumX = 1;
        this.scaleNumY = 1;
        this.originX = 0;
        this.originY = 0;
        this.extentX = 1;
        this.extentY = 1;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.zoom = 1.0f;
        this.ratioX = 1.0;
        this.ratioY = 1.0;
        this.offsetX = 0;
        this.offsetY = 0;
        this.baseWidth = 1;
        this.baseHeight = 1;
        this.scaleBaseX = 1.0f;
        this.scaleBaseY = 1.0f;
        this.translateX = 0.0f;
        this.translateY = 0.0f;
        this.textAlign = 0;
        this.textBaseline = 0;
        this.bkColor = 16777215;
        this.bkMode = 2;
        this.textColor = Color.BLACK;
        this.stretchMode = 0;
        this.fillMode = 1;
        this.textSizeDefault = 13;
        this.brushColor = 0;
        this.penColor = 0;
        this.point = null;
        this.brush = null;
        this.font = null;
        this.pen = null;
        this.mMatrix = new Matrix();
        this.dirty = false;
        this.extentFixed = false;
        this.owner = owner;
    }
    
    public void setBounds(final Rect rect) {
        this.bounds = rect;
    }
    
    public void setZoom(final float zoom) {
        this.zoom = zoom;
    }
    
    /**
     * Runs only in map mode 7 before setBaseSize has fixed the size. Because + and - bind tighter
     * than >>, it derives the base from (extent + origin) >> 4, a division by 16 rounding down.
     * Example: extentX 1600, originX 0, extentY 800 and originY 0 give a base of 100 by -50. A
     * zero result leaves the base unchanged.
     */
    private void refreshSize() {
        if (this.extentFixed || this.mapMode != 7) {
            return;
        }
        this.applyBaseSize(this.extentX + this.originX >> 4, -(this.extentY - this.originY >> 4), null, false);
    }
    
    /**
     * Writes the old origin into previous when one is given. It then stores the new origin,
     * recomputes the mode 7 base size and marks the state dirty.
     */
    public void setOrigin(final int x, final int y, final FloatPoint previous) {
        if (previous != null) {
            previous.x = this.originX;
            previous.y = this.originY;
        }
        this.originX = x;
        this.originY = y;
        this.refreshSize();
        this.dirty = true;
    }
    
    /**
     * Reports the old extent into size before checking the input, so size is filled even when x or
     * y is zero and nothing changes. Only map modes 7 and 8 accept new extents; every other mode
     * ignores the call.
     */
    public void setExtent(final int x, final int y, final Size size) {
        if (size != null) {
            size.width = this.extentX;
            size.height = this.extentY;
        }
        if (x == 0 || y == 0) {
            return;
        }
        switch (this.mapMode) {
            case 7:
            case 8: {
                this.extentX = x;
                this.extentY = y;
                this.refreshSize();
                this.dirty = true;
            }
        }
    }
    
    public void setFillMode(final int fillMode) {
        this.fillMode = fillMode;
    }
    
    /**
     * Factors accumulate, and each call's own factor is applied to the extent. Example: extent 100,
     * two calls with 2/1 give scaleX 2, extent 200, then scaleX 4, extent 400. A zero divisor gives
     * an infinite or NaN float.
     */
    public void scaleBy(final int xNum, final int xDenom, final int yNum, final int yDenom, final Size size) {
        this.scaleX = this.scaleX * xNum / xDenom;
        this.scaleY = this.scaleY * yNum / yDenom;
        this.extentX = Math.round(this.extentX * (float) xNum / xDenom);
        this.extentY = Math.round(this.extentY * (float) yNum / yDenom);
    }
    
    public void setOffset(final int offsetX, final int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
    
    /**
     * Unlike refreshSize, this marks the base size as fixed, so later origin and extent changes in
     * mode 7 no longer overwrite it. The flag is set even in modes that ignore the size, but not
     * when width or height is zero.
     */
    public void setBaseSize(final int width, final int height, final Size size) {
        this.applyBaseSize(width, height, size, true);
    }
    
    /**
     * Fills size with the old base before checking the input. A zero width or height returns early
     * without storing anything, and only modes 7 and 8 store the new base.
     */
    private void applyBaseSize(final int width, final int height, final Size size, boolean extentFixed) {
        if (size != null) {
            size.width = this.baseWidth;
            size.height = this.baseHeight;
        }
        if (width == 0 || height == 0) {
            return;
        }
        switch (this.mapMode) {
            case 7:
            case 8: {
                this.baseWidth = width;
                this.baseHeight = height;
                break;
            }
            default: {
                break;
            }
        }
        if (extentFixed) {
            this.extentFixed = true;
        }
    }
    
    /**
     * Accumulates in the same way as scaleBy, but on scaleBaseX/Y and the base size. Example:
     * baseWidth 300 with 1/3 gives 100, rounded to the nearest integer.
     */
    public void scaleBase(final int xNum, final int xDenom, final int yNum, final int yDenom, final Size size) {
        this.scaleBaseX = this.scaleBaseX * xNum / xDenom;
        this.scaleBaseY = this.scaleBaseY * yNum / yDenom;
        this.baseWidth = Math.round(this.baseWidth * (float) xNum / xDenom);
        this.baseHeight = Math.round(this.baseHeight * (float) yNum / yDenom);
    }
    
    public float getTranslateX() {
        return this.translateX;
    }
    
    public float getTranslateY() {
        return this.translateY;
    }
    
    public void setTranslate(final float translateX, final float translateY) {
        this.translateX = translateX;
        this.translateY = translateY;
    }
    
    /**
     * Stores the colorRef after converting it through ColorUtils; setTextColor does the same for
     * the text color.
     */
    public void setBackgroundColor(final int colorRef) {
        this.bkColor = ColorUtils.fromColorRef(colorRef);
    }
    
    public void setBkMode(final int bkMode) {
        this.bkMode = bkMode;
    }
    
    public int getTextColor() {
        return this.textColor;
    }
    
    public void setTextColor(final int colorRef) {
        this.textColor = ColorUtils.fromColorRef(colorRef);
    }
    
    public BmpBrush getBrush() {
        return this.brush;
    }
    
    public void setBrush(final BmpBrush brush) {
        this.brush = brush;
    }
    
    public void setBorder(final BitmapItem point) {
        this.point = point;
    }
    
    public LogFont getFont() {
        return this.font;
    }
    
    public void setFont(final LogFont font) {
        this.font = font;
    }
    
    public BmpPen getPen() {
        return this.pen;
    }
    
    public void setPen(final BmpPen pen) {
        this.pen = pen;
    }
    
    /**
     * Object.clone copies fields one by one, so the copy shares its Matrix, Rects, pen, brush and
     * font objects with the original. applyMatrix modes 1 to 3 install a new Matrix, so later
     * changes made that way stay separate. Because the class is Cloneable, the InternalError path
     * is not expected.
     */
    @Override
    public Object clone() {
        Object clone;
        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new InternalError(ex.getMessage());
        }
        return clone;
    }
    
    /**
     * Returns false and makes the paint transparent when there is no brush or its style is 1.
     * Otherwise it copies the brush color unchanged into the paint and remembers it in brushColor.
     */
    public boolean applyBrush(final Paint paint) {
        boolean visible = true;
        final BmpBrush brush = this.getBrush();
        if (brush == null || brush.getStyle() == 1) {
            visible = false;
            paint.setColor(Color.TRANSPARENT);
        }
        else {
            this.brushColor = brush.getColor();
            paint.setColor(this.brushColor);
        }
        return visible;
    }
    
    /**
     * Returns false and leaves the paint untouched when there is no pen or its style is 5.
     * Otherwise it sets the pen color and a stroke width, where widths below 2 become 0, which
     * Android draws as a hairline one pixel wide whatever the scale. Example: width 1.5 gives 0
     * and width 3 gives 3.
     */
    public boolean applyPen(final Paint paint) {
        boolean visible = true;
        final BmpPen pen = this.getPen();
        if (pen == null || pen.getStyle() == 5) {
            visible = false;
        }
        else if (pen.getStyle() == 6) {
            this.penColor = pen.getColor();
            paint.setColor(this.penColor);
            final float width = pen.getWidth();
            float strokeWidth;
            if (width < 2.0f) {
                strokeWidth = 0.0f;
            }
            else {
                strokeWidth = width;
            }
            paint.setStrokeWidth(strokeWidth);
        }
        else {
            this.penColor = pen.getColor();
            paint.setColor(this.penColor);
            final float width2 = pen.getWidth();
            float strokeWidth2;
            if (width2 < 2.0f) {
                strokeWidth2 = 0.0f;
            }
            else {
                strokeWidth2 = width2;
            }
            paint.setStrokeWidth(strokeWidth2);
        }
        return visible;
    }
    
    /**
     * Fill mode 2 selects winding and 1 selects even-odd. Any other value leaves the path's fill
     * type as it was.
     */
    public void applyFillMode(final Path path) {
        if (this.fillMode == 2) {
            path.setFillType(Path.FillType.WINDING);
        }
        else if (this.fillMode == 1) {
            path.setFillType(Path.FillType.EVEN_ODD);
        }
    }
    
    public void setClip(final Rect viewport) {
        this.viewport = viewport;
    }
    
    /**
     * Read by the default branch of mapPoint and mapSize and by setMapMode(3). A zero divisor
     * makes the factor infinite or NaN.
     */
    public void setScaleFactors(final int scaleDivX, final int scaleDivY, final int scaleNumX, final int scaleNumY) {
        this.scaleDivX = scaleDivX;
        this.scaleDivY = scaleDivY;
        this.scaleNumX = scaleNumX;
        this.scaleNumY = scaleNumY;
    }
    
    public void setMatrix(final Matrix mMatrix) {
        this.mMatrix = mMatrix;
    }
    
    // mode 1 resets, 2 pre-concatenates, 3 post-concatenates, 4 replaces the matrix
    public void applyMatrix(final Matrix matrix, final int mode) {
        switch (mode) {
            case 1: {
                this.setMatrix(new Matrix());
                break;
            }
            case 2: {
                // Copies the current matrix first, so a matrix installed by mode 4 or setMatrix is
                // never changed in place. preConcat makes the given matrix act on points before
                // the current one; postConcat below makes it act after.
                final Matrix mMatrix = new Matrix(this.mMatrix);
                mMatrix.preConcat(matrix);
                this.setMatrix(mMatrix);
                break;
            }
            case 3: {
                final Matrix mMatrix2 = new Matrix(this.mMatrix);
                mMatrix2.postConcat(matrix);
                this.setMatrix(mMatrix2);
                break;
            }
            case 4: {
                // Stores the caller's object itself, so any later change the caller makes to it
                // also changes mapping.
                this.setMatrix(matrix);
                break;
            }
            // Any other mode leaves the matrix as it is.
            default: {
                break;
            }
        }
    }
    
    /**
     * Throws if setClip has not yet supplied a viewport, as does getViewportHeight.
     */
    public int getViewportWidth() {
        return this.viewport.width();
    }
    
    public int getViewportHeight() {
        return this.viewport.height();
    }
    
    /**
     * Mode 1 restores the extent to the base size only while dirty is still false. Mode 3 sets the
     * extent to scaleNum * 100, so scaleNumX 2 gives 200. Every other mode keeps the extent.
     */
    public void setMapMode(final int mapMode) {
        this.mapMode = mapMode;
        if (mapMode == 1 && !this.dirty) {
            this.extentX = this.baseWidth;
            this.extentY = this.baseHeight;
        }
        else if (mapMode == 3) {
            this.extentX = this.scaleNumX * 100;
            this.extentY = this.scaleNumY * 100;
        }
    }
    
    // maps a logical point through the matrix and the current map mode to viewport coordinates
    public FloatPoint mapPoint(float x, float y) {
        FloatPoint point;
        // A zero extent would divide by zero in the default branch, so every mode returns (0, 0)
        // instead.
        if (this.extentX == 0 || this.extentY == 0) {
            point = new FloatPoint(0.0f, 0.0f);
        }
        else {
            final float[] coords = { x, y };
            // The matrix runs first, so the map mode then works on the transformed logical point.
            this.mMatrix.mapPoints(coords);
            float mappedX = coords[0];
            float mappedY = coords[1];
            if (this.mappingEnabled == 1) {
                switch (this.mapMode) {
                    // Covers modes 1, 7, 8 and any other value not listed. The point relative to
                    // the origin is scaled by base/extent, shifted by the offset, then scaled by
                    // scaleNum * 100 / scaleDiv. Example: origin 0, extent 1000, base 500, offset
                    // 10 and factors 1/100 take x 200 to 200 / 1000 * 500 + 10 = 110.
                    default: {
                        x = (mappedX - this.originX) / this.extentX * this.baseWidth + this.offsetX;
                        y = (mappedY - this.originY) / this.extentY * this.baseHeight + this.offsetY;
                        mappedX = (float)(x * (this.scaleNumX * 100.0 / this.scaleDivX));
                        mappedY = (float)(y * (this.scaleNumY * 100.0 / this.scaleDivY));
                        break;
                    }
                    // Modes 2 to 6 use a fixed factor per logical unit and flip the y axis, so a
                    // larger logical y gives a smaller result. Example: mode 2 with originY 0
                    // takes y 5 to -50 plus offsetY.
                    case 2: {
                        x = (mappedX - this.originX) * 10.0f + this.offsetX;
                        y = (this.originY - mappedY) * 10.0f + this.offsetY;

                        mappedX = x;
                        mappedY = y;
                        break;
                    }
                    case 3: {
                        x = (mappedX - this.originX) * 1.0f + this.offsetX;
                        y = (this.originY - mappedY) * 1.0f + this.offsetY;
                        mappedX = x;
                        mappedY = y;
                        break;
                    }
                    case 4: {
                        // Mode 4 uses a factor of 25.4, mode 5 uses 2.54 and mode 6 uses 2.54 /
                        // 1.44. For example, mode 5 maps x 10 past the origin to 25.4.
                        x = (mappedX - this.originX) * (cmPerInch * 10.0f) + this.offsetX;
                        y = (this.originY - mappedY) * (cmPerInch * 10.0f) + this.offsetY;
                        mappedX = x;
                        mappedY = y;
                        break;
                    }
                    case 5: {
                        x = (mappedX - this.originX) * cmPerInch + this.offsetX;
                        y = (this.originY - mappedY) * cmPerInch + this.offsetY;
                        mappedX = x;
                        mappedY = y;
                        break;
                    }
                    case 6: {
                        x = (mappedX - this.originX) * (cmPerInch / pointScale) + this.offsetX;
                        y = (this.originY - mappedY) * (cmPerInch / pointScale) + this.offsetY;
                        mappedX = x;
                        mappedY = y;
                        break;
                    }
                }
                // Makes the viewport's top-left corner (0, 0).
                mappedX -= this.viewport.left;
                mappedY -= this.viewport.top;
            }
            // Math.round returns integers, so every mapped point lands on whole units: 2.5 becomes
            // 3 and -2.5 becomes -2.
            point = new FloatPoint(Math.round(mappedX), Math.round(mappedY));
        }
        return point;
    }
    
    /**
     * Maps the two corners separately. In modes 2 to 6 the y flip makes top greater than bottom,
     * and the RectF keeps the corners in the order they were mapped.
     */
    public RectF mapRect(final Rect rect) {
        final FloatPoint mapPoint = this.mapPoint(rect.left, rect.top);
        final FloatPoint mapPoint2 = this.mapPoint(rect.right, rect.bottom);
        return new RectF(mapPoint.x, mapPoint.y, mapPoint2.x, mapPoint2.y);
    }
    
    /**
     * Replaces the font's logical size with its mapped size, using mapSize's scale-only matrix
     * path. It takes absolute heights because mapSize negates y in modes 2 to 6, and a zero height
     * falls back to 423 before mapping. When the extent's x and y signs differ, the orientation
     * becomes 3600 minus its value, so 900 becomes 2700.
     */
    public void fitTextItem(final LogFont font) {
        float height = Math.abs(font.getHeight());
        if (height == 0.0f) {
            height = 423.0f;
        }
        final FloatPoint mapSize = this.mapSize(font.getWidth(), height, false);
        final float x = mapSize.x;
        float y = mapSize.y;
        if (y < 0.0f) {
            y *= -1.0f;
        }
        font.setSize(x, y);
        if (this.extentX * this.extentY < 0) {
            font.setOrientation(3600 - font.getOrientation());
        }
    }
    
    /**
     * Maps a width and height the way mapPoint maps a point, but with no origin, offset, viewport
     * shift or rounding. Modes 2 to 6 negate the height instead of flipping it around the origin.
     */
    public FloatPoint mapSize(final float width, final float height, boolean fullMatrix) {
        float sizeX;
        float sizeY;
        if (this.extentX == 0 || this.extentY == 0) {
            sizeX = 0.0f;
            sizeY = 0.0f;
        }
        else {
            float dx;
            float dy;
            // Applies the matrix's scale and skew values (indices 0, 1, 3 and 4), so a rotation
            // can move part of the width into the height.
            if (fullMatrix) {
                final float[] values = new float[9];
                this.mMatrix.getValues(values);
                dx = values[0] * width + values[1] * height;
                dy = values[3] * width + values[4] * height;
            }
            else {
                // only the scale part of the matrix applies to sizes
                final float[] values = new float[9];
                this.mMatrix.getValues(values);
                final float transX = values[2];
                final float transY = values[5];
                // Lengths of the transformed unit axes, so a rotation does not shrink sizes. A 90
                // degree rotation has values 0, -1, 1 and 0 and still gives 1 for both axes.
                final float axisScaleX = (float)Math.sqrt(values[0] * values[0] + values[3] * values[3]);
                final float axisScaleY = (float)Math.sqrt(values[4] * values[4] + values[1] * values[1]);
                dx = axisScaleX * width;
                dy = axisScaleY * height;
            }
            if (this.mappingEnabled == 1) {
                switch (this.mapMode) {
                    case 2: {
                        dx *= 10.0f;
                        dy *= -10.0f;
                        break;
                    }
                    // Keeps one unit per logical unit and only negates the height.
                    case 3: {
                        dy *= -1.0f;
                        break;
                    }
                    case 4: {
                        dx *= cmPerInch * 10.0f;
                        dy *= -cmPerInch * 10.0f;
                        break;
                    }
                    case 5: {
                        dx *= cmPerInch;
                        dy *= -cmPerInch;
                        break;
                    }
                    case 6: {
                        dx *= cmPerInch / pointScale;
                        dy *= -cmPerInch / pointScale;
                        break;
                    }
                    // Applies the same scaling as mapPoint's default branch without the origin or
                    // offset. Example: extent 1000, base 500 and a factor of 1 take width 200 to
                    // 100.
                    default: {
                        dx = dx / this.extentX * this.baseWidth * (this.scaleNumX * 100.0f / this.scaleDivX);
                        dy = dy / this.extentY * this.baseHeight * (this.scaleNumY * 100.0f / this.scaleDivY);
                        break;
                    }
                }
            }
            sizeX = dx;
            sizeY = dy;
        }
        return new FloatPoint(sizeX, sizeY);
    }
}
