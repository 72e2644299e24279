/*
 * Builds one renderer for every drawing area of every series in a DataTable, choosing the renderer
 * class from the area's kind code, then passes layout and drawing on to all of them. Drawing runs
 * in passes over every renderer: background, sectors, legend, columns, items and overlay. Each
 * pass finishes for all renderers before the next begins, so later layers sit above earlier ones.
 * build must follow setDataSet and come before layout, and each call appends another set of
 * renderers.
 */
package com.quaviza.chart;

import android.graphics.Canvas;

import java.util.ArrayList;

import com.quaviza.chart.data.DataTable;
import com.quaviza.chart.data.DrawingArea;
import com.quaviza.chart.data.SeriesGroup;
import com.quaviza.chart2.AreaChartView;
import com.quaviza.chart2.BarChartView;
import com.quaviza.chart2.ChartView;
import com.quaviza.chart2.ColumnChartView;
import com.quaviza.chart2.DefaultSeries;
import com.quaviza.chart2.DonutChartView;
import com.quaviza.chart2.EmptyChartView;
import com.quaviza.chart2.PieChartView;
import com.quaviza.chart2.RadarChart;
import com.quaviza.widget.LinearWidget;

public class ChartLayers extends LinearWidget {
	private DataTable dataSet = null;
	/**
	 * Renderers in build order, which is also their drawing order within each pass.
	 */
	private ArrayList renderers = new ArrayList();

	public ChartLayers() {		
	}

	public void setDataSet(DataTable data) {
		this.dataSet = data;
	}

	public void build() {
		if (dataSet != null) {
			for (int k = 0; k < dataSet.getNameCount(); k++) {
				// Series are looked up by the name at index k.
				SeriesGroup s = dataSet.getSeries(dataSet.getName(k));
				
				for (int i = 0; i < s.getAreaCount(); i++) {
					DrawingArea area = s.getArea(i);

                    ChartView cv1;
                    // Pairs of codes share a class. Code 5 and any unknown code get
                    // EmptyChartView, so every area still gets a renderer.
                    switch (area.getKind()) {
		                case 1:
		                case 2: {
		                	cv1 = new BarChartView();
		                	break;
		                }
		                case 3:
		                case 4: {
		                	cv1 = new ColumnChartView();
		                	break;
		                }
		                case 6: {
		                	cv1 = new AreaChartView();
		                	break;
		                }		                
		                case 7:
		                case 8: {
		                	cv1 = new DefaultSeries();	                	
		                	break;
		                }
		                case 9:
		                case 10: {
		                	cv1 = new PieChartView();
		                	break;
		                }
		                case 11: {
		                	cv1 = new DonutChartView();
		                	break;
		                }
		                case 12: {
		                	cv1 = new RadarChart();
		                   break;
		                }
		                default: {
		                	cv1 = new EmptyChartView();
		            		
		                	break;
		                }
		            }
                    // All areas of one series share the series grid as their settings.
                    cv1.setSettings(s.getGrid());
                    cv1.setData(area);
                    renderers.add(cv1);
                    // prepare runs only after the settings and data are set.
                    cv1.prepare();
				}				
			}
			
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Every renderer receives this widget's own layout edges.
		for(int i = 0; i< this.renderers.size(); i++ ) {
			((ChartView)this.renderers.get(i)).onLayout(changed, left, top, right, bottom);
		}
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// only the first renderer that handles the background draws it
		for(int i = 0; i< this.renderers.size(); i++ ) {
			if(((ChartView)this.renderers.get(i)).drawBackground(canvas ) ) {
				break;
			}
		}
		for(int i = 0; i< this.renderers.size(); i++ ) {
			((ChartView)this.renderers.get(i)).drawSectors(canvas);
		}
		 
		for(int i = 0; i< this.renderers.size(); i++ ) {
			((ChartView)this.renderers.get(i)).drawLegend(canvas);
		}
		
		for(int i = 0; i< this.renderers.size(); i++ ) {
			((ChartView)this.renderers.get(i)).drawColumns(canvas);
		}
		
		for(int i = 0; i< this.renderers.size(); i++ ) {
			((ChartView)this.renderers.get(i)).drawItems(canvas);
		}
		for(int i = 0; i< this.renderers.size(); i++ ) {
			((ChartView)this.renderers.get(i)).drawOverlay(canvas);
		}
	}

}
