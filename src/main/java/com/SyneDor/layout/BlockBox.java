package com.SyneDor.layout;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.SparseArray;

import com.SyneDor.render.RenderCanvas;

import java.util.ArrayList;

/**
 * One box whose layout is kept per page: rowLayouts maps a page number to a row holding the index
 * range of children placed on that page, from firstChild up to lastChild,
 * capped at the child count.
 */
public class BlockBox
{
	public DrawingTransform content = new DrawingTransform (); // box content

	private float originY = 0; // the origin coordinate in the parent
	private float originX = 0;
	private float width = 0; // the width of a box
	/**
	 * -1 until the first row is created; getOrCreateRow then sets it to that row's page number.
	 */
	private int firstIndex = -1;
	private boolean atRowStart = false; // set while the row starts at the first child and nothing has been placed yet
	public boolean visible = false;
	public boolean borderResolved = false; // have we run applyBorders yet?
	private float topPadding = 0;
	private float bottomPadding = 0;
	private float leftPadding = 7.2f;
	private float rightPadding = 7.2f;
	public boolean keepLines = false;
	
	// borders
	public LineStyle topBorder;
	public LineStyle bottomBorder;
	public EdgeBuffer leftBorder = null;
	public EdgeBuffer rightBorder = null;
	public EdgeBuffer bottomBorderLine = null;
	public EdgeBuffer topBorderLine = null;
	public FillStyle background;
	public RectF clipBounds = null;
	
	// child elements
	public ArrayList children = new ArrayList();
	public BlockBox parentBox = null;
	
	// row content
	public SparseArray rowLayouts = new SparseArray (); // row metadata
	public PageRow currentRow = null;

	// styles
	public TableCellProps style;
	public ShadeInfo styleSource = null;
	
	// table metadata
	public int colSpan = 1;
	public int rowSpan = 0;
	public int gridSpan = 1;
	public int verticalMerge = 0;
	// vMerge of the cell: null when absent, true when it continues the cell above
	public Boolean vMerged = null;
	public boolean closesMerge = false;
	public int startRow = 0;
	public int gridStart = 0;
	public TableLayout nextBlock = null;
	public Boolean keepTogether = null;
	public float minHeight = 0;
		
	/**
	 * The cell style's edges override the StyleSet's edge by edge. Padding takes the edge width,
	 * then is raised to a border buffer's height where one exists. Buffers are only made by
	 * applyBorders, so before that call only the widths count.
	 */
	public void applyStyle(StyleSet ss)
    {
       LineEdge left = null;
       LineEdge right = null;
       LineEdge top = null;
       LineEdge bottom = null;
       
       if (ss != null && ss.borders != null)
       {
			left = ss.borders.leftBorder;
			right = ss.borders.rightBorder;
			top = ss.borders.topBorder;
			bottom = ss.borders.bottomBorder;
       }
       
       if (style != null && style.borders != null)
       {
           if (style.borders.leftBorder != null)
              left = style.borders.leftBorder;            
           if (style.borders.rightBorder != null)
              right = style.borders.rightBorder;
           if (style.borders.topBorder != null)
              top = style.borders.topBorder;
           if (style.borders.bottomBorder != null)
              bottom = style.borders.bottomBorder;    
       }

       // With no edge given, padding keeps its default: 7.2 left and right, 0 top and bottom.
       if (left != null)
          this.leftPadding = left.width;
       if (topBorderLine != null)
          this.leftPadding = Math.max(this.leftPadding, topBorderLine.getHeight());
       
       if (right != null)
          this.rightPadding = right.width;
       if (rightBorder != null)
          this.rightPadding= Math.max(this.rightPadding, rightBorder.getHeight());
       
      if (top != null)
         this.topPadding = top.width;
      if (leftBorder != null)
         this.topPadding= Math.max(this.topPadding, leftBorder.getHeight());
      
      if (bottom != null)
         this.bottomPadding = bottom.width;
      if (bottomBorderLine != null)
         this.bottomPadding = Math.max(this.bottomPadding, bottomBorderLine.getHeight()); 
       
    }

	public void setOrigin (float x, float y)
	{
		this.originX = x;
		this.originY = y;
	}
	
	public void setWidth (float w)
	{
		this.width = w;
	}
	
	// sets the first page that's actually in layout in this segment
	public void setFirstIndex (int index)
	{
		this.firstIndex = index;
	}

	
	public int getFirstIndex ()
	{
		return firstIndex;
	}
	
	/**
	 * Grows this page's row to reach bottom, then shifts children by the slack. Example: height
	 * 100, content 60, padding 5 and 5 gives shift 30; "center" moves 15 and "bottom" moves 30.
	 * The shift is kept in ip.alignShift, which drawing and hit collection add to y.
	 */
	public void alignVertically (LayoutState state, float bottom)
	{
		PageRow ip = (PageRow)rowLayouts.get (state.getPageNumber());
		
		// see if the content has grown
		if (ip == null)
			ip = new PageRow ();
		// Only grows the row, never shrinks it.
		if (bottom - ip.y > ip.height)
			ip.height = bottom - ip.y;
		
		// center the content vertically within the row
		float shift = ip.height - ip.bounds.height() - topPadding - bottomPadding;

		// shift the text down to reflect centering
		if (shift > 0)
		{
			if (style.verticalAlignment.equalsIgnoreCase("center"))
			{
				ip.alignShift = shift / 2;
				state.offsetElements (this, 0, shift / 2);
			}
			else if (style.verticalAlignment.equalsIgnoreCase("bottom"))
			{
				ip.alignShift = shift;
				state.offsetElements (this, 0, shift);
			}
		}
		
	}
	
	public float getWidth ()
	{
		return width;
	}
	
	public float getRowHeight (Integer pageNumber)
	{
		
		PageRow ip = (PageRow)rowLayouts.get (pageNumber);
		return ip == null ? 0 : ip.height;		
	}

	public float getAbsoluteX ()
	{		
		// 0 unless there is both a current row and a parent table.
		return (currentRow == null || nextBlock == null) ? 0 : currentRow.x + nextBlock.getX ();
	}

	public float getAbsoluteY ()
	{
		return (currentRow == null || nextBlock == null) ? 0 : currentRow.y + nextBlock.getY ();	
	}
	
	// return the Y coordinate of the row wrt the parent block
	public float getOffsetY (int pageNumber)
	{
		PageRow ip = (PageRow)rowLayouts.get (pageNumber);
				
		float y = (ip == null) ? 0 : (0 + ip.y);

		// go up to the parent block level
		if (nextBlock != null)
			y += nextBlock.getRowY (pageNumber);
		
		return y;
	}
	
	// return the X coordinate of the row wrt the parent block
	public float getOffsetX (int pageNumber)
	{
		PageRow ip = (PageRow)rowLayouts.get (pageNumber);
		float x = (ip == null) ? 0 : (0 + ip.x);

		// go up to the parent block level
		if (nextBlock != null)
			x += nextBlock.getRowX (pageNumber);
		
		return x;
	}
	
	public RectF getBounds ()
	{
		RectF bounds = new RectF ();
		bounds.left = getAbsoluteX ();
		bounds.top = getAbsoluteY ();
		bounds.right = bounds.left + getWidth ();
		// Zero height here; the height of each page's row is read with getRowHeight.
		bounds.bottom = bounds.top;
				
		return bounds;	
	}

	public RectF getContentBounds ()
	{
		RectF bounds = getBounds ();
		bounds.left += leftPadding;
		bounds.top += topPadding;
		bounds.right -= rightPadding;
		bounds.bottom = bounds.top;
		return bounds;
	}
	
	/**
	 * Sums the row heights of consecutive pages from the first recorded page and stops at the
	 * first page with no row.
	 */
	public float getTotalHeight (boolean hasHeader)
	{
		float totalHeight = 0;
		int start = getFirstIndex ();
		if (!hasHeader && start == -1)
			start = 0;
		
		// compute the total height of the elements in the row
		for (int i = start; ; i++)
		{
			PageRow ip = (PageRow)rowLayouts.get (i);
			if (ip == null) break;
			totalHeight += ip.height;
		}
		return totalHeight;
	}
	
	/**
	 * A "none" dash counts as no border.
	 */
	private LineStyle filterBorder (LineStyle ls)
	{
		if (ls == null || ls.isNoneDash())
			return null;
		
		return ls;
	}
	
	/**
	 * Property borders come first; each style renderer that is set replaces one of them. The style
	 * fill is used only when the properties gave none. topBorder and bottomBorder are diagonals
	 * drawn corner to corner. Buffers are only ever created here, so a later call keeps earlier
	 * buffers for edges that are now null.
	 */
	public void applyBorders (PropertySet props)
	{
		LineStyle top = null;
		LineStyle right = null;
		LineStyle bottom = null;
		LineStyle left = null;
		
		if (props != null)
		{
			background = props.shadingProps;
			
			top = filterBorder (props.borderProps);
			right = filterBorder (props.fontProps);
			left = filterBorder (props.blockProps);
			bottom = filterBorder (props.paragraphProps);
			
			topBorder = filterBorder (props.pageProps);
			bottomBorder= filterBorder (props.sectionProps);

		}
		
		if (this.style != null)
		{
			// use the style's fill only when the properties gave none
			if (this.style.fill != null && background == null)
				background = this.style.fill;
			
			if (this.style.topBorderRenderer != null)
				top = filterBorder (this.style.topBorderRenderer);
			
			if (this.style.rightBorderRenderer != null)
				right = filterBorder (this.style.rightBorderRenderer);
			
			if (this.style.bottomBorderRenderer != null)
				left = filterBorder (this.style.bottomBorderRenderer);
			
			if (this.style.leftBorderRenderer != null)
				bottom = filterBorder (this.style.leftBorderRenderer);
			
			// get the diagonal line styles
			if (this.style.backgroundRenderer != null)
				topBorder = filterBorder (this.style.backgroundRenderer);
			
			if (this.style.textRenderer != null)
				bottomBorder = filterBorder (this.style.textRenderer);
			
			keepLines = this.style.visible;
		}

		if (top != null)
			topBorderLine = new EdgeBuffer (top);
		
		if (right != null)
			rightBorder = new EdgeBuffer (right);
		
		if (left != null)
			leftBorder = new EdgeBuffer (left);
		
		if (bottom != null)
			bottomBorderLine = new EdgeBuffer (bottom);
		
		borderResolved = true;
	}

	/**
	 * Any failure, such as no row for this page, is swallowed so the page still draws; save and
	 * restore stay paired.
	 */
	public void drawBackground (RenderCanvas canvas, int pageNumber)
	{
		canvas.save ();
		try 
		{
			PageRow ip = (PageRow)rowLayouts.get (pageNumber);
			RectF bounds = new RectF (ip.x, ip.y, ip.x + ip.width, ip.y + ip.height);
			if (background != null)
				background.draw (canvas, bounds);
		}
		catch (Exception e)
		{
		}
		
		canvas.restore ();
	}
	
	public void drawContent (RenderCanvas canvas, int pageNumber)
	{
		canvas.save ();
		
		try 
		{
			PageRow ip = (PageRow)rowLayouts.get (pageNumber);

			RectF bounds = new RectF (ip.x, ip.y, ip.x + ip.width, ip.y + ip.height);
			
			if (topBorderLine != null)
				topBorderLine.drawBucket (canvas, new PointF (bounds.left, bounds.top), new PointF (bounds.left, bounds.bottom), pageNumber);
			
			if (leftBorder != null)
				leftBorder.drawBucket (canvas, new PointF (bounds.left, bounds.top), new PointF (bounds.right, bounds.top), pageNumber);

			if (rightBorder != null)
				rightBorder.drawBucket (canvas, new PointF (bounds.right, bounds.top), new PointF (bounds.right, bounds.bottom), pageNumber);
			
			if (bottomBorderLine != null)
				bottomBorderLine.drawBucket (canvas, new PointF (bounds.left, bounds.bottom), new PointF (bounds.right, bounds.bottom), pageNumber);
			
			if (topBorder != null)
				topBorder.strokeLine (canvas, new PointF (bounds.left, bounds.top), new PointF (bounds.right, bounds.bottom));

			if (bottomBorder != null)
				bottomBorder.strokeLine (canvas, new PointF (bounds.left, bounds.bottom), new PointF (bounds.right, bounds.top));
			
			if (children != null)
			{
				// Children draw in row-local coordinates, clipped to the row and moved down by the
				// vertical-alignment shift.
				canvas.clipRect (bounds);
				canvas.translate (ip.x, ip.y + ip.alignShift);	
				// Only the children placed on this page.
				for (int i = ip.firstChild; i <= ip.lastChild && i < children.size(); i++)
				{
					LayoutNode c = (LayoutNode)children.get (i);
					c.drawPart (canvas, pageNumber);
				}
				
				
			}
			
		}
		catch (Exception e)
		{
			
		}
				
		canvas.restore ();
	}

	/**
	 * Bottom of the state's bounds for this box in the box's own coordinates; 0 when the state has
	 * none.
	 */
	private float computeBottom (LayoutState state)
	{
		float bottom = 0;
		RectF childBounds = state.getBoundsOf (this);
		
		if (childBounds != null)
		{
			// convert to coordinates in our space
			childBounds.offset (- getAbsoluteX (), - getAbsoluteY ());			
			bottom = childBounds.bottom;
		}
		
		return bottom;
	}
	
	/**
	 * Asks the parent table only while nothing has been placed yet in a row that starts at the
	 * first child.
	 */
	public boolean layoutFloat (float desiredHeight, LayoutState state)
	{
		if (nextBlock == null || atRowStart == false)
			return false;
		
		// delegate to the parent block
		return nextBlock.fitsInRow (desiredHeight, state);
	}
	
	/**
	 * Places children into this page's row, starting where the previous page stopped. Returns
	 * false when a child did not fit or the row has no room. A row that fails to set up returns
	 * true.
	 */
	public boolean layoutContent (LayoutState state, float desiredHeight, ParagraphStyle ps)
	{
		
		boolean fits = false;
		LayoutNode last = null;
		int pageNumber;
		PageRow row;
		try 
		{
			pageNumber = state.getPageNumber ();
			row = getOrCreateRow (pageNumber);
			
			currentRow = row;
			row.x = originX;
			row.y = originY;
			// Line spacing is the row's minimum height.
			row.height = ps.lineSpacing;
			row.width = width;
			row.lastChild = row.firstChild;
			row.bounds = new RectF ();
			row.bounds.left = leftPadding;
			row.bounds.top = topPadding;
			row.bounds.right = row.width - rightPadding;
			// Room runs from the row's y down to desiredHeight, less the padding.
			row.bounds.bottom = desiredHeight - row.y - bottomPadding;
			atRowStart = row.lastChild == 0;
		}
		catch (Exception e)
		{
			// a row that can't be set up is reported as laid out
			return true;
		}
		
		try 
		{
			// No room: the row is left empty and unanchored, and the method returns false.
			if (row.bounds.height() <= 0)
			{
				// no room for any content in this row
				row.lastChild = 0;
				row.firstChild = 0;
				row.anchored = false;
			}
			else
			{
				RectF bounds = new RectF (row.bounds);
				fits = true;
				while (row.lastChild < children.size() && fits) 
				{				
					LayoutNode next = (LayoutNode)children.get (row.lastChild);
					
					fits = next.placeIn (state, bounds, this, last);
					
					// On overflow, every child consumed in this row is reset and placement
					// restarts from the row's first child with the full bounds.
					if (state.isOverflowed())
					{
						// reset all the consumed elements
						for (int i = row.firstChild; i <= row.lastChild; i++)
						{
							LayoutNode c = (LayoutNode)children.get (i);
							c.layoutWith (state, false);
						}
						
						// reset to the beginning
						row.lastChild = row.firstChild; 
						bounds.set (row.bounds);
						state.clearOverflow ();
						fits = true;
					}
					else
					{
						// The next child is stacked below this one's height on this page, even
						// when this one did not fit.
						bounds.top += next.getHeightFor (state.getPageNumber());
						last = next;
						
						if (fits)
						{
							row.lastChild++;
							atRowStart = false;
						}
						else
						{
							break;
						}
					}
				}
				
				// The lower of the stacked children and the state's content bounds.
				row.bounds.bottom = Math.max (bounds.top, computeBottom (state));
				row.height = Math.max (row.bounds.height() + topPadding + bottomPadding, row.height);
				
				if (row.lastChild >= children.size())
				{
					// clamp to the number of children
					row.lastChild = children.size();
				}

				// enforce exact layout
				if (ps.lineRule == LineRule.exact)
				{
					// Exact line rule: the height is clipped to the remaining space and the row
					// always counts as fitting.
					if (desiredHeight - row.y < row.height)
						row.height = desiredHeight - row.y;

					fits = true;
				}
					
				row.anchored = fits;
			}
						
			// Only a new row is appended; an existing one was edited in place.
			if (rowLayouts.get (pageNumber) == null)
			{
				rowLayouts.append (pageNumber, row);
				
				// the row is now stored with the layouts
				currentRow = null;
			}
		}
		catch (Exception e)
		{
			
		}
		
		return fits;
	}

	/**
	 * Each page's row starts at the previous page's lastChild, the child that did not
	 * fit. Example: page 3 stopped at child 4, so page 4 starts at child 4.
	 */
	private PageRow getOrCreateRow (int pageNumber)
	{
		if (rowLayouts.size() == 0)
			setFirstIndex (pageNumber);
		
		PageRow ip, prev;
		
		prev = pageNumber > 0 ? (PageRow)rowLayouts.get (pageNumber - 1) : null;
		
		ip = (PageRow)rowLayouts.get (pageNumber);

		if (ip == null)
			ip = new PageRow ();
		
		if (prev != null)
			ip.firstChild = prev.lastChild;
		
		return ip;
	}
	
	public void removeRow (LayoutState state, boolean disassociate)
	{
		if (removeRowContent (state, disassociate))
			resetBorders (state.getPageNumber());
		
		
	}
	
	/**
	 * Deletes this page's row and resets its children through layoutWith; false when the page has
	 * no row. removeRow clears the border segments only when a row was removed.
	 */
	public boolean removeRowContent (LayoutState state, boolean disassociate)
	{
		
		if (rowLayouts == null)
			return false;
		
		PageRow row = (PageRow)rowLayouts.get (state.getPageNumber());
		
		if (row == null)
			return false;

		// disconnect all the elements in this box
		rowLayouts.delete (state.getPageNumber());
		int i = row.firstChild;
		for (; i < children.size() && i <= row.lastChild; i++)
		{
			LayoutNode node = (LayoutNode)children.get (i);
			node.layoutWith (state, disassociate);
		}
		
		return true;
	}
	
	
	/**
	 * Counts across all children, whatever page they are on.
	 */
	public int countText (String text)
	{
		int count = 0;
		if (children != null)
			for (int i = 0; i < children.size(); i ++)
			{
				LayoutNode child = (LayoutNode)children.get (i);
				count += child.getIndexByName (text);
			}
		
		return count;
	}
	
	/**
	 * Adds this box's offsets and alignment shift to the running origin, then asks only the
	 * children on this page; false when the page has no row.
	 */
	public boolean collectRegions (ArrayList t, int pageNumber, float ox, float oy, boolean justCount)
	{
		PageRow ip = (PageRow)rowLayouts.get (pageNumber);
		if (ip == null)
			return false;
		
		boolean found = false;
		
		ox += getOffsetX (pageNumber);
		oy += (getOffsetY (pageNumber) + ip.alignShift);
		
		int i = ip.firstChild;
		for (; i < children.size() && i <= ip.lastChild; i++)
		{
			LayoutNode child = (LayoutNode)children.get (i);
			found |= child.collectHits (t, pageNumber, ox, oy, justCount);
		}
		
		return found;
	}



	// removes the border segments recorded for this page
	public void resetBorders (int pageNumber)
	{
		if (topBorderLine != null)
			topBorderLine.removeBucket (pageNumber);
		
		if (rightBorder != null)
			rightBorder.removeBucket (pageNumber);
		
		if (leftBorder != null)
			leftBorder.removeBucket (pageNumber);
		
		if (bottomBorderLine != null)
			bottomBorderLine.removeBucket (pageNumber);
	}
	
}
