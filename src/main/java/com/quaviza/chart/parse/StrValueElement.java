/*
 * Returns the point's v child value, or null when it has none.
 */
package com.quaviza.chart.parse;

import com.quaviza.ooxml.XmlNode;

public class StrValueElement extends XmlNode {

    public String getStringValue() {
        XmlNode vN = getChild("v");
        return vN != null ? vN.value : null;
    }


}
