/*
 * Legend element with no behaviour of its own beyond ElementNode.
 */
package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

public class LegendNode extends ElementNode
{
}
