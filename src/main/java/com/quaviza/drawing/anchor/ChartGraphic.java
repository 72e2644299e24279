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
    * Returns the y values of each series.
    */
    public ArrayList getYValues() {
        // Each getter fetches the "chart" child again and casts it to ChartSpace. An absent child
        // yields null, or false for hasLegend.
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getYValues() : null;
    }

    /**
    * Returns the x values of each series.
    */
    public ArrayList getXValues() {
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getXValues() : null;
    }

    /**
    * Returns the category labels.
    */
    public ArrayList getCategories() {
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getCategories() : null;
    }

    /**
    * Returns the marker symbol of each series.
    */
    public ArrayList getSymbols() {
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getSymbols() : null;
    }

    /**
    * Returns the series names.
    */
    public ArrayList getSeriesNames() {
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getSeriesNames() : null;
    }

    /**
    * Returns the chart type.
    */
    public String getChartType() {
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getChartType() : null;
    }

    /**
    * Returns the grouping.
    */
    public String getGrouping() {
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getGrouping() : null;
    }

    /**
    * Returns the bar direction.
    */
    public String getBarDirection() {
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getBarDirection() : null;
    }

    /**
    * Returns whether the chart has a legend, or false if no chart child.
    */
    public boolean hasLegend() {
        // This returns ChartSpace.hasLegend. With no chart child it returns false, because a
        // boolean cannot be null.
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).hasLegend() : false;
    }

    /**
    * Returns the showPercent attribute of the data labels.
    */
    public String getShowPercent() {
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getShowPercent() : null;
    }

    /**
    * Returns the chart title text.
    */
    public String getTitle() {
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getTitle() : null;
    }

    /**
    * Returns the category axis title.
    */
    public String getCatAxisTitle() {
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getCatAxisTitle() : null;
    }

    /**
    * Returns the value axis title.
    */
    public String getValAxisTitle() {
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getValAxisTitle() : null;
    }

    /**
    * Returns the scaling maximum.
    */
    public String getScalingMax() {
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getScalingMax() : null;
    }

    /**
    * Returns the scaling minimum.
    */
    public String getScalingMin() {
        ElementNode child = getChild("chart");
        return child != null ? ((ChartSpace)child).getScalingMin() : null;
    }
}
