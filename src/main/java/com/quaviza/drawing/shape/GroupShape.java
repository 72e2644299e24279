/*
 * Reaches a group's transform and fill through its grpSpPr child, which extends ShapeProperties
 * and so reuses its fill lookup. Each getter returns null when grpSpPr is absent.
 */
package com.quaviza.drawing.shape;

import com.quaviza.ooxml.XmlNode;

public class GroupShape extends XmlNode {
    
    public GroupShapeProperties getGroupShapeProperties () {
        XmlNode node = getChild("grpSpPr");
        return node != null ? (GroupShapeProperties)node : null;
    }

    public Transform getTransform () {
        GroupShapeProperties groupShapeProps = getGroupShapeProperties();
        if (groupShapeProps != null) {
            XmlNode xfrm = groupShapeProps.getChild("xfrm");
            return xfrm != null ? (Transform)xfrm : null;
        }
        return null;
    }


    /**
     * Uses the same six-way fill order as ShapeProperties.getFill.
     */
    public XmlNode getFill () {
        GroupShapeProperties groupShapeProps = getGroupShapeProperties();
        return groupShapeProps != null ? groupShapeProps.getFill() : null;
    }
}
