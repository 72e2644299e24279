package com.quaviza.drawing.anchor;

import com.quaviza.opc.ElementNode;

import java.util.ArrayList;

/**
 * Graphic data container. Delegates to its ChartGraphic
 * child stored under "graphicData".
 */
public class GraphicData extends ElementNode {

    /** Graphic data */
    public GraphicData() {
    }

    /**
    * Returns the chart data points.
    */
    public ArrayList getDataPoints() {
        // Each getter fetches the "graphicData" child, casts it to ChartGraphic and delegates to
        // it. An absent child yields null, and any stored child must be a ChartGraphic.
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getDataPoints() : null;
    }

    /**
    * Returns the chart category labels.
    */
    public ArrayList getCategories() {
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getCategories() : null;
    }

    /**
    * Returns the chart series values.
    */
    public ArrayList getSeriesValues() {
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getSeriesValues() : null;
    }

    /**
    * Returns the axis list.
    */
    public ArrayList getAxisList() {
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getAxisList() : null;
    }

    /**
    * Returns the legend entries.
    */
    public ArrayList getLegendEntries() {
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getLegendEntries() : null;
    }

    /**
    * Returns the formula text.
    */
    public String getFormulaText() {
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getFormulaText() : null;
    }

    /**
    * Returns the display name.
    */
    public String getDisplayName() {
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getDisplayName() : null;
    }

    /**
    * Returns the units string.
    */
    public String getUnits() {
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getUnits() : null;
    }

    /**
    * Returns the visibility flag, or false if no graphicData child.
    */
    public boolean isVisible() {
        // An absent "graphicData" child yields false instead of null.
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).isVisible() : false;
    }

    /**
    * Returns the chart type.
    */
    public String getChartType() {
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getChartType() : null;
    }

    /**
    * Returns the text content.
    */
    public String getText() {
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getText() : null;
    }

    /**
    * Returns the minimum axis value.
    */
    public String getMinValue() {
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getMinValue() : null;
    }

    /**
    * Returns the maximum axis value.
    */
    public String getMaxValue() {
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getMaxValue() : null;
    }

    /**
    * Returns the scaling maximum.
    */
    public String getScalingMax() {
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getScalingMax() : null;
    }

    /**
    * Returns the scaling minimum.
    */
    public String getScalingMin() {
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getScalingMin() : null;
    }

    /**
    * Returns the ChartGraphic child, or null if no chart data.
    */
    public ChartGraphic getChart() {
        // Unlike the other getters, this returns the stored ChartGraphic itself instead of
        // delegating to it.
        ElementNode child = getChild("graphicData");
        return child != null ? (ChartGraphic)child : null;
    }
}
