/*
 * Base renderer holding a frame transform and a parent; its render draws nothing.
 */
package org.apache.poi.render;

import com.quaviza.canvas.ScaledCanvas;

public class Renderer {
	public Transform frame = new Transform();
	public Renderer parent = null;
	
	public void render(ScaledCanvas canvas) {}
}
