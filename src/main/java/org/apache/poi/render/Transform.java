/*
 * Holds a frame's position, size and orientation. draw applies them to a canvas in this order:
 * translate to x,y, rotate by rotation degrees about the frame's centre, then mirror.
 */
package org.apache.poi.render;

import android.graphics.Canvas;

public class Transform
{
    public float x = 0;
    public float y = 0;
    public float height = 0;
    public float width = 0;
    public boolean flipHorizontal = false;
    public boolean flipVertical = false;
    public float rotation = 0;
	public float originX = 0;
	public float originY = 0;
	public float opacity = 1f;
	public float scale = 1;

    public Transform()
    {
    }

    public void draw(Canvas canvas)
    {
        canvas.translate(x, y);
        if (rotation != 0) {
			canvas.rotate(rotation, width / 2, height / 2);
		}
		if (flipHorizontal) {
			// Translating by width before scaling by -1 keeps the mirrored frame in place: with
			// width 100, local x 0 maps to 100 and 100 maps to 0. The flip comes after the
			// rotation, so it mirrors within the rotated frame.
			canvas.translate(width, 0);
			canvas.scale(-1, 1);
		}
		if (flipVertical) {
			canvas.translate(0, height);
			canvas.scale(1, -1);
		}
    }
}
