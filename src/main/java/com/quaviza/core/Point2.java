package com.quaviza.core;

public class Point2 {
	public int x;
	public int y;
	public Point2()
	{
		x = 0;
		y = 0;
	}
	
	public Point2(int firstX, int secondY) {
		x = firstX;
		y = secondY;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o != null) 
		{
			Point2 obj = (Point2) o;
			if (obj.y == this.y && obj.x == this.x)
			{
				return true;
			}
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return 31 * x + y;
	}
}
