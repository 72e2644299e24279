/*
 * Holds the mutable transform and drawing attributes for one renderer and converts coordinates
 * between logical and device space. Origin, offset, anchor, two extent pairs
 * (areaWidth/areaWidthTwo and pageWidth/pageHeight), stretch and zoom percentages feed
 * convertToDevice for points and toLogical for sizes, with mappingMode choosing the formula. In
 * mapping modes 7 and 8 the extent pairs are linked: setViewSize and scaleBy re-derive page height
 * from the area ratio until setPageSize is called with invalidate. The apply methods push the
 * brush, pen and fill rule into Android Paint and Path objects and remember the last applied
 * colors.
 */
package com.quaviza.drawing.brush;

import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.quaviza.wmf.device.Point;
import com.quaviza.wmf.device.Size;

/**
 * Current drawing state: mapping mode, origin, offset, view and page extents, brush, pen and
 * colors. Setters that take a Point or a Size first write the old value into it
 * when it is non-null.
 */
public class DrawState implements Cloneable {
    private static int GRID_SIZE = 32;
    private static int MIN_GRID_SPACING = 4;
    /**
     * Non-final static multiplier used by mapping modes 4, 5 and 6 in both conversion directions:
     * mode 4 uses ten times it, mode 5 uses it as is, and mode 6 divides it by twipsFactor (about
     * 1.764).
     */
    private static float centimetersPerInch = 2.54f;
    private static float twipsFactor = 1.44f;
    private int twipsPerInch;
    private int FONT_SIZE;
    private int anchorX;
    private int anchorY;
    /**
     * Logical extent pair that divides logical coordinates in the default mapping. If either is
     * zero, both conversions return (0, 0), and opposite signs make applyImageTransform mirror the
     * orientation.
     */
    private int areaWidth;
    private int areaWidthTwo;
    private BmpBrush brush;
    private int cursorX;
    private int cursorY;
    private int currentPenColor;
    private int currentFillColor;
    private int fillMode;
    private int fillRule;
    private double factorX;
    private double factorY;
    private int offsetX;
    private int offsetY;
    private FontData picture;
    private float marginX;
    private float marginY;
    private int mappingMode;
    private int coordinateMode;
    private int originX;
    private int originY;
    private float scaleX;
    private float scaleY;
    private Document2 listener;
    private double ratioX;
    private double ratioY;
    /**
     * Extent pair that multiplies the normalized coordinates in the default mapping; only
     * setPageSize in modes 7 and 8 changes it.
     */
    private int pageWidth;
    private int pageHeight;
    private Pen pen;
    private int backgroundColor;
    private int stretchY;
    private int stretchX;
    private int textColor;
    private float zoom;
    private int zoomPercentY;
    private int zoomPercentX;
    public boolean visible;
    /**
     * Set by setPageSize when invalidate is true. From then on recalculateSize no longer
     * overwrites page height, and nothing here clears it again.
     */
    private boolean layoutDirty;
    /**
     * Set when the origin or view size is given explicitly; it keeps setMappingMode(1) from
     * copying page size into the area extents.
     */
    private boolean customBounds;
    private int pendingX;
    private int pendingY;

    private int reserved;

    /**
     * Area extents start at 1 rather than 0 so conversions produce real values before any view
     * size is set. Mapping mode 8 with coordinateMode 1 routes points through the default formula.
     */
    public DrawState(Document2 listener) {
        this.twipsPerInch = 1440;
        this.coordinateMode = 1;
        this.mappingMode = 8;
        this.zoomPercentX = 100;
        this.zoomPercentY = 100;
        this.stretchX = 1;
        this.stretchY = 1;
        this.originX = 0;
        this.originY = 0;
        this.areaWidth = 1;
        this.areaWidthTwo = 1;
        this.cursorX = 0;
        this.cursorY = 0;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.zoom = 1.0f;
        this.ratioX = 1.0d;
        this.ratioY = 1.0d;
        this.offsetX = 0;
        this.offsetY = 0;
        this.pageWidth = 10000;
        this.pageHeight = 10000;
        this.anchorX = 0;
        this.anchorY = 0;
        this.factorX = 1.0d;
        this.factorY = 1.0d;
        this.marginX = 0.0f;
        this.marginY = 0.0f;
        this.pendingX = 0;
        this.pendingY = 0;
        this.backgroundColor = 16777215;
        this.fillMode = 2;
        this.textColor = -16777216;
        this.reserved = 0;
        this.fillRule = 1;
        this.FONT_SIZE = 13;
        this.currentFillColor = 0;
        this.currentPenColor = 0;
        this.visible = false;
        this.brush = null;
        this.picture = null;
        this.pen = null;
        this.layoutDirty = false;
        this.customBounds = false;
        this.listener = listener;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    /**
     * Also sets customBounds, so a later switch to mapping mode 1 keeps the current area extents.
     */
    public void replaceOrigin(int x, int y, Point prev) {
        if (prev != null) {
            prev.x = (float) this.originX;
            prev.y = (float) this.originY;
        }
        this.originX = x;
        this.originY = y;
        this.customBounds = true;
    }

    /**
     * Keeps page width and derives height as |pageWidth * areaWidthTwo / areaWidth| in integer
     * arithmetic; for example, width 10000 with area 300 x -200 gives |-6666| = 6666. Callers must
     * ensure areaWidth is non-zero, and both callers check this first.
     */
    private void recalculateSize() {
        if (!this.layoutDirty) {
            setPageSize(this.pageWidth, Math.abs((this.pageWidth * this.areaWidthTwo) / this.areaWidth), null, false);
        }
    }

    public void setViewSize(int w, int h, Size prev) {
        if (prev != null) {
            prev.width = this.areaWidth;
            prev.height = this.areaWidthTwo;
        }
        // A zero width or height is ignored after the old values are reported; outside modes 7 and
        // 8 the extents are left as they are.
        if (w != 0 && h != 0) {
            switch (this.mappingMode) {
                case 7:
                case 8:
                    this.areaWidth = w;
                    this.areaWidthTwo = h;
                    recalculateSize();
                    this.customBounds = true;
                    return;
                default:
                    return;
            }
        }
    }

    public void setFillRule(int rule) {
        this.fillRule = rule;
    }

    /**
     * Moves cursor and origin by the same delta; the point receives the old cursor, not the old
     * origin.
     */
    public void moveCursorBy(int dx, int dy, Point previous) {
        if (previous != null) {
            previous.x = (float) this.cursorX;
            previous.y = (float) this.cursorY;
        }
        this.cursorX += dx;
        this.cursorY += dy;
        this.originX += dx;
        this.originY += dy;
    }

    /**
     * Scales both the float scale and the rounded area extents by dx1/dx2 and dy1/dy2; for
     * example, areaWidth 200 with 3/2 becomes 300. The page size is re-derived only for a non-zero
     * areaWidth, which keeps recalculateSize from dividing by zero.
     */
    public void scaleBy(int dx1, int dx2, int dy1, int dy2, Size previous) {
        this.scaleX = (this.scaleX * ((float) dx1)) / ((float) dx2);
        this.scaleY = (this.scaleY * ((float) dy1)) / ((float) dy2);
        this.areaWidth = Math.round(((float) (this.areaWidth * dx1)) / ((float) dx2));
        this.areaWidthTwo = Math.round(((float) (this.areaWidthTwo * dy1)) / ((float) dy2));
        if (this.areaWidth != 0) {
            recalculateSize();
        }
    }

    public int getPageWidth() {
        return this.pageWidth;
    }

    public int getPageHeight() {
        return this.pageHeight;
    }

    public void setOffset(int x, int y, Point previous) {
        if (previous != null) {
            previous.x = (float) this.offsetX;
            previous.y = (float) this.offsetY;
        }
        this.offsetX = x;
        this.offsetY = y;
    }

    public void setPageSize(int w, int h, Size previous, boolean invalidate) {
        if (previous != null) {
            previous.width = this.pageWidth;
            previous.height = this.pageHeight;
        }
        // Zero in either dimension leaves page size unchanged, though previous is still filled.
        // Only modes 7 and 8 store the new size, yet invalidate still notifies the listener and
        // freezes recalculateSize in every mode.
        if (!(w == 0 || h == 0)) {
            switch (this.mappingMode) {
                case 7:
                case 8:
                    float ratioWidth = ((float) w) / ((float) this.pageWidth);
                    float ratioHeight = ((float) h) / ((float) this.pageHeight);
                    this.pageWidth = w;
                    this.pageHeight = h;
                    break;
            }
            if (invalidate) {
                this.listener.invalidate();
                this.layoutDirty = true;
            }
        }
    }

    /**
     * Anchor and offset move together, so repeated calls accumulate into the offset used by
     * convertToDevice; the point receives the old anchor.
     */
    public void translateBy(int x, int y, Point previous) {
        if (previous != null) {
            previous.x = (float) this.anchorX;
            previous.y = (float) this.anchorY;
        }
        this.anchorX += x;
        this.anchorY += y;
        this.offsetX += x;
        this.offsetY += y;
    }

    /**
     * Page size goes through setPageSize without invalidating, so it only changes in modes 7 and
     * 8; for example, width 10000 with 1/4 becomes 2500, while factorX keeps the unrounded
     * product.
     */
    public void scalePageBy(int dx1, int dx2, int dy1, int dy2, Size previous) {
        this.factorX = (this.factorX * ((double) dx1)) / ((double) dx2);
        this.factorY = (this.factorY * ((double) dy1)) / ((double) dy2);
        setPageSize(Math.round(((float) (this.pageWidth * dx1)) / ((float) dx2)), Math.round(((float) (this.pageHeight * dy1)) / ((float) dy2)), null, false);
    }

    public float getMarginX() {
        return this.marginX;
    }

    public float getMarginY() {
        return this.marginY;
    }

    public void setMargin(float x, float y, Point previous) {
        if (previous != null) {
            previous.x = this.marginX;
            previous.y = this.marginY;
        }
        this.marginX = x;
        this.marginY = y;
    }

    public void setTwipsPerInch(int twipsPerInch) {
        this.twipsPerInch = twipsPerInch <= 0 ? 1440 : twipsPerInch;
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    /**
     * Stored after StyleBase.toArgb, so getBackgroundColor returns the converted value; the
     * constructor default is stored as is, without conversion.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = StyleBase.toArgb(backgroundColor);
    }

    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    public int getFillMode() {
        return this.fillMode;
    }

    public void setFontSize(int fontSize) {
        this.FONT_SIZE = fontSize;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = StyleBase.toArgb(textColor);
    }

    public BmpBrush getBrush() {
        return this.brush;
    }

    public void setBrush(BmpBrush brush) {
        this.brush = brush;
    }

    public FontData getPicture() {
        return this.picture;
    }

    public void enqueue(FontData picture) {
        this.picture = picture;
    }

    public Pen getPen() {
        return this.pen;
    }

    public void setPen(Pen pen) {
        this.pen = pen;
    }

    /**
     * Shallow copy via Object.clone: the copy shares the brush, pen, picture and listener objects,
     * while its numeric state is independent.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.getMessage());
        }
    }

    /**
     * Returns false and leaves the paint untouched for a missing brush or style 1. Style 0 sets a
     * plain color, and style 2 tiles the brush bitmap in both directions and replaces the paint
     * flags. Any other style returns true with no change.
     */
    public boolean applyBrush(Paint paint) {
        boolean ret = true;
        BmpBrush currentBrush = getBrush();
        if (currentBrush == null || currentBrush.getStyle() == 1) {
            ret = false;
        } else if (currentBrush.getStyle() == 0) {
            this.currentFillColor = currentBrush.getColor();
            paint.setColor(this.currentFillColor);
        } else if (currentBrush.getStyle() == 2) {
            paint.setShader(new BitmapShader(currentBrush.getBitmap(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            paint.setFlags(7);
        }
        return ret;
    }

    /**
     * Returns false for a missing pen or style 5. Every other style sets color and stroke width
     * the same way, and widths below 2 become 0, which Android draws as a one-pixel hairline; for
     * example, 1.5 becomes 0 while 2.0 stays 2.0.
     */
    public boolean applyPen(Paint paint) {
        boolean ret = true;
        Pen currentPen = getPen();
        if (currentPen == null || currentPen.getStyle() == 5) {
            ret = false;
        } else if (currentPen.getStyle() == 6) {
            this.currentPenColor = currentPen.getColor();
            paint.setColor(this.currentPenColor);
            float width = currentPen.getWidth();
            if (width < 2.0f) {
                width = 0.0f;
            }
            paint.setStrokeWidth(width);
        } else {
            this.currentPenColor = currentPen.getColor();
            paint.setColor(this.currentPenColor);
            float width2 = currentPen.getWidth();
            if (width2 < 2.0f) {
                width2 = 0.0f;
            }
            paint.setStrokeWidth(width2);
        }
        return ret;
    }

    /**
     * Values other than 1 and 2 leave the path's fill type unchanged.
     */
    public void applyFillRule(Path dst) {
        if (this.fillRule == 2) {
            dst.setFillType(Path.FillType.WINDING);
        } else if (this.fillRule == 1) {
            dst.setFillType(Path.FillType.EVEN_ODD);
        }
    }

    /**
     * Mode 1 copies page size into the area extents only when no origin or view size was set
     * explicitly. Mode 3 always resets them to stretch times 100, which is 100 by default.
     */
    public void setMappingMode(int mappingMode) {
        this.mappingMode = mappingMode;
        if (mappingMode == 1 && !this.customBounds) {
            this.areaWidth = this.pageWidth;
            this.areaWidthTwo = this.pageHeight;
        } else if (mappingMode == 3) {
            this.areaWidth = this.stretchX * 100;
            this.areaWidthTwo = this.stretchY * 100;
        }
    }

    /**
     * The given point, when non-null, is overwritten with the result and returned instead of a new
     * one.
     */
    public Point toDevicePoint(float logicalX, float logicalY, Point previous) {
        return convertToDevice(logicalX, logicalY, previous);
    }

    public Point toDevicePointNew(float logicalX, float logicalY) {
        return convertToDevice(logicalX, logicalY, null);
    }

    /**
     * Device values are rounded to whole numbers before being stored. Fixed modes use (x -
     * originX, originY - y) times a per-mode factor plus offset; for example, mode 2 with origin
     * (0,0), offset (100,50) and point (3,4) gives (130, 10). With a coordinateMode other than 1
     * the point passes through unchanged.
     */
    private Point convertToDevice(float logicalX, float logicalY, Point previous) {
        float deviceX;
        float deviceY;
        float centerX;
        if (this.areaWidth != 0 && this.areaWidthTwo != 0) {
            if (this.coordinateMode == 1) {
                // The fixed-scale modes (2-6) measure y upwards from the origin
                switch (this.mappingMode) {
                    case 2:
                        float dx = logicalX - ((float) this.originX);
                        float dy = ((float) this.originY) - logicalY;
                        float scaleXFactor = dx * 10.0f;
                        deviceX = scaleXFactor + ((float) this.offsetX);
                        deviceY = (dy * 10.0f) + ((float) this.offsetY);
                        break;
                    case 3:
                        float dx2 = logicalX - ((float) this.originX);
                        float dy2 = ((float) this.originY) - logicalY;
                        deviceX = dx2 + ((float) this.offsetX);
                        deviceY = dy2 + ((float) this.offsetY);
                        break;
                    case 4:
                        float dx3 = logicalX - ((float) this.originX);
                        float invertedHeightMm = ((float) this.originY) - logicalY;
                        float widthMm = dx3 * (centimetersPerInch * 10.0f);
                        float heightMm = invertedHeightMm * (centimetersPerInch * 10.0f);
                        deviceX = widthMm + ((float) this.offsetX);
                        deviceY = heightMm + ((float) this.offsetY);
                        break;
                    case 5:
                        float dx4 = logicalX - ((float) this.originX);
                        float invertedHeightMm2 = ((float) this.originY) - logicalY;
                        float widthMm2 = dx4 * centimetersPerInch;
                        float heightMm2 = invertedHeightMm2 * centimetersPerInch;
                        deviceX = widthMm2 + ((float) this.offsetX);
                        deviceY = heightMm2 + ((float) this.offsetY);
                        break;
                    case 6:
                        float dx5 = logicalX - ((float) this.originX);
                        float invertedHeightMm3 = ((float) this.originY) - logicalY;
                        float widthMm3 = dx5 * (centimetersPerInch / twipsFactor);
                        float heightMm3 = invertedHeightMm3 * (centimetersPerInch / twipsFactor);
                        deviceX = widthMm3 + ((float) this.offsetX);
                        deviceY = heightMm3 + ((float) this.offsetY);
                        break;
                    default:
                        // Default formula: ((x - originX) / areaWidth * pageWidth + offsetX) *
                        // stretchX * 100 / zoomPercentX; for example, area 1000, page 500, offset
                        // 10, stretch 1 and zoom 100 map x = 200 to 110.
                        logicalX -= (float) this.originX;
                        logicalY -= (float) this.originY;
                        centerX = logicalX / ((float) this.areaWidth);
                        float ratioHeight = logicalY / ((float) this.areaWidthTwo);
                        float normalizedX = centerX * ((float) this.pageWidth);
                        float normalizedY = ratioHeight * ((float) this.pageHeight);
                        float shiftedX = normalizedX + ((float) this.offsetX);
                        float shiftedY = normalizedY + ((float) this.offsetY);
                        // Uses double arithmetic, so unlike toLogical the stretch ratio keeps its
                        // fraction.
                        deviceX = (float) (((double) shiftedX) * ((((double) this.stretchX) * 100.0d) / ((double) this.zoomPercentX)));
                        deviceY = (float) (((double) shiftedY) * ((((double) this.stretchY) * 100.0d) / ((double) this.zoomPercentY)));
                        break;
                }
            } else {
                deviceY = logicalY;
                deviceX = logicalX;
            }
            if (previous != null) {
                previous.x = (float) Math.round(deviceX);
                previous.y = (float) Math.round(deviceY);
            } else {
                previous = new Point((float) Math.round(deviceX), (float) Math.round(deviceY));
            }
        } else if (previous != null) {
            previous.x = 0.0f;
            previous.y = 0.0f;
        } else {
            previous = new Point(0.0f, 0.0f);
        }
        return previous;
    }

    /**
     * Corners are converted separately and not reordered, so where y is inverted the resulting top
     * can be greater than bottom.
     */
    public RectF toDeviceRect(Rect logicalRect) {
        Point topLeft = toDevicePointNew((float) logicalRect.left, (float) logicalRect.top);
        Point bottomRight = toDevicePointNew((float) logicalRect.right, (float) logicalRect.bottom);
        return new RectF(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y);
    }

    /**
     * Rescales the image's own width and height through toLogical, which ignores origin and
     * offset, and forces height positive while width keeps its sign. Opposite-signed area extents
     * turn orientation o into 3600 - o; for example, 900 becomes 2700.
     */
    public void applyImageTransform(FontData image) {
        Point pt = toLogical(image.getWidth(), image.getHeight());
        float width = pt.x;
        float height = pt.y;
        if (height < 0.0f) {
            height *= -1.0f;
        }
        image.setSize(width, height);
        if (this.areaWidth * this.areaWidthTwo < 0) {
            image.setOrientation(3600 - image.getOrientation());
        }
    }

    /**
     * Scales a size rather than a point, so no origin or offset is applied. The fixed modes negate
     * y, a coordinateMode other than 1 returns the inputs unchanged, and zero area extents give
     * (0, 0).
     */
    public Point toLogical(float deviceX, float deviceY) {
        if (this.areaWidth != 0 && this.areaWidthTwo != 0) {
            if (this.coordinateMode == 1) {
                switch (this.mappingMode) {
                    case 2:
                        deviceX *= 10.0f;
                        deviceY *= -10.0f;
                        break;
                    case 3:
                        deviceY *= -1.0f;
                        break;
                    case 4:
                        deviceX *= centimetersPerInch * 10.0f;
                        deviceY *= -centimetersPerInch * 10.0f;
                        break;
                    case 5:
                        deviceX *= centimetersPerInch;
                        deviceY *= -centimetersPerInch;
                        break;
                    case 6:
                        deviceX *= centimetersPerInch / twipsFactor;
                        deviceY *= (-centimetersPerInch) / twipsFactor;
                        break;
                    default:
                        float ratioX2 = deviceX / ((float) this.areaWidth);
                        float ratioY2 = deviceY / ((float) this.areaWidthTwo);
                        float normalizedX = ratioX2 * ((float) this.pageWidth);
                        float normalizedY = ratioY2 * ((float) this.pageHeight);
                        // Integer division of the stretch factor
                        deviceX = normalizedX * (this.stretchX * 100 / this.zoomPercentX);
                        // With stretchY 1, zoomPercentY 40 gives 100 / 40 = 2 rather than 2.5, and
                        // any zoom above 100 gives 0.
                        deviceY = normalizedY * (this.stretchY * 100 / this.zoomPercentY);
                        break;
                }
            }
        } else {
            deviceX = 0.0f;
            deviceY = 0.0f;
        }
        return new Point(deviceX, deviceY);
    }
}
