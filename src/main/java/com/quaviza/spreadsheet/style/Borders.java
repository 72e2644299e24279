/*
 * One border entry with left, right, top and bottom children, each found by tag name and cast to
 * BorderEdge. Each getter gives null when its side has no element. Styles.getBorder returns these
 * entries by position.
 */
package com.quaviza.spreadsheet.style;

import com.quaviza.opc.ElementNode;

public class Borders extends ElementNode {

	public Borders() {
		super();
	}

	public BorderEdge getLeft() {
	    ElementNode e = this.getChild("left");
	    return e != null ? (BorderEdge)e : null;
	} 
	
	public BorderEdge getRight() {
	    ElementNode e = this.getChild("right");
	    return e != null ? (BorderEdge)e : null;
	} 
	
	public BorderEdge getTop() {
	    ElementNode e = this.getChild("top");
	    return e != null ? (BorderEdge)e : null;
	} 
	
	public BorderEdge getBottom() {
	    ElementNode e = this.getChild("bottom");
	    return e != null ? (BorderEdge)e : null;
	} 

}
