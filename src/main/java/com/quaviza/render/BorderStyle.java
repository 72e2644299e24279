/*
 * Holds a border color and start and end style codes, all defaulting to zero.
 */
package com.quaviza.render;

public class BorderStyle {
	public static int UNSET = 0;
	
	public static int STYLE_NONE = 0;
	public static int STYLE_SOLID = 0;
	
	public int color = 0;
	public int startStyle = 0;
	public int endStyle = 0;
}
