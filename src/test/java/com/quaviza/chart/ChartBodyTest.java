/*
 * Builds a one-series chart model of three values, sets it on a ChartBody with bounds and view
 * size, and runs initialize, computeLayout, prepareDraw and draw into a 300 × 200 bitmap. It then
 * counts exact blue pixels down the middle of each third of the width to check that the bar
 * heights keep the ratio of the values.
 */
package com.quaviza.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import com.quaviza.canvas.ScaledCanvas;
import com.quaviza.chart.data.CellSlot;
import com.quaviza.chart.data.ChartLabel;
import com.quaviza.chart.data.ChartModel;
import com.quaviza.chart.data.ChartPlot;
import com.quaviza.chart.data.DataRecord;
import com.quaviza.chart.data.DrawingArea;
import com.quaviza.chart.data.PlotState;

import org.apache.poi.render.SolidStyle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class ChartBodyTest {

	/**
	 * Used both for the bounds and for the bitmap, so chart units map one to one onto pixels.
	 */
	private static final int W = 300;
	private static final int H = 200;

	// A page chart the way a slide or a word page draws it: bounds first, one initialize, then
	// layout and draw.
	@Test
	public void pageChartDrawsBarsAsHighAsTheValues() {
		String[] values = { "10", "30", "20" };
		DataRecord record = new DataRecord();
		HashMap<String, String> map = new HashMap<String, String>();
		HashMap<String, String> labels = new HashMap<String, String>();
		CellSlot[] cells = new CellSlot[values.length];
		for (int i = 0; i < values.length; i++) {
			map.put(Integer.toString(i), values[i]);
			labels.put(Integer.toString(i), "c" + i);
			cells[i] = new CellSlot(record);
			// Every value's cell is filled pure blue, the only colour the column count below
			// accepts.
			cells[i].fill = new SolidStyle(Color.BLUE);
		}
		record.setValues(map);
		record.setLabels(labels);
		record.setCells(cells);
		DrawingArea area = new DrawingArea();
		area.setName("area");
		area.setKind(3);
		area.addRecord(record);
		ChartPlot plot = new ChartPlot();
		plot.addArea(area);
		ChartModel model = new ChartModel();
		model.setPlot(plot);
		model.setLegend(new ChartLabel());
		model.setState(new PlotState());
		// Run only after plot, legend and state are all set.
		model.update();

		ChartBody chart = new ChartBody();
		chart.setModel(model);
		// Bounds and view size are set before the single initialize call.
		chart.setBounds(new RectF(0, 0, W, H));
		chart.viewWidth = W;
		chart.viewHeight = H;
		chart.initialize();
		chart.computeLayout();
		chart.prepareDraw();
		Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		ScaledCanvas canvas = new ScaledCanvas();
		canvas.setBitmap(bitmap);
		chart.draw(canvas);

		int[] heights = new int[3];
		for (int i = 0; i < 3; i++) {
			for (int y = 0; y < H; y++) {
				// Centres of three equal bands: x = 50, 150 and 250 for a width of 300.
				if (bitmap.getPixel(W * (2 * i + 1) / 6, y) == Color.BLUE) {
					heights[i]++;
				}
			}
		}
		assertTrue(heights[0] > 0);
		// Values 10, 30 and 20 give ratios 3 and 2, within 0.1, so all bars rise from a common
		// zero.
		assertEquals(3.0, heights[1] / (double) heights[0], 0.1);
		assertEquals(2.0, heights[2] / (double) heights[0], 0.1);
	}
}
