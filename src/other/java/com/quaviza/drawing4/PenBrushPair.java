/*
 * Groups a pen and a brush so that reset2 resets whichever of the two is non-null; getPen2 returns
 * the pen.
 */
package com.quaviza.drawing4;

public class PenBrushPair extends DrawElement {

	private BmpPen pen = null;
	private BmpBrush brush = null;

	public PenBrushPair( BmpPen pen, BmpBrush brush) {
		super(null);
		this.pen = pen;
		this.brush = brush;
	}

	/**
	 * @return the pen
	 */
	public BmpPen getPen2() {
		return pen;
	}
	@Override
	public  void reset2() {
		if(pen != null)
			pen.reset2();
		if(brush != null)
		brush.reset2();
	}
}
