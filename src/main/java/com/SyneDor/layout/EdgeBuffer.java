/*
 * Collects line segments into numbered buckets and strokes one bucket at a time with a LineStyle.
 * Each segment keeps its corners relative to an origin given only at draw time. Drawing offsets
 * the segments, clamps them to an end point and joins them into one Path, each as a line from
 * top-left to bottom-right corner. The Path is stroked once.
 */
package com.SyneDor.layout;

import android.graphics.Path;
import android.graphics.PointF;
import android.util.SparseArray;

import com.SyneDor.render.RenderCanvas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EdgeBuffer {

	public EdgeBuffer(LineStyle renderer)
	{
		this.buckets = new SparseArray();
		this.renderer = renderer;
	}
	
	public LineStyle renderer = null;
	/**
	 * Keyed by bucket number; each value is a list of Edge objects in the order they were added.
	 */
	public SparseArray /* int => List<Edge> */ buckets = null;
	
	public void addSegment(float x, float y, float width, float height, int bucket)
	{
		Edge s = new Edge(this);
		s.left = x;
		s.top = y;
		s.right = x + width;
		s.bottom = y + height;
		
		// Add the segment
		List l = (List)this.buckets.get(bucket);
		if (l == null) l = new ArrayList();
		l.add(s);
		this.buckets.put(bucket, l);
	}
	
	public void removeBucket(int bucket)
	{
		this.buckets.delete(bucket);
	}
	
	public void drawBucket(RenderCanvas c, PointF origin, PointF end, int bucket)
	{
		List l = (List)this.buckets.get(bucket);
		if (this.renderer != null && l != null)
		{
			Path p = new Path();
			Iterator it = l.iterator();
			while (it.hasNext())
			{
				Edge s = (Edge)it.next();
				// Min clamps each coordinate to end. With origin (10, 0) and end (50, 100), an
				// edge spanning x 0..60 at y 0 becomes a line from (10, 0) to (50, 0).
				float x1 = Math.min(origin.x + s.left, end.x);
				float y1 = Math.min(origin.y + s.top, end.y);
				float x2 = Math.min(origin.x + s.right, end.x);
				float y2 = Math.min(origin.y + s.bottom, end.y);
			
				p.moveTo(x1, y1);
				p.lineTo(x2, y2);
				
				// Stop once the end point has been reached
				if (x2 == end.x && y2 == end.y) break;
			}
			this.renderer.strokePath(c, p);
		}
	}
	
	public float getHeight()
	{
		// Returns the renderer's visible line width, or 0 when there is no renderer.
		return (this.renderer != null)?this.renderer.getVisibleWidth():0;
	}
}
