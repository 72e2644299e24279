/*
 * Finds the line and fill children of a shape-properties element.
 */
package com.quaviza.drawing.shape;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.table.LineProperties;

public class ShapeProperties extends XmlNode {

    public LineProperties getLine () {
        XmlNode ln = getChild("ln");
        return ln != null ? (LineProperties)ln : null;
    }

    /**
     * Probes noFill, solidFill, gradFill, blipFill, pattFill and grpFill in that order and returns
     * the first one present, uncast. For example, when both gradFill and pattFill are present,
     * gradFill is returned.
     */
    public XmlNode getFill () {
        XmlNode node = getChild("noFill");
        if (node == null) {
            node = getChild("solidFill");
            if (node == null) {
                node = getChild("gradFill");
                if (node == null) {
                    node = getChild("blipFill");
                    if (node == null) {
                        node = getChild("pattFill");
                        if (node == null) {
                            node = getChild("grpFill");
                        }
                    }
                }
            }
        }
        return node;
    }
}
