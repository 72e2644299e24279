package com.quaviza.table;

import com.quaviza.ooxml.XmlNode;

public class TableCellProperties extends XmlNode {

	/**
	 * Fill Description
	 */
	public XmlNode getFill(){
		// Uses the same precedence as the table fill: noFill, solidFill, gradFill, blipFill,
		// pattFill, grpFill. The first one present wins; otherwise null.
		XmlNode n = getChild("noFill");
		if (n == null){
			// solid color fill
			n = getChild("solidFill");
			if (n == null){
				// gradient fill
				n = getChild("gradFill");
				if (n == null){
					// Blip Fill
					n = getChild("blipFill");
					if (n == null){
						// pattern fill
						n = getChild("pattFill");
						if (n == null){
							// grp fill
							n = getChild("grpFill");
						}
					}
				}
			}
		}
		return n;
	}

	/**
	 * Left Border
	 * @see LineProperties - a:lnL
	 */	
	public LineProperties getLeftLine(){
		// Each border getter returns null when its child is missing. A child of another class
		// makes the cast throw.
		XmlNode n = getChild("lnL");
		if (n != null){
			return (LineProperties) n;
		}
		return null;
	}
	
	/**
	 * Right Border
	 * @see LineProperties - a:lnR
	 */
	public LineProperties getRightLine(){
		XmlNode n = getChild("lnR");
		if (n != null){
			return (LineProperties) n;
		}
		return null;
	}

	/**
	 * Top Border
	 * @see LineProperties - a:lnT
	 */
	public LineProperties getTopLine(){
		XmlNode n = getChild("lnT");
		if (n != null){
			return (LineProperties) n;
		}
		return null;
	}

	/**
	 * Bottom Border
	 * @see LineProperties - a:lnB
	 */
	public LineProperties getBottomLine(){
		XmlNode n = getChild("lnB");
		if (n != null){
			return (LineProperties) n;
		}
		return null;		
	}

	/**
	 * Diagonal border from top left to bottom right
	 * @see LineProperties - a:lnTlToBr
	 */
	public LineProperties getDiagonalDownLine(){
		XmlNode n = getChild("lnTlToBr");
		if (n != null){
			return (LineProperties) n;
		}
		return null;
	}

	/**
	 * Diagonal border from bottom left to top right
	 * @see LineProperties - a:lnBlToTr
	 */
	public LineProperties getDiagonalUpLine(){
		XmlNode n = getChild("lnBlToTr");
		if (n != null){
			return (LineProperties) n;
		}
		return null;
	}
	
}
