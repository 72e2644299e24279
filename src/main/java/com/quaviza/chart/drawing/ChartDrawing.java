/*
 * Maps the parsed chart model onto the data-package model: the title becomes a label, the legend a
 * position, each chart group a drawing area of records, and the left, right and bottom axes two
 * ranges and a category axis. The fill and lineStyle fields are held for the chart space, but
 * createModel does not read them.
 */
package com.quaviza.chart.drawing;

import com.quaviza.chart.model.AxisLabels;
import com.quaviza.chart.model.Bounds;
import com.quaviza.chart.model.ChartLabel;
import com.quaviza.chart.model.ChartModel;
import com.quaviza.chart.model.ChartOptions;
import com.quaviza.chart.model.Marker;
import com.quaviza.chart.model.PlotState;
import com.quaviza.chart.model.TitleModel;
import com.quaviza.render.ColorFill;
import com.quaviza.render.Fill;
import com.quaviza.render.LineStyle;

import org.apache.poi.render.SolidStyle;

/**
 * A chart of a slide with the fill and outline of its chart space. createModel hands it to the
 * chart views (com.quaviza.chart.ChartPanel) in their own model.
 */
public class ChartDrawing {

	public final ChartOptions chart;
	public Fill fill = null;
	public LineStyle lineStyle = null;

	public ChartDrawing(ChartOptions chart) {
		this.chart = chart;
	}

	/**
	 * Each chart group becomes an area named by its axis ids, so groups on the same axes share one
	 * scale; each series a record whose points take the colour of their fill. The left axis gives
	 * the value axis format, the bottom axis the category labels and the right axis the second
	 * value axis.
	 */
	public com.quaviza.chart.data.ChartModel createModel() {
		com.quaviza.chart.data.ChartModel model = new com.quaviza.chart.data.ChartModel();

		// A missing or hidden title still gives a label, only not enabled and with no title text
		// set.
		com.quaviza.chart.data.ChartLabel title = new com.quaviza.chart.data.ChartLabel();
		TitleModel titleModel = chart.getTitle();
		if (titleModel != null && titleModel.isVisible()) {
			title.setTitle(titleModel.getTitle());
			title.setEnabled(true);
		}
		model.setLegend(title);

		com.quaviza.chart.data.PlotState state = new com.quaviza.chart.data.PlotState();
		Bounds legend = chart.getLegend();
		// A missing or hidden legend gives position 0.
		state.setPosition(legend != null && legend.isVisible() ? legend.getLegendPosition() : 0);
		model.setState(state);

		com.quaviza.chart.data.ChartPlot plot = new com.quaviza.chart.data.ChartPlot();
		Marker plotArea = chart.getPlotArea();
		// Without a plot area the plot is still set on the model, with no areas added.
		if (plotArea != null) {
			for (PlotState group : plotArea.getGroups()) {
				com.quaviza.chart.data.DrawingArea area = new com.quaviza.chart.data.DrawingArea();
				area.setName(group.getAxisIdSum());
				area.setKind(group.getChartType());
				area.setStyle(group.getStyle());
				for (ChartLabel series : group.getSeries()) {
					area.addRecord(createRecord(series));
				}
				plot.addArea(area);
			}
			// The left axis range goes to setXTitle and the right one to setYTitle; either may be
			// null.
			plot.setXTitle(createRange(plotArea.getLeftAxis()));
			plot.setYTitle(createRange(plotArea.getRightAxis()));
			AxisLabels bottom = plotArea.getBottomAxis();
			// Unlike the value axes, the bottom axis keeps its tick label skip, as the column
			// count, and no bounds.
			if (bottom != null && !bottom.deleted) {
				com.quaviza.chart.data.SeriesData axis = new com.quaviza.chart.data.SeriesData();
				axis.setID(bottom.getID());
				axis.setTitle(bottom.getTitle());
				axis.setName(bottom.getNumberFormat());
				axis.setColumnCount(bottom.getTickLabelSkip());
				plot.setXAxis(axis);
			}
		}
		model.setPlot(plot);
		// update runs last, after every part has been set on the model.
		model.update();
		return model;
	}

	private static com.quaviza.chart.data.DataRecord createRecord(ChartLabel series) {
		// One record per series and one cell per value, each cell built with a reference back to
		// the record.
		com.quaviza.chart.data.DataRecord record = new com.quaviza.chart.data.DataRecord();
		record.setName(series.getName());
		record.setOrder(series.getOrder());
		record.setLabels(series.getLabels());
		record.setValues(series.getValues());
		// A series without values gets an empty cell array, not null.
		int count = series.getValues() != null ? series.getValues().size() : 0;
		com.quaviza.chart.data.CellSlot[] cells = new com.quaviza.chart.data.CellSlot[count];
		for (int i = 0; i < count; i++) {
			Fill pointFill = series.getFill(i);
			cells[i] = new com.quaviza.chart.data.CellSlot(record);
			// A ColorFill point keeps its colour; any other fill, or null, takes the series-order
			// default, e.g. order 7 gives the second of six colours.
			cells[i].fill = new SolidStyle(pointFill instanceof ColorFill ? ((ColorFill) pointFill).getColor()
					: ChartModel.getSeriesColor(series.getOrder()));
		}
		record.setCells(cells);
		return record;
	}

	/**
	 * A missing or deleted axis gives no range, and so no axis view.
	 */
	private static com.quaviza.chart.data.SeriesRange createRange(AxisLabels axis) {
		// Bounds pass through unchanged, so an unset axis bound arrives as NaN.
		com.quaviza.chart.data.SeriesRange range = null;
		if (axis != null && !axis.deleted) {
			range = new com.quaviza.chart.data.SeriesRange();
			range.setID(axis.getID());
			range.setTitle(axis.getTitle());
			range.setName(axis.getNumberFormat());
			range.setLowerBound(axis.getMin());
			range.setUpperBound(axis.getMax());
		}
		return range;
	}
}
