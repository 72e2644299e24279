/*
 * Builds a TableStyle node for a tblStyle element. openNode records the styleId and styleName
 * attributes. openChild starts a FillStyleHandler for tblBg, a TableCellStyleHandler for each of
 * thirteen named table regions such as wholeTbl, firstRow or the corner cells, and the base
 * class's fallback handler for anything else. closeChild files each child's non-null result under
 * that child's local name, so a region is later found by its element name, e.g. "band1H".
 */
package com.quaviza.parser.table;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.table.TableStyle;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Sax handler for the <a:tblStyle> element
 * 
 */
public class TableStyleHandler extends ElementHandler {
	
	// <a:tblStyle styleId="{91EBBBCC-DAD2-459C-BE2E-F6DE35CF9A28}" styleName="XLS style 1">
	//<a:wholeTbl>
	//<a:tcTxStyle>
	//<a:tcStyle>
	//</a:tcStyle>

	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openNode(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openNode(String uri, String localName, String name, Attributes atts) { 
		
		//when we are here we are inside tblStyle element
		result = new TableStyle();
		
		// Both attributes are optional: a missing styleId or styleName is skipped, not stored as
		// null, and the node then lacks that attribute.
		String sz = atts.getValue("styleId");
		if (sz != null) { 
			
			result.putAttribute("styleId", sz);
		}
		sz = atts.getValue("styleName");
		if (sz != null) { 
			
			result.putAttribute("styleName", sz);
		}
		
	}//openNode()
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openChild(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openChild(String uri, String localName, String name, Attributes atts) {
		
		// tblBg is the only child with its own handler type. Its TableBackground result is filed
		// under "tblBg" like the other children.
		if (localName.equalsIgnoreCase("tblBg")) {
			
			childHandler = new FillStyleHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		else if (localName.equalsIgnoreCase("wholeTbl")) {
			
			// Every region, whatever its place in the table, uses the same handler, which reads
			// the tcTxStyle and tcStyle children. Only the key the result is stored under differs.
			childHandler = new TableCellStyleHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		
		else if (localName.equalsIgnoreCase("band1H")) {
			
			childHandler = new TableCellStyleHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		else if (localName.equalsIgnoreCase("band2H")) {
			
			childHandler = new TableCellStyleHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		
		else if (localName.equalsIgnoreCase("band1V")) {
			
			childHandler = new TableCellStyleHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		else if (localName.equalsIgnoreCase("band2V")) {
			
			childHandler = new TableCellStyleHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		
		else if (localName.equalsIgnoreCase("firstCol")) {
			
			childHandler = new TableCellStyleHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		else if (localName.equalsIgnoreCase("lastCol")) {
			
			childHandler = new TableCellStyleHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		
		else if (localName.equalsIgnoreCase("firstRow")) {
			
			childHandler = new TableCellStyleHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		else if (localName.equalsIgnoreCase("lastRow")) {
			
			childHandler = new TableCellStyleHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		
		else if (localName.equalsIgnoreCase("seCell")) {
			
			childHandler = new TableCellStyleHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		else if (localName.equalsIgnoreCase("swCell")) {
			
			childHandler = new TableCellStyleHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		
		else if (localName.equalsIgnoreCase("NeCell")) {
			
			// Matching ignores case, so the capital N does not matter: an element named neCell or
			// nwCell still reaches this branch.
			childHandler = new TableCellStyleHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		else if (localName.equalsIgnoreCase("NwCell")) {
			
			childHandler = new TableCellStyleHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		
		else {//fall back handler
			
			// Unlisted children go to the fallback handler, and any non-null node it returns is
			// still stored under the child's name.
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		
	}//openChild()
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#closeChild(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void closeChild(String uri, String localName, String name) {

		// when we are here we are inside tblStyle element and a child is being closed
		XmlNode node = childHandler.getResult();
		// A null result is dropped, so no key is created for a child that produced nothing.
		if (node != null) { 
			
			result.putChild(localName, node);
		}
		
	}//closeChild()
	
	/**
	 * Text directly inside tblStyle is ignored; only attributes and child elements contribute.
	 */
	@Override
	public void readText(char cb[], int start, int length) {
		
	}//readText()

}//TableStyleHandler
