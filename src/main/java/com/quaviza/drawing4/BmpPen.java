package com.quaviza.drawing4;

import com.quaviza.render2.Layer;

/**
 * Line pen with style, width and color.
 *
 */
public class BmpPen extends DrawElement implements Layer
{
	private int style;
	private float width;
	private int color;

	/**
	 * Constructs pen for given properties.
	 * 
	 * @param style
	 * @param width
	 * @param color
	 */
	public BmpPen(int style, float width, int color)
	{
		super(null);
		this.style = style;
		// Non-positive widths become 1.
		this.width = width > 0 ? width : 1;
		this.color = color;
	}

	/**
	 * Returns pen style.
	 * 
	 * @return
	 */
	public int getStyle()
	{
		return style;
	}

	/**
	 * Returns line width.
	 * 
	 * @return
	 */
	public float getWidth()
	{
		return width;
	}

	/**
	 * Returns pen color.
	 * 
	 * @return
	 */
	public int getColor()
	{
		return color;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + color;
		result = prime * result + style;
		// Width is truncated in the hash, so 1.2 and 1.8 hash alike while equals still tells them
		// apart.
		result = prime * result + (int) width;
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		BmpPen other = (BmpPen) obj;
		if (color != other.color) return false;
		if (style != other.style) return false;
		if (width != other.width) return false;
		return true;
	}

	@Override
	public String toString()
	{
		return "BmpPen style :" + style + " color:" + color + " width:" + width;
	}


	@Override
	public void reset()
	{
		// null pen style
		this.style =5;
	}
}
