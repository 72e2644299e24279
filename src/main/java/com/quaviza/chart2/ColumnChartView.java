/*
 * Splits the view into one slot per label, each holding a BarChart of every record's value for
 * that label, and draws the slots side by side. onLayout rebuilds the charts from the data, so
 * data and settings must be set first; prepare does nothing.
 */
package com.quaviza.chart2;

import android.graphics.Canvas;

import com.quaviza.chart.BarChart;

import java.util.ArrayList;

public class ColumnChartView extends GridChart {

	private ArrayList columns = new ArrayList();
	
	@Override
	public void prepare() {
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		columns.clear();

		if ( this.data == null )
			return;
		
		int labelCount = data.getLabelCount();
		if ( labelCount < 1 )
			return;
		
		int recordCount = data.getRecordCount();
		float spaceX = data.getOffsetX();
		float spaceY = data.getOffsetY();
		
		for ( int c=0; c<labelCount; c++){

			BarChart chart = new BarChart(settings);
			chart.stackMode = data.getStyle();
			// Slot c spans from c to c+1 column widths, so a width of 40 and c of 2 give 80 to
			// 120.
			chart.bounds.left = getColumnWidth() * (c);
			chart.bounds.top = 0;
			chart.bounds.bottom = getHeight();
			chart.bounds.right = getColumnWidth() * (c+1);
			
			double[] values = new double[recordCount];
			for ( int r=0;r<recordCount;r++){
				
				values[r] = data.getValue(r, c);
				
					int drawOrder = data.getRecord(r).getOrder();
				
					org.apache.poi.render.ShapeStyle accessor = data.getRecord(r).getCellFill(c);
					
					// Renderers are added in record order, so each one matches the value at the
					// same index.
					chart.renderers.add(accessor);
			}
			
			chart.values = values;
			chart.setSpacing(spaceX, spaceY);
			chart.computeBars();
			
			columns.add(chart);

		}

	}

	
	@Override
	public boolean drawColumns(Canvas canvas) {
		super.onDraw(canvas);
		
		
		for ( int i=0; i < columns.size(); i++){
			canvas.save();
			// Shifting by the slot's left edge lets each chart draw in local coordinates that
			// start at 0.
			canvas.translate(((BarChart)columns.get(i)).bounds.left, 0);
			((BarChart)columns.get(i)).draw(canvas);
			canvas.restore();
		}
		return true;
	}

}
