package com.quaviza.draw;

import com.quaviza.wmf.device.TalmeTix;

/**
 * The Class Pen.
 */
public class Pen extends Tool implements TalmeTix {

	/** The width. */
	private float width;

	/** The color. */
	private int color;

	/** The style. */
	private int style;

	/**
	 * Instantiates a new pen.
	 * 
	 * @param style
	 *            the style
	 * @param width
	 *            the width
	 * @param color
	 *            the color
	 */
	public Pen(int style, float width, int color) {
		super(null);
		this.style = style;
		// Zero, negative and NaN widths all become 1, so width is never NaN and equals compares it
		// reliably.
		this.width = (width > 0) ? width : 1.0f;
		this.color = color;
	}

	/**
	 * Gets the style.
	 * 
	 * @return the style
	 */
	public int getStyle() {
		return style;
	}

	/**
	 * Gets the width.
	 * 
	 * @return the width
	 */
	public float getWidth() {
		return width;
	}

	/**
	 * Gets the color.
	 * 
	 * @return the color
	 */
	public int getColor() {
		return color;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + color;
		result = prime * result + style;
		// The width is truncated to int. Equal widths still give equal hashes, which keeps this
		// consistent with equals.
		result = prime * result + (int) width;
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
		return "BmpPen style :" + style + " color:" + color + " width:" + width;
	}

	/**
	 * Resets the pen to the null style.
	 */
	@Override
	public void reset() {
		// Only the style changes. Width and colour keep their values.
		this.style = 5;
	}
}
