package com.quaviza.canvas;

import android.graphics.RectF;

import com.SyneDor.layout.LayoutState;
import com.SyneDor.layout.LayoutNode;
import com.SyneDor.render.RenderCanvas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stacks the child nodes in a band, measures them to fit the bounds, and draws them at a vertical
 * offset chosen by format.lineRule.
 */
public class HeaderFooterLayout {

	public ParagraphFormat format = new ParagraphFormat();
	
	public List children = new ArrayList();
	
	public float totalHeight = 0;

	public boolean bottomAligned = false;
	
	public void draw(RenderCanvas renderer, RectF innerBounds) {
		
		// Total child height on the current page; the offset needs it to place the whole block. It
		// stays 0 with no children.
		float actualHeight = 0;
		
		Iterator itor = children.iterator();
		int page = renderer.state.getPageNumber();
		while( itor.hasNext()) {
			LayoutNode node = (LayoutNode) itor.next();
			actualHeight += node.getHeightFor(page);			
		}

		float startY = 0;
		
		startY = format.leftIndent;
		
		if( format.lineRule == ParagraphFormat.LINE_RULE_EXACT ) {
			// align to the bottom margin
			startY = innerBounds.height() - format.hanging - actualHeight;			
		} else 
		if( format.lineRule == ParagraphFormat.LINE_RULE_AUTO ) {
			// align to the top margin
			startY = format.firstLine;
		} else {
			// center between the margins
			startY = innerBounds.height() - format.firstLine - actualHeight - format.hanging;
			// Worked numbers: height 100, firstLine 10, content 30 and hanging 20 give (100 - 10 -
			// 30 - 20) / 2 = 20.
			startY /= 2f;
		}
		
		RectF clipFrom = new RectF(innerBounds);
		if( renderer.state != null && ! format.underline) {
			clipFrom.right = renderer.state.getParentTop() + 5;
		}
		
		renderer.clipRect( clipFrom);		
		renderer.translate(0, startY);

		// draw the children in order
		Iterator itor2 = children.iterator();
		while( itor2.hasNext()) {
			LayoutNode node = (LayoutNode)itor2.next();
			node.drawPart(renderer, page);					
		}
	}
	
	/**
	 * Layout all the child nodes in the tree so that they'll draw
	 * properly.
	 * @param columnView the view that is being laid out
	 * @return the width taken by the children plus the side margins
	 */
	public float measure(LayoutState columnView, RectF bounds, boolean forceCalcs, Object parent ) {
		
		float childWidth = 0;

		LayoutNode prev = null;
		
		Iterator itor = children.iterator();

		RectF leftBounds = new RectF(bounds);
		leftBounds.left = leftBounds.left + format.leftIndent;
		leftBounds.right = leftBounds.right - format.rightIndent;
		
		// Reset so that repeated measure calls do not add up heights from earlier passes.
		totalHeight = 0;
		leftBounds.top = leftBounds.top + format.firstLine;
		leftBounds.bottom = leftBounds.bottom - format.hanging;

		boolean placed = true;
		
		float maxWidth = leftBounds.width();
		
		if( format.italic && ! format.underline) {
			leftBounds.right = (columnView.getParentTop()) - format.rightIndent;
		} else {
			// In this branch the returned width is never narrower than the inner width.
			childWidth = maxWidth;
		}
		
		// The bottom edge then comes from the parent height, not from the given bounds.
		if( this.bottomAligned ) {
			leftBounds.bottom = columnView.getParentHeight() - format.hanging;
		}
		
		// Placement stops after the first node whose placeIn returns false. That node's height is
		// still counted.
		while( itor.hasNext() && placed ) {
			
			LayoutNode node = (LayoutNode)itor.next();

			if( node.getContent() != null ) {
				node.getContent().fitWidth = format.italic;
			}
			
			placed = node.placeIn( columnView, leftBounds, parent, prev);
			
			float nodeHeight = node.getHeightFor( columnView.getPageNumber());
			
			totalHeight += nodeHeight;			
			// The next node starts directly below this one.
			leftBounds.top = leftBounds.top + nodeHeight;
			
			childWidth = Math.max(childWidth, node.getPosition(columnView.getPageNumber()));			
			
			// the previous node is handed to the next placement
			prev = node;
			
		}
		
		// add in the margins
		totalHeight += (format.firstLine + format.hanging);
		// The width includes both side indents. For example, widest child 200 with indents 10 and
		// 15 gives 225.
		childWidth = format.rightIndent + childWidth + format.leftIndent;
		
		return childWidth;
		
	}
	
	/**
	 * Passes the column and the flag on to every child.
	 */
	public void update(LayoutState column, boolean force) {
		
		Iterator itor2 = children.iterator();
		while( itor2.hasNext()) {
			LayoutNode node = (LayoutNode)itor2.next();
			node.layoutWith(column, force);
		}		
	}
	
	
}
