/*
 * The base type for draw objects, keeping an owning context and an overridable reset.
 */
package com.quaviza.drawing4;

public abstract class DrawElement {
	private DrawContext owner;
	
	public DrawElement(DrawContext ctxt) {
		owner = ctxt;
	}
	
	public void reset2() {}

}
