/*
 * Builds and draws one marker symbol at a point. The constructor builds a Path centred on the
 * origin for a symbol code, scaled so the shape spans size. For outline-only symbols it also puts
 * a stroke style on a private Paint. draw moves the canvas to (x, y) and paints the path. It uses
 * the LineStyle's paint, taking stroke settings from the private Paint, or else it uses the Fill.
 * symbolFor turns a series order into one of the codes 0 to 9.
 */
package com.quaviza.chart.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;

import com.quaviza.canvas.PageCanvas;
import com.quaviza.render.ColorFill;
import com.quaviza.render.Fill;
import com.quaviza.render.LineStyle;

public class SeriesData
{
	private float x;
	private float y;
	private Fill fill;
	private LineStyle line;
	private Path path;
	private Paint paint;

	/**
	 * Example: order 23 gives 3, the X symbol. A negative order gives -1 to -9. Only -1 has a case
	 * below; the others leave the path empty.
	 */
	public static int symbolFor(int order)
	{
		return(order % 10);
	}
	
	public SeriesData(float x, float y, int symbol, Fill fill, LineStyle line,
					  float size)
	{
		this.x = x;
		this.y = y;
		this.fill = fill;
		this.line = line;
		
		// If the symbol code matches no case, the path stays empty and draw paints nothing.
		this.path = new Path();
		this.paint = new Paint();

		// Symbols 3, 4, 6, 7 and 8 set STROKE with width 2 on this.paint. The other symbols keep
		// the Paint's default style, FILL. draw copies this style and width onto the paint it
		// uses.
		switch (symbol)
		{
		case 0:	// diamond
			// Each corner lies at plus or minus size/2. With size 10 the diamond's vertices are
			// (0,-5), (-5,0), (0,5) and (5,0).
			this.path.moveTo(0, -size / 2);
			this.path.lineTo(-size / 2, 0);
			this.path.lineTo(0, size / 2);
			this.path.lineTo(size / 2, 0);
			this.path.close();
			break;
		case 1:	// square
			this.path.addRect(-size / 2, -size / 2, size / 2, size / 2,
							  Direction.CCW);
			break;
		case 2:	// triangle
			this.path.moveTo(0, -size / 2);
			this.path.lineTo(-size / 2, size / 2);
			this.path.lineTo(size / 2, size / 2);
			this.path.close();
			break;
		case 3:	// X
			this.paint.setStyle(Style.STROKE);
			this.paint.setStrokeWidth(2);
			this.path.moveTo(-size / 2, -size / 2);
			this.path.lineTo(size / 2, size / 2);
			this.path.moveTo(-size / 2, size / 2);
			this.path.lineTo(size / 2, -size / 2);
			break;
		case 4:	// X with vertical bar
			this.paint.setStyle(Style.STROKE);
			this.paint.setStrokeWidth(2);
			this.path.moveTo(-size / 2, -size / 2);
			this.path.lineTo(size / 2, size / 2);
			this.path.moveTo(-size / 2, size / 2);
			this.path.lineTo(size / 2, -size / 2);
			this.path.moveTo(0, -size / 2);
			this.path.lineTo(0, size / 2);
			break;
		case 5:	// circle
			this.path.addCircle(0, 0, size / 2, Direction.CCW);
			break;
		case 6:	// plus
			this.paint.setStyle(Style.STROKE);
			this.paint.setStrokeWidth(2);
			this.path.moveTo(-size / 2, 0);
			this.path.lineTo(size / 2, 0);
			this.path.moveTo(0, size / 2);
			this.path.lineTo(0, -size / 2);
			break;
		case 7:	// half horizontal line
			this.paint.setStyle(Style.STROKE);
			this.paint.setStrokeWidth(2);
			this.path.moveTo(0, 0);
			this.path.lineTo(size / 2, 0);
			break;
		case 8:	// horizontal line
			this.paint.setStyle(Style.STROKE);
			this.paint.setStrokeWidth(2);
			this.path.moveTo(-size / 2, 0);
			this.path.lineTo(size / 2, 0);
			break;
		// Builds the same diamond path as case 0.
		case 9:
			this.path.moveTo(0, -size / 2);
			this.path.lineTo(-size / 2, 0);
			this.path.lineTo(0, size / 2);
			this.path.lineTo(size / 2, 0);
			this.path.close();
			break;
		// The bar is size wide and 2*size/5 tall. With size 10 the rectangle runs from (-5,-2) to
		// (5,2).
		case -1:	// flat bar
			this.path.addRect(-size / 2, -size / 5, size / 2, size / 5,
							  Direction.CCW);
			break;
		}
	}
	
	public void draw(Canvas canvas)
	{
		// save and restore around translate let the origin-centred path land at (x, y) without
		// leaving the translation on the canvas.
		canvas.save();
		canvas.translate(this.x, this.y);
		
		// A line style takes priority. The fill is used only when there is no line style.
		if (this.line != null)
		{
			Paint paint = this.line.createPaint();
			
			// When the line style gives no paint, the colour comes from a ColorFill. Any other
			// fill, or no fill, gives magenta.
			if (paint == null)
			{
				paint = new Paint();
				
				if (this.fill instanceof ColorFill)
				{
					paint.setColor(((ColorFill)this.fill).getColor());
				}
				else
				{
					paint.setColor(Color.MAGENTA);
				}
			}
			// These calls overwrite whatever createPaint set, so the symbol's own fill-or-stroke
			// choice and width always apply.
			paint.setStyle(this.paint.getStyle());
			paint.setStrokeWidth(this.paint.getStrokeWidth());
			paint.setAntiAlias(true);
			canvas.drawPath(this.path, paint);
		}
		else if (this.fill != null)
		{
			// The canvas must really be a PageCanvas at runtime, or this cast throws
			// ClassCastException.
			this.fill.drawFillPath((PageCanvas)canvas, null, this.path);
		}
		canvas.restore();
	}
}
