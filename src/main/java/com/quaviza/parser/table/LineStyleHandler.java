package com.quaviza.parser.table;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.table.ShapeOutline;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.sax.ColorRefHandler;

import org.xml.sax.Attributes;

/**
 * Sax handler for <a:lnStyle> element
 * 
 */
public class LineStyleHandler extends ElementHandler {
	
// <a:lnStyleLst>
//< a:ln w = "34925" cap = "flat" cmpd = "sng" algn = "ctr" >
//        <!-- Border outline -->
//        < a:solidFill >
//          < a:srgbClr val = "7F7F7F" />
//        < / a:solidFill >
//        < a:round / >
//        < a:headEnd type = "none" w = "med" len = "med" / >
//        < a:tailEnd type = "none" w = "med" len = "med" / >
//     < / a:ln >
//      < a:ln w = "34925" cap = "flat" cmpd = "sng" algn = "ctr" >
//        <!-- Border outline -->
//        < a:solidFill >
//          < a:srgbClr val = "7F7F7F" />
//        < / a:solidFill >
//        < a:round / >
//        < a:headEnd type = "none" w = "med" len = "med" / >
//        < a:tailEnd type = "none" w = "med" len = "med" / >
//      < / a:ln >
//      < a:ln w = "34925" cap = "flat" cmpd = "sng" algn = "ctr" >
//        <!-- Border outline -->
//        < a:solidFill >
//          < a:srgbClr val = "7F7F7F" />
//        < / a:solidFill >
//        < a:round / >
//        < a:headEnd type = "none" w = "med" len = "med" / >
//        < a:tailEnd type = "none" w = "med" len = "med" / >
//      < / a:ln >
//    < / a:lnStyleLst >
//< / p:grpStyle >
//
//attributes with strict namespace:
//http://schemas.openxmlformats.org/drawingml/2006/main
//w: Line Width
//cmpd: Compound Line Type
//algn: Pen Alignment
//cap: Line End Cap Type
	
	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openNode(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openNode(String uri, String localName, String name, Attributes atts) { 
		
		//when we are here we are inside a line style element
		result = new ShapeOutline();
		
	}//openNode()
	
	/**
	 * A line style element holds an explicit ln, a style reference in lnRef, or other children
	 * that go to the fallback handler.
	 */
	@Override
	public void openChild(String uri, String localName, String name, Attributes atts) {
		
		// LineHandler parses the ln attributes together with its fill, join, end and dash
		// children.
		if (localName.equalsIgnoreCase("ln")) { 
			
			childHandler = new LineHandler();
			childHandler.beginElement(uri, localName, name, atts);
		} 
		else if (localName.equalsIgnoreCase("lnRef")) { 
			
			// lnRef is parsed by the same ColorRefHandler that FillStyleHandler uses for fillRef.
			childHandler = new ColorRefHandler();
			childHandler.beginElement(uri, localName, name, atts);
		} 
		else {//fall back handler
			
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		
	}//openChild()
	
	@Override
	public void closeChild(String uri, String localName, String name) {

		// when we are here we are inside a line style element and a child is being closed
		XmlNode node = childHandler.getResult();
		// A null result is dropped. Otherwise the node is stored under localName, so ln and lnRef
		// land under different keys.
		if (node != null) { 
			
			result.putChild(localName, node);
		}
		
	}//closeChild()
	
	/**
	 * Character data between children is ignored.
	 */
	@Override
	public void readText(char cb[], int start, int length) {
		
	}//readText()

}//LineStyleHandler
