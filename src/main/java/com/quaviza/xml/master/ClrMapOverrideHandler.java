package com.quaviza.xml.master;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.ooxml.slide.ColorMapOverride;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Sax handler for clrMapOvr element
 */
public class ClrMapOverrideHandler extends ElementHandler {

	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openNode(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openNode(String uri, String localName, String name, Attributes atts) { 
		
		//when we are here we are inside element clrMapOvr
		result = new ColorMapOverride();
		
	}//openNode()
	
	//master/clrMapOvr
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openChild(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openChild(String uri, String localName, String name, Attributes atts) {
		
		// overrideClrMapping carries a full color map as attributes, so it uses the same handler
		// as clrMap.
		if (localName.equalsIgnoreCase("overrideClrMapping")) {
			
			childHandler = new ColorSchemeHandler();
			childHandler.beginElement(uri, localName, name, atts);
		
		} else if (localName.equalsIgnoreCase("masterClrMapping")) {
			
			// masterClrMapping keeps the master's map, so only an empty marker node is stored
			// under that key. No child handler is started for this element.
			XmlNode node = new XmlNode();
			result.putChild("masterClrMapping", node);
			//handler never opened
			//ignore
			
		} else {//fall back handler
			
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		
	}//openChild()
	
	//master/clrMapOvr
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#readText(char[], int, int)
	 */
	@Override
	public void readText(char cb[], int start, int length) {
		
		//we are not interested in this data
		
	}//readText()
	
	//master/clrMapOvr
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#closeChild(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void closeChild(String uri, String localName, String name) {

		// A null result is dropped. Otherwise the node is stored under the closing element's local
		// name.
		XmlNode node = childHandler.getResult();
		if (node != null) { 

			result.putChild(localName, node);
		}
		
	}//closeChild()

}//ClrMapOverrideHandler
