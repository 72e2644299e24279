/*
 * Chart view that draws nothing; onLayout skips the base class, so its size stays 0 by 0.
 */
package com.quaviza.chart2;

import android.graphics.Canvas;

public class EmptyChartView extends ChartView {

	@Override
	public void prepare() {

	}
	
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		
		return;
	}
	
	
	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		
	}

}
