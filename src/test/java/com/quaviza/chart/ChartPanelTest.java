/*
 * Draws chart models through ChartHolder and ChartPanel into a 300 × 200 bitmap and checks the
 * pixels. draw builds a one-series model of a given area kind and values, and render runs the
 * holder's sequence of update, bounds, measure, layout and draw. The tests read bar heights, line
 * positions and title ink from the result, and one test draws a Marker alone onto a canvas.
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
import com.quaviza.chart.data.Marker;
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
public class ChartPanelTest {

	private static final int W = 300;
	private static final int H = 200;

	/**
	 * Value i goes under key "i", with label "ci" and a pure blue cell, all in one series of one
	 * area.
	 */
	private Bitmap draw(int kind, String... values) {
		DataRecord record = new DataRecord();
		record.setName("series");
		HashMap<String, String> map = new HashMap<String, String>();
		HashMap<String, String> labels = new HashMap<String, String>();
		for (int i = 0; i < values.length; i++) {
			map.put(Integer.toString(i), values[i]);
			labels.put(Integer.toString(i), "c" + i);
		}
		record.setValues(map);
		record.setLabels(labels);
		CellSlot[] cells = new CellSlot[values.length];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = new CellSlot(record);
			cells[i].fill = new SolidStyle(Color.BLUE);
		}
		record.setCells(cells);

		DrawingArea area = new DrawingArea();
		area.setName("area");
		area.setKind(kind);
		area.addRecord(record);
		ChartPlot plot = new ChartPlot();
		plot.addArea(area);

		return render(plot, new ChartLabel());
	}

	/**
	 * The order follows what the holder needs: updateChart before bounds, and measureChart before
	 * layoutChart.
	 */
	private static Bitmap render(ChartPlot plot, ChartLabel legend) {
		ChartModel model = new ChartModel();
		model.setPlot(plot);
		model.setLegend(legend);
		model.setState(new PlotState());
		model.update();

		ChartHolder holder = new ChartHolder();
		holder.setChart(new ChartPanel(model));
		holder.updateChart();
		holder.setBounds(new RectF(0, 0, W, H));
		holder.measureChart();
		holder.layoutChart();

		Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		ScaledCanvas canvas = new ScaledCanvas();
		canvas.setBitmap(bitmap);
		holder.draw(canvas);
		return bitmap;
	}

	/**
	 * Counts exact blue pixels in one column; antialiased edges, which differ slightly, are left
	 * out.
	 */
	private static int blueHeight(Bitmap bitmap, int x) {
		int count = 0;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			if (bitmap.getPixel(x, y) == Color.BLUE) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void columnChartDrawsBarsAsHighAsTheValues() {
		Bitmap bitmap = draw(3, "10", "30", "20");
		int[] heights = new int[3];
		for (int i = 0; i < 3; i++) {
			// x = 50, 150 and 250, the middles of three equal bands.
			heights[i] = blueHeight(bitmap, W * (2 * i + 1) / 6);
		}
		assertTrue(heights[0] > 0);
		assertEquals(3.0, heights[1] / (double) heights[0], 0.1);
		assertEquals(2.0, heights[2] / (double) heights[0], 0.1);
	}

	@Test
	public void lineChartDrawsItsLineThroughTheValues() {
		Bitmap bitmap = draw(7, "10", "30", "20");
		int[] top = new int[3];
		for (int i = 0; i < 3; i++) {
			int x = W * (2 * i + 1) / 6;
			top[i] = -1;
			// The first blue pixel from the top, or -1 if the column has none.
			for (int y = 0; y < H && top[i] < 0; y++) {
				if (bitmap.getPixel(x, y) == Color.BLUE) {
					top[i] = y;
				}
			}
		}
		// A larger value sits higher, with a smaller y: 30 at the top, then 20, then 10.
		assertTrue(top[1] < top[2] && top[2] < top[0]);
		// 30 − 20 equals 20 − 10, so the two vertical gaps agree within 2 px on a linear axis.
		assertEquals(top[0] - top[2], top[2] - top[1], 2);
	}

	@Test
	public void titleReachesPastThreeQuartersOfTheWidth() {
		ChartLabel title = new ChartLabel();
		title.setTitle("Monthly sales");
		// An empty plot, so nothing but the title puts ink near the top.
		Bitmap bitmap = render(new ChartPlot(), title);

		// the title is centred at 5/8 of the width; its last letters lie right of 3/4
		int ink = 0;
		// Columns 225 to 299 and rows 0 to 15.
		for (int x = W * 3 / 4; x < W; x++) {
			for (int y = 0; y < 16; y++) {
				// The bitmap starts transparent, so alpha above 128 counts ink of any colour.
				if (Color.alpha(bitmap.getPixel(x, y)) > 128) {
					ink++;
				}
			}
		}
		assertTrue(ink > 0);
	}

	@Test
	public void lineOnlyMarkerIsDrawn() {
		Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		ScaledCanvas canvas = new ScaledCanvas();
		canvas.setBitmap(bitmap);
		new Marker(50, 50, 3, new SolidStyle(Color.BLUE), 12).draw(canvas);
		// Column 47, near the given point 50, 50, holds at least one blue pixel.
		assertTrue(blueHeight(bitmap, 47) > 0);
	}
}
