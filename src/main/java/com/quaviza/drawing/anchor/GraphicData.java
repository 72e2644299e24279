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
    * Returns the y values of each series.
    */
    public ArrayList getYValues() {
        // Each getter fetches the "graphicData" child, casts it to ChartGraphic and delegates to
        // it. An absent child yields null, and any stored child must be a ChartGraphic.
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getYValues() : null;
    }

    /**
    * Returns the x values of each series.
    */
    public ArrayList getXValues() {
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getXValues() : null;
    }

    /**
    * Returns the category labels.
    */
    public ArrayList getCategories() {
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getCategories() : null;
    }

    /**
    * Returns the marker symbol of each series.
    */
    public ArrayList getSymbols() {
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getSymbols() : null;
    }

    /**
    * Returns the series names.
    */
    public ArrayList getSeriesNames() {
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getSeriesNames() : null;
    }

    /**
    * Returns the chart type.
    */
    public String getChartType() {
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getChartType() : null;
    }

    /**
    * Returns the grouping.
    */
    public String getGrouping() {
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getGrouping() : null;
    }

    /**
    * Returns the bar direction.
    */
    public String getBarDirection() {
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getBarDirection() : null;
    }

    /**
    * Returns whether the chart has a legend, or false if no graphicData child.
    */
    public boolean hasLegend() {
        // An absent "graphicData" child yields false instead of null.
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).hasLegend() : false;
    }

    /**
    * Returns the showPercent attribute of the data labels.
    */
    public String getShowPercent() {
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getShowPercent() : null;
    }

    /**
    * Returns the chart title text.
    */
    public String getTitle() {
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getTitle() : null;
    }

    /**
    * Returns the category axis title.
    */
    public String getCatAxisTitle() {
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getCatAxisTitle() : null;
    }

    /**
    * Returns the value axis title.
    */
    public String getValAxisTitle() {
        ElementNode child = getChild("graphicData");
        return child != null ? ((ChartGraphic)child).getValAxisTitle() : null;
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
