/*
 * Maps a value series to points in a space whose origin is the zero line and whose y grows upward.
 * It then draws line segments between neighboring points and a marker on each point. computePoints
 * needs bounds and scale set and must run before draw. A NaN value becomes a NaN point, which
 * drops both segments touching it and its marker.
 */
package com.quaviza.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.quaviza.chart.data.GridData;
import com.quaviza.chart.data.Marker;

import org.apache.poi.render.ShapeStyle;
import org.apache.poi.render.SolidStyle;

public class LineChart {
    public double[] values;
   
    public RectF bounds = new RectF();
    private float baseline = 0;
    
    private PointF[] points;
    private GridData scale;
    
    /**
     * A SolidStyle supplies the line and marker color; any other style, or null, gives magenta.
     */
    public ShapeStyle marker = null;
    /**
     * -1 turns markers off; other values are passed as the Marker type argument.
     */
    public int markerSize = -2;
    public float lineWidth = 5.f;
    
    public LineChart(GridData scale) {
    	this.scale = scale;
    }

    public void computePoints() {
        if ( values == null || values.length < 1 || scale == null) {
            return;
        }
        double range = scale.getTop() + Math.abs(scale.getBottom());
        double factor = bounds.height() / range;
        // Width 300 and 3 values give dx 100, with points at x 50, 150 and 250.
        float dx = bounds.width() / values.length;

        // Distance from the top of bounds down to zero, where draw moves the origin.
        baseline = (float) (scale.getTop() * factor );
        points = new PointF[values.length];
        
        for (int i = 0; i < values.length; i++ ) {
            points[i] = new PointF();
            
        	if(Double.isNaN(values[i])) {
        		// missing values break the line
        		points[i].x = Float.NaN;
                points[i].y = Float.NaN;
        	} else {
                    float value = (float) (values[i] * factor);

                    points[i].y = value;

                    points[i].x = i*dx + dx/2.f;
        	}
         }       
    }
  
    public void draw(Canvas canvas) {
        canvas.save();
        
        canvas.translate(0, baseline);
        
        canvas.scale(1, -1);
        
        
        Paint mMonitorCrosshairPaint = new Paint();
        mMonitorCrosshairPaint.setAntiAlias(true);
    	mMonitorCrosshairPaint.setStrokeWidth(lineWidth);
    	mMonitorCrosshairPaint.setStrokeCap(Paint.Cap.ROUND);
    	
    	// Each step joins points i-1 and i, so a single value draws no segment.
    	for(int i =1; i < points.length; i++) {
    		if(marker instanceof SolidStyle) {
    			int color = ((SolidStyle)marker).getColor();
    			mMonitorCrosshairPaint.setColor(color);
    		} else {
    			mMonitorCrosshairPaint.setColor(Color.MAGENTA);
    		}
    		PointF p1 = points[i-1];
    		PointF p2 = points[i];
    		
    		// For values 1, NaN, 3 no segment is drawn, because both pairs touch the NaN point.
    		if(!Float.isNaN(p1.x) && !Float.isNaN(p1.y) && !Float.isNaN(p2.x) && !Float.isNaN(p2.y)) {
    			canvas.drawLine(p1.x, p1.y, p2.x, p2.y, 
    					mMonitorCrosshairPaint);
    		}	
    	}
    	
    	for(int i =0; i < points.length; i++) {
	    		if(marker instanceof SolidStyle) {
	    			int color = ((SolidStyle)marker).getColor();
	    			mMonitorCrosshairPaint.setColor(color);
	    		} else {
	    			mMonitorCrosshairPaint.setColor(Color.MAGENTA);
	    		}
	    		PointF p1 = points[i];
	    		if(!Float.isNaN(p1.x) && !Float.isNaN(p1.y)) {
					if(markerSize != -1) {
						// The marker size is fixed at 8 * 1.5 = 12 px.
						Marker m = new Marker(p1.x, p1.y, markerSize, marker, 8*1.5f);
						m.draw(canvas);
					}
	    		}
    	}
        
        canvas.restore();
    }
     
}
