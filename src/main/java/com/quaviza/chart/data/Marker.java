/*
 * Builds a small marker shape, chosen by a shape code, as a Path centred on the origin, and draws
 * it at a stored point. The constructor picks the geometry and switches the paint to stroke for
 * line-only shapes. draw then uses that stroke setting to decide whether it paints the path itself
 * or passes it to the ShapeStyle.
 */
package com.quaviza.chart.data;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;

import com.quaviza.canvas.ScaledCanvas;

public class Marker {
	
	private float x=0;
	private float y=0;
	private Path path;
	private Paint paint = new Paint();
	
	private org.apache.poi.render.ShapeStyle renderer;
	
	/**
	 * Folds an index into the shape codes 0 to 9, so 23 becomes 3. A negative index stays
	 * negative: -1 gives the minus shape, and -12 gives -2, which matches no case.
	 */
	public static int wrapIndex(int index){
	
		return index % 10; //number of the cases
	}
	
	public Marker(float x, float y, int shape, org.apache.poi.render.ShapeStyle shapeStyle, float size){
		
	this.x = x;
	this.y = y;
	this.renderer = shapeStyle;
	
	path = new Path();
	
	// Every shape spans size units around the origin, so size 10 gives a square from -5 to 5. A
	// code with no case leaves the path empty.
	switch(shape){
	
	case -1: //minus
		path.addRect(-size/2f, -size/5f, size/2f, size/5f, Direction.CCW);
		break;
	case 0: //diamond;
		path.moveTo(0, -size/2f);
		path.lineTo(-size/2f, 0);
		path.lineTo(0, size/2f);
		path.lineTo(size/2f, 0);
		path.close();
		break;
	case 1: //square;
		path.addRect(-size/2f, -size/2f, size/2f, size/2f, Direction.CCW);
		break;
	case 2: //triangle
		path.moveTo(0, -size/2f);
		path.lineTo(-size/2f, size/2f);
		path.lineTo(size/2f, size/2f);
		path.close();
		break;
	case 3: //x
		// Open line shapes have no area, so they need the stroke style, and draw uses STROKE to
		// tell them from filled shapes.
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(2f);
		path.moveTo(-size/2f, -size/2f);
		path.lineTo(size/2f, size/2f);
		path.moveTo(-size/2f, size/2f);
		path.lineTo(size/2f, -size/2f);
		break;
	case 4: //asterisk
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(2f);
		path.moveTo(-size/2f, -size/2f);
		path.lineTo(size/2f, size/2f);
		path.moveTo(-size/2f, size/2f);
		path.lineTo(size/2f, -size/2f);
		path.moveTo(0, -size/2f);
		path.lineTo(0, size/2f);
		break;
	case 5: //circle
		path.addCircle(0, 0, size/2f, Direction.CCW);
		break;
	case 6: //cross
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(2f);
		path.moveTo(-size/2f, 0);
		path.lineTo(size/2f, 0);
		path.moveTo(0, size/2f);
		path.lineTo(0, -size/2f);
		break;
	case 7: //half horizontal line
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(2f);
		path.moveTo(0, 0);
		path.lineTo(size/2f, 0);
		break;
	case 8: //horisontal line
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(2f);
		path.moveTo(-size/2f, 0);
		path.lineTo(size/2f, 0);
		break;
	case 9:	//diamond
		path.moveTo(0, -size/2f);
		path.lineTo(-size/2f, 0);
		path.lineTo(0, size/2f);
		path.lineTo(size/2f, 0);
		path.close();
		break;
	}
	
	
	
	
	}
	
	public void draw(Canvas canvas){
		canvas.save();
		canvas.translate(x, y);
		
		// Stroke shapes with a SolidStyle are painted here in that style's colour. Every other
		// case goes through the renderer, and the cast needs the canvas to be a ScaledCanvas.
		if (paint.getStyle() == Style.STROKE && renderer instanceof org.apache.poi.render.SolidStyle) {
			paint.setColor(((org.apache.poi.render.SolidStyle) renderer).getColor());
			canvas.drawPath(path, paint);
		} else
			renderer.drawPath((ScaledCanvas) canvas, null, path);
		canvas.restore();
	}


	
	
	
	
}
