/*
 * Reports the element name of its first child as the uri.
 */
package com.quaviza.drawing.shape;

import com.quaviza.ooxml.XmlNode;

public class GraphicData extends XmlNode {
    
    public String getUri () {
        XmlNode node = getChildAt(0);
        return node != null ? node.name : null;
    }
}
