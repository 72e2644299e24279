/*
 * Colour and position of one gradient stop; compareTo orders stops by ascending offset and treats
 * equal offsets as equal.
 */
package com.quaviza.render;

public class GradientStop implements Comparable {
	
	public int color = 0;
	public float offset = 0;
	
	@Override
	public int compareTo(Object another) {
		GradientStop mstop = (GradientStop)another;
		return offset < mstop.offset ? -1 : offset > mstop.offset ? 1 : 0;
	}

}
