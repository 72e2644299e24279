/*
 * Four margin values, one per side, each zero by default.
 */
package com.quaviza.render;

public class Padding {

	public float marginLeft = 0.0f;
	public float marginTop = 0.0f;
	public float marginRight = 0.0f;
	public float marginBottom = 0.0f;

}
