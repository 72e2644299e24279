/*
 * Holds one segment's corner coordinates and the buffer that created it.
 */
package com.SyneDor.layout;

class Edge
{
	Edge(EdgeBuffer o)
	{
		this.owner = o;
	}

	final EdgeBuffer owner;
	float left;
	float top;
	float right;
	float bottom;
}
