/*
 * Exposes a background element's two possible children, bgRef and bgPr, each cast to its model
 * class or returned as null.
 */
package com.quaviza.drawing.shape;

import com.quaviza.ooxml.XmlNode;

public class Background extends XmlNode {
    
    public FillReference getBgRef () {
        XmlNode ref = getChild("bgRef");
        return ref != null ? (FillReference)ref : null;
    }

    public BackgroundProperties getBgPr () {
        XmlNode pr = getChild("bgPr");
        return pr != null ? (BackgroundProperties)pr : null;
    }
}
