package com.quaviza.drawing.anchor;

import com.quaviza.drawing.chart.ChartSpace;
import com.quaviza.opc.ElementNode;

import java.util.ArrayList;

/**
 * Chart graphic element representing a chart within
 * an OOXML document. Delegates to its ChartSpace child
 * stored under "chart".
 */
public class ChartGraphic extends ElementNode {

    /** Chart graphic */
    public ChartGraphic() {
    }

    /**
    * Returns the chart data points.
    */
    public ArrayList getDataPoints() {
        // Each getter fetches the "chart" child again and casts it to ChartSpace. An absent child
        // yields null, or false for isVisible.
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getYValues() : null;
    }

    /**
    * Returns the chart category labels.
    */
    public ArrayList getCategories() {
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getXValues() : null;
    }

    /**
    * Returns the chart series values.
    */
    public ArrayList getSeriesValues() {
        // Getter names here do not match the ChartSpace methods they call. A change to a
        // ChartSpace getter reaches the differently named getter here; for example, getUnits
        // follows getBarDirection and getSeriesValues follows getCategories.
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getCategories() : null;
    }

    /**
    * Returns the axis list.
    */
    public ArrayList getAxisList() {
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getSymbols() : null;
    }

    /**
    * Returns the legend entries.
    */
    public ArrayList getLegendEntries() {
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getSeriesNames() : null;
    }

    /**
    * Returns the formula text.
    */
    public String getFormulaText() {
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getChartType() : null;
    }

    /**
    * Returns the display name.
    */
    public String getDisplayName() {
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getGrouping() : null;
    }

    /**
    * Returns the units string.
    */
    public String getUnits() {
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getBarDirection() : null;
    }

    /**
    * Returns the visibility flag, or false if no chart child.
    */
    public boolean isVisible() {
        // This returns ChartSpace.hasLegend. With no chart child it returns false, because a
        // boolean cannot be null.
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).hasLegend() : false;
    }

    /**
    * Returns the chart type.
    */
    public String getChartType() {
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getShowPercent() : null;
    }

    /**
    * Returns the text content.
    */
    public String getText() {
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getNextHandler() : null;
    }

    /**
    * Returns the minimum axis value.
    */
    public String getMinValue() {
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getCatAxisTitle() : null;
    }

    /**
    * Returns the maximum axis value.
    */
    public String getMaxValue() {
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getValAxisTitle() : null;
    }

    /**
    * Returns the scaling maximum.
    */
    public String getScalingMax() {
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getValueAxisFormat() : null;
    }

    /**
    * Returns the scaling minimum.
    */
    public String getScalingMin() {
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getValueAxisUnit() : null;
    }
}
