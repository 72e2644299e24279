/*
 * Rebuilds one full-view LineChart per data record at each layout and draws them in record order,
 * so nothing is drawn before the first layout.
 */
package com.quaviza.chart2;

import android.graphics.Canvas;

import com.quaviza.chart.LineChart;

import java.util.ArrayList;

public class AreaChartView extends GridChart {

	private ArrayList items = new ArrayList();
	
	@Override
	public void prepare() {
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		// Cleared first so a relayout drops old charts, and null data or no labels leaves nothing
		// to draw.
		items.clear();
		
		if ( this.data == null )
			return;
		
		int labelCount = data.getLabelCount();
		if ( labelCount < 1 )
			return;
		
		// One LineChart per record, each spanning the whole view. The marker comes from the
		// record's first cell, and the record type sets the marker size.
		for ( int r=0; r<data.getRecordCount(); r++){
					
			LineChart chart = new LineChart(settings);

			chart.marker = data.getRecord(r).getCellFill(0);
			chart.bounds.left = 0;
			chart.bounds.bottom = getHeight();
			chart.bounds.top = 0;
			chart.bounds.right = getWidth();
			// The record type is used directly as the marker size.
			chart.markerSize = data.getRecordType(r);

			double[] values = new double[labelCount];
			
			for ( int i=0;i<labelCount;i++){
				values[i] = data.getValue(r, i);
			}
			chart.values = values;
			
			// Runs after the bounds and values are set; drawItems does not recompute the points.
			chart.computePoints();
			
			items.add(chart);
		}
	}

	@Override
	public boolean drawItems(Canvas canvas) {
		super.onDraw(canvas);
		
		canvas.save();

		for ( int i=0; i < items.size(); i++){
			((LineChart)items.get(i)).draw(canvas);
		}
		
		canvas.restore();
		
		return true;
	}

}
