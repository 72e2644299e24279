/*
 * Placement that also copies scroll and scale and, when drawing, shifts the content by the scroll
 * offset.
 */
package com.quaviza.render;

import android.graphics.Canvas;

public class ScrolledPlacement extends Placement {
	
	// copying frame
	@Override
	public void copyFrom(Placement placement) 
	{
		x = placement.x;
		y = placement.y;
		height = placement.height;
		width = placement.width;
		flipX = placement.flipX;
		flipY = placement.flipY;
		rotation = placement.rotation;
		
		scrollX = placement.scrollX;		
		scrollY = placement.scrollY;
		scaleX = placement.scaleX;
		scaleY = placement.scaleY;
	}

	// drawing frame
	@Override
	public void draw(Canvas canvas) 
	{
		canvas.translate(x,y);

		if(rotation != 0 ) 
		{
			canvas.rotate(rotation, width/2, height/2);
		}

		if(flipX) 
		{
			canvas.translate(this.width, 0.0f);
			canvas.scale(-1.0f, 1.0f);
		}

		if(flipY) 
		{
			canvas.translate(0.0f, this.height);
			canvas.scale(1.0f, -1.0f);
		}
				
		// Applied last, after the flips. Scale only multiplies the offset, and no canvas scaling
		// happens. Example: scrollX 10 and scaleX 2 move content 20 units left.
		canvas.translate(-this.scrollX * this.scaleX, -this.scrollY * this.scaleY);
	}

}
