package com.quaviza.xml.slide;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.ooxml.slidemgr.SlideContent;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.openxml.sax.drawing.CommonSlideDataHandler;
import com.quaviza.xml.master.ClrMapOverrideHandler;

import org.xml.sax.Attributes;

/**
 * Sax handler for slideLayout element
 */
public class LayoutHandler extends ElementHandler {

	// <p:sldLayout xmlns:a="..." xmlns:r="..." xmlns:p="...">
	//	<p:cSld name="Title Slide">...</p:cSld>
	// 	<p:clrMapOvr>...</p:clrMapOvr>
	//</p:sldLayout>
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openNode(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openNode(String uri, String localName, String name, Attributes atts) { 
		
		//when we are here we are inside element sldLayout 
		result = new SlideContent();
		
		// Five sldLayout attributes are copied as raw strings, each only when present. No value is
		// parsed or defaulted here.
		String sz = null;
		sz = atts.getValue("showMasterSp");
		if (sz != null) result.putAttribute("showMasterSp", sz);
		
		sz = atts.getValue("showMasterPhAnim");
		if (sz != null) result.putAttribute("showMasterPhAnim", sz);
		
		sz = atts.getValue("type");
		if (sz != null) result.putAttribute("type", sz);
		
		sz = atts.getValue("preserve");
		if (sz != null) result.putAttribute("preserve", sz);
		
		sz = atts.getValue("userDrawn");
		if (sz != null) result.putAttribute("userDrawn", sz);

	}//openNode()
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openChild(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openChild(String uri, String localName, String name, Attributes atts) {
		
		// cSld is parsed by the same handler that masters and slides use.
		if (localName.equalsIgnoreCase("cSld")) { 
			
			childHandler = new CommonSlideDataHandler();
			childHandler.beginElement(uri, localName, name, atts);
		} 
		else if (localName.equalsIgnoreCase("clrMapOvr")) { 
			
			// clrMapOvr uses the same override handler as SlideHandler.
			childHandler = new ClrMapOverrideHandler();
			childHandler.beginElement(uri, localName, name, atts);
			
		} else {//fall back handler
			
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}

	}//openChild()
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#readText(char[], int, int)
	 */
	@Override
	public void readText(char cb[], int start, int length) {
		
	}//readText()
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#closeChild(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void closeChild(String uri, String localName, String name) {

		// Results are filed by the element's localName, not by the node's name as in
		// MasterHandler. Fallback output for unknown children is therefore kept too, under its
		// element name.
		XmlNode node = childHandler.getResult();
		if (node != null) { 

			result.putChild(localName, node);
		}
		
	}//closeChild()
	
}//LayoutHandler
