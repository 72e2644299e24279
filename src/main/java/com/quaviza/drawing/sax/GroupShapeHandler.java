/*
 * Builds a GroupShape from a group element. nvGrpSpPr and grpSpPr results are stored under fixed
 * keys. Every other child (sp, nested grpSp, graphicFrame, pic, cxnSp, AlternateContent or an
 * unknown element) is appended in document order with addChild. Nested groups recurse through a
 * new GroupShapeHandler, so the tree depth follows the XML nesting. Only the AlternateContent
 * branch passes this handler's context on.
 */
package com.quaviza.drawing.sax;

import com.quaviza.drawing.shape.GroupShape;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;

public class GroupShapeHandler extends ElementHandler
{
	@Override
	public void openNode(String nsUri, String localName, String qname, org.xml.sax.Attributes atts)
	{
		result = new GroupShape();
	}
	
	@Override
	public void openChild(String nsUri, String localName, String qname, org.xml.sax.Attributes atts)
	{
		if(localName.equalsIgnoreCase("nvGrpSpPr"))
		{
			childHandler = new NvGroupParser();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else if(localName.equalsIgnoreCase("grpSpPr"))
		{
			childHandler = new GroupPropertiesHandler();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else if(localName.equalsIgnoreCase("sp"))
		{
			childHandler = new ShapeParser();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else if(localName.equalsIgnoreCase("grpSp"))
		{
			// Each nested grpSp gets its own handler instance, so its children fill the inner
			// GroupShape, and that shape is then appended here as one child.
			childHandler = new GroupShapeHandler();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else if(localName.equalsIgnoreCase("graphicFrame"))
		{
			childHandler = new GraphicFrameHandler();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else if(localName.equalsIgnoreCase("pic"))
		{
			childHandler = new PictureParser();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else if(localName.equalsIgnoreCase("cxnSp"))
		{
			childHandler = new ConnectorHandler();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else if(localName.equalsIgnoreCase("AlternateContent"))
		{
			childHandler = new FallbackHandler();
			childHandler.setContext(this.context);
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
			// Matching on node name means any node not named nvGrpSpPr or grpSpPr, fallback
			// results included, becomes an ordered child of the group.
			if(node.name.equalsIgnoreCase("nvGrpSpPr"))
				this.result.putChild("nvGrpSpPr", node);
			else if(node.name.equalsIgnoreCase("grpSpPr"))
				this.result.putChild("grpSpPr", node);
			else
				this.result.addChild(node);
		}
	}

	/**
	 * Text directly inside the group is ignored.
	 */
	@Override
	public void readText(char[] chars, int start, int length)
	{
	}
}
