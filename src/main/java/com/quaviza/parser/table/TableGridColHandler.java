package com.quaviza.parser.table;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.table.TableGrid;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Sax handler for tblGrid element's gridCol childs
 */
public class TableGridColHandler extends ElementHandler {

	//<a:tblGrid>
	//	<a:gridCol w="2920920"/>
	//	<a:gridCol w="2920920"/>
	//	<a:gridCol w="2920920"/>
	//</a:tblGrid>
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openNode(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openNode(String uri, String localName, String name, Attributes atts) { 
		
		// when we are here we are inside tblGrid element
		result = new TableGrid();
		
	}//openNode()
	
	@Override
	public void openChild(String uri, String localName, String name, Attributes atts) {

		// gridCol is an empty element, so it is read inline rather than through a child handler.
		// The node is added even without w, so there is one entry per gridCol. Its name is not
		// set.
		if (localName.equalsIgnoreCase("gridCol")) {
			
			String value = atts.getValue("w");
			XmlNode node = new XmlNode();
			
			if (value != null) {
				
				node.putAttribute("w", value);
			}
			result.addChild(node);
			
		} else { //fall back handler
			
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		
	}//openChild()
	
	/**
	 * Nothing is collected on close. gridCol nodes are added in openChild, and fallback results
	 * are not kept.
	 */
	@Override
	public void closeChild(String uri, String localName, String name) {}
	@Override
	public void readText(char[] cb, int start, int length) {}
	
}//TableGridColHandler
