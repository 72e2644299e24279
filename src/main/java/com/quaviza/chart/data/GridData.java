/*
 * Chooses a round axis scale for a value range. The constructor picks one of three layouts: both
 * bounds non-negative use the maximum, both non-positive lay out the minimum and mirror it, and
 * mixed signs split ticks above and below zero. Each layout scales the magnitude into 10 to 100,
 * tries steps 1, 2, 5, 10, 20, 50 and so on until the tick count fits targetTicks, then scales the
 * step back.
 */
package com.quaviza.chart.data;

public class GridData
{
	public static String TAG = "CGridData";

	private int   style  = 0;
	
	private float top    = 0;
	private float bottom = 0;
	private float step   = 0;
	
	private int   positiveCount = 0;
	private int   negativeCount = 0;
	
	private int   targetTicks = 11;
	
	public GridData( float maxValue, float minValue )
	{
		// Leave the grid empty when both bounds are zero
		if( (maxValue != 0) || (minValue != 0) )
			layout( maxValue, minValue, targetTicks );
	}
	
	public float getTop()
	{ return top;
	}
	
	public float getBottom()
	{ return bottom;
	}
	
	public float getStep()
	{ return step;
	}
	
	public int getPositiveCount()
	{ return positiveCount;
	}
	
	public int getNegativeCount()
	{ return negativeCount;
	}
	
	private void layout( float newTop, float newBottom, int limit )
	{	
		if( (newTop >= 0) && (newBottom >= 0) )
			layoutPositive( newTop, limit );
		else
		if( (newTop <= 0) && (newBottom <= 0) )
			layoutPositive( newBottom, limit );
		else
			layoutMixed( newTop, newBottom, limit );
	}
	
	private void layoutMixed( float newTop, float newBottom, int limit )
	{
		int   counter = 0;
		int   exponent = 0;
		
		float step = 0.5f;	
		float range = Math.abs( newBottom ) + newTop;
		
		while( range >= 100 )
		{
			range /= 10;
			
			newTop    /= 10;
			newBottom /= 10;
			
			exponent++;
		}
				
		while( range < 10 )
		{
			range *= 10;
			
			newTop    *= 10;
			newBottom *= 10;
			
			exponent--;			
		}
		
		int normTop    = (int)Math.ceil( newTop );
		int normBottom = (int)Math.ceil( Math.abs( newBottom ) );
		
		int topCount;
		int topRest;
		
		int bottomCount;
		int bottomRest;
		
		do
		{
			switch( counter % 3 )
			{
			case 0 : step *= 2;        break;
			case 1 : step *= 2;        break;
			case 2 : step *= (float)2.5; break;
			}				
			
			counter++;

			topCount  = normTop    / (int)step;
			topRest   = normTop    % (int)step;
			
			bottomCount = normBottom / (int)step;
			bottomRest  = normBottom % (int)step;
		}
		// Stops once the combined count is at most the limit. With max 30 and min -12, steps 1 and
		// 2 need 44 and 23 ticks; step 5 needs 7 above and 3 below, a remainder of 2 being under
		// half a step, so top is 35 and bottom -15.
		while( (ticksNeeded( topRest, step, topCount )
				+
				ticksNeeded( bottomRest, step, bottomCount )
			   ) > limit
			 );
		
		int top    = ticksNeeded( topRest, step, topCount );
		int bottom = ticksNeeded( bottomRest, step, bottomCount );
		
		while( exponent > 0 )
		{ step *= 10;
		  exponent--;
		}
		
		while( exponent < 0 )
		{ step /= 10;
		  exponent++;
		}
		
		positiveCount = top;
		negativeCount = bottom;

		this.top    = top * step;
		this.bottom = - bottom * step;
		
		this.step   = step;
		
	}
	
	private int ticksNeeded( int residue, float step, int count )
	{
		// Gives count+1 for an exact fit or a remainder under half a step, and count+2 otherwise.
		if( residue == 0 )
			return count + 1;
		else
		if( residue >= (step/2) )
			return count + 2;
		else
			return count + 1;
	}
	
	private void layoutPositive( float newTop, int limit )
	{
		boolean negative = (newTop < 0); 		
		newTop = Math.abs( newTop );
		
		float step = 0.5f;		
		int exponent = 0;				
		int counter = 0;
		
		while( newTop >= 100 )
		{
			newTop /= 10;
			exponent++;
		}
		
		while( newTop < 10 )
		{
			newTop *= 10;
			exponent--;			
		}
		
		int normTop = (int)Math.ceil( newTop ); 
		int topCount;
		int topRest;
		
		// Stops once the count drops below the limit. 7300 scales to 73 with exponent 2; steps 1,
		// 2 and 5 need 74, 38 and 16 ticks and step 10 needs 8, so the step becomes 1000 and top
		// 8000.
		do
		{
			switch( counter % 3 )
			{
			case 0 : step *= 2;         break;
			case 1 : step *= 2;         break;
			case 2 : step *= (float)2.5;  break;
			}				
			
			counter++;

			topCount = normTop / (int)step;
			topRest  = normTop % (int)step;
			
		}
		while( ticksNeeded( topRest, step, topCount ) >= limit );

		int top = ticksNeeded( topRest, step, topCount );
		
		while( exponent > 0 )
		{ step *= 10;
		  exponent--;
		}
		
		while( exponent < 0 )
		{ step /= 10;
		  exponent++;
		}
		
		float newValue = top * step;
		// An all-negative range flips the result: top becomes the negative end, the step turns
		// negative and the ticks count as negative.
		if( negative )
		{
			newValue *= -1;
			step     *= -1;
		}

		this.top    = newValue;
		this.bottom = 0;
		
		this.step   = step;
		if( negative )
		{ 
			this.negativeCount = top;
			this.positiveCount = 0;
		}
		else
		{
			this.positiveCount = top;
			this.negativeCount = 0;
		}
	}

}
