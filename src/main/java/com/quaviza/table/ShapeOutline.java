/*
 * Exposes a table border's outline as typed child nodes, casting the ln child to LineProperties
 * and the lnRef child to StyleReference, with null when either is absent.
 */
package com.quaviza.table;

import com.quaviza.drawing.shape.StyleReference;
import com.quaviza.ooxml.XmlNode;

public class ShapeOutline extends XmlNode {

    public LineProperties getLine() {
        XmlNode n = getChild("ln");
        if (n != null) {
            return (LineProperties) n;
        }
        return null;
    }

    public StyleReference getLineReference() {
        XmlNode n = getChild("lnRef");
        if (n != null) {
            return (StyleReference) n;
        }
        return null;
    }

}
