/*
 * Exposes a scaling node's max and min attributes as unparsed strings.
 */
package com.quaviza.chart.parse;

import com.quaviza.ooxml.XmlNode;

public class ScalingElement extends XmlNode {

    public String getMax() {

        return getAttribute("max");
    }

    public String getMin() {

        return getAttribute("min");
    }
}
