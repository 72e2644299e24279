/*
 * Supplies series colours for any non-negative index from a fixed ten-entry palette, built on the
 * first call and then shared through a static list.
 */
package com.quaviza.chart.data;

import android.graphics.Color;

import java.util.ArrayList;

public class ColorPalette
{
	private static ArrayList palette = null;
	
	public static int getColor( int x )
	{
		if( palette == null )
		{
			palette = new ArrayList();

			palette.add( Integer.valueOf( Color.rgb( 69, 114, 167 ) )  );
			palette.add( Integer.valueOf( Color.rgb( 170, 70, 67  ) )  );
			palette.add( Integer.valueOf( Color.rgb( 137, 165, 78 ) )  );
			palette.add( Integer.valueOf( Color.rgb( 113, 88, 143 ) )  );
			palette.add( Integer.valueOf( Color.rgb( 65, 152, 175 ) )  );
			palette.add( Integer.valueOf( Color.rgb( 219, 132, 61 ) )  );
			palette.add( Integer.valueOf( Color.rgb( 147, 169, 207 ) ) );
			palette.add( Integer.valueOf( Color.rgb( 209, 147, 146 ) ) );
			palette.add( Integer.valueOf( Color.rgb( 185, 205, 150 ) ) );
			palette.add( Integer.valueOf( Color.rgb( 169, 155, 189 ) ) );
		}
		
		// Indices wrap modulo ten, so index 10 returns the first colour again and index 13 the
		// fourth.
		return ((Integer)palette.get( x % palette.size() )).intValue();
	}
}
