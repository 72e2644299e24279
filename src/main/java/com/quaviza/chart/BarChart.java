/*
 * Converts a series of values into bar rectangles in a space whose origin is the zero line and
 * whose y grows upward, then draws each bar with its own style. computeBars chooses the layout
 * from stackMode. Mode 3 stacks each value's share of the total into one central column, mode 4
 * stacks the raw values there, and any other mode places the bars side by side. draw flips the
 * canvas about the baseline, so computeBars must run first and renderers needs an entry for every
 * bar.
 */
package com.quaviza.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

import com.quaviza.chart.data.GridData;
import com.quaviza.canvas.ScaledCanvas;

import org.apache.poi.render.ShapeStyle;

public class BarChart {
    public double[] values;
    /**
     * 3 and 4 select the stacked layouts; every other value lays the bars side by side.
     */
    public int stackMode = 0;
    
    public RectF bounds = new RectF();
    private float baseline = 0;
    private GridData scale;
    
    /**
     * One rectangle per value; a NaN value leaves an all-zero rectangle that is still drawn.
     */
    public RectF[] bars;

	/**
	 * Holds ShapeStyle objects matched to bars by index; draw casts each entry and reads one per
	 * bar.
	 */
	public ArrayList renderers = new ArrayList();
    
    /**
     * Share of a bar width by which the next bar moves back toward the previous one.
     */
    private float gapRatio = 0.0f;
    /**
     * Empty margin, in bar widths, split evenly between the two outer edges.
     */
    private float barSpacing = 0;
    
    public BarChart(GridData scale) {
    	this.scale = scale;
    }

    public void computeBars() {
        if (values == null || values.length < 1)
            return;
        double range = scale.getTop() + Math.abs(scale.getBottom()); 
        double factor = bounds.height() / range;

        // compute position of zero
        baseline = (float) (scale.getTop() * factor );
        
        if ( stackMode == 3 )  {
        	bars = new RectF[values.length];
	        double total = 0;
	        for (int i = 0; i < values.length; i++) {
	            if (Double.isNaN(values[i]))
	                continue;
	            // Sum of absolute values, with NaN left out, so a bar's height is its share of the
	            // total.
	            total += Math.abs(values[i]);
	        }
	        //symmetric stack
	        float valueTop = 0;
	        float valueBottom = 0;
	        for (int i = 0; i < values.length; i++) {
	        	bars[i] = new RectF();
	            if (Double.isNaN(values[i]))
	                continue;
	            // Share times factor: values 3 and -1 give a total of 4, and with factor 4 they
	            // become 3 and -1.
	            float value = (float) (values[i] / total * factor);
	            
	            // Both stacked modes use the middle third of the width for the single column.
	            bars[i].left  = bounds.width()/3.f;
	            bars[i].right = (bounds.width()*2.f)/3.f;
	           
	            // Positives stack up from zero and negatives down. Here top is the edge farther
	            // from zero on the positive side, so height() is negative; draw starts at top and
	            // uses height() to reach bottom.
	            if (value > 0) {
	                bars[i].top = valueTop + value;	                
	                bars[i].bottom = valueTop ;
	                valueTop += value;
	            }
	            else {	                
	                bars[i].bottom = valueBottom;
	                bars[i].top = valueBottom + value;
	                valueBottom += value;
	            }
	        }
        } else if ( stackMode == 4 )  {
	        //symmetric stack
	        bars = new RectF[values.length];
	        float valueTop = 0;
	        float valueBottom = 0;
	        for (int i = 0; i < values.length; i++) {
	        	bars[i] = new RectF();
	            if (Double.isNaN(values[i]))
	                continue;
	            float value = (float) (values[i] * factor);
	            
	            bars[i].left  = bounds.width()/3.f;
	            bars[i].right = (bounds.width()*2.f)/3.f;
	            
	            if (value > 0) {
	                bars[i].top =  valueTop + value;	                
	                bars[i].bottom =  valueTop ;
	                valueTop += value;
	            }
	            else {
	                bars[i].bottom = valueBottom;
	                bars[i].top = valueBottom + value;
	                valueBottom += value;
	            }
	            
	        }   
	    } else {
        	bars = new RectF[values.length];
	
	        // Width 100, 4 values, spacing 1 and gap 0 give 100 / 5 = 20 px per bar, starting at x
	        // = 10, which leaves 10 px on each side.
	        float valueDx = bounds.width() / (values.length + barSpacing - (values.length-1) * gapRatio);
	        float x = barSpacing * valueDx / 2.f;
	        for (int i = 0; i < values.length; i++) {
	        	bars[i] = new RectF();
	            if (Double.isNaN(values[i]))
	                continue;
	            float value = (float) (  values[i]  * factor);
	        	
	        	bars[i].left = x;
	        	// Each bar rises from zero (top 0) to its scaled value, so a negative value hangs
	        	// below the baseline.
	        	bars[i].top = 0;
	        	bars[i].right = x+ valueDx ;	        	
	        	bars[i].bottom = value;	 
	        	
	            // A NaN value skips this step, so the next bar takes its slot.
	            x = x + valueDx  - (gapRatio * valueDx);
	        }
	    }
        
    }
  
    
    public void draw(Canvas canvas) {
        canvas.save();
        // Moves the origin to the zero line and flips it, so the bar coordinates are used as
        // computed.
        canvas.translate(0, baseline);
        canvas.scale(1, -1);        
    	        
        Paint mMonitorCrosshairPaint = new Paint();
        mMonitorCrosshairPaint.setAntiAlias(true);

        for(int i =0; i < bars.length; i++) {
        	RectF bar = bars[i];        	
        	canvas.save();
        	// Each bar is drawn in its own space with its origin at (left, top) and a size equal
        	// to its signed width and height.
        	canvas.translate(bar.left, bar.top);
        	((ShapeStyle) renderers.get(i)).drawRect((ScaledCanvas) canvas, new RectF(0,0, bar.width(), bar.height()));
        	canvas.restore();
        }
        
        canvas.restore();
    }
     
    /**
     * Only bars built by a later computeBars call use these values.
     */
    public void setSpacing(float value, float gapRatio) {
    	this.gapRatio = gapRatio;
    	this.barSpacing = value;
    }
}
