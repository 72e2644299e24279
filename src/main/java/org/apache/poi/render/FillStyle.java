/*
 * A color, black by default, and a noFill flag that LineStyle checks before stroking.
 */
package org.apache.poi.render;

import android.graphics.Color;

public class FillStyle {
	public boolean noFill = false;
	public int color = Color.BLACK;
}
