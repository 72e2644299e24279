/*
 * Parses the non-visual properties element of a graphic frame through SAX callbacks: openNode
 * creates the result node, openChild picks a handler for each child element, and closeChild adds
 * that handler's node to the result. The childHandler field links each openChild to the matching
 * closeChild, so closeChild must follow the openChild of the same child.
 */
package com.quaviza.drawing.sax;

import com.quaviza.drawing.shape.NonVisualGraphicFrame;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;

/**
 * Builds a NonVisualGraphicFrame node from the frame's non-visual properties, keeping only cNvPr and nvPr.
 */
public class GraphicFramePropertiesHandler extends ElementHandler
{
	@Override
	public void openNode(String nsUri, String localName, String qname, org.xml.sax.Attributes atts)
	{
		result = new NonVisualGraphicFrame();
	}
	
	@Override
	public void openChild(String nsUri, String localName, String qname, org.xml.sax.Attributes atts)
	{
		if(localName.equalsIgnoreCase("cNvPr"))
		{
			childHandler = new NonVisPropsHandler();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else if(localName.equalsIgnoreCase("nvPr"))
		{
			childHandler = new NvPrParser();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else if(localName.equalsIgnoreCase("cNvGraphicFramePr"))
		{
			// A handler is started for cNvGraphicFramePr, but closeChild drops its node unless
			// that node is named cNvPr or nvPr.
			childHandler = new NonVisGraphicFramePropsHandler();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else
		{
			childHandler = getFallbackHandler();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
	}
	
	@Override
	public void closeChild(String nsUri, String localName, String qname)
	{
		// Filtering uses the name on the returned node rather than localName, so what is kept
		// depends on the name each child handler gives its node.
		XmlNode node = childHandler.getResult();
		if(node != null)
		{
			// Nodes from cNvGraphicFramePr and from the fallback handler match neither name, so
			// they are discarded.
			if(node.name.equalsIgnoreCase("cNvPr"))
				this.result.putChild("cNvPr", node);
			else if(node.name.equalsIgnoreCase("nvPr"))
				this.result.putChild("nvPr", node);
		}
	}

	@Override
	public void readText(char[] chars, int start, int length)
	{
	}
}
