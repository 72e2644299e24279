/*
 * Stores a brush's style, color and hatch as plain ints, and equals and hashCode compare all three
 * by value. CanvasState.applyBrush reads the style and color to fill a Paint. reset2 sets the
 * style to 1, which applyBrush treats as no fill.
 */
package com.quaviza.drawing4;

import com.quaviza.render2.SubSession;

public class BmpBrush extends  DrawElement implements SubSession{
	
	
	private int style2;
	private int color;
	private int hatch;

	
	public BmpBrush( int style,int color,int hatch){
		super(null);
		this.style2=style;
		this.color=color;
		this.hatch=hatch;
	}
	
	

	/**
	 * @return the style
	 */
	public int getStyle() {
		return style2;
	}

	/**
	 * @return the color
	 */
	public int getColor() {
		return color;
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + color;
		result = prime * result + hatch;
		result = prime * result + style2;
		return result;
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BmpBrush other = (BmpBrush) obj;
		if (color != other.color)
			return false;
		if (hatch != other.hatch)
			return false;
		if (style2 != other.style2)
			return false;
		return true;
	}
	


	public String toString() {
		    return "BmpBrush style :"+style2+ " color:"+color+" hatch:"+hatch;
	}



	/* (non-Javadoc)
	 * @see com.quaviza.render2.SubSession#reset2()
	 */
	@Override
	public void reset2() {
		// The style is part of hashCode, so resetting a brush that is held as a hash key changes
		// its hash.
		style2=1;
		
	}
	
}
