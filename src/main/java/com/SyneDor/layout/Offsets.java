/*
 * Turns stored anchors, offsets and position specs into coordinates through DocxStyleUtils. An
 * empty anchor defaults to "margin", and that default is written back into the field. getYPosition
 * computes the value that applyPosition needs when an x position spec is set.
 */
package com.SyneDor.layout;

import android.graphics.PointF;
import android.text.TextUtils;

import com.SyneDor.DocxStyleUtils;

// Defines sets of offsets for paragraphs or other top level elements
public class Offsets {

	public float left = 0;
	public float top = 0;
	public float right = 0;
	public float bottom = 0;
	public float yOffset = 0.0f;
	public float xOffset = 0.0f;
	public String yAnchor = null;
	public String xAnchor = null;
	public String xPositionSpec = null;
	public String yPositionSpec = null;
	
	/**
	 * Returns null when no yPositionSpec is set. Otherwise returns alignHorizontally's result for
	 * the spec, anchor and baseline, with its last argument true.
	 */
	public Float getYPosition(LayoutState state, float baseline)
	{
		Float positionY = null;
		if (TextUtils.isEmpty(yAnchor)) yAnchor = "margin";
		if (!TextUtils.isEmpty(yPositionSpec))
		{
			positionY = Float.valueOf(DocxStyleUtils.alignHorizontally(state, yPositionSpec, yAnchor, baseline, true));
		}
		return positionY;
	}
	
	public boolean applyPosition(LayoutState state, PointF dst, Float positionY)
	{
		if (TextUtils.isEmpty(this.yAnchor)) this.yAnchor = "margin";
		if (TextUtils.isEmpty(this.yPositionSpec))
		{
			dst.y = DocxStyleUtils.resolveHorizontalOffset(state, this.yAnchor, this.yOffset, dst.y);
		}
		else
		{
			// With a y spec, dst.y is set to 0 rather than resolved from yOffset.
			dst.y = 0.0f;
		}
		
		if (TextUtils.isEmpty(this.xAnchor)) this.xAnchor = "margin";
		if (TextUtils.isEmpty(this.xPositionSpec))
		{
			dst.x = DocxStyleUtils.resolveVerticalOffset(state, this.xAnchor, this.xOffset, dst.x);
		}
		else
		{
			// positionY is unboxed here, so a caller with an x spec must pass a non-null value.
			dst.x = DocxStyleUtils.alignHorizontally(state, this.xPositionSpec, this.xAnchor, positionY.floatValue(), false);
		}
		
		// Returns true on every path.
		return true;
	}
	
}
