/*
 * Container node that draws its children in insertion order inside its own frame transform, so
 * later children paint over earlier ones. addChild skips null and sets each child's parent.
 */
package com.quaviza.render;

import com.quaviza.canvas.PageCanvas;

import java.util.ArrayList;
import java.util.List;

public class GroupBlock extends Node {
	
	private List children = new ArrayList();
	public Fill fill = null;

	@Override
	public Fill resolveFill(Page page) {
		if(fill == null) {
			return null;
		}
		else if(fill.delegatesToParent && parent != null) {
			return parent.resolveFill(page);
		}
		else {
			return fill;
		}
	}

	@Override
	public void drawTo(PageCanvas canvas) {
		
		canvas.save();
		// An exception from any child ends the loop and skips the remaining children, while
		// restore still runs.
		try {
			frame.draw(canvas);			
			for(int i = 0; i < children.size(); i++) {
				Node child = (Node)children.get(i);
				child.drawTo(canvas);
			}
		} catch(Exception ex) {
		}
		
		canvas.restore();		
	}
	
	public void addChild(Node child) {
		if(child != null) {
			child.parent = this;
			children.add(child);
		}
	}

}
