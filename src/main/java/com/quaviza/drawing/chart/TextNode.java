/*
 * ElementNode subclass that adds no fields or methods of its own.
 */
package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

public class TextNode extends ElementNode
{
}
