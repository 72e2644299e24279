package com.quaviza.xml.master;

import com.quaviza.ooxml.PartConstants;
import com.quaviza.ooxml.slide.SlideLayoutId;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Sax handler for sldLayoutId element
 */
public class LayoutIdHandler extends ElementHandler {

	// <p:sldLayoutIdLst>
	//	 <p:sldLayoutId id="2147483930" r:id="rId1"/>
	//	 <p:sldLayoutId id="2147483931" r:id="rId2"/>
	//	 <p:sldLayoutId id="2147483937" r:id="rId3"/>
	//</p:sldLayoutIdLst>
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openNode(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openNode(String uri, String localName, String name, Attributes atts) { 
		
		//when we are here we are inside element sldLayoutId
		result = new SlideLayoutId();
		
		// Both attributes have the local name id. The second is read in the namespace from
		// namespaceOf(2) and stored as rId, so the two values never overwrite each other.
		String id = atts.getValue("id");
		String rId = atts.getValue(PartConstants.namespaceOf(2), "id");
		
		// Either attribute may be missing, and each is stored only when present. Child elements
		// and text are ignored by the empty methods below.
		if (id != null) { 
			
			result.putAttribute("id", id);
		}
		if (rId != null) { 
			
			result.putAttribute("rId", rId);
		}
		
	}//openNode()
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openChild(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openChild(String uri, String localName, String name, Attributes atts) {
		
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
	public void closeChild(String uri, String localName, String name) {}
	
}//LayoutIdHandler
