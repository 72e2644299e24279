/*
 * Builds a GraphicFrame from a graphic frame element. Non-visual properties, transform and graphic
 * children each go to a dedicated handler, and anything else goes to the fallback handler.
 * closeChild files results by the returned node's name. The graphic handler hands back its
 * graphicData node, which this handler stores under the key graphic.
 */
package com.quaviza.drawing.sax;

import com.quaviza.drawing.shape.GraphicFrame;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;

public class GraphicFrameHandler extends ElementHandler
{
	@Override
	public void openNode(String nsUri, String localName, String qname, org.xml.sax.Attributes atts)
	{
		result = new GraphicFrame();
	}
	
	@Override
	public void openChild(String nsUri, String localName, String qname, org.xml.sax.Attributes atts)
	{
		if(localName.equalsIgnoreCase("nvGraphicFramePr"))
		{
			childHandler = new GraphicFramePropertiesHandler();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else if(localName.equalsIgnoreCase("xfrm"))
		{
			childHandler = new TransformHandler();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else if(localName.equalsIgnoreCase("graphic"))
		{
			childHandler = new GraphicHandler();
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
		XmlNode node = childHandler.getResult();
		if(node != null)
		{
			// Any node whose name is not nvGraphicFramePr, xfrm or graphicData is dropped, which
			// includes every result from the fallback handler for other elements.
			if(node.name.equalsIgnoreCase("nvGraphicFramePr"))
				this.result.putChild("nvGraphicFramePr", node);
			else if(node.name.equalsIgnoreCase("xfrm"))
				this.result.putChild("xfrm", node);
			else if(node.name.equalsIgnoreCase("graphicData"))
				this.result.putChild("graphic", node);
		}
	}

	/**
	 * Text between frame children is ignored.
	 */
	@Override
	public void readText(char[] chars, int start, int length)
	{
	}
}
