/*
 * Returns the rPr child of this node without casting it.
 */
package com.quaviza.drawing.shape;

import com.quaviza.ooxml.XmlNode;

public class RunProperties extends XmlNode {
    public XmlNode getRunProperties () {
        return getChild("rPr");
    }
}
