/*
 * Base for chart views. It keeps the data and settings given through the setters, and the
 * rectangle passed to onLayout, which getWidth and getHeight measure. Each drawing hook does
 * nothing and returns false until a subclass overrides it and returns true.
 */
package com.quaviza.chart2;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.quaviza.chart.data.DrawingArea;
import com.quaviza.chart.data.GridData;

public abstract class ChartView {

	protected DrawingArea data;
	protected GridData settings;

	private Rect bounds = new Rect();
	
	public void setData(DrawingArea data ) {
		this.data = data;
	}
	
	public void setSettings(GridData settings){
		this.settings = settings;
	}
	
	public int getWidth(){
		return bounds.width();
	}
	
	public int getHeight(){
		return bounds.height();
	}
	
	/**
	 * Before the first layout the rectangle is empty, so width and height are 0.
	 */
	public void onLayout(boolean changed, 
	int left, int top, int right, int bottom){
		bounds.left = left;
		bounds.top = top;
		bounds.right = right;
		bounds.bottom = bottom;
	}

	public void onDraw(Canvas canvas){
		
	}
	
	public boolean drawBackground(Canvas canvas){
		return false;
	}
	
	
	public boolean drawColumns(Canvas canvas){
		return false;
	}
	

	public boolean drawItems(Canvas canvas){
		return false;
	}
	

	public boolean drawSectors(Canvas canvas){
		return false;
	}
	
	
	public boolean drawLegend(Canvas canvas){
		return false;
	}
	

	public boolean drawOverlay(Canvas canvas){
		return false;
	}

	public abstract void prepare();
}
