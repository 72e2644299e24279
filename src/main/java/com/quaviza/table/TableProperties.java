package com.quaviza.table;

import com.quaviza.ooxml.XmlNode;

public class TableProperties extends XmlNode{

	/**
	 * The first fill found wins, in the order noFill, solidFill, gradFill, blipFill, pattFill,
	 * grpFill. Returns null when none exists.
	 */
	public XmlNode getFill(){
		// no fill
		XmlNode n = getChild("noFill");
		if (n == null){
			// solid color fill
			n = getChild("solidFill");
			if (n == null){
				// gradient fill
				n = getChild("gradFill");
				if (n == null){
					// blip fill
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

	public TableStyle getTableStyle(){
		XmlNode n = getChild("tableStyle");
		if (n != null){
			return (TableStyle) n;
		}
		return null;
	}
	
	/**
	 * Reads the child's value field, not an attribute. Returns null when tableStyleId is absent.
	 */
	public String getTableStyleId(){
		XmlNode n = getChild("tableStyleId");
		if  (n != null){
			return n.value;
		}
		return null;
	}

	/**
	 * True | 1 convert 
	 * @param s attribute value
	 */
	private boolean parseBoolean(String s){
		// Only "true" or "1", in any case, count as true. Null, "false", "0" and any other value
		// give false.
		return (s != null && (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("1")));
	}

	/**
	 * True if there is to be special formatting for the first row in this table.
	 */
	public boolean isFirstRow(){
		// An absent attribute therefore reads as false, here and in the other flag getters.
		return parseBoolean(getAttribute("firstRow"));
	}

	/**
	 * True if there is to be special formatting for the first column in this table.
	 */
	public boolean isFirstColumn(){
		return parseBoolean(getAttribute("firstCol"));
	}

	/**
	 * True if there is to be special formatting for the last row in this table.
	 */
	public boolean isLastRow(){
		return parseBoolean(getAttribute("lastRow"));
	}

	/**
	 * True if there is to be special formatting for the last column in this table.
	 */
	public boolean isLastColumn(){
		return parseBoolean(getAttribute("lastCol"));
	}

	/**
	 * True if the alternating row formatting is to be applied.
	 */
	public boolean isBandRow(){
		return parseBoolean(getAttribute("bandRow"));
	}

	/**
	 * True if the alternating column formatting is to be applied.
	 */
	public boolean isBandColumn(){
		return parseBoolean(getAttribute("bandCol"));
	}
	
}
