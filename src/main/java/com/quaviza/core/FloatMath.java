/*
 * Float helpers that tolerate NaN operands, plus a routine that offsets a point by a distance
 * along an angle given in degrees.
 */
package com.quaviza.core;

import android.graphics.PointF;

public class FloatMath {
	
	public static float abs(float value)
	{
		// NaN passes through unchanged; every other value goes through Math.abs.
		return Float.isNaN(value)? value: Math.abs(value);
	}
	
	public static float nanSafeAdd(float n1, float n2)
	{
		// A single NaN operand is treated as missing: NaN+3 and 3+NaN both return 3, and only two
		// NaNs give NaN.
		if(Float.isNaN(n1))
		{
			if(Float.isNaN(n2))
			{
				n2 = Float.NaN; //n1+n2 --> jadi NaN
			}
		}
		else if(Float.isNaN(n2))
		{
			n2 = n1; //n1 + n2 --> jadi n1
		}
		else
		{
			n2 = n2+n1;
		}
		return n2;
	}
	public static float nanSafeDivide(float dividend, float divisor)
	{
		if(Float.isNaN(dividend) || Float.isNaN(divisor))
		{
			return Float.NaN;
		}
		else if(divisor == 0)
		{
			// A zero divisor yields 0 rather than an infinity or NaN, so 5/0 returns 0; a NaN in
			// either operand is checked first and still gives NaN.
			return 0;
		}
		else
		{
			return dividend/divisor;
		}
	}
	
	/**
	 * Moves (x, y) by displacement along angleDegree, measured from +x toward +y. A zero
	 * displacement returns (x, y) unchanged.
	 */
	public static PointF movePoint(float x, float y, float displacement, float angleDegree) {

		if(Float.compare(displacement, 0) != 0) {
			float angle = (float)Math.toRadians(angleDegree);
			float xNew;
			float yNew;
			
			if(Float.compare(angle,0) == -1)
			{
			}
			
			// Any angle under 90, negatives included, uses cos and sin directly; exactly 90 fails
			// every later test and lands in the final branch.
			if(Float.compare(angleDegree,90) == -1){
				/*
				 * 0 --> 90
				 */
				xNew = (float) (x + Math.cos(angle)* displacement);
				yNew = (float) (y + Math.sin(angle)* displacement);
			}
			else if(Float.compare(angleDegree,0) == 0)
			{
				/*
				 * 0
				 */
				xNew = x;
				yNew = y+displacement;
			}
			else if(Float.compare(angleDegree, 90) == 1 && Float.compare(angleDegree, 180) == -1)
			{
				/*
				 * 90 --> 180
				 */
				angle = (float) Math.toRadians(180-angleDegree);
				// Angles between 90 and 180 work from the angle to the -x axis: 120 degrees with
				// displacement 10 uses 60 degrees, so x drops by 5 and y rises by about 8.66.
				xNew = x - (float) (Math.cos(angle)* displacement);
				yNew = y + (float) (Math.sin(angle)* displacement);
			}
			else if(Float.compare(angleDegree, 180) == 0 )
			{
				/*
				 * 180
				 */
				xNew = x-displacement;
				yNew = y;
			}
			else if(Float.compare(angleDegree, 180) == 1 && Float.compare(angleDegree, 270) == -1)
			{
				/*
				 * 180 --> 270
				 */
				angle = (float) Math.toRadians(angleDegree-180);
				xNew = x - (float) (Math.cos(angle)* displacement);
				yNew = y - (float) (Math.sin(angle)* displacement);
			}
			else if(Float.compare(angleDegree, 270) == 0)
			{
				/*
				 * 270 
				 */
				xNew = x;
				yNew = y-displacement;
			}
			else
			{
				/*
				 * 270 < angle < 360
				 */
				angle = (float) Math.toRadians(360-angleDegree);
				xNew = x + (float) (Math.cos(angle)* displacement);
				yNew = y - (float) (Math.sin(angle)* displacement);
			}
			return new PointF(xNew,yNew);
		}
			
		return new PointF(x, y);
	}
}
