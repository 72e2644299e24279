/*
 * Position, size, rotation and flips of a node's frame, applied to a canvas by draw. copyFrom
 * copies these but leaves scroll and scale as they are.
 */
package com.quaviza.render;

import android.graphics.Canvas;

public class Placement {
	
	public float x = 0.0f;
	public float y = 0.0f;
	public float height = 0.0f;
	public float width = 0.0f;
	public boolean flipX = false;
	public boolean flipY = false;
	public float rotation = 0.0f;

	public float scrollX = 0.0f;
	public float scrollY = 0.0f;
	public float scaleX = 1.0f;
	public float scaleY = 1.0f;
	
	// copying frame
	public void copyFrom(Placement placement) {
		x = placement.x;
		y = placement.y;
		height = placement.height;
		width = placement.width;
		flipX = placement.flipX;
		flipY = placement.flipY;
		rotation = placement.rotation;
	}

	// drawing frame
	public void draw(Canvas canvas) {

		canvas.translate(x,y);

		// Canvas.rotate takes degrees and turns about the frame centre, in coordinates already
		// shifted to x, y.
		if(rotation != 0 ) {
			canvas.rotate(rotation, width/2, height/2);
		}

		// Moving by width and then mirroring keeps flipped content inside the same box.
		if(flipX) {
			canvas.translate(this.width, 0.0f);
			canvas.scale(-1.0f, 1.0f);
		}

		if(flipY) {
			canvas.translate(0.0f, this.height);
			canvas.scale(1.0f, -1.0f);
		}	
	}

}
