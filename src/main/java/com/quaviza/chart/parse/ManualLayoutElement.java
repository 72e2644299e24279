/*
 * Declares no members; instances are passed to ChartXmlUtils.parseManualLayout.
 */
package com.quaviza.chart.parse;

import com.quaviza.ooxml.XmlNode;

public class ManualLayoutElement extends XmlNode{

}
