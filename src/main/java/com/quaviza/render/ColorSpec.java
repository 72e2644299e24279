package com.quaviza.render;

/**
 * A color specification with transparency flag.
 */
public class ColorSpec {

	public boolean transparent = false;
	/**
	 * Defaults to opaque black. When transparent is true, color is ignored and LineStyle builds no
	 * paint.
	 */
	public int color = 0xff000000;

}
