/*
 * Holds a mutable pair of float coordinates that compare by value, so a point used as a hash key
 * must not have x or y changed while it is stored.
 */
package com.quaviza.render2;

public class FloatPoint {
	public FloatPoint(float x2, float y2) {
		x = x2;
		y = y2;
	}
	
	public FloatPoint(){
		
	}
	
	/**
	 * The hash is accumulated in float and cast to int. Equal points still always hash alike.
	 */
	public int hashCode() {
		final int prime = 31;
		float result = 1;
		// Example: (2, 3) gives 31 + 2 = 33, then 31 * 33 + 3 = 1026.
		result = prime * result + x;
		result = prime * result + y;
		return (int) result;
	}
	public float x; 
	public float y;
	
	/**
	 * Compares exact float values and requires the exact same class.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		FloatPoint other = (FloatPoint) obj;
		// Compared with ==, so 0.0 and -0.0 count as equal, and a point holding NaN equals only
		// itself.
		if (x != other.x)
			return false;
		if (y != other.y)
			return false;
		return true;
	}

	public String toString() {
		return "Point [x=" + x + ", y=" + y + "]";
	}
}
