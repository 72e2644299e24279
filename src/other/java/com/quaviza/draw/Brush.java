/*
 * Brush that records a style, color and hatch value and compares by all three; it is built with a
 * null owner.
 */
package com.quaviza.draw;

import com.quaviza.wmf.device.GdiBrush;

public class Brush extends Tool implements GdiBrush {
	private int style;
	private int color;
	private int hatch;
	
	public Brush(int style, int color, int hatch){
		super(null);
		this.style = style;
		this.color = color;
		this.hatch = hatch;
		
	}
	public int getStyle() { return style; }
	public int getColor() { return color; }

	/**
	 * Mixes the same three fields that equals compares, so equal brushes always hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + color;
		result = prime * result + hatch;
		result = prime * result + style;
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
		Brush other = (Brush) obj;
		if (color != other.color)
			return false;
		if (hatch != other.hatch)
			return false;
		if (style != other.style)
			return false;
		return true;
	}
	
	@Override
	public String toString() {

		StringBuffer buf = new StringBuffer();
		buf.append(
				"BmpBrush style :"+style+
				" color:"+color+
				" hatch:"+hatch);
		
		return buf.toString();
	}
	
	/**
	 * Style 1 is the value DrawingContext.applyBrush treats as no fill, so after reset it sets a
	 * zero color and returns false; color and hatch are kept.
	 */
	@Override
	public void reset() {
		style = 1;
	}
}
