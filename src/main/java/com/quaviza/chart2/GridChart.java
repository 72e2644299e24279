/*
 * Draws a vertical grid in the chart background: horizontal grid lines, the y axis, and ticks
 * along one horizontal line that mark column boundaries. onLayout fixes the column width from the
 * label count and then calls updateScale, which turns settings into a pixel height per step.
 * drawBackground uses both values, so layout must run before drawing.
 */
package com.quaviza.chart2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 具备单位高度得出、Y轴坐标绘制、网格线绘制等功能。 基本上只处理垂直方向直角坐标系。
 */
public class GridChart extends ChartView {
	// 列宽
	private float columnWidth = 0;

	/**
	 * Pixels per settings step; stays 0 until updateScale runs with non-null settings.
	 */
	private double unitHeight = 0;

	// 网格线线宽
	private int lineWidth = 1;

	// 网格线颜色
	private int lineColor = Color.BLACK;

	// Y轴刻度线长度
	private float tickLength = 10;

	public GridChart() {
		super();

	}

	protected float getColumnWidth() {

		return columnWidth;
	}

	@Override
	public void prepare() {
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// 计算列宽
		super.onLayout(changed, left, top, right, bottom);
		int dataCount = data.getLabelCount();
		if (dataCount >= 1) {
			// Both operands are ints, so the width is truncated: 1000 px over 3 labels gives 333.
			columnWidth = getWidth() / dataCount;
			updateScale();
		}

	}

	protected void updateScale() {
		// 将刻度、高度的统一抽象
		if (settings != null) {
			// Available height divided by the value span, times the step; height 400, top 100,
			// bottom -100 and step 20 give 40 px per step.
			unitHeight = (double) (getHeight() / (settings.getTop()
					+ Math.abs(settings.getBottom())))
					* settings.getStep();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public boolean drawBackground(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		// 平移坐标系统
		canvas.translate(0, getHeight());
		// After the translate and this flip, the origin is the bottom-left corner and y grows
		// upward.
		canvas.scale(1.0f, -1.0f);

		// 绘制网格线
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(lineColor);
		paint.setStrokeWidth(lineWidth);
		// y轴
		canvas.drawLine(0, 0, 0, getHeight(), paint);
		// 正数部分y轴坐标与刻度数
		float y;
		// Each positive line starts tickLength left of the axis, so it also serves as the y tick.
		for (int i = 0; i < this.settings.getPositiveCount(); i++) {
			y = (float) (unitHeight * i);
			canvas.drawLine(-tickLength, y, getWidth(), y, paint);
		}
		// Column ticks sit at the top positive level, at positiveCount times unitHeight, and hang
		// down by tickLength.
		for (int i = 0; i < data.getLabelCount(); i++) {
			y = (float) (unitHeight * this.settings.getPositiveCount());
			float x = getColumnWidth() * (i + 1);// 刻度个数等于列数
			// 最后一个对齐窗口右侧，窗口宽度超过列宽部分空白
			if (i == data.getLabelCount() - 1) {
				canvas.drawLine(getWidth(), y, getWidth(), y - tickLength, paint);
			} else {
				canvas.drawLine(x, y, x, y - tickLength, paint);
			}
		}
		// 负数部分
		for (int i = 0; i <= this.settings.getNegativeCount(); i++) {
			y = (float) (unitHeight
					* (this.settings.getPositiveCount() + i));
			canvas.drawLine(-tickLength, y, getWidth(), y, paint);
		}

		canvas.restore();
		return true;
	}

}
