/*
 * Builds a LineProperties node for a DrawingML ln element. openNode copies the w, cap, cmpd and
 * algn attributes, and openChild sends each child down one of two paths. The four fill kinds and
 * any unknown element go to a fresh child handler, whose result closeChild later stores under the
 * child's local name. Join styles, arrow ends and preset dashes are built on the spot as small
 * XmlNode objects and put into the result at once. Element names are matched case-insensitively.
 */
package com.quaviza.parser.table;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.table.LineProperties;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.fill.GradientFillHandler;
import com.quaviza.drawing.fill.NoFillHandler;
import com.quaviza.drawing.fill.PatternFillHandler;
import com.quaviza.drawing.fill.SolidFillHandler;

import org.xml.sax.Attributes;

/**
 * Sax handler for lineStyleLst element's ln child
 */
public class LineHandler extends ElementHandler {

	//<a:ln w="34925" cap="flat" cmpd="sng" algn="ctr">

	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openNode(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openNode(String uri, String localName, String name, Attributes atts) { 
		
		//when we are here we are inside element ln
		result = new LineProperties();
		
		// One variable is reused for each attribute read. An absent attribute gives null and is
		// not copied, and values stay strings as written, e.g. w="34925" is stored as "34925".
		String sz = null;
		
		sz = atts.getValue("w");
		if (sz != null) result.putAttribute("w", sz);

		sz = atts.getValue("cap");
		if (sz != null) result.putAttribute("cap", sz);

		sz = atts.getValue("cmpd");
		if (sz != null) result.putAttribute("cmpd", sz);

		sz = atts.getValue("algn");
		if (sz != null) result.putAttribute("algn", sz);

	}//openNode()
	
	@Override
	public void openChild(String uri, String localName, String name, Attributes atts) {
		
		// Each fill child gets a new handler instance, started with the same arguments this method
		// received, so no state carries over from an earlier child.
		if (localName.equalsIgnoreCase("noFill")) { 
			
			childHandler = new NoFillHandler();
			childHandler.beginElement(uri, localName, name, atts);
		} 
		else if (localName.equalsIgnoreCase("solidFill")) { 
			
			childHandler = new SolidFillHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		else if (localName.equalsIgnoreCase("gradFill")) { 
			
			childHandler = new GradientFillHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		else if (localName.equalsIgnoreCase("pattFill")) { 
			
			childHandler = new PatternFillHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		
		else if (localName.equalsIgnoreCase("round")) { 
			
			// round and bevel keep no attributes, and miter keeps only lim. Each becomes a bare
			// node named after its element and stored under that key, with no child handler.
			XmlNode node = new XmlNode();
			node.name = "round";
			result.putChild("round", node);
		}
		else if (localName.equalsIgnoreCase("bevel")) { 

			XmlNode node = new XmlNode();
			node.name = "bevel";
			result.putChild("bevel", node);
		}
		else if (localName.equalsIgnoreCase("miter")) { 
			
			XmlNode node = new XmlNode();
			node.name = "miter";
			String sz = atts.getValue("lim");
			if (sz != null) node.putAttribute("lim", sz);
			result.putChild("miter", node);
		}

		else if (localName.equalsIgnoreCase("headEnd")) {//<a:headEnd type="none" w="med" len="med"/>
			
			// headEnd and tailEnd copy the same three attributes, each only when present: <headEnd
			// type="none" w="med" len="med"/> yields all three.
			XmlNode node = new XmlNode();
			String type = atts.getValue("type");
			String w = atts.getValue("w");
			String len = atts.getValue("len");
			
			if (type != null) node.putAttribute("type", type);
			if (w != null) node.putAttribute("w", w);
			if (len != null) node.putAttribute("len", len);
			
			result.putChild("headEnd", node);
			
		}
		else if (localName.equalsIgnoreCase("tailEnd")) {//<a:tailEnd type="none" w="med" len="med"/>
			
			XmlNode node = new XmlNode();
			String type = atts.getValue("type");
			String w = atts.getValue("w");
			String len = atts.getValue("len");
			
			if (type != null) node.putAttribute("type", type);
			if (w != null) node.putAttribute("w", w);
			if (len != null) node.putAttribute("len", len);
			
			result.putChild("tailEnd", node);
			
		}

		else if (localName.equalsIgnoreCase("prstDash")) {//<a:prstDash val="solid"/>
			
			// Only val is kept, so a prstDash without val still adds an empty node.
			XmlNode node = new XmlNode();
			String val = atts.getValue("val");
			if (val != null) node.putAttribute("val", val);
			result.putChild("prstDash", node);
			
		} else {//fall back handler
			
			// Any other child goes to the base class's fallback handler, and closeChild stores
			// whatever non-null node it returns.
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, name, atts);
		}
		
	}//openChild()
	
	@Override
	public void readText(char cb[], int start, int length) {
		
	}//readText()
	
	@Override
	public void closeChild(String uri, String localName, String name) {

		// when we are here we are inside ln element and a child is being closed
		XmlNode node = childHandler.getResult();
		if (node != null) { 
			
			result.putChild(localName, node);
		}
		
	}//closeChild()
	
}//LineHandler
