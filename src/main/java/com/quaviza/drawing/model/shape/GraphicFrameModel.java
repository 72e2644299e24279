/*
 * Gives typed access to a graphic frame's children: each getter looks a child up by name and
 * returns null when it is missing or of another class.
 */
package com.quaviza.drawing.model.shape;

import com.SyneDor.docx2html.model.XmlNode;
import com.quaviza.core2.model.shape.ShapeTransform;

public class GraphicFrameModel extends XmlNode {

    public ShapeTransform getXfrm() {
        XmlNode xfrm = getChild("xfrm");
        return xfrm instanceof ShapeTransform ? (ShapeTransform) xfrm : null;
    }

    public GraphicDataModel getGraphicData() {
        XmlNode graphic = getChild("graphic");
        return graphic instanceof GraphicDataModel ? (GraphicDataModel) graphic : null;
    }

    /**
     * What the graphic data holds, by the name of its first part: "chart" for a chart.
     */
    public String getGraphicDataUri() {
        // Two steps down from graphic: its first child, then that child's first child, whose name
        // is returned; a missing level gives null.
        XmlNode graphicData = getGraphicData() != null ? getGraphicData().getChildAt(0) : null;
        XmlNode part = graphicData != null ? graphicData.getChildAt(0) : null;
        return part != null ? part.name : null;
    }
}
