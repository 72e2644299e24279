/*
 * Builds a GraphicData node from a graphicData element and appends each recognised child's node in
 * document order. Tables, AlternateContent and unknown children get child handlers that receive
 * this handler's context. relIds and chart are built directly in openChild and appended at once. A
 * chart is loaded through the context by its relationship id and is left out when no context is
 * set or loadLayout returns null.
 */
package com.quaviza.drawing.sax;

import com.quaviza.chart.parse.PlotAreaBuilder;
import com.quaviza.drawing.shape.GraphicData;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.PartConstants;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.drawing.shape.DiagramRelIds;
import com.quaviza.parser.table.TableHandler;

import org.xml.sax.Attributes;

public class GraphicDataHandler extends ElementHandler
{
	@Override
	public void openNode(String nsUri, String localName, String qname, Attributes atts)
	{
		result = new GraphicData();
	}
	
	@Override
	public void openChild(String nsUri, String localName, String qname, Attributes atts)
	{
		if(localName.equalsIgnoreCase("tbl"))
		{
			childHandler = new TableHandler();
			childHandler.setContext(this.context);
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else if(localName.equalsIgnoreCase("relIds"))
		{
			DiagramRelIds relIds = new DiagramRelIds();
			
			// Only the dm attribute in the namespace from PartConstants.namespaceOf(2) is copied;
			// any other attribute on relIds is ignored.
			String dattr = atts.getValue(PartConstants.namespaceOf(2), "dm");
			if(dattr != null)
				relIds.putAttribute("dm", dattr);

			// The node name is set explicitly to relIds so that consumers can find it among
			// graphicData's ordered children.
			relIds.name = "relIds";
			this.result.addChild(relIds);
		}
		else if(localName.equalsIgnoreCase("AlternateContent"))
		{
			childHandler = new FallbackHandler();
			childHandler.setContext(this.context);
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else if(localName.equalsIgnoreCase("chart"))
		{
			XmlNode node = new XmlNode();
			node.name = "chart";
			
			// The id attribute is read from the relationships namespace and passed to loadLayout
			// unchanged, even when it is absent and therefore null.
			String r_name = atts.getValue(PartConstants.namespaceOf(PartConstants.kindRelationships), "id");
			PlotAreaBuilder child = null;
			if(this.context != null)
				child = this.context.loadLayout(r_name);
			if(child != null)
			{
				// The loaded PlotAreaBuilder is wrapped in a node named chart under the key chart,
				// so the chart tree sits one level below the graphicData entry.
				node.putChild("chart", child);
				this.result.addChild(node);
			}
		}
		else if(localName.equalsIgnoreCase("oleObj"))
		{
			childHandler = new PicParser();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else
		{
			childHandler = getFallbackHandler();
			childHandler.setContext(this.context);
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
	}
	
	@Override
	public void closeChild(String nsUri, String localName, String qname)
	{
		// addChild keeps every non-null node in arrival order, duplicates included, instead of
		// keying by name.
		XmlNode node = childHandler.getResult();
		if(node != null)
			this.result.addChild(node);
	}

	/**
	 * Text inside graphicData is ignored.
	 */
	@Override
	public void readText(char[] chars, int start, int length)
	{
	}
}
