/*
 * Mutable width and height pair that is compared by value.
 */
package com.quaviza.render2;

public class Size {
	/**
	 * Hashes height and then width with a prime of 31, so equal sizes give equal hashes.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + height;
		result = prime * result + width;
		return result;
	}
	public int width; 
	public int height;
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same class, so a subclass instance never equals a plain Size.
		if (getClass() != obj.getClass())
			return false;
		Size other = (Size) obj;
		if (height != other.height)
			return false;
		if (width != other.width)
			return false;
		return true;
	}
	public String toString() {
		return "Size [width=" + width + ", height=" + height + "]";
	}
}
