package com.quaviza.drawing4;

/**
 * Base class of drawing elements.
 *
 */
public abstract class DrawElement
{
	/**
	 * May be null; BmpPen passes null.
	 */
	private DrawContext canvas;
	
	/**
	 * Constructor
	 * 
	 * @param canvas
	 */
	public DrawElement(DrawContext canvas)
	{
		super();
		this.canvas = canvas;
	}

	/**
	 * Does nothing by default.
	 */
	public void reset()
	{
	}
	
}
