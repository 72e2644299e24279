/*
 * Base fill in which every drawing hook does nothing and createPaint returns null; subclasses
 * override the hooks they support. delegatesToParent lets nodes take their fill from the parent.
 * createColorFilter turns a contour fill mode into a lighting filter that subclasses attach to
 * their paints.
 */
package com.quaviza.render;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.quaviza.canvas.PageCanvas;

public class Fill {
	
	public boolean delegatesToParent = false;
	
	public void prepare(RectF bounds)
	{		
	}
	
	public void prepareFillPath(RectF bounds, Path p, int fillMode)
	{		
	}
	
	public Paint createPaint(RectF bounds, int fillMode)
	{
		return null;
	}
	
	public void drawFill(PageCanvas canvas, RectF rect)
	{		
	}
	
	public void drawFillPath(PageCanvas canvas, RectF bounds, Path path)
	{		
	}	
	
	public void drawFillPathAlpha(PageCanvas canvas, RectF bounds, Path path, int fillMode)
	{		
	}
	
	public ColorFilter createColorFilter(int fillMode) {
		
		ColorFilter filter = null;
		
		// STYLE_NONE and STYLE_NORM mean no filter, so the paint's colours pass through unchanged.
		if (fillMode == Contour.STYLE_NONE || fillMode == Contour.STYLE_NORM) {
			filter = null;
		}
		else {
			
			float lightFactor = 0;
			int colorMul = 0xff000000;
			int colorAdd = 0xff000000;
			
			// LightingColorFilter multiplies each channel by mul/255 and then adds add. For
			// DARKEN, mul is round(0.6*255)=153 per channel and add is 0, so 200 becomes 120;
			// DARKEN_LESS uses 204, about 0.8.
			if (fillMode == Contour.STYLE_DARKEN) {
				
				lightFactor = 0.4f;
				colorMul = Color.rgb(Math.round((1.0f - lightFactor) * 255), Math.round((1.0f - lightFactor) * 255), Math.round((1.0f - lightFactor) * 255) );
				colorAdd = Color.rgb(0, 0, 0);
				
			}
			else if (fillMode == Contour.STYLE_DARKEN_LESS) {
				
				lightFactor = 0.2f;
				colorMul = Color.rgb(Math.round((1.0f - lightFactor) * 255), Math.round((1.0f - lightFactor) * 255), Math.round((1.0f - lightFactor) * 255) );
				colorAdd = Color.rgb(0, 0, 0);
				
			}
			else if (fillMode == Contour.STYLE_LIGHTEN) {

				// LIGHTEN scales by 153/255 and adds round(0.4*255)=102, so 0 becomes 102 and 255
				// stays 255, which blends toward white.
				lightFactor = 0.4f;
				colorMul = Color.rgb(Math.round((1.0f - lightFactor) * 255), Math.round((1.0f - lightFactor) * 255), Math.round((1.0f - lightFactor) * 255) );
				colorAdd = Color.rgb(Math.round(lightFactor * 255), Math.round(lightFactor * 255), Math.round(lightFactor * 255) );

			}                     
			else if (fillMode == Contour.STYLE_LIGHTEN_LESS) {

				lightFactor = 0.2f;
				colorMul = Color.rgb(Math.round((1.0f - lightFactor) * 255), Math.round((1.0f - lightFactor) * 255), Math.round((1.0f - lightFactor) * 255) );
				colorAdd = Color.rgb(Math.round(lightFactor * 255), Math.round(lightFactor * 255), Math.round(lightFactor * 255) );

			}

			filter = new LightingColorFilter(colorMul, colorAdd);

		}
		
		return filter;
	}
}
