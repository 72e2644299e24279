/*
 * Declares no members of its own and adds nothing to XmlNode.
 */
package com.quaviza.chart.parse;

import com.quaviza.ooxml.XmlNode;

public class DateAxisElement extends XmlNode {
}
