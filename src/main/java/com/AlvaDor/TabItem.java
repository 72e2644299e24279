/*
 * Plain mutable record with public fields and no behaviour of its own.
 */
package com.AlvaDor;

/**
 * One sheet tab of ScrollTabView; positions are in pixels of the strip.
 */
public class TabItem {
	public String name;
	public float x;
	public float width;
	public float textX;
	public float textY;
}
