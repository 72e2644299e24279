/*
 * Declares a distinct XmlNode subtype that adds no fields or behaviour of its own.
 */
package com.quaviza.chart.parse;

import com.quaviza.ooxml.XmlNode;

public class AxisNode extends XmlNode {
}
