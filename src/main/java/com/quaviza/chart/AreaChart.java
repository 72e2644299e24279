/*
 * Turns two value series into one closed polygon in pixel space and fills it. computePoints scales
 * the upper values left to right and the lower values right to left by the grid's top and bottom,
 * and records where zero falls as baseline. draw then flips the y-axis about that baseline and
 * fills the polygon. bounds must be set before computePoints, and computePoints must run before
 * draw.
 */
package com.quaviza.chart;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.quaviza.chart.data.GridData;
import com.quaviza.canvas.ScaledCanvas;

import org.apache.poi.render.ShapeStyle;

public class AreaChart {
	
    public double[] upperValues;
    public double[] lowerValues;
    public int alpha = 0xFF;
    public ShapeStyle fill = null;
  
    /**
     * Area in pixels: its height spans the whole grid range and its width is split into one slot
     * per upper value.
     */
    public RectF bounds = new RectF();
    private float baseline = 0;
    
    /**
     * Upper edge in order, then lower edge reversed; its length is the sum of both array lengths.
     */
    private PointF[] points;
    private GridData scale;
    
    public AreaChart(GridData scale) {
    	this.scale = scale;
    }

    public void computePoints() {
        if ( upperValues == null || upperValues.length < 1 || lowerValues == null || lowerValues.length < 1) {
            return;
        }
        // Range counts top plus the size of bottom, so a grid from -50 to 100 spans 150 units;
        // with a height of 300 that gives 2 px per unit.
        double range = scale.getTop() + Math.abs(scale.getBottom());
        double factor = bounds.height() / range;
        // Each point sits in the middle of its slot: width 400 and 4 values give dx 100 and x at
        // 50, 150, 250, 350.
        float dx =      bounds.width() / upperValues.length;

        // Distance from the top of bounds down to zero: top 100 times factor 2 is 200 px.
        baseline = (float) ( scale.getTop() * factor );
        points = new PointF[ upperValues.length + lowerValues.length ];
        int j = 0;
        
        for (int i = 0; i < upperValues.length; i++ ) {
            float value =  (float) (upperValues[i] *factor );
            this.points[j] = new PointF();
            // A NaN value is put on the zero line rather than dropped, so the polygon keeps one
            // vertex per value.
            if ( Double.isNaN(upperValues[i]) ) {
                this.points[j].y = 0;
            }
            else {
                this.points[j].y = value;
            }
            points[j].x = j*dx + dx/2.f;
            j++;
        }
        
        // lower edge runs backwards so the outline closes into one polygon
        for (int i = lowerValues.length-1; i >=0 ; i-- ) {
            float value =  (float) (lowerValues[i] *factor );
            this.points[j] = new PointF();
            if ( Double.isNaN(lowerValues[i]) ) {
                this.points[j].y = 0;
            }
            else {
                this.points[j].y = value;
            }
            // Lower points reuse slot index i, so each one sits directly below the upper point of
            // the same index.
            points[j].x = i*dx + dx/2.f;
            j++;
        }
        
    }
  
    /**
     * Requires computePoints to have run on non-empty input and fill to be set. The canvas must
     * also be a ScaledCanvas.
     */
    public void draw(Canvas canvas) {
        canvas.save();
        // flip y-axis
        canvas.translate(0, baseline);
        // After this flip, a positive y is drawn above the baseline, so the points need no
        // inversion.
        canvas.scale(1, -1);
        
        Path path = new Path();
        path.moveTo( points[0].x , points[0].y );
        for (int i = 1; i < points.length; i++ ) {
            path.lineTo( points[i].x , points[i].y );
        }
        
        // Closing joins the first lower vertex, at the leftmost slot, back to the first upper
        // vertex.
        path.close();
        this.fill.drawPath((ScaledCanvas) canvas, null, path);
        
        canvas.restore();
    }
     
}
