/*
 * Builds one chart group node from a group element such as a bar or pie chart, for PlotAreaHandler
 * to tag and attach. Single-value settings such as barDir, grouping, gapWidth or holeSize are
 * copied from each child's val attribute onto the group as string attributes. The ser and dLbls
 * children are handed to SeriesParser and DataLabelsReader, and closeChild collects their results.
 * openNode must run before any child is opened, because every attribute branch writes to the
 * result it creates.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.PartConstants;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.ChartGroupElement;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class ChartGroupHandler extends ElementHandler
{
    @Override
    public void openChild(String uri, String name, String qName, Attributes atts)
    {
        // Each ser starts a new SeriesParser, and closeChild appends its node, so series stay in
        // document order and repeated series are all kept.
        if(name.equalsIgnoreCase("ser"))
        {
            childHandler = new SeriesParser();
            childHandler.beginElement(uri, name, qName, atts);
        }
        else if(name.equalsIgnoreCase("dLbls"))
        {
            childHandler = new DataLabelsReader();
            childHandler.beginElement(uri, name, qName, atts);
        }
        else if(name.equalsIgnoreCase("barDir"))
        {
            // A setting without val is skipped rather than stored as null; for example, a grouping
            // child with val "stacked" becomes the group attribute grouping=stacked.
            String val = atts.getValue("val");
            if(val != null)
            {
                result.putAttribute("barDir", val);
            }
        }
        else if(name.equalsIgnoreCase("grouping"))
        {
            String val = atts.getValue("val");
            if(val != null)
            {
                result.putAttribute("grouping", val);
            }
        }
        else if(name.equalsIgnoreCase("marker"))
        {
            String val = atts.getValue("val");
            if(val != null)
            {
                result.putAttribute("marker", val);
            }
        }
        else if(name.equalsIgnoreCase("radarStyle"))
        {
            String val = atts.getValue("val");
            if(val != null)
            {
                result.putAttribute("radarStyle", val);
            }
        }
        else if(name.equalsIgnoreCase("scatterStyle"))
        {
            String val = atts.getValue("val");
            if(val != null)
            {
                result.putAttribute("scatterStyle", val);
            }
        }
        else if(name.equalsIgnoreCase("axId"))
        {
            // Axis ids are appended as separate child nodes typed AXIS_ID rather than put as an
            // attribute, so each axId element in the group yields its own node; val is stored as
            // given, even when it is null.
            String val = atts.getValue("val");
            XmlNode node = new XmlNode();
            node.name = "axId";
            node.value = val;
            node.type = PartConstants.AXIS_ID;
            result.addChild(node);
        }
        else if(name.equalsIgnoreCase("gapWidth"))
        {
            String val = atts.getValue("val");
            if(val != null)
            {
                result.putAttribute("gapWidth", val);
            }
        }
        else if(name.equalsIgnoreCase("overlap"))
        {
            String val = atts.getValue("val");
            if(val != null)
            {
                result.putAttribute("overlap", val);
            }
        }
        else if(name.equalsIgnoreCase("varyColors"))
        {
            String val = atts.getValue("val");
            if(val != null)
            {
                result.putAttribute("varyColors", val);
            }
        }
        else if(name.equalsIgnoreCase("firstSliceAng"))
        {
            String val = atts.getValue("val");
            if(val != null)
            {
                result.putAttribute("firstSliceAng", val);
            }
        }
        else if(name.equalsIgnoreCase("holeSize"))
        {
            String val = atts.getValue("val");
            if(val != null)
            {
                result.putAttribute("holeSize", val);
            }
        }
        else if(name.equalsIgnoreCase("hiLowLines"))
        {
        }
        else if(name.equalsIgnoreCase("upDownBars"))
        {
        }
        else
        {
            // Unrecognised children go to the fallback handler, but closeChild keeps no result
            // from them, so they leave nothing on the group.
            childHandler = getFallbackHandler();
            childHandler.beginElement(uri, name, qName, atts);
        }
    }

    @Override
    public void openNode(String uri, String name, String qName, Attributes atts)
    {    
        // Every group is built as a ChartGroupElement whatever its chart type. PlotAreaHandler
        // records the actual type as a chartType attribute once the group closes.
        result = new ChartGroupElement();
    }

    @Override
    public void closeChild(String uri, String name, String qName)
    {
        // Only ser and dLbls results are attached: the series is typed SERIES and appended to the
        // ordered child list, while the data labels node is keyed under the name dLbls.
        XmlNode node = childHandler.getResult();
        if(node != null)
        {
            if(name.equalsIgnoreCase("ser"))
            {
                node.type = PartConstants.SERIES;
                result.addChild(node);
            }
            else if(name.equalsIgnoreCase("dLbls"))
            {
                result.putChild(name, node);
            }
        }
    }

    /**
     * Group elements carry no text of their own; their values arrive only through attributes and
     * child handlers.
     */
    @Override
    public void readText(char[] ch, int start, int length)
    {
    }
}
