/*
 * Returns the idx and type attributes of a placeholder as raw strings.
 */
package com.quaviza.drawing.shape;

import com.quaviza.ooxml.XmlNode;

public class Placeholder extends XmlNode {

    public String getIndex () {
        return getAttribute("idx");
    }

    public String getType () {
        return getAttribute("type");
    }
}
