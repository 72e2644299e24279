/*
 * Builds per-series lists for one chart type by walking its children in order and delegating each
 * one to ChartSeries. It also exposes the chart type's own grouping, bar direction and data-label
 * percent setting. PlotAreaNode reaches all of these through its chartType child.
 */
package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Each child is one series and must be a ChartSeries. The list getters return one entry per series,
 * in childList order. They return an empty list, never null, when there are no children.
 */
public class ChartTypeNode extends ElementNode
{
    /**
     * An entry is null for a series without a "yVal" child.
     */
    public ArrayList getYValues()
    {
        ArrayList result = new ArrayList();
        if (childList != null)
        {
            Iterator i = childList.iterator();
            while (i.hasNext())
            {
                ElementNode item = (ElementNode) i.next();
                // A child that is not a ChartSeries throws ClassCastException, and no list is
                // returned. With three series where the second lacks yVal, the result is [values,
                // null, values].
                result.add(((ChartSeries) item).getYValues());
            }
        }
        return result;
    }

    public ArrayList getXValues()
    {
        ArrayList result = new ArrayList();
        if (childList != null)
        {
            Iterator i = childList.iterator();
            while (i.hasNext())
            {
                ElementNode item = (ElementNode) i.next();
                result.add(((ChartSeries) item).getXValues());
            }
        }
        return result;
    }

    /**
     * A series with no marker symbol is reported as "none", so entries are never null.
     */
    public ArrayList getSymbols()
    {
        ArrayList result = new ArrayList();
        if (childList != null)
        {
            Iterator i = childList.iterator();
            while (i.hasNext())
            {
                ElementNode item = (ElementNode) i.next();
                String symbol = ((ChartSeries) item).getSymbol();
                if(symbol == null)
                {
                    // This placeholder equals the literal none symbol, so callers cannot tell an
                    // explicit none from a missing marker.
                    result.add("none");
                }
                else
                {
                    result.add(symbol);
                }
            }
        }
        return result;
    }

    public ArrayList getSeriesNames()
    {
        ArrayList result = new ArrayList();
        if (childList != null)
        {
            Iterator i = childList.iterator();
            while (i.hasNext())
            {
                ElementNode item = (ElementNode) i.next();
                // An entry is null where a series has no tx child or none of its name sources
                // yields text.
                result.add(((ChartSeries) item).getSeriesName());
            }
        }
        return result;
    }

    /**
     * Reads categories from the first series only. Returns null when there are no series.
     */
    public ArrayList getCategories()
    {
        ArrayList result = null;
        if (childList != null)
        {
            Iterator i = childList.iterator();
            if (i.hasNext())
            {
                ElementNode item = (ElementNode) i.next();
                // Also null when the first series has no cat child, even if later series have one.
                result = ((ChartSeries) item).getCategories();
            }
        }
        return result;
    }

    /**
     * Raw attribute strings, null when absent.
     */
    public String getGrouping()
    {
        return getAttribute("grouping");
    }

    public String getBarDirection()
    {
        return getAttribute("barDir");
    }
    
    /**
     * Returns null when there is no "dLbls" child, which must be a DataLabels.
     */
    public String getShowPercent()
    {
        String result = null;
        ElementNode node = getChild("dLbls");
        if(node != null)
        {
            result = ((DataLabels)node).getShowPercent();
        }
        return result;
    }
    
    
}
