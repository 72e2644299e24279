/*
 * Exposes public scaleX and scaleY fields; nothing here applies them to drawing.
 */
package com.quaviza.canvas;

import android.graphics.Canvas;

/**
 * Canvas that carries separate x and y scale factors, both 1 by default.
 */
public class ScaledCanvas extends Canvas {

	public float scaleX = 1;
	public float scaleY = 1;
	
}
