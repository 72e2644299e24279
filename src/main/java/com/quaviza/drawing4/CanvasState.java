package com.quaviza.drawing4;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.quaviza.render2.PointF2;
import com.quaviza.render2.Size;
import com.quaviza.render2.util.ColorUtils;

/**
 * Drawing state for one context: map mode, window origin and extent, base size, scale factors,
 * matrix, colors and the selected objects.
 */
public class CanvasState implements Cloneable {
    private static int bufferSize2 = 32;
    private static int bufferGrow = 4;
    private static float cmPerInch2 = 2.54f;
    private static float pointScale = 1.44f;
    private int logicalInch;
    private int mappingEnabled;
    private int mapMode2;
    private Rect bounds2;
    private Rect viewport;
    private int scaleDivX;
    private int scaleDivY;
    private int scaleNumX2;
    private int scaleNumY2;
    private int originX2;
    private int originY2;
    private int extentX;
    private int extentY;
    private float scaleX;
    private float scaleY;
    private float zoom;
    private double ratioX2;
    private double ratioY2;
    private int offsetX2;
    private int offsetY2;
    private int baseWidth;
    private int baseHeight;
    private float scaleBaseX;
    private float scaleBaseY;
    private float translateX2;
    private float translateY2;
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
    private BmpBrush brush2;
    private LogFont font;
    private BmpPen pen2;
    private Matrix mMatrix;
    private boolean dirty;
    private boolean extentFixed;
    private DrawContext owner;

    public CanvasState(final DrawContext owner) {
        this.logicalInch = 1440;
        this.mappingEnabled = 1;
        this.mapMode2 = 1;
        this.bounds2 = null;
        this.viewport = null;
        this.scaleDivX = 100;
        this.scaleDivY = 100;
        this.scaleNumX2 = 1;
        this.scaleNumY2 = 1;
        this.originX2 = 0;
        this.originY2 = 0;
        this.extentX = 1;
        this.extentY = 1;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.zoom = 1.0f;
        this.ratioX2 = 1.0;
        this.ratioY2 = 1.0;
        this.offsetX2 = 0;
        this.offsetY2 = 0;
        this.baseWidth = 1;
        this.baseHeight = 1;
        this.scaleBaseX = 1.0f;
        this.scaleBaseY = 1.0f;
        this.translateX2 = 0.0f;
        this.translateY2 = 0.0f;
        this.textAlign = 0;
        this.textBaseline = 0;
        // 0x00FFFFFF is white with a zero alpha byte; textColor below is 0xFF000000, opaque black.
        this.bkColor = 16777215;
        this.bkMode = 2;
        this.textColor = Color.BLACK;
        this.stretchMode = 0;
        this.fillMode = 1;
        this.textSizeDefault = 13;
        this.brushColor = 0;
        this.penColor = 0;
        this.point = null;
        this.brush2 = null;
        this.font = null;
        this.pen2 = null;
        this.mMatrix = new Matrix();
        this.dirty = false;
        this.extentFixed = false;
        this.owner = owner;
    }
    
    public void setBounds(final Rect rect) {
        this.bounds2 = rect;
    }
    
    public void setZoom(final float zoom) {
        this.zoom = zoom;
    }
    
    private void refreshSize() {
        // Only mode 7 derives the base size from origin and extent, and only until setBaseSize
        // fixes it.
        if (this.extentFixed || this.mapMode2 != 7) {
            return;
        }
        // Shift binds looser than plus, so this is (extent + origin) >> 4, flooring. Example:
        // extentX 320, originX 0 gives width 20; extentY 160, originY 0 gives height -10.
        this.applyBaseSize(this.extentX + this.originX2 >> 4, -(this.extentY - this.originY2 >> 4), null, false);
    }
    
    public void setOrigin(final int n, final int n2, final PointF2 pointF2) {
        if (pointF2 != null) {
            pointF2.x = this.originX2;
            pointF2.y = this.originY2;
        }
        this.originX2 = n;
        this.originY2 = n2;
        this.refreshSize();
        this.dirty = true;
    }
    
    public void setExtent(final int n, final int n2, final Size size) {
        if (size != null) {
            size.width = this.extentX;
            size.height = this.extentY;
        }
        // A zero component is ignored after the old extent is reported, since mapping divides by
        // the extent.
        if (n == 0 || n2 == 0) {
            return;
        }
        switch (this.mapMode2) {
            case 7:
            case 8: {
                this.extentX = n;
                this.extentY = n2;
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
    public void scaleBy(final int n, final int n2, final int n3, final int n4, final Size size) {
        this.scaleX = this.scaleX * n / n2;
        this.scaleY = this.scaleY * n3 / n4;
        this.extentX = Math.round(this.extentX * (float) n / n2);
        this.extentY = Math.round(this.extentY * (float) n3 / n4);
    }
    
    public void setOffset2(final int offsetX2, final int offsetY2) {
        this.offsetX2 = offsetX2;
        this.offsetY2 = offsetY2;
    }
    
    public void setBaseSize(final int n, final int n2, final Size size) {
        this.applyBaseSize(n, n2, size, true);
    }
    
    /**
     * The old size is reported first and zeros are ignored. The size changes only in modes 7 and
     * 8, but a true extentFixed is latched in any mode.
     */
    private void applyBaseSize(final int n, final int n2, final Size size, boolean extentFixed) {
        if (size != null) {
            size.width = this.baseWidth;
            size.height = this.baseHeight;
        }
        if (n == 0 || n2 == 0) {
            return;
        }
        switch (this.mapMode2) {
            case 7:
            case 8: {
                this.baseWidth = n;
                this.baseHeight = n2;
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
    
    public void scaleBase(final int n, final int n2, final int n3, final int n4, final Size size) {
        this.scaleBaseX = this.scaleBaseX * n / n2;
        this.scaleBaseY = this.scaleBaseY * n3 / n4;
        this.baseWidth = Math.round(this.baseWidth * (float) n / n2);
        this.baseHeight = Math.round(this.baseHeight * (float) n3 / n4);
    }
    
    public float getTranslateX() {
        return this.translateX2;
    }
    
    public float getTranslateY() {
        return this.translateY2;
    }
    
    public void setTranslate(final float translateX2, final float translateY2) {
        this.translateX2 = translateX2;
        this.translateY2 = translateY2;
    }
    
    public void setBackgroundColor(final int n) {
        this.bkColor = ColorUtils.fromColorRef(n);
    }
    
    public void setBkMode(final int bkMode) {
        this.bkMode = bkMode;
    }
    
    public int getTextColor() {
        return this.textColor;
    }
    
    public void setTextColor(final int n) {
        this.textColor = ColorUtils.fromColorRef(n);
    }
    
    public BmpBrush getBrush() {
        return this.brush2;
    }
    
    public void setBrush(final BmpBrush brush) {
        this.brush2 = brush;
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
        return this.pen2;
    }
    
    public void setPen(final BmpPen pen2) {
        this.pen2 = pen2;
    }
    
    /**
     * Shallow copy: rects, pen, brush, font and matrix are shared. applyMatrix modes 1 to 3
     * install a new matrix, so they don't reach the other copy.
     */
    @Override
    public Object clone() {
        Object clone;
        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            // CanvasState implements Cloneable, so this is never reached.
            throw new InternalError(ex.getMessage());
        }
        return clone;
    }
    
    public boolean applyBrush(final Paint paint) {
        boolean b = true;
        final BmpBrush brush = this.getBrush();
        // No brush or style 1 returns false and sets the paint to transparent 0.
        if (brush == null || brush.getStyle() == 1) {
            b = false;
            paint.setColor(Color.TRANSPARENT);
        }
        else {
            this.brushColor = brush.getColor();
            paint.setColor(this.brushColor);
        }
        return b;
    }
    
    public boolean applyPen(final Paint paint) {
        boolean b = true;
        final BmpPen pen = this.getPen();
        // Style 5 returns false and leaves the paint untouched; style 6 is set up like the rest.
        if (pen == null || pen.getStyle() == 5) {
            b = false;
        }
        else if (pen.getStyle() == 6) {
            this.penColor = pen.getColor();
            paint.setColor(this.penColor);
            final float width = pen.getWidth();
            float strokeWidth;
            // Widths below 2 become 0, which Android draws as a one-pixel hairline.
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
        return b;
    }
    
    public void applyFillMode(final Path path) {
        // 1 is even-odd, the initial mode; 2 is winding; other values leave the fill type as it
        // was.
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
    
    public void setScaleFactors(final int scaleDivX, final int scaleDivY, final int scaleNumX2, final int scaleNumY2) {
        this.scaleDivX = scaleDivX;
        this.scaleDivY = scaleDivY;
        this.scaleNumX2 = scaleNumX2;
        this.scaleNumY2 = scaleNumY2;
    }
    
    /**
     * Stores the reference, not a copy; later changes to the caller's matrix change mapping.
     */
    public void setMatrix(final Matrix mMatrix) {
        this.mMatrix = mMatrix;
    }
    
    // mode 1 resets, 2 pre-concatenates, 3 post-concatenates, 4 replaces the matrix
    public void applyMatrix(final Matrix matrix, final int n) {
        switch (n) {
            case 1: {
                this.setMatrix(new Matrix());
                break;
            }
            case 2: {
                // Copied first so a matrix shared with a clone or caller is not changed in place.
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
                this.setMatrix(matrix);
                break;
            }
            default: {
                break;
            }
        }
    }
    
    /**
     * setClip must have supplied a non-null rect before these or any mapping call.
     */
    public int getViewportWidth() {
        return this.viewport.width();
    }
    
    public int getViewportHeight() {
        return this.viewport.height();
    }
    
    /**
     * Mode 1 takes the base size as extent only while origin and extent were never set; mode 3
     * sets extent to scaleNum times 100.
     */
    public void setMapMode(final int mapMode2) {
        this.mapMode2 = mapMode2;
        if (mapMode2 == 1 && !this.dirty) {
            this.extentX = this.baseWidth;
            this.extentY = this.baseHeight;
        }
        else if (mapMode2 == 3) {
            this.extentX = this.scaleNumX2 * 100;
            this.extentY = this.scaleNumY2 * 100;
        }
    }
    
    // maps a logical point through the matrix and the current map mode to viewport coordinates
    public PointF2 mapPoint(float n, float n2) {
        PointF2 pointF2;
        if (this.extentX == 0 || this.extentY == 0) {
            pointF2 = new PointF2(0.0f, 0.0f);
        }
        else {
            final float[] array = { n, n2 };
            this.mMatrix.mapPoints(array);
            float n3 = array[0];
            float n4 = array[1];
            // The matrix applies first, then the map mode, then the viewport's top-left is
            // subtracted; results round to whole units.
            if (this.mappingEnabled == 1) {
                switch (this.mapMode2) {
                    default: {
                        // Modes 1, 7, 8 and unknown ones scale window to base size, then by
                        // scaleNum*100/scaleDiv. Example: extentX 200, baseWidth 100, origin and
                        // offset 0, x 50 gives 25.
                        n = (n3 - this.originX2) / this.extentX * this.baseWidth + this.offsetX2;
                        n2 = (n4 - this.originY2) / this.extentY * this.baseHeight + this.offsetY2;
                        n3 = (float)(n * (this.scaleNumX2 * 100.0 / this.scaleDivX));
                        n4 = (float)(n2 * (this.scaleNumY2 * 100.0 / this.scaleDivY));
                        break;
                    }
                    case 2: {
                        // Fixed modes flip y so logical y grows upward: originY minus y. Each unit
                        // here counts 10.
                        n = (n3 - this.originX2) * 10.0f + this.offsetX2;
                        n2 = (this.originY2 - n4) * 10.0f + this.offsetY2;

                        n3 = n;
                        n4 = n2;
                        break;
                    }
                    case 3: {
                        n = (n3 - this.originX2) * 1.0f + this.offsetX2;
                        n2 = (this.originY2 - n4) * 1.0f + this.offsetY2;
                        n3 = n;
                        n4 = n2;
                        break;
                    }
                    case 4: {
                        n = (n3 - this.originX2) * (cmPerInch2 * 10.0f) + this.offsetX2;
                        n2 = (this.originY2 - n4) * (cmPerInch2 * 10.0f) + this.offsetY2;
                        n3 = n;
                        n4 = n2;
                        break;
                    }
                    case 5: {
                        n = (n3 - this.originX2) * cmPerInch2 + this.offsetX2;
                        n2 = (this.originY2 - n4) * cmPerInch2 + this.offsetY2;
                        n3 = n;
                        n4 = n2;
                        break;
                    }
                    case 6: {
                        n = (n3 - this.originX2) * (cmPerInch2 / pointScale) + this.offsetX2;
                        n2 = (this.originY2 - n4) * (cmPerInch2 / pointScale) + this.offsetY2;
                        n3 = n;
                        n4 = n2;
                        break;
                    }
                }
                n3 -= this.viewport.left;
                n4 -= this.viewport.top;
            }
            pointF2 = new PointF2(Math.round(n3), Math.round(n4));
        }
        return pointF2;
    }
    
    /**
     * Corners are mapped separately and not sorted, so a flipped mapping gives left > right or top
     * > bottom.
     */
    public RectF mapRect(final Rect rect) {
        final PointF2 mapPoint = this.mapPoint(rect.left, rect.top);
        final PointF2 mapPoint2 = this.mapPoint(rect.right, rect.bottom);
        return new RectF(mapPoint.x, mapPoint.y, mapPoint2.x, mapPoint2.y);
    }
    
    public void fitTextItem(final LogFont font) {
        // Zero height falls back to 423; the sign of the height is dropped, the width keeps its
        // sign.
        float n = Math.abs(font.getHeight());
        if (n == 0.0f) {
            n = 423.0f;
        }
        final PointF2 mapSize = this.mapSize(font.getWidth(), n, false);
        final float x = mapSize.x;
        float n2 = mapSize.y;
        if (n2 < 0.0f) {
            n2 *= -1.0f;
        }
        font.setSize(x, n2);
        // Extents of opposite sign mirror the drawing, so orientation is reflected as 3600 minus
        // the value.
        if (this.extentX * this.extentY < 0) {
            font.setOrientation(3600 - font.getOrientation());
        }
    }
    
    public PointF2 mapSize(final float n, final float n2, boolean b) {
        float n3;
        float n4;
        if (this.extentX == 0 || this.extentY == 0) {
            n3 = 0.0f;
            n4 = 0.0f;
        }
        else {
            float n5;
            float n6;
            // True applies the matrix's linear part, rotation and shear included; translation
            // never applies to sizes.
            if (b) {
                final float[] array = new float[9];
                this.mMatrix.getValues(array);
                n5 = array[0] * n + array[1] * n2;
                n6 = array[3] * n + array[4] * n2;
            }
            else {
                // only the scale part of the matrix applies to sizes
                final float[] array2 = new float[9];
                this.mMatrix.getValues(array2);
                final float n7 = array2[2];
                final float n8 = array2[5];
                // Column lengths give the scale along each axis whatever the rotation. Example: a
                // 90 degree rotation with scale 2 has 0 and 2 in the first column, giving 2.
                final float n9 = (float)Math.sqrt(array2[0] * array2[0] + array2[3] * array2[3]);
                final float n10 = (float)Math.sqrt(array2[4] * array2[4] + array2[1] * array2[1]);
                n5 = n9 * n;
                n6 = n10 * n2;
            }
            if (this.mappingEnabled == 1) {
                switch (this.mapMode2) {
                    case 2: {
                        n5 *= 10.0f;
                        n6 *= -10.0f;
                        break;
                    }
                    case 3: {
                        n6 *= -1.0f;
                        break;
                    }
                    case 4: {
                        n5 *= cmPerInch2 * 10.0f;
                        n6 *= -cmPerInch2 * 10.0f;
                        break;
                    }
                    case 5: {
                        n5 *= cmPerInch2;
                        n6 *= -cmPerInch2;
                        break;
                    }
                    case 6: {
                        n5 *= cmPerInch2 / pointScale;
                        n6 *= -cmPerInch2 / pointScale;
                        break;
                    }
                    default: {
                        n5 = n5 / this.extentX * this.baseWidth * (this.scaleNumX2 * 100.0f / this.scaleDivX);
                        n6 = n6 / this.extentY * this.baseHeight * (this.scaleNumY2 * 100.0f / this.scaleDivY);
                        break;
                    }
                }
            }
            n3 = n5;
            n4 = n6;
        }
        return new PointF2(n3, n4);
    }
}
