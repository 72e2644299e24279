package com.quaviza.parser.table;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.table.TableStyleParts;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Sax handler for table style part elements (wholeTbl, band1H, firstRow, ...)
 */
public class TableCellStyleHandler extends ElementHandler {
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openNode(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openNode(String uri, String localName, String name, Attributes atts) { 
		
		//when we are here we are inside a table style part element 
		//as a base we use this class
		result = new TableStyleParts();
		
	}//openNode()
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openChild(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openChild(String uri, String localName, String name, Attributes atts) {
		
		// A style part splits into text properties (tcTxStyle) and cell properties (tcStyle), each
		// with its own parser.
		if (localName.equalsIgnoreCase("tcTxStyle")) {
			
			childHandler = new TextRunPropertiesParser();
			childHandler.beginElement(uri, localName, name, atts);
		}
		else if (localName.equalsIgnoreCase("tcStyle")) {
			
			childHandler = new CellStyleParser();
			childHandler.beginElement(uri, localName, name, atts);
		}
		else {//fall back handler
			
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		
	}//openChild()
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#closeChild(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void closeChild(String uri, String localName, String name) {

		// when we are here we are inside a table style part element and a child is being closed
		XmlNode node = childHandler.getResult();
		// One handler class serves every style part. The part's own name survives only as the
		// localName key its parent uses when filing this result.
		if (node != null) { 
			
			result.putChild(localName, node);
		}
		
	}//closeChild()
	
	/**
	 * Character data inside a style part is ignored.
	 */
	@Override
	public void readText(char cb[], int start, int length) {
		
	}//readText()

}//TableCellStyleHandler
