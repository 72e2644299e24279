/*
 * Serves as the single entry point for a plot area. Series data, chart properties and the percent
 * flag are forwarded to the chartType child, while axis titles and value-axis scaling come from
 * catAx and valAx. Each getter looks its child up again on every call and keeps no state, so
 * results follow the current tree.
 */
package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

import java.util.ArrayList;

/**
 * Series data and chart properties come from the "chartType" child, which must be a ChartTypeNode.
 * Axis titles come from "catAx" and "valAx". Each getter returns null when its child is missing.
 */
public class PlotAreaNode extends ElementNode
{
    public ArrayList getYValues()
    {
        ArrayList result = null;
        ElementNode node = getChild("chartType");
        if (node != null)
        {
            // Returns one list per series rather than a flat list; an inner entry is null for a
            // series with no yVal.
            result =  ((ChartTypeNode)node).getYValues();
        }
        return result;
    }

    public ArrayList getXValues()
    {
        ArrayList result = null;
        ElementNode node = getChild("chartType");
        if (node != null)
        {
            result =  ((ChartTypeNode)node).getXValues();
        }
        return result;
    }

    public ArrayList getCategories()
    {
        ArrayList result = null;
        ElementNode node = getChild("chartType");
        if (node != null)
        {
            // Categories come only from the first series.
            result =  ((ChartTypeNode)node).getCategories();
        }
        return result;
    }

    public ArrayList getSymbols()
    {
        ArrayList result = null;
        ElementNode node = getChild("chartType");
        if (node != null)
        {
            // Missing markers appear as none, so this is null only when chartType itself is
            // missing.
            result =  ((ChartTypeNode)node).getSymbols();
        }
        return result;
    }

    public ArrayList getSeriesNames()
    {
        ArrayList result = null;
        ElementNode node = getChild("chartType");
        if (node != null)
        {
            result =  ((ChartTypeNode)node).getSeriesNames();
        }
        return result;
    }

    /**
     * Reads the "chartType" attribute of the "chartType" child node.
     */
    public String getChartType()
    {
        String result = null;
        ElementNode node = getChild("chartType");
        if (node != null)
        {
            result =  ((ChartTypeNode)node).getAttribute("chartType");
        }
        return result;
    }

    public String getGrouping()
    {
        String result = null;
        ElementNode node = getChild("chartType");
        if (node != null)
        {
            result =  ((ChartTypeNode)node).getGrouping();
        }
        return result;
    }

    public String getBarDirection()
    {
        String result = null;
        ElementNode node = getChild("chartType");
        if (node != null)
        {
            result =  ((ChartTypeNode)node).getBarDirection();
        }
        return result;
    }

    public String getCatAxisTitle()
    {
        String result = null;
        ElementNode node = getChild("catAx");
        if (node != null)
        {
            // catAx must be a CategoryAxis, whereas valAx is cast to ChartAxis; a different node
            // type under either name throws ClassCastException.
            result =  ((CategoryAxis)node).getTitle();
        }
        return result;
    }

    /**
     * The "valAx" child must be a ChartAxis.
     */
    public String getValAxisTitle()
    {
        String result = null;
        ElementNode node = getChild("valAx");
        if (node != null)
        {
            result =  ((ChartAxis)node).getTitle();
        }
        return result;
    }

    /**
     * Returns the scaling maximum.
     */
    public String getScalingMax()
    {
        String result = null;
        ElementNode node = getChild("valAx");
        if (node != null)
        {
            // Scaling bounds are read from the value axis only; the category axis is never
            // consulted for them.
            result =  ((ChartAxis)node).getScalingMax();
        }
        return result;
    }

    /**
     * Returns the scaling minimum.
     */
    public String getScalingMin()
    {
        String result = null;
        ElementNode node = getChild("valAx");
        if (node != null)
        {
            result =  ((ChartAxis)node).getScalingMin();
        }
        return result;
    }

    public String getShowPercent()
    {
        String result = null;
        ElementNode node = getChild("chartType");
        if (node != null)
        {
            // Null when chartType is missing or has no dLbls child.
            result =  ((ChartTypeNode)node).getShowPercent();
        }
        return result;
    }
    
    
    
}
