/*
 * A pen draw element with a style, width and color; equality and hashing use all three values.
 */
package com.quaviza.drawing4;

import com.quaviza.render2.Layer;

public class BmpPen extends DrawElement implements Layer {
	private int style2;
	private float width;
	private int color;

	/**
	 * Pens are created with no owning context.
	 */
	public BmpPen(int style, float width, int color) {
		super(null);
		this.style2 = style;
		// A width that is not positive becomes 1, so both 0 and -2 give a pen of width 1.
		this.width = (width > 0) ? width : 1;
		this.color = color;			
	}

	public int getStyle() {
		return style2;
	}
	public float getWidth() {
		return width;
	}
	public int getColor() {
		return color;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + color;
		result = prime * result + style2;
		// Width is truncated here, so pens of width 1.5 and 1.9 share a hash but still compare
		// unequal; equal pens always get equal hashes.
		result = prime * result + (int)width;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BmpPen other = (BmpPen) obj;
		if (color != other.color)
			return false;
		if (style2 != other.style2)
			return false;
		if (width != other.width)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "BmpPen style :" + style2 + " color:" + color + " width:" + width;
	}

	/**
	 * Overrides DrawElement's no-op reset by changing only the style; width and color stay as they
	 * were.
	 */
	@Override
	public void reset2() {
		// null pen style
		this.style2 = 5;		
	}

}
