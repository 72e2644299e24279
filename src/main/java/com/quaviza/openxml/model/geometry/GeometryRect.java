/*
 * A mutable rectangle whose width and height are derived from its edges.
 */
package com.quaviza.openxml.model.geometry;

/**
 * Rectangle in EMU used while a geometry is built.
 */
public class GeometryRect {
	public double left = 0.0;
	public double top = 0.0;
	public double right = 0.0;
	public double bottom = 0.0;

	/**
	 * This is negative when right lies left of left; it is not clamped.
	 */
	public double getWidth() {
		return right - left;
	}

	public double getHeight() {
		return bottom - top;
	}
}
