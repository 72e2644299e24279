package com.quaviza.drawing.anchor;

import com.quaviza.opc.ElementNode;

import java.util.ArrayList;

/**
 * Graphic frame element representing a chart or other
 * graphic object within an OOXML document. Delegates to
 * its GraphicData child stored under "graphic".
 */
public class GraphicFrame extends ElementNode {

    /** Graphic frame */
    public GraphicFrame() {
    }

    /**
    * Returns the y values of each series.
    */
    public ArrayList getYValues() {
        // Chain: the "graphic" child (GraphicData) holds a "graphicData" child (ChartGraphic),
        // which holds the "chart" ChartSpace. A null from any getter here can come from a missing
        // node at any level, so callers must null-check each result.
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getYValues() : null;
    }

    /**
    * Returns the x values of each series.
    */
    public ArrayList getXValues() {
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getXValues() : null;
    }

    /**
    * Returns the category labels.
    */
    public ArrayList getCategories() {
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getCategories() : null;
    }

    /**
    * Returns the marker symbol of each series.
    */
    public ArrayList getSymbols() {
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getSymbols() : null;
    }

    /**
    * Returns the series names.
    */
    public ArrayList getSeriesNames() {
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getSeriesNames() : null;
    }

    /**
    * Returns the chart type.
    */
    public String getChartType() {
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getChartType() : null;
    }

    /**
    * Returns the grouping.
    */
    public String getGrouping() {
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getGrouping() : null;
    }

    /**
    * Returns the bar direction.
    */
    public String getBarDirection() {
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getBarDirection() : null;
    }

    /**
    * Returns whether the chart has a legend, or false if no graphic child.
    */
    public boolean hasLegend() {
        // An absent "graphic" child reads as false, and so does a missing node further down the
        // chain.
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).hasLegend() : false;
    }

    /**
    * Returns the showPercent attribute of the data labels.
    */
    public String getShowPercent() {
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getShowPercent() : null;
    }

    /**
    * Returns the chart title text.
    */
    public String getTitle() {
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getTitle() : null;
    }

    /**
    * Returns the category axis title.
    */
    public String getCatAxisTitle() {
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getCatAxisTitle() : null;
    }

    /**
    * Returns the value axis title.
    */
    public String getValAxisTitle() {
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getValAxisTitle() : null;
    }

    /**
    * Returns the scaling maximum.
    */
    public String getScalingMax() {
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getScalingMax() : null;
    }

    /**
    * Returns the scaling minimum.
    */
    public String getScalingMin() {
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getScalingMin() : null;
    }

    /**
    * Returns the ChartGraphic child, or null if no chart data.
    */
    public ChartGraphic getChart() {
        // Returns the ChartGraphic two levels down. Null means either the "graphic" or the
        // "graphicData" child is missing.
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getChart() : null;
    }
}
