/*
 * Horizontal and vertical scale factors, both 1 by default.
 */
package com.quaviza.render;

public class Scale {

	public float scaleX = 1.0f;
	public float scaleY = 1.0f;
}
