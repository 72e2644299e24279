/*
 * Paints a fill as a linear or radial gradient built from stops, where each ZOrderEntry gives a
 * stop color and, through its zOrder, the stop position. Each draw builds a new paint through
 * createPaint, which picks the shader from useLinear and attaches the brightness filter from
 * makeColorFilter. Exceptions while building or drawing are swallowed, so a rejected gradient
 * draws nothing.
 */
package com.SyneDor.layout;

import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import com.SyneDor.render.RenderCanvas;

import java.util.ArrayList;
import java.util.List;

//
// subclass of FillStyle that paints linear or radial gradients.
//
public class GradientFill extends FillStyle {
    public boolean useLinear;
    public float angle;
    public List stops;
    static public Paint sharedPaint = null;
    /**
     * Fractions of the bounds that place the radial centre; it must be set before a radial draw
     * because the constructor leaves it null.
     */
    public RectF radialRect;
    public String gradientKey;
    public String gradientRef;

    /**
     * Copies the stop colors and positions into parallel arrays for the shader; Android's gradient
     * shaders reject fewer than two colors, and that exception ends in the callers' catch.
     */
    private Paint createPaint(RectF bounds, int fillType,
                              ColorMatrixColorFilter oldFilter) {
        Paint gradientPaint = null;
        if (this.useLinear) {
            gradientPaint = new Paint();
            gradientPaint.setStyle(Paint.Style.FILL);
            gradientPaint.setAntiAlias(true);

            int[] colorArray = new int[this.stops.size()];
            float[] positionArray = new float[this.stops.size()];

            for (int i = 0; i < this.stops.size(); i++) {
                colorArray[i] = ((ZOrderEntry) this.stops.get(i))
                        .color;
                positionArray[i] = ((ZOrderEntry) this.stops.get(i))
                        .zOrder;
            }

            // The rect carries the start point in left and top and the end point in right and
            // bottom, so it may be unordered.
            RectF grad = this.gradientRect(this.angle, bounds);

            LinearGradient lg = new LinearGradient(grad.left,
                    grad.top, grad.right, grad.bottom, colorArray,
                    positionArray, Shader.TileMode.CLAMP);

            gradientPaint.setShader(lg);
            gradientPaint.setColorFilter(this.makeColorFilter(
                    fillType, oldFilter));
        } else {
            // use radial gradient
            gradientPaint = new Paint();

            gradientPaint.setStyle(Paint.Style.FILL);
            gradientPaint.setAntiAlias(true);
            int[] colorArray = new int[this.stops.size()];
            float[] positionArray = new float[this.stops.size()];
            for (int i = 0; i < this.stops.size(); i++) {
                colorArray[i] = ((ZOrderEntry) this.stops.get(i))
                        .color;
                positionArray[i] = ((ZOrderEntry) this.stops.get(i))
                        .zOrder;
            }

            // Example: bounds 200 by 100 at the origin with radialRect (0.5, 0.5, 0.5, 0.5) give
            // ll = lr = 100 and th = bh = 50, so the centre is (100, 50) and the radius is 100.
            float ll = this.radialRect.left * bounds.width();
            float lr = (1.0f - this.radialRect.right) * bounds.width();
            float th = this.radialRect.top * bounds.height();
            float bh = (1.0f - this.radialRect.bottom) * bounds.height();

            // Radius is the larger of the two centre offsets from the bounds origin.
            gradientPaint.setShader(new RadialGradient(bounds.left + (ll + lr) / 2, bounds.top + (th + bh) / 2, Math.max((ll + lr) / 2, (th + bh) / 2), colorArray, positionArray, Shader.TileMode.CLAMP));
            gradientPaint.setColorFilter(this.makeColorFilter(
                    fillType, oldFilter));
        }
        return gradientPaint;
    }

    /**
     * Places the gradient line for an angle in radians, with one branch per quarter turn; angles
     * below 0 or at 2π and above fall into the last branch.
     */
    private RectF gradientRect(float angle, RectF bounds) {
        double x1 = 0;
        double y1 = 0;
        double x2 = 0;
        double y2 = 0;
        double left = bounds.left;
        double top = bounds.top;
        double width = bounds.width();
        double height = bounds.height();

        if ((0 <= this.angle) && (this.angle < Math.PI / 2)) {
            // 0 <= angle <= 90
            double alpha = Math.sin(this.angle);
            double beta = Math.cos(this.angle);
            x1 = left + width * alpha * alpha;
            y1 = top - width * beta * alpha;
            x2 = left + width + height * beta * alpha;
            // For angle 0, alpha is 0 and beta is 1, so the line runs from (left, top) to (left +
            // width, top).
            y2 = top + height * alpha * alpha;
        } else if ((Math.PI / 2 <= this.angle)
                && (this.angle < Math.PI)) {
            // 90 <= angle <= 180
            double beta = Math.cos(Math.PI - this.angle);
            double alpha = Math.sin(Math.PI - this.angle);
            x1 = left + width * beta * beta;
            y1 = top - width * beta * alpha;
            x2 = left - height * beta * alpha;
            // The default π/2 lands here with beta near 0 and alpha 1, giving a vertical line from
            // (left, top) to (left, top + height).
            y2 = top + height * alpha * alpha;
        } else if ((Math.PI <= this.angle)
                && (this.angle < 3 * Math.PI / 2)) {
            // 180 <= angle <= 270
            double alpha = Math.sin(this.angle);
            double beta = Math.cos(this.angle);
            x2 = left + width * alpha * alpha;
            y2 = top - width * beta * alpha;
            x1 = left + width + height * beta * alpha;
            y1 = top + height * alpha * alpha;
        } else {
            // 270 <= angle <= 360
            double beta = Math.cos(2 * Math.PI - this.angle);
            double alpha = Math.sin(2 * Math.PI - this.angle);
            x2 = left + width * beta * beta;
            y2 = top - width * beta * alpha;
            x1 = left - height * beta * alpha;
            y1 = top + height * alpha * alpha;
        }

        RectF grad = new RectF();
        grad.set((float) x1, (float) y1, (float) x2, (float) y2);
        return grad;
    }

    public GradientFill() {
        super();
        this.useLinear = true;
        // The default is a linear gradient at π/2, running top to bottom.
        this.angle = (float) Math.PI / 2;
        this.stops = new ArrayList();
        this.radialRect = null;
        this.gradientKey = null;
        this.gradientRef = null;
    }

    @Override
    public void draw(RenderCanvas canvas, RectF bounds) {
        try {
            // Rectangle and plain path fills pass fillType 0.
            canvas.drawRect(bounds, this.createPaint(bounds,
                    0, canvas.colorFilter));
        } catch (Exception ex) {}
    }

    @Override
    public void draw(RenderCanvas canvas, RectF bounds, Path path) {
        try {
            canvas.drawPath(path, this.createPaint(bounds,
                    0, canvas.colorFilter));
        } catch (Exception ex) {}
    }

    @Override
    public void draw(RenderCanvas canvas, RectF bounds, Path path, int fillType) {
        try {
            canvas.drawPath(path, this.createPaint(bounds,
                    fillType, canvas.colorFilter));
        } catch (Exception ex) {}
    }
}
