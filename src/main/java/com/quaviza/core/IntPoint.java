/*
 * Mutable integer point compared by value. equals and hashCode both use x and y, so it can serve
 * as a hash key.
 */
package com.quaviza.core;

public class IntPoint {
	public int x;
	public int y;
	public IntPoint()
	{
		x = 0;
		y = 0;
	}
	
	public IntPoint(int firstX, int secondY) {
		x = firstX;
		y = secondY;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o != null) 
		{
			IntPoint obj = (IntPoint) o;
			if (obj.y == this.y && obj.x == this.x)
			{
				return true;
			}
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// For (1, 2) the hash is 33.
		return 31 * x + y;
	}
}
