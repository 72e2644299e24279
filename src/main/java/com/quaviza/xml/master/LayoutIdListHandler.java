package com.quaviza.xml.master;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.ooxml.slide.SlideLayoutIdList;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Sax handler for sldLayoutIdLst element
 */
public class LayoutIdListHandler extends ElementHandler {

	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openNode(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openNode(String uri, String localName, String name, Attributes atts) { 
		
		//when we are here we are inside element sldLayoutIdLst 
		result = new SlideLayoutIdList();
		
	}//openNode()
	
	//master/sldLayoutIdLst
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openChild(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openChild(String uri, String localName, String name, Attributes atts) {
		
		// Each sldLayoutId gets its own LayoutIdHandler. Any other child goes to the fallback
		// handler.
		if (localName.equalsIgnoreCase("sldLayoutId")) {
			
			childHandler = new LayoutIdHandler();
			childHandler.beginElement(uri, localName, name, atts);
		
		} else {//fall back handler
			
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		
	}//openChild()
	
	//master/sldLayoutIdLst
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#readText(char[], int, int)
	 */
	@Override
	public void readText(char cb[], int start, int length) {
		
		//we are not interested in this data
		
	}//readText()
	
	//master/sldLayoutIdLst
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#closeChild(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void closeChild(String uri, String localName, String name) {

		XmlNode node = childHandler.getResult();
		// Only results named sldLayoutId are kept, so fallback output for other children never
		// enters the list. They are added without a key, so every layout reference is kept rather
		// than one per name.
		if (node != null && node.name.equalsIgnoreCase("sldLayoutId")) { 

			result.addChild(node);
		}
		
	}//closeChild()

}//LayoutIdListHandler
