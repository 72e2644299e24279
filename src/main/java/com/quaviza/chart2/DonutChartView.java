/*
 * Draws each record as a ring of sectors, with the last record outermost. prepare turns each row
 * into sectors whose angle is that value's share of 360 degrees. drawSectors centres the canvas,
 * and drawSectorArcs paints each ring as a band by clipping out the circle inside it.
 */
package com.quaviza.chart2;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import com.quaviza.chart.data.ChartCell;
import com.quaviza.canvas.ScaledCanvas;

import java.util.ArrayList;

public class DonutChartView extends PieChartView {

	private ArrayList rings = new ArrayList();
	
	@Override
	public void prepare() {
		
		// Records are walked from last to first, so rings index 0 holds the last record. A ring is
		// added before the row check, so a null or empty row leaves an empty ring and ends the
		// loop.
		for ( int r=data.getRecordCount()-1; r>=0; r--){
			ArrayList sectors = new ArrayList();
			rings.add(sectors);

			Float[] row = data.getRow(r);
			if ( row == null || row.length <= 0)
				break;

			double total = 0;
			
			for ( int i=0; i<row.length; i++)
				total += row[i];

			for ( int i=0; i<row.length; i++){
				ChartCell sector = new ChartCell();
				sector.index = i;
				sector.amount = row[i];
				sector.fill = data.getRecord(i).getCellFill(i);
				sector.format = data.getRecord(i).getCellStyle(i) ;
				sector.scale = data.getRecord(i).getCellScale(i);
				// The angle is in whole degrees, so a value of 25 out of a total of 100 gives 90.
				sector.level = (int) (sector.amount * 360.0 / total + 0.5);
				sectors.add(sector);
			}
			
			
		}
	}

	@SuppressLint("WrongCall")
	@Override
	public boolean drawSectors(Canvas canvas) {
		super.onDraw(canvas);

		radius = Math.min(getWidth(), getHeight()) * 0.5f;
		
		canvas.save();
		
		canvas.translate(getWidth()/2, getHeight()/2);

		try {
			drawSectorArcs(canvas);
		} catch ( Exception e){}

		canvas.restore();

		return true;
	}
	
	private void drawSectorArcs(Canvas canvas){
		
		canvas.save();
		
		// With radius 100 and 2 rings, width is 20. Ring 0 covers 82 to 100 and ring 1 covers 60
		// to 78, because each ring's length drops by 2 plus width and the clip removes everything
		// within length minus width plus 2.
		float width = radius / (rings.size() + 3);
		
		for ( int r=0; r<rings.size();r++){
			
			ArrayList sectors = (ArrayList) rings.get(r);
			float length = radius - ((2+width)*r);
			
			canvas.save();
			
			Path clip = new Path();
			clip.addCircle(0, 0, length - (width-2), Path.Direction.CW);
			canvas.clipPath(clip, Region.Op.DIFFERENCE);
			
			int start = startAngle;
			
			for ( int i=0;i<sectors.size();i++){

				ChartCell sector = (ChartCell) sectors.get(i);
				
				int arc = sector.level;
				
				if ( !clockwise ) 
					arc = -arc;
				
				// Moves the sector away from the centre along its middle angle by scale times the
				// ring length; a scale of 0 keeps it centred.
				PointF point = com.quaviza.core.FloatMath.movePoint(0, 0, sector.scale * length, start + arc/2f);
				
				Path sector_path = new Path();
				sector_path.moveTo(point.x, point.y);
				
				RectF rect = new RectF(point.x - length, point.y - length, point.x + length, point.y + length);
				if ( arc < 360 )
					sector_path.arcTo(rect, start, arc, true);
				else
					sector_path.addOval(rect, Path.Direction.CW);
				
				sector_path.lineTo(point.x, point.y);
				sector_path.computeBounds(rect, true);
				
				sector.fill.drawPath((ScaledCanvas) canvas, rect, sector_path);
				
				sector.format.drawPath(canvas, sector_path);
				
				start += arc; 
				
			}
			
			canvas.restore();

		}
		
		canvas.restore();
		
	}

}
