/*
 * Holds a ChartPanel and the page rectangle it fills, and drives it through build, measure, layout
 * and draw. The measure, layout and draw steps are skipped while the panel or the bounds are null.
 * setChart also sets this holder on the panel and on its nested widgets, so widgets can read the
 * page size through getWidth and getHeight, which need bounds to be set.
 */
package com.quaviza.chart;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.quaviza.widget.Widget;
import com.quaviza.widget.WidgetGroup;

public class ChartHolder {
	ChartPanel chart;
	RectF bounds;
	
	public void setBounds(RectF bounds) {
		this.bounds = bounds;
	}
	
	public void updateChart() {
		if(chart != null){
			chart.build();
		}
	}
	
	public void measureChart() {
		if(chart != null && bounds != null){
			chart.measure(View.MeasureSpec.makeMeasureSpec((int)this.bounds.width(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec((int)this.bounds.height(), View.MeasureSpec.EXACTLY));
		}
	}
	
	public void layoutChart() {
		if(chart != null && bounds != null){
			chart.layout((int)this.bounds.left, (int)this.bounds.top, 
					(int)this.bounds.right, (int)this.bounds.bottom);
		}
	}
	
	public void draw(Canvas canvas) {
		if(chart != null && bounds != null){
			chart.draw(canvas);
		}
	}

	public int getWidth() {
		return (int) (this.bounds.right - this.bounds.left);
	}
	public int getHeight() {
		return (int) (this.bounds.bottom - this.bounds.top);
	}
	public void setChart(ChartPanel chartPanel) {
		this.chart = chartPanel;
		
		attachChildren(chart);
	}
	
	/**
	 * Groups are set and then walked recursively; leaf widgets are set directly.
	 */
	private void attachChildren(WidgetGroup group) {
		if(group != null){
			group.setHolder(this);
			for (int i=0;i<group.getChildCount();i++) {
				Widget view = group.getChild(i);
				if (view instanceof WidgetGroup) {
					attachChildren((WidgetGroup) view);
				} else {
					view.setHolder(this);
				}
			}
		}
	}

}
