package com.quaviza.xml.slide;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.ooxml.slidemgr.SlideContentRoot;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.openxml.sax.drawing.CommonSlideDataHandler;
import com.quaviza.xml.master.ClrMapOverrideHandler;

import org.xml.sax.Attributes;

/**
 * Sax handler for a slide element
 */
public class SlideHandler extends ElementHandler {
	
	// <p:sld xmlns:a="..." xmlns:r="..." xmlns:p="...">
	//	<p:cSld name="slide name">
	//  </p:cSld>
	// 	<p:clrMapOvr>...</p:clrMapOvr>
	//</p:sld>
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openNode(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openNode(String uri, String localName, String name, Attributes atts) { 
		
		//when we are here we are inside element sld
		result = new SlideContentRoot();
		
		// name and showMasterSp are the only sld attributes copied, each only when present.
		String sz = null;
		sz = atts.getValue("name");
		if (sz != null) result.putAttribute("name", sz);
		
		sz = atts.getValue("showMasterSp");
		if (sz != null) result.putAttribute("showMasterSp", sz);
	
	}//openNode();
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openChild(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openChild(String uri, String localName, String name, Attributes atts) {
		
		// sld root
		if (localName.equalsIgnoreCase("sld")) { 
			
			// A nested sld element is parsed by a new SlideHandler. Its result is filed under the
			// key sld in closeChild.
			childHandler = new SlideHandler();
			childHandler.beginElement(uri, localName, name, atts);
		} 
		else if (localName.equalsIgnoreCase("cSld")) { 
			
			childHandler = new CommonSlideDataHandler();
			childHandler.beginElement(uri, localName, name, atts);
		} 
		else if (localName.equalsIgnoreCase("clrMapOvr")) { 
			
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

		XmlNode node = childHandler.getResult();
		if (node != null) {
			
			// cSld is recognised by the result node's name and filed under a fixed key. Everything
			// else, including a nested sld and fallback output, goes under the element's
			// localName.
			if (node.name.equalsIgnoreCase("cSld")) { 

				result.putChild("cSld", node);
			} else {
				
				result.putChild(localName, node);
			}
		}
		
	}//closeChild()
	
}//SlideHandler
