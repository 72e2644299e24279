package com.quaviza.parser.table;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.table.TableBackground;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.sax.ColorRefHandler;
import com.quaviza.drawing.fill.FillChoiceHandler;

import org.xml.sax.Attributes;

/**
 * Sax handler for tblBg element
 */
public class FillStyleHandler extends ElementHandler {
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openNode(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openNode(String uri, String localName, String name, Attributes atts) { 
		
		//when we are here we are inside element tblBg 
		//as a base we use this class
		result = new TableBackground();
		
	}//openNode()
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openChild(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openChild(String uri, String localName, String name, Attributes atts) {
		
		// fill wraps one fill choice, so FillChoiceHandler parses it. fillRef goes through the
		// same ColorRefHandler as lnRef.
		if (localName.equalsIgnoreCase("fill")) {
			
			childHandler = new FillChoiceHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		else if (localName.equalsIgnoreCase("fillRef")) {
			
			childHandler = new ColorRefHandler();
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

		// when we are here we are inside tblBg element and a child is being closed
		XmlNode node = childHandler.getResult();
		// Results are keyed by localName, so fill and fillRef can both be present under separate
		// keys. A null result is dropped.
		if (node != null) { 
			
			result.putChild(localName, node);
		}
		
	}//closeChild()
	
	/**
	 * Character data inside tblBg is ignored.
	 */
	@Override
	public void readText(char cb[], int start, int length) {
		
	}//readText()

}//FillStyleHandler
