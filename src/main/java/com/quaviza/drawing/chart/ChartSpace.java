/*
 * Serves as the entry point for chart data. Every getter looks up the "chart" child, casts it to
 * ChartContainer and forwards the same call, which then reads through the plot area, title or
 * legend below it. A query therefore walks from chart space to chart container and then to the
 * plot area, title or legend, and a missing "chart" child returns null at the first step. Nothing
 * is cached, so each call repeats the child lookups.
 */
package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

import java.util.ArrayList;

public class ChartSpace extends ElementNode
{
    /**
     * Returns null without a "chart" child; a child of another class makes the cast throw
     * ClassCastException.
     */
    public ArrayList getYValues()
    {
        ArrayList result = null;
        ElementNode node = getChild("chart");
        if (node != null)
        {
            result = ((ChartContainer) node).getYValues();
        }
        return result;
    }

    public ArrayList getXValues()
    {
        ArrayList result = null;
        ElementNode node = getChild("chart");
        if (node != null)
        {
            result = ((ChartContainer) node).getXValues();
        }
        return result;
    }

    /**
     * Each list getter makes its own walk down the tree; the lists are not combined or checked
     * against one another here.
     */
    public ArrayList getCategories()
    {
        ArrayList result = null;
        ElementNode node = getChild("chart");
        if (node != null)
        {
            result = ((ChartContainer) node).getCategories();
        }
        return result;
    }

    public ArrayList getSymbols()
    {
        ArrayList result = null;
        ElementNode node = getChild("chart");
        if (node != null)
        {
            result = ((ChartContainer) node).getSymbols();
        }
        return result;
    }

    public ArrayList getSeriesNames()
    {
        ArrayList result = null;
        ElementNode node = getChild("chart");
        if (node != null)
        {
            result = ((ChartContainer) node).getSeriesNames();
        }
        return result;
    }

    /**
     * Chart type, grouping and bar direction are independent lookups, and each walks through the
     * chart and then the plot area again.
     */
    public String getChartType()
    {
        String result = null;
        ElementNode node = getChild("chart");
        if (node != null)
        {
            result = ((ChartContainer) node).getChartType();
        }
        return result;
    }

    public String getGrouping()
    {
        String result = null;
        ElementNode node = getChild("chart");
        if (node != null)
        {
            result = ((ChartContainer) node).getGrouping();
        }
        return result;
    }

    public String getBarDirection()
    {
        String result = null;
        ElementNode node = getChild("chart");
        if (node != null)
        {
            result = ((ChartContainer) node).getBarDirection();
        }
        return result;
    }

    /**
     * Returns false rather than null when there is no "chart" child, since the return type is
     * primitive.
     */
    public boolean hasLegend()
    {
        boolean result = false;
        ElementNode node = getChild("chart");
        if (node != null)
        {
            result = ((ChartContainer) node).hasLegend();
        }
        return result;
    }

    /**
     * Returns the percent display text from the plot area, passed through unchanged.
     */
    public String getShowPercent()
    {
        String result = null;
        ElementNode node = getChild("chart");
        if (node != null)
        {
            result = ((ChartContainer) node).getShowPercent();
        }
        return result;
    }

    /**
     * Takes the chart title from the container's "title" child, unlike the axis titles below,
     * which come from the plot area.
     */
    public String getTitle()
    {
        String result = null;
        ElementNode node = getChild("chart");
        if (node != null)
        {
            result = ((ChartContainer) node).getTitle();
        }
        return result;
    }

    /**
     * Returns null when either the "chart" child or the "plotArea" child is absent.
     */
    public String getCatAxisTitle()
    {
        String result = null;
        ElementNode node = getChild("chart");
        if (node != null)
        {
            result = ((ChartContainer) node).getCatAxisTitle();
        }
        return result;
    }

    public String getValAxisTitle()
    {
        String result = null;
        ElementNode node = getChild("chart");
        if (node != null)
        {
            result = ((ChartContainer) node).getValAxisTitle();
        }
        return result;
    }

    /**
     * Returns the value axis scaling maximum.
     */
    public String getScalingMax()
    {
        String result = null;
        ElementNode node = getChild("chart");
        if (node != null)
        {
            result = ((ChartContainer) node).getScalingMax();
        }
        return result;
    }

    /**
     * Returns the value axis scaling minimum.
     */
    public String getScalingMin()
    {
        // Both scaling bounds are strings, so a caller that needs numbers must parse them and
        // handle null.
        String result = null;
        ElementNode node = getChild("chart");
        if (node != null)
        {
            result = ((ChartContainer) node).getScalingMin();
        }
        return result;
    }
}
