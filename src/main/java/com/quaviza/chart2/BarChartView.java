/*
 * Lays out one filled band per data record across the whole view and draws the bands in record
 * order. onLayout rebuilds the bands from the current data each time, so data and settings must be
 * set before layout; prepare does nothing.
 */
package com.quaviza.chart2;

import android.graphics.Canvas;

import com.quaviza.chart.AreaChart;

import java.util.ArrayList;

public class BarChartView extends GridChart {

	private ArrayList bars = new ArrayList();
	
	@Override
	public void prepare() {
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		bars.clear();
		
		if ( this.data == null )
			return;
		
		int labelCount = data.getLabelCount();
		if ( labelCount < 1 )
			return;
		
		for ( int r=0; r<data.getRecordCount(); r++){
					
			AreaChart chart = new AreaChart(settings);

			chart.fill = data.getRecord(r).getCellFill(0);
			chart.bounds.left = 0;
			chart.bounds.bottom = getHeight();
			chart.bounds.top = 0;
			chart.bounds.right = getWidth();
			
			double[] upper = new double[labelCount];
			double[] lower = new double[labelCount];
			
			for ( int i=0;i<labelCount;i++){
				upper[i] = data.getValue(r, i);
				if (r == 0){
					lower[i] = 0.0;
				} else {
					// For styles 3 and 4 a band runs from the previous record's value up to this
					// record's value, for example from 3 to 5. Other styles start every band at
					// zero.
					if (data.getStyle() == 4 || data.getStyle() == 3){
						//accumulative type, get last item the lower
						lower[i] = data.getValue(r - 1, i);
					} else {
						lower[i] = 0.0;
					}
				}
			}
			chart.upperValues = upper;
			chart.lowerValues = lower;
			
			chart.computePoints();
			
			bars.add(chart);
		}
	}

	@Override
	public boolean drawItems(Canvas canvas) {
		super.onDraw(canvas);
		
		canvas.save();

		for ( int i=0; i < bars.size(); i++){
			((AreaChart)bars.get(i)).draw(canvas);
		}
		
		canvas.restore();
		
		return true;
	}
}
