/*
 * Declares no members of its own; all behavior comes from XmlNode.
 */
package com.quaviza.chart.parse;

import com.quaviza.ooxml.XmlNode;

public class AxisDataSourceElement extends XmlNode{

}
