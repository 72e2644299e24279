/*
 * Pairs a pen and a brush, and reset passes on to each one that is not null.
 */
package com.quaviza.draw;

public class StyleCombo extends Tool {
	private Pen pen = null;
	private Brush brush = null;
	
	public StyleCombo(Pen pen, Brush brush){
		super(null);
		this.pen = pen;
		this.brush = brush;
		
	}
	public Pen getPen(){
		return pen;
	}
	
	@Override
	public void reset() {
		if (pen!=null){
			pen.reset();
		}
		if (brush!=null){
			brush.reset();
		}
	}
}
