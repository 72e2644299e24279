/*
 * Renders one framed shape. It applies the frame transform, fills and strokes a rectangle at the
 * origin sized to the frame, and then measures, lays out and draws an optional chart inside the
 * same bounds. All of this sits between canvas save and restore.
 */
package org.apache.poi.render;

import android.graphics.RectF;

import com.quaviza.canvas.ScaledCanvas;
import com.quaviza.chart.ChartHolder;
import com.quaviza.chart.ChartPanel;

public class ShapeRenderer extends Renderer {
	private ShapeStyle shapeStyle = null;
	private LineStyle lineStyle = null;
	private ChartHolder chart = null;
	
	public void setShapeStyle(ShapeStyle shapeStyle) {
		this.shapeStyle = shapeStyle;
	}
	
	public void initChart(ChartPanel _chart) {
		chart = new ChartHolder();
		chart.setChart(_chart);
		chart.updateChart();
	}
	
	@Override
	public void render(ScaledCanvas canvas) {
		canvas.save();
		try {
			frame.draw(canvas);
			// The bounds start at 0,0 because frame.draw has already translated the canvas to the
			// frame's x and y.
			RectF bounds = new RectF(0, 0, frame.width, frame.height);
			
			if (shapeStyle != null)
				shapeStyle.drawRect(canvas, bounds);
			
			if (lineStyle != null)
				lineStyle.draw(canvas, bounds);
			
			if (chart != null) {
				chart.setBounds(bounds);
				
				// The chart gets its bounds first, then is measured and laid out again on every
				// render before it is drawn.
				chart.measureChart();
				chart.layoutChart();
				
				chart.draw(canvas);
				
			}
		}
		catch (Exception exc) {
			// Any failure is printed, and the canvas is still restored afterwards.
			exc.printStackTrace();
		}
		canvas.restore();
	}
}
