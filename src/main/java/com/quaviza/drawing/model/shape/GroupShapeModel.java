/*
 * Reads a group's properties (grpSpPr): the transform when it is a ShapeTransform, and the group
 * fill, which is the first entry of FILLS present. Both return null when grpSpPr is missing.
 */
package com.quaviza.drawing.model.shape;

import com.SyneDor.docx2html.model.XmlNode;
import com.quaviza.core2.model.shape.ShapeTransform;

public class GroupShapeModel extends XmlNode {
    /**
     * Search order, not document order, decides which fill wins if several are present.
     */
    private static final String[] FILLS = {"noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill"};

    public ShapeTransform getXfrm() {
        XmlNode props = getChild("grpSpPr");
        XmlNode xfrm = props != null ? props.getChild("xfrm") : null;
        return xfrm instanceof ShapeTransform ? (ShapeTransform) xfrm : null;
    }

    public XmlNode getGroupFill() {
        XmlNode props = getChild("grpSpPr");
        for (int i = 0; props != null && i < FILLS.length; i++) {
            if (props.getChild(FILLS[i]) != null) {
                return props.getChild(FILLS[i]);
            }
        }
        return null;
    }
}
