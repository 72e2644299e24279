package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

/**
 * Chart axis element. Provides the axis title (ChartTitle
 * child "title") and scaling (ScalingNode
 * child "scaling").
 */
public class ChartAxis extends ElementNode {

    public ChartAxis() {
    }

    /**
    * Returns the axis title text.
    */
    public String getTitle() {
        // Only a ChartTitle may be stored under "title"; any other node type makes this cast throw
        // ClassCastException.
        ElementNode child = getChild("title");
        return child != null ? ((ChartTitle)child).getTitleText() : null;
    }

    /**
    * Returns the scaling maximum value.
    */
    public String getScalingMax() {
        // Both scaling getters read the same "scaling" child, so min and max always come from one
        // ScalingNode.
        ElementNode child = getChild("scaling");
        return child != null ? ((ScalingNode)child).getMax() : null;
    }

    /**
    * Returns the scaling minimum value.
    */
    public String getScalingMin() {
        ElementNode child = getChild("scaling");
        return child != null ? ((ScalingNode)child).getMin() : null;
    }
}
