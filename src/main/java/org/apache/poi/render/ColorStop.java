/*
 * A color paired with a position, ordered by ascending position so lists of stops can be sorted.
 */
package org.apache.poi.render;

public class ColorStop implements Comparable {
	public int color = 0;
	public float position = 0;
	
	@Override
	public int compareTo(Object another) {
		ColorStop c = (ColorStop)another;
		// sort by ascending position
		return (position < c.position) ? -1 : ((position > c.position) ? 1 : 0);
	}
}
