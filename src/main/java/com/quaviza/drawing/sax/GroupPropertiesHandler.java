/*
 * Builds GroupShapeProperties from a group properties element and copies bwMode when present. Each
 * child is routed by local name to TransformHandler, to one of the noFill, solidFill, gradFill,
 * blipFill, pattFill or grpFill handlers, or to the fallback handler. Each resulting node is
 * stored under the child's local name, so the transform ends up under xfrm and a solid fill under
 * solidFill.
 */
package com.quaviza.drawing.sax;

import com.quaviza.drawing.fill.GradientFillHandler;
import com.quaviza.drawing.fill.GroupFillHandler;
import com.quaviza.drawing.fill.NoFillHandler;
import com.quaviza.drawing.fill.PatternFillHandler;
import com.quaviza.drawing.fill.SolidFillHandler;
import com.quaviza.drawing.shape.GroupShapeProperties;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;

public class GroupPropertiesHandler extends ElementHandler
{
	@Override
	public void openNode(String nsUri, String localName, String qname, org.xml.sax.Attributes atts)
	{
		result = new GroupShapeProperties();
		// bwMode is kept as the raw string with no validation; when it is absent, no attribute is
		// written.
		String atValue = atts.getValue("bwMode");
		if(atValue != null)
			result.putAttribute("bwMode", atValue);
	}
	
	@Override
	public void openChild(String nsUri, String localName, String qname, org.xml.sax.Attributes atts)
	{
		if(localName.equalsIgnoreCase("xfrm"))
		{
			childHandler = new TransformHandler();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else if(localName.equalsIgnoreCase("noFill"))
		{
			childHandler = new NoFillHandler();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else if(localName.equalsIgnoreCase("solidFill"))
		{
			childHandler = new SolidFillHandler();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else if(localName.equalsIgnoreCase("gradFill"))
		{
			childHandler = new GradientFillHandler();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else if(localName.equalsIgnoreCase("blipFill"))
		{
			childHandler = new BlipFillHandler();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else if(localName.equalsIgnoreCase("pattFill"))
		{
			childHandler = new PatternFillHandler();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else if(localName.equalsIgnoreCase("grpFill"))
		{
			childHandler = new GroupFillHandler();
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
		// Keys come from localName exactly as written in the XML, not normalised, even though
		// openChild compares without case; a null node is skipped.
		XmlNode node = childHandler.getResult();
		if(node != null)
			this.result.putChild(localName, node);
	}

	/**
	 * Text content of the properties element is not kept.
	 */
	@Override
	public void readText(char[] chars, int start, int length)
	{
	}
}
