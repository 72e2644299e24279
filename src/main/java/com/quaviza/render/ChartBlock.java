/*
 * Draws a chart node. Inside its frame transform it paints the chart's fill and outline, then
 * hands a frame-sized rect to a ChartBody built from the model given to setChart. resolveFill
 * returns null, the block's own fill, or the parent's answer when that fill delegates.
 */
package com.quaviza.render;

import android.graphics.RectF;

import com.quaviza.canvas.PageCanvas;
import com.quaviza.chart.ChartBody;
import com.quaviza.chart.drawing.ChartDrawing;

public class ChartBlock extends Node {
	
	private Fill fill = null;
	private LineStyle overlay = null;
	private ChartDrawing drawing = null;
	private ChartBody chart = null;
	
	boolean initialized = false;

	@Override
	public Fill resolveFill(Page page) {
		if(fill == null) {
			return null;
		}
		else if(fill.delegatesToParent && parent != null) {
			return parent.resolveFill(page);
		}
		else {
			return fill;
		}
	}
	
	public void setChart(ChartDrawing model) {
		drawing = model;
		if(model != null) {
			chart = new ChartBody();
			chart.setModel(model.createModel());
		}
	}

	@Override
	public void drawTo(PageCanvas canvas) {
	
		canvas.save();
		try {
			frame.draw(canvas);
			
			RectF rect = new RectF(0,0,frame.width,frame.height);
			
			// Fill and overlay are taken from the chart on the first draw and then kept. Until
			// then, resolveFill returns null.
			if(fill == null && drawing != null) {
				fill = drawing.fill;
			}
			
			if(overlay == null && drawing != null) {
				overlay = drawing.lineStyle;
			}
			
			if(fill != null) {
				fill.drawFill(canvas,rect);
			}
			
			if(overlay != null) {
				overlay.draw(canvas,rect);
			}
			
			if(chart != null) {
				
				chart.setBounds(rect);			
				
				// sized once from the canvas's current frame
				if(!initialized) {
					chart.viewWidth = canvas.renderState.frame.width;
					chart.viewHeight = canvas.renderState.frame.height;
										
					chart.initialize();
					initialized = true;
				}
				
				// Layout and draw preparation run on every draw, after setBounds, so the chart
				// follows changes to the frame size.
				chart.computeLayout();
				chart.prepareDraw();
	
				chart.draw(canvas);
			}
			
		} catch(Exception ex) {
			// Exceptions are printed and drawing stops, but restore still runs.
			ex.printStackTrace();
		}
		
		canvas.restore();		
	}
}
