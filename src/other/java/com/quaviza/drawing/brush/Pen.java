/*
 * Pen for a document with a style, positive width and packed color, returned as opaque ARGB by
 * getColor.
 */
package com.quaviza.drawing.brush;

import com.quaviza.wmf.device.TalmeTix;

class Pen extends StyleBase implements TalmeTix {
	private int style;
	private float width;
	private int color;

	public Pen(Document2 document,
			int style, float width, int color){
		super(document);
		this.style = style;
		// Zero, negative and NaN widths all become 1, since the comparison fails for each.
		this.width = (width > 0) ? width : 1;
		this.color = color;
	}
	public int getStyle() { return style; }
	public float getWidth() { return width; }
	/**
	 * Only this getter converts to ARGB; equals, hashCode and toString use the stored packed
	 * value.
	 */
	public int getColor() { return StyleBase.toArgb(color); }

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + color;
		result = prime * result + style;
		result = (int) (prime * result + width);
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
		Pen other = (Pen) obj;
		if (color != other.color)
			return false;
		if (style != other.style)
			return false;
		if (width != other.width)
			return false;
		return true;
	}
	
	@Override
	public String toString() {

		StringBuffer buf = new StringBuffer();
		buf.append("BmpPen style :"+style+ " color:"+color+ " width:"+width);
		return buf.toString();
	}
	
}
