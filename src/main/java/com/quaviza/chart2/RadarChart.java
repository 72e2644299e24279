/*
 * Draws a radar chart around the view centre: concentric polygon rings with spokes, one closed
 * polygon per record, and a label beyond each axis. prepare scans every value for the minimum and
 * maximum. Drawing sets the radius, moves the origin to the centre, then draws grid, series and
 * labels in that order. Each stage computes vertices at startAngle plus whole-degree steps, so
 * vertices, spokes and labels line up. Series vertices are scaled into 80% of the radius.
 */
package com.quaviza.chart2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.quaviza.chart.data.Marker;

public class RadarChart extends ChartView {
	/**
	 * -90 degrees puts the first axis straight up, because canvas y grows downward (sin(-90) =
	 * -1).
	 */
	private int startAngle = -90; // 起始角度
	private float radius = 0;
	private double minValue = 0;
	private double maxValue = 0;
	private int ringCount = 4;

	/**
	 * Min and max start at 0, so the range always includes 0; values 2 to 8 give a range of 0 to
	 * 8.
	 */
	@Override
	public void prepare() {
		// 统计最大值、最小值
		for (int row = 0; row < data.getRecordCount(); row++) {
			for (int column = 0; column < data.getLabelCount(); column++) {
				Float value = data.getValue(row, column);
				if (value > maxValue) {
					maxValue = value;
				}
				if (value < minValue) {
					minValue = value;
				}
			}
		}
	}

	@Override
	public boolean drawLegend(Canvas canvas) {
		// A third of the shorter side, so labels up to half the radius wide fit outside the outer ring.
		radius = (float) (Math.min(getWidth(), getHeight()) / 3.0);
		canvas.save();
		canvas.translate(getWidth() / 2, getHeight() / 2);
		// Any exception from a drawing stage is printed, and the canvas is still restored below.
		try {
			drawGrid(canvas);
			drawSeries(canvas);
			drawLabels(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
		canvas.restore();

		return true;
	}

	private void drawGrid(Canvas canvas) {
		canvas.save();
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.BLACK);

		// 绘制网格
		int unitAngel = 360 / data.getLabelCount();
		ChartPoint[][] ringLocation = new ChartPoint[ringCount][];
		for (int row = 0; row < ringCount; row++) {
			// Row 0 is the outer ring. With radius 120 and 4 rings, the radii are 120, 90, 60 and
			// 30.
			float unitRadius = radius * (ringCount - row) / ringCount;
			int angle = startAngle;
			ringLocation[row] = new ChartPoint[data.getLabelCount()];
			for (int column = 0; column < data.getLabelCount(); column++) {
				ringLocation[row][column] = new ChartPoint(this);
				// 计算顶点
				ringLocation[row][column].x = (float) (unitRadius * Math
						.cos(angle * Math.PI / 180));
				ringLocation[row][column].y = (float) (unitRadius * Math
						.sin(angle * Math.PI / 180));
				angle = angle + unitAngel;
			}

		}
		// The modulo joins the last vertex back to the first, closing each ring.
		for (int row = 0; row < ringCount; row++) {
			for (int column = 0; column < data.getLabelCount(); column++) {
				canvas.drawLine(ringLocation[row][column].x,
						ringLocation[row][column].y,
						ringLocation[row][(column + 1) % data.getLabelCount()].x,
						ringLocation[row][(column + 1) % data.getLabelCount()].y, paint);
			}
		}
		// Across the loop, column + 1 modulo the count reaches every outer vertex once, so every
		// spoke is drawn.
		for (int column = 0; column < data.getLabelCount(); column++) {
			// ringLocation[ringCount - 1]为离开圆心最近的点
			canvas.drawLine(0, 0,
					ringLocation[0][(column + 1) % data.getLabelCount()].x,
					ringLocation[0][(column + 1) % data.getLabelCount()].y, paint);

		}
		canvas.restore();
	}

	/**
	 * Builds one vertex per value in each record, then strokes each record's polygon. Depending on
	 * the data style, it then fills the polygon or draws markers at the vertices.
	 */
	private void drawSeries(Canvas canvas) {
		canvas.save();
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Style.STROKE);

		// 计算各序列顶点
		int rowCount = data.getRecordCount();
		int columnCount = data.getLabelCount();
		ChartPoint[][] ringLocation = new ChartPoint[rowCount][];
		int unitAngel = 360 / data.getLabelCount();
		for (int row = 0; row < rowCount; row++) {
			int angle = startAngle;
			Float[] ff = data.getRow(row);
			ringLocation[row] = new ChartPoint[columnCount];
			for (int column = 0; column < columnCount; column++) {
				// 按照权重计算各点半径、区域半径为80%
				float unitRadius = (float) (radius
						* (ff[column] - minValue) / (maxValue - minValue) * 0.8);
				ringLocation[row][column] = new ChartPoint(this);
				// 计算顶点
				ringLocation[row][column].x = (float) (unitRadius * Math
						.cos(angle * Math.PI / 180));
				ringLocation[row][column].y = (float) (unitRadius * Math
						.sin(angle * Math.PI / 180));
				angle = angle + unitAngel;
			}
		}

		// 边线
		for (int row = 0; row < rowCount; row++) {
			data.getRecord(row).getOrder();
			// The fill of the first cell sets the series colour; only a SolidStyle overrides the
			// cyan default.
			org.apache.poi.render.ShapeStyle style = data.getRecord(row).getCellFill(0);
			int color = Color.CYAN;
			if (style instanceof org.apache.poi.render.SolidStyle) {
				color = ((org.apache.poi.render.SolidStyle) style).getColor();
			}
			paint.setColor(color);
			paint.setStrokeWidth(5.0f);
			for (int column = 0; column < columnCount; column++) {
				canvas.drawLine(ringLocation[row][column].x,
						ringLocation[row][column].y,
						ringLocation[row][(column + 1) % columnCount].x,
						ringLocation[row][(column + 1) % columnCount].y, paint);
			}
			if (data.getStyle() == 7) {
				Path path = new Path();
				paint.setStyle(Style.FILL);
				for (int column = 0; column < columnCount; column++) {
					// The path starts at vertex 0, and the last lineTo wraps back to vertex 0.
					if (column == 0) {
						path.moveTo(ringLocation[row][column].x,
								ringLocation[row][column].y);
					}
					path.lineTo(ringLocation[row][(column + 1) % columnCount].x,
							ringLocation[row][(column + 1) % columnCount].y);
				}
				// Half alpha keeps the grid and earlier series visible under the fill.
				paint.setAlpha(128);
				path.close();
				canvas.drawPath(path, paint);
			} else if (data.getStyle() == 6) {
				for (int column = 0; column < columnCount; column++) {
					int markerType = 0;
					try {
						// A failing lookup leaves type 0; -2 is replaced by a type chosen from the
						// series index.
						markerType = data.getRecord(row).getType();
						// -2：按序列序号取标记类型
						if (markerType == -2) {
							markerType = Marker.wrapIndex(row);
						}
					} catch (Exception e) {

					}
					// -1：不绘制标记
					if (markerType != -1) {
						// Each marker is 20 units in size and reuses the series fill style.
						new Marker(ringLocation[row][column].x,
								ringLocation[row][column].y, markerType,
								style, 20).draw(canvas);
					}
				}
			}

		}
		canvas.restore();
	}

	/**
	 * Places each label just outside its vertex on the outer ring. The layout is first centred on
	 * that vertex, then pushed outward by half its width times the cosine and half its height
	 * times the sine. At -90 degrees, its bottom edge touches the top vertex.
	 */
	protected void drawLabels(Canvas canvas) {
		canvas.save();
		TextPaint tp = new TextPaint();
		tp.setAntiAlias(true);
		tp.setTextSize(20.0f);
		tp.setColor(Color.BLACK);

		// Uses the same integer step as the grid, so labels stay on the spokes.
		int unitAngle = 360 / data.getLabelCount();
		int start = startAngle;
		for (int i = 0; i < data.getLabelCount(); i++) {
			String text = data.getLabels().getLabel(i);
			// Text wraps at half the radius, which matches the margin left by radius being a third
			// of the shorter side.
			StaticLayout layout = new StaticLayout(text, tp,
					(int) (radius * 0.5), Layout.Alignment.ALIGN_CENTER, 1.0F,
					0.0F, false);
			int width = layout.getWidth();
			int height = layout.getHeight();
			float dx = (float) (0.5 * width * Math.cos(start * Math.PI / 180));
			float dy = (float) (0.5 * height * Math.sin(start * Math.PI / 180));
			float s = (float) (-0.5 * width + radius * Math.cos(start * Math.PI
					/ 180));
			float t = (float) (-0.5 * height + radius
					* Math.sin(start * Math.PI / 180));
			canvas.save();
			canvas.translate(s + dx, t + dy);
			layout.draw(canvas);
			canvas.restore();
			start = start + unitAngle;
		}
		canvas.restore();
	}

}
