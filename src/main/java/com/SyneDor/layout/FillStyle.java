/*
 * Holds a shape fill as the strings and values read for it, and turns them into a packed ARGB
 * color or a paint. The rectangle draw resolves the color with resolveColor and paints it between
 * save and restore, adding the canvas filter if one is set. The path draws do nothing here and are
 * overridden in GradientFill, which attaches the brightness filter built by makeColorFilter.
 */
package com.SyneDor.layout;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.SyneDor.DocxStyleUtils;
import com.SyneDor.render.RenderCanvas;

//
// base class for shape fills.
//
public class FillStyle {
    /**
     * When set, ShapeGroup.getFill returns the parent shape's fill instead of this one.
     */
    public boolean inherit;
    public String color;
    public String solidColor;
    public String fillType;
    /**
     * A ready ARGB value that wins over parsing solidColor, but only while solidColor is non-null
     * and not "auto".
     */
    public Integer solidColorValue;
    public Integer clearColor;
    public Integer opacity;

    public FillStyle() {
        super();
        this.inherit = false;
        this.color = null;
        this.solidColor = null;
        this.fillType = null;
        this.solidColorValue = null;
        this.clearColor = null;
        this.opacity = null;
    }

    public void draw(RenderCanvas canvas, RectF bounds) {
        // Without a fillType nothing is painted; with one, resolveColor never returns null, so
        // intValue is safe.
        if (this.fillType != null) {
            int color = this.resolveColor().intValue();
            canvas.save();
            try {
                Paint colorPaint = new Paint();
                colorPaint.setColor(color);
                colorPaint.setStyle(Paint.Style.FILL);
                colorPaint.setAntiAlias(true);
                if (null != canvas.colorFilter) {
                    colorPaint.setColorFilter(canvas.colorFilter);
                }

                canvas.drawRect(bounds, colorPaint);
            } catch (Exception ex) {}
            // restore sits after the catch, so the save stays balanced even when drawing throws.
            canvas.restore();
        }
    }

    public void draw(RenderCanvas canvas, RectF bounds, Path path, int fillType) {
    }

    public void draw(RenderCanvas canvas, RectF bounds, Path path) {
    }

    public int getColor() {
        return 0;
    }

    /**
     * Returns null for the NONE and NORM fill types unless oldFilter is set; otherwise each RGB
     * channel c becomes c * brightness + brightnessAdd. Only whether oldFilter is non-null
     * matters, since its matrix is never read.
     */
    public ColorFilter makeColorFilter(int fillType,
                                              ColorMatrixColorFilter oldFilter) {
        ColorFilter filter;
        if ((fillType != ShapePath.FILL_NONE && fillType != ShapePath.FILL_NORM) || null != oldFilter) {
            // Fill types other than the four below keep this identity scale.
            float brightness = 1.0F;
            float brightnessAdd = 0.0F;

            if (fillType == ShapePath.FILL_DARKEN) {
                brightness = 0.6F;
                brightnessAdd = 0.0F;
            } else if (fillType == ShapePath.FILL_DARKEN_LESS) {
                brightness = 0.8F;
                brightnessAdd = 0.0F;
            } else if (fillType == ShapePath.FILL_LIGHTEN) {
                brightness = 0.6F;
                // Lightening at 0.6 adds round(102.0) = 102, so black becomes 102 and white stays
                // 255; darkening at 0.6 adds nothing, so 200 becomes 120.
                brightnessAdd = Math.round(255.0F * (1.0F - brightness));
            } else if (fillType == ShapePath.FILL_LIGHTEN_LESS) {
                brightness = 0.8F;
                brightnessAdd = Math.round(255.0F * (1.0F - brightness));
            }

            ColorMatrix mat = new ColorMatrix(new float[]{
                    brightness, 0, 0, 0, brightnessAdd, //
                    0, brightness, 0, 0, brightnessAdd, //
                    0, 0, brightness, 0, brightnessAdd, //
                    0, 0, 0, 1, 0,});
            if (null != oldFilter) {
                float colorCenter = 128F;

                // postConcat applies this after the brightness step, making each channel c / 2 +
                // 128: a darkened 120 becomes 188.
                mat.postConcat(new ColorMatrix(
                        new float[]{0.5f, 0, 0, 0, colorCenter, //
                                0, 0.5f, 0, 0, colorCenter, //
                                0, 0, 0.5f, 0, colorCenter, //
                                0, 0, 0, 1, 0,}));
            }


            filter = new ColorMatrixColorFilter(mat);
        } else {
            filter = null;
        }
        return filter;
    }

    /**
     * Returns null only when fillType is null; unparsable strings and unmatched fill types give 0,
     * transparent black.
     */
    public Integer resolveColor() {
        Integer color;
        if (this.fillType != null) {
            int argb = 0;
            if (this.fillType.equals("clear")) {
                if (this.clearColor != null) {
                    argb = this.clearColor.intValue();
                } else if (this.color != null && !this.color
                        .equalsIgnoreCase("auto")) {
                    try {
                        // A six-digit value such as FF0000 parses to opaque 0xFFFF0000.
                        argb = Color.parseColor(
                                "#" + this.color);
                    } catch (IllegalArgumentException ex) {
                    }
                }
            } else if (this.fillType.equals("solid")) {
                if (this.solidColor != null
                        && !this.solidColor.equalsIgnoreCase("auto")) {
                    try {
                        if (this.solidColorValue != null) {
                            argb = this.solidColorValue.intValue();
                        } else {
                            argb = Color.parseColor(
                                    "#" + this.solidColor);
                        }
                    } catch (IllegalArgumentException ex) {
                    }
                } else if (this.solidColor != null
                        && this.solidColor.equalsIgnoreCase("auto")) {
                    argb = 0xff000000;
                }
            }

            if (this.opacity != null) {
                argb = DocxStyleUtils.applyAlpha(
                        Integer.valueOf(argb), this.opacity).intValue();
            }

            color = Integer.valueOf(argb);
        } else {
            color = null;
        }
        return color;
    }
}
