/*
 * Draws the first data row as a pie, with one sector per value and optional text labels. prepare
 * sums the row, turns each value into a whole-degree angle and builds its label from record 0's
 * option flags. drawSectors then centres the canvas, sets the radius from the view size, and draws
 * the sectors and then the labels. Both passes advance the same start angle, so each label sits on
 * its sector's middle.
 */
package com.quaviza.chart2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.quaviza.chart.data.ChartCell;
import com.quaviza.chart.data.ChartOptions;
import com.quaviza.chart.data.DataRecord;
import com.quaviza.canvas.ScaledCanvas;

import java.util.ArrayList;

public class PieChartView extends ChartView {

	/**
	 * Angles are in degrees from the positive x axis, and the canvas y axis points down, so -90
	 * points straight up and positive sweeps turn clockwise.
	 */
	protected int startAngle = -90;
	protected boolean clockwise = true;
	protected float radius = 0; 

	private double total = 0;
	private ArrayList sectors = new ArrayList();
	
	@Override
	public void prepare() {
		Float[] row = data.getRow(0);
		for ( int i=0; i<row.length; i++)
			total += row[i];

		for ( int i=0; i<row.length; i++){

			ChartCell sector = new ChartCell();
			sector.index = i;
			sector.amount = row[i];
			sector.fill = data.getRecord(i).getCellFill(i);
			sector.format = data.getRecord(i).getCellStyle(i) ;
			sector.scale = data.getRecord(i).getCellScale(i);
			// For example, 30 out of a total of 120 gives a 90-degree sector and, with hasAxis
			// set, a label of 25 %.
			sector.level = (int) (sector.amount * 360.0 / total + 0.5);
			
			DataRecord record = data.getRecord(0);
			// A sector is added only when record 0 and its options exist; otherwise the pie stays
			// empty.
			if (record != null){
				ChartOptions options = record.getOptions();
				if (options != null){
					// out put labels
					if (options.hasTitle){
						sector.label = joinLavels(sector.label, data.getRecord(0).getName());
					}
					if (options.hasBorder){
						sector.label = joinLavels(sector.label, data.getLabels().getLabel(i));
					}
					if (options.hasLabels){
						sector.label = joinLavels(sector.label, "" + sector.amount);
					}
					if (options.hasAxis){
						int percent = (int) (sector.amount / total * 100.0 + 0.5);
						sector.label = joinLavels(sector.label, percent + " %");
					}
					sectors.add(sector);
				}
			}
		}
	}
	
	/**
	 * Returns the second part alone when the first is null or empty; otherwise joins the two with
	 * a comma.
	 */
	private String joinLavels(String one, String two){
		if (!TextUtils.isEmpty(one)){
			return one + ", " + two;
		}
		return two;
	}
	
	@Override
	public boolean drawSectors(Canvas canvas) {
		super.onDraw(canvas);

		canvas.save();
		
		radius = Math.min(getWidth(), getHeight()) * 0.5f;
		
		canvas.translate(getWidth()/2, getHeight()/2);

		// Any exception while drawing is printed, and the canvas is still restored.
		try {
			drawSectorArcs(canvas);
			drawLabels(canvas);
		} catch ( Exception e){
			e.printStackTrace();
		}

		canvas.restore();
		
		return true;
	}
	
	private void drawSectorArcs(Canvas canvas){
		
		canvas.save();
		
		int start = startAngle;
		
		for ( int i=0;i<sectors.size();i++){

			ChartCell sector = (ChartCell) sectors.get(i);
	
			int arc = sector.level;
			
			if ( !clockwise ) 
				arc = -arc;

			float radiusFactor = radius;
			// MODE_THIRD draws the pie at 60 % of the radius and other modes at 80 %, so a radius
			// of 100 gives 60 or 80.
			if (data.getRecord(0).getOptions().mode != ChartOptions.MODE_THIRD)
				radiusFactor *= 0.80f;
			else 
				radiusFactor *= 0.60f;
			
			PointF point = com.quaviza.core.FloatMath.movePoint(0, 0, sector.scale * radiusFactor, start + arc/2f);
			
			Path sector_path = new Path();
			// The path starts at the shifted centre, arcTo adds a line out to the arc's start, and
			// close returns to the centre, which makes a wedge.
			sector_path.moveTo(point.x, point.y);
			
			RectF rect = new RectF(point.x - radiusFactor, point.y - radiusFactor, point.x + radiusFactor, radiusFactor + point.y);
			sector_path.arcTo(rect, start, arc);
			sector_path.close();
			
			sector.fill.drawPath((ScaledCanvas) canvas, null, sector_path);
			
			sector.format.drawPath(canvas, sector_path);
			
			start += arc; 
		}
		
		canvas.restore();
	}
	
	protected void drawLabels(Canvas canvas){
		canvas.save();
		
		TextPaint textPaint = new TextPaint();
	   	textPaint.setAntiAlias(true);
	   	
		int start = startAngle;
		
		for ( int i=0;i<sectors.size();i++){

			ChartCell sector = (ChartCell) sectors.get(i);
	
			int arc = sector.level;
			
			if ( !clockwise ) 
				arc = -arc;
			
			if (!TextUtils.isEmpty(sector.label)){
		    	textPaint.setColor(Color.BLACK);
			   	textPaint.setTextSize(20);
			   	
			   	if (data.getRecord(0).getOptions().mode != ChartOptions.MODE_THIRD){
					StaticLayout layout = new StaticLayout(sector.label
																			,textPaint
																			,(int)(radius * 0.5)
																			,Layout.Alignment.ALIGN_CENTER
																			,1
																			,0
																			,false);

					int wt = layout.getWidth();
					int ht = layout.getHeight();
					
					// The label is centred halfway out along the sector's middle. With start -90
					// and arc 90 that is -45 degrees, about 35 right and 35 up from the centre at
					// radius 100.
					double radians = Math.PI * (start + arc * 0.5f) / 180;
					
					float x = (float) (radius * 0.5f * Math.cos(radians) - (float)(wt * 0.5));
					float y = (float) (radius * 0.5f * Math.sin(radians) - (float)(ht * 0.5));
					
					canvas.save();
					canvas.translate(x, y);
					layout.draw(canvas);
					canvas.restore();
			   	} else {
					StaticLayout layout = new StaticLayout(sector.label
							,textPaint
							,(int)(radius * 0.5)
							,Layout.Alignment.ALIGN_CENTER
							,1
							,0
							,false);

					int wt = layout.getWidth();
					int ht = layout.getHeight();

			   		//Move the label outward by half of its size.
			   		float offset_x = (float) (wt * 0.5 * Math.cos(Math.PI * (start + arc * 0.5f) / 180));
			   		float offset_y = (float) (ht * 0.5 * Math.sin(Math.PI * (start + arc * 0.5f) / 180));

					float x = (float) (radius * 0.6f * Math.cos(Math.PI * (start + arc * 0.5f) / 180) - wt * 0.5f + offset_x);
					float y = (float) (radius * 0.6f * Math.sin(Math.PI * (start + arc * 0.5f) / 180) - ht * 0.5f + offset_y);
					
					canvas.save();
					canvas.translate(x, y);
					layout.draw(canvas);
					canvas.restore();
			   	}
				
			}
			// Advancing by the same arc as drawSectorArcs keeps each label on its sector.
			start += arc;
		}
		
		canvas.restore();

	}
}
