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
    * Returns the chart data points.
    */
    public ArrayList getDataPoints() {
        // Chain: the "graphic" child (GraphicData) holds a "graphicData" child (ChartGraphic),
        // which holds the "chart" ChartSpace. A null from any getter here can come from a missing
        // node at any level, so callers must null-check each result.
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getDataPoints() : null;
    }

    /**
    * Returns the chart category labels.
    */
    public ArrayList getCategories() {
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getCategories() : null;
    }

    /**
    * Returns the chart series values.
    */
    public ArrayList getSeriesValues() {
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getSeriesValues() : null;
    }

    /**
    * Returns the axis list.
    */
    public ArrayList getAxisList() {
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getAxisList() : null;
    }

    /**
    * Returns the legend entries.
    */
    public ArrayList getLegendEntries() {
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getLegendEntries() : null;
    }

    /**
    * Returns the formula text.
    */
    public String getFormulaText() {
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getFormulaText() : null;
    }

    /**
    * Returns the display name.
    */
    public String getDisplayName() {
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getDisplayName() : null;
    }

    /**
    * Returns the units string.
    */
    public String getUnits() {
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getUnits() : null;
    }

    /**
    * Returns the visibility flag, or false if no graphic child.
    */
    public boolean isVisible() {
        // An absent "graphic" child reads as false, and so does a missing node further down the
        // chain.
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).isVisible() : false;
    }

    /**
    * Returns the chart type.
    */
    public String getChartType() {
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getChartType() : null;
    }

    /**
    * Returns the text content of the graphic frame.
    */
    public String getText() {
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getText() : null;
    }

    /**
    * Returns the minimum axis value.
    */
    public String getMinValue() {
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getMinValue() : null;
    }

    /**
    * Returns the maximum axis value.
    */
    public String getMaxValue() {
        ElementNode child = getChild("graphic");
        return child != null ? ((GraphicData)child).getMaxValue() : null;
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
