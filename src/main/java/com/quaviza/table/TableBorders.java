/*
 * Reads a set of table borders, such as the tcBdr child of TableCellStyle. getBorder looks up a
 * child by element name and casts it to ShapeOutline, and each named getter passes one fixed name.
 */
package com.quaviza.table;

import com.quaviza.ooxml.XmlNode;

public class TableBorders extends XmlNode {

	public TableBorders(){
		super();
	}
	
	/**
	 * The direction string is used as the element name unchanged, so any name with no matching
	 * child yields null.
	 */
	public ShapeOutline getBorder(String direction){
		XmlNode n = getChild(direction);
		if (n != null){ // a:left
			return (ShapeOutline) n;
		}
		return null;
	}
	
	public ShapeOutline getLeftBorder(){
		return getBorder("left");
	}
	
	public ShapeOutline getRightBorder(){
		return getBorder("right");
	}
	
	public ShapeOutline getTopBorder(){
		return getBorder("top");
	}
	
	public ShapeOutline getBottomBorder(){
		return getBorder("bottom");
	}
	
	public ShapeOutline getInsideHorizontalBorder(){
		return getBorder("insideH");
	}
	
	public ShapeOutline getInsideVerticalBorder(){
		return getBorder("insideV");
	}
	
	public ShapeOutline getTopLeftToBottomRightBorder(){
		return getBorder("tl2br");
	}
	
	public ShapeOutline getTopRightToBottomLeftBorder(){
		return getBorder("tr2bl");
	}
	
}
