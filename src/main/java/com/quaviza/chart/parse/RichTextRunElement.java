/*
 * Returns the run's t child value, or null without one.
 */
package com.quaviza.chart.parse;

import com.quaviza.ooxml.XmlNode;

public class RichTextRunElement extends XmlNode {

    public String getText() {
        XmlNode vN = getChild("t");
        return vN != null ? vN.value : null;
    }


}
