/*
 * Answers chart-level queries by delegation. Most getters cast the "plotArea" child to
 * PlotAreaNode and forward the call. The title comes from the "title" child through ChartTitle,
 * and the legend check only needs a "legend" child to exist. ChartSpace calls each of these after
 * looking up its own "chart" child, so this class is the middle step between the chart space and
 * the plot area. It holds no state beyond the inherited child map.
 */
package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

import java.util.ArrayList;

/**
 * Every chart-data getter reads through the "plotArea" child, which must be a PlotAreaNode.
 * Each returns null when that child is missing.
 */
public class ChartContainer extends ElementNode
{
    /**
     * Forwards to PlotAreaNode.getYValues; a "plotArea" child of any other class would make the
     * cast throw ClassCastException.
     */
    public ArrayList getYValues()
    {
        ArrayList result = null;
        ElementNode node = getChild("plotArea");
        if (node != null)
        {
            result =  ((PlotAreaNode)node).getYValues();
        }
        return result;
    }
    
    public ArrayList getXValues()
    {
        ArrayList result = null;
        ElementNode node = getChild("plotArea");
        if (node != null)
        {
            result =  ((PlotAreaNode)node).getXValues();
        }
        return result;
    }
    
    /**
     * Returns the value axis scaling maximum from ChartAxis.getScalingMax.
     */
    public String getScalingMax()
    {
        String result = null;
        ElementNode node = getChild("plotArea");
        if (node != null)
        {
            result =  ((PlotAreaNode)node).getScalingMax();
        }
        return result;
    }

    /**
     * Pairs with getScalingMax: both return the plot area's string unchanged and never parse it as
     * a number.
     */
    public String getScalingMin()
    {
        String result = null;
        ElementNode node = getChild("plotArea");
        if (node != null)
        {
            result =  ((PlotAreaNode)node).getScalingMin();
        }
        return result;
    }

    public ArrayList getCategories()
    {
        ArrayList result = null;
        ElementNode node = getChild("plotArea");
        if (node != null)
        {
            result =  ((PlotAreaNode)node).getCategories();
        }
        return result;
    }

    /**
     * Only presence matters, so a "legend" child with no attributes or children still gives true;
     * its contents are never read.
     */
    public boolean hasLegend()
    {
        return getChild("legend") != null;
    }

    public ArrayList getSymbols()
    {
        ArrayList result = null;
        ElementNode node = getChild("plotArea");
        if (node != null)
        {
            result =  ((PlotAreaNode)node).getSymbols();
        }
        return result;
    }

    /**
     * The list PlotAreaNode returns is handed back directly, with no filtering or conversion here.
     */
    public ArrayList getSeriesNames()
    {
        ArrayList result = null;
        ElementNode node = getChild("plotArea");
        if (node != null)
        {
            result =  ((PlotAreaNode)node).getSeriesNames();
        }
        return result;
    }

    /**
     * Chart type, grouping and bar direction are plain strings passed up unchanged from
     * PlotAreaNode, and null without a plot area.
     */
    public String getChartType()
    {
        String result = null;
        ElementNode node = getChild("plotArea");
        if (node != null)
        {
            result =  ((PlotAreaNode)node).getChartType();
        }
        return result;
    }

    public String getGrouping()
    {
        String result = null;
        ElementNode node = getChild("plotArea");
        if (node != null)
        {
            result =  ((PlotAreaNode)node).getGrouping();
        }
        return result;
    }

    public String getBarDirection()
    {
        String result = null;
        ElementNode node = getChild("plotArea");
        if (node != null)
        {
            result =  ((PlotAreaNode)node).getBarDirection();
        }
        return result;
    }

    /**
     * Axis titles come through the plot area, while getTitle reads the chart's own "title" child,
     * so the two sources differ.
     */
    public String getCatAxisTitle()
    {
        String result = null;
        ElementNode node = getChild("plotArea");
        if (node != null)
        {
            result =  ((PlotAreaNode)node).getCatAxisTitle();
        }
        return result;
    }

    public String getValAxisTitle()
    {
        String result = null;
        ElementNode node = getChild("plotArea");
        if (node != null)
        {
            result =  ((PlotAreaNode)node).getValAxisTitle();
        }
        return result;
    }

    /**
     * Returns the chart title text from the "title" child. Null when there is no title.
     */
    public String getTitle()
    {
        String result = null;
        ElementNode node = getChild("title");
        if(node != null)
        {
            result = ((ChartTitle)node).getTitleText();
        }
        return result;
    }
    
    /**
     * Returns the percent display setting from the plot area as text; it is not converted to a
     * boolean here.
     */
    public String getShowPercent()
    {
        String result = null;
        ElementNode node = getChild("plotArea");
        if (node != null)
        {
            result =  ((PlotAreaNode)node).getShowPercent();
        }
        return result;
    }
    
    
}
