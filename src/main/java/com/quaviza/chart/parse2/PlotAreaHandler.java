/*
 * Assembles a chart's plot area into a PlotAreaElement. Each chart group element, 2D or 3D, is
 * parsed by ChartGroupHandler, and axes are parsed by CatAxisReader or ValueAxisReader. Layout and
 * shape properties are parsed by their own handlers. closeChild then tags each group with a
 * chartType attribute and the CHART_GROUP type, types the axes and the layout, and appends all of
 * them in document order; any other non-null result is stored under its element name. The group
 * names in openChild and closeChild must be kept in step, because a name routed in one but missing
 * from the other is keyed by name instead of tagged.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.PartConstants;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.PlotAreaElement;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.sax.ShapePropsParser;

import org.xml.sax.Attributes;

public class PlotAreaHandler extends ElementHandler
{
	@Override
	public void openChild(String uri, String name, String qName, Attributes atts)
	{
		// Thirteen group names are routed here, and all of them produce a ChartGroupElement; the
		// group kind is recovered from the element name only when the group closes.
		if (name.equalsIgnoreCase("barChart") || name.equalsIgnoreCase("bar3DChart")
				   || name.equalsIgnoreCase("lineChart") || name.equalsIgnoreCase("line3DChart")
				   || name.equalsIgnoreCase("pieChart") || name.equalsIgnoreCase("pie3DChart")
				   || name.equalsIgnoreCase("areaChart") || name.equalsIgnoreCase("area3DChart")
				   || name.equalsIgnoreCase("scatterChart") || name.equalsIgnoreCase("doughnutChart")
				   || name.equalsIgnoreCase("radarChart") || name.equalsIgnoreCase("bubbleChart")
				   || name.equalsIgnoreCase("stockChart"))
		{
			childHandler = new ChartGroupHandler();
        	childHandler.beginElement(uri, name, qName, atts);
		}
		else if(name.equalsIgnoreCase("catAx") || name.equalsIgnoreCase("dateAx"))
		{
			// Date axes share the category axis reader and, in closeChild, the CATEGORY_AXIS type,
			// so later code cannot tell them apart by type alone.
			childHandler = new CatAxisReader();
        	childHandler.beginElement(uri, name, qName, atts);
		}
		else if(name.equalsIgnoreCase("valAx"))
		{
			childHandler = new ValueAxisReader();
        	childHandler.beginElement(uri, name, qName, atts);
		}
		else if(name.equalsIgnoreCase("layout"))
		{
			childHandler = new LayoutHandler();
			childHandler.beginElement(uri, name, qName, atts);
		}
		else if(name.equalsIgnoreCase("spPr"))
		{
			childHandler = new ShapePropsParser();
			childHandler.beginElement(uri, name, qName, atts);
		}
        else
        {
            childHandler = getFallbackHandler();
            childHandler.beginElement(uri, name, qName, atts);
        }
	}

	@Override
	public void openNode(String uri, String name, String qName, Attributes atts)
	{
		result = new PlotAreaElement();
	}

	@Override
	public void closeChild(String uri, String name, String qName)
	{
		XmlNode node = childHandler.getResult();
		if (node != null)
		{
            // 3D variants collapse into the 2D chart type: a bar3DChart element gives a node whose
            // chartType is barChart, so chartType does not record the 3D form.
            if(name.equalsIgnoreCase("barChart") || name.equalsIgnoreCase("bar3DChart"))
            {
            	// chartType is added after ChartGroupHandler has finished, alongside the settings
            	// that handler already copied, such as barDir or grouping.
            	node.putAttribute("chartType", "barChart");
            	node.type = PartConstants.CHART_GROUP;
            	// Groups are appended, not keyed, so a plot area that combines a bar group and a
            	// line group keeps both, in document order.
            	result.addChild(node);
            }
            else if(name.equalsIgnoreCase("lineChart") || name.equalsIgnoreCase("line3DChart"))
            {
            	node.putAttribute("chartType", "lineChart");
            	node.type = PartConstants.CHART_GROUP;
            	result.addChild(node);
            }
            else if(name.equalsIgnoreCase("pieChart") || name.equalsIgnoreCase("pie3DChart"))
            {
            	node.putAttribute("chartType", "pieChart");
            	node.type = PartConstants.CHART_GROUP;
            	result.addChild(node);
            }
            else if(name.equalsIgnoreCase("scatterChart"))
            {
            	node.putAttribute("chartType", "scatterChart");
            	node.type = PartConstants.CHART_GROUP;
            	result.addChild(node);
            }
            
            else if(name.equalsIgnoreCase("areaChart") || name.equalsIgnoreCase("area3DChart"))
            {
            	node.putAttribute("chartType", "areaChart");
            	node.type = PartConstants.CHART_GROUP;
            	result.addChild(node);
            }
            else if(name.equalsIgnoreCase("doughnutChart"))
            {
            	node.putAttribute("chartType", "doughnutChart");
            	node.type = PartConstants.CHART_GROUP;
            	result.addChild(node);
            }
            else if(name.equalsIgnoreCase("radarChart"))
            {
            	node.putAttribute("chartType", "radarChart");
            	node.type = PartConstants.CHART_GROUP;
            	result.addChild(node);
            }
            else if(name.equalsIgnoreCase("bubbleChart"))
            {
            	node.putAttribute("chartType", "bubbleChart");
            	node.type = PartConstants.CHART_GROUP;
            	result.addChild(node);
            }
            else if(name.equalsIgnoreCase("stockChart"))
            {
            	node.putAttribute("chartType", "stockChart");
            	node.type = PartConstants.CHART_GROUP;
            	result.addChild(node);
            }
			else if (name.equalsIgnoreCase("valAx"))
            {
            	// Axes are appended as well, so several value or category axes can coexist; their
            	// type, not a key, identifies them.
            	node.type = PartConstants.VALUE_AXIS;
				result.addChild(node);
            }
			else if(name.equalsIgnoreCase("catAx") || name.equalsIgnoreCase("dateAx"))
            {
            	node.type = PartConstants.CATEGORY_AXIS;
				result.addChild(node);
            }
			else if(name.equalsIgnoreCase("layout"))
			{
				// Unlike LegendHandler, which keys its layout under "layout", the plot area
				// appends its layout typed LAYOUT, so code looking for it must search the child
				// list.
				node.type = PartConstants.LAYOUT;
				result.addChild(node);
			}
            else
            {
                // Everything else, such as spPr or a non-null fallback result, is keyed by its
                // element name.
                result.putChild(name, node);
            }
		}
	}

	@Override
	public void readText(char[] ch, int start, int length)
	{
	}
}
