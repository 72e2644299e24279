package com.quaviza.xml.master;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.ooxml.slide.Slide;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.openxml.sax.drawing.CommonSlideDataHandler;
import com.quaviza.e.b.textprops.TextStylesParser;

import org.xml.sax.Attributes;

/**
 * Sax handler for master element
 */
public class MasterHandler extends ElementHandler {

	// <p:sldMaster xmlns:a="..." xmlns:r="..." xmlns:p="...">
	//	<p:cSld name="ti">...</p:cSld>
	// 	<p:clrMap bg1="lt1" tx1="dk1" bg2="lt2" tx2="dk2" accent1="accent1" 
	//			accent2="accent2" accent3="accent3" accent4="accent4" accent5="accent5" 
	//			accent6="accent6" hlink="hlink" folHlink="folHlink"/>
	//	<p:sldLayoutIdLst><p:sldLayoutId id="..." r:id="..."/></p:sldLayoutIdLst>
	//	<p:txStyles>
	//		<p:titleStyle />
	//		<p:bodyStyle />
	//		<p:otherStyle />
	//  </p:txStyles>
	//</p:sldMaster>
		
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openNode(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openNode(String uri, String localName, String name, Attributes atts) { 
		
		//when we are here we are inside element sldMaster
		result = new Slide();
		
		// preserve is the only sldMaster attribute kept. Namespace declarations and any other
		// attributes are dropped.
		String sz = atts.getValue("preserve");
		if (sz != null) { 
			
			result.putAttribute("preserve", sz);
		}
		
	}//openNode()
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openChild(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openChild(String uri, String localName, String name, Attributes atts) {
		
		// Each of the four known children gets a dedicated handler. closeChild files the results
		// under fixed keys.
		if (localName.equalsIgnoreCase("cSld")) { 
			
			childHandler = new CommonSlideDataHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		else if (localName.equalsIgnoreCase("sldLayoutIdLst")) {
			
			childHandler = new LayoutIdListHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		else if (localName.equalsIgnoreCase("txStyles")) {
			
			childHandler = new TextStylesParser();
			childHandler.beginElement(uri, localName, name, atts);
		}
		else if (localName.equalsIgnoreCase("clrMap")) {
			
			childHandler = new ColorSchemeHandler();
			childHandler.beginElement(uri, localName, name, atts);
		
		} else { //fall back handler
			
			// Unknown children go to the fallback handler. closeChild keeps nothing from it,
			// because it files only the four names below.
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		
	}//openChild()
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#readText(char[], int, int)
	 */
	@Override
	public void readText(char cb[], int start, int length) {
		
		//ignore
		
	}//readText()
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#closeChild(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void closeChild(String uri, String localName, String name) {

		// Routing uses the result node's own name, not localName, so each child handler must name
		// its node after the element. Results with any other name are discarded. A repeated
		// element is put again under the same key.
		XmlNode node = childHandler.getResult();
		if (node != null) {
			
			if (node.name.equalsIgnoreCase("cSld")) { 

				result.putChild("cSld", node);
			} 
			else if (node.name.equalsIgnoreCase("sldLayoutIdLst")) { 

				result.putChild("sldLayoutIdLst", node);
			} 
			else if (node.name.equalsIgnoreCase("txStyles")) { 

				result.putChild("txStyles", node);
			} 
			else if (node.name.equalsIgnoreCase("clrMap")) { 

				result.putChild("clrMap", node);
			} 
		}
		
	}//closeChild()

}//MasterHandler
