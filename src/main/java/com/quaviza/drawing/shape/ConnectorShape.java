/*
 * Gives typed access to a connector element's children in the same way as the shape accessors:
 * spPr supplies line, fill, geometry and transform, and style supplies the fill and line
 * references. The non-visual root is nvCxnSpPr, and placeholder lookups walk from it through nvPr
 * to ph. Every getter returns null as soon as one link of its chain is missing.
 */
package com.quaviza.drawing.shape;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.table.LineProperties;

public class ConnectorShape extends XmlNode {



    public ShapeProperties getShapeProperties () {
        XmlNode node = getChild("spPr");
        return node != null ? (ShapeProperties)node : null;
    }

    public ShapeStyle getStyle () {
        XmlNode style = getChild("style");
        return style != null ? (ShapeStyle)style : null;
    }

    /**
     * Returns null when there is no style child or when style has no fillRef; the cast to
     * StyleReference assumes the parser built it as that class.
     */
    public StyleReference getFillRef () {
        ShapeStyle style = getStyle();
        if (style == null)
            return null;
        XmlNode fillRef = style.getChild("fillRef");
        return fillRef != null ? (StyleReference)fillRef : null;
    }

    public StyleReference getLineRef () {
        ShapeStyle style = getStyle();
        if (style == null)
            return null;
        XmlNode lineRef = style.getChild("lnRef");
        return lineRef != null ? (StyleReference)lineRef : null;
    }

    public LineProperties getLine () {
        ShapeProperties shapeProps = getShapeProperties();
        return shapeProps != null ? shapeProps.getLine() : null;
    }

    public XmlNode getFill () {
        ShapeProperties shapeProps = getShapeProperties();
        return shapeProps != null ? shapeProps.getFill() : null;
    }

    /**
     * prstGeom takes priority; custGeom is consulted only when prstGeom is absent.
     */
    public XmlNode getGeometry () {
        XmlNode shapeProps = getShapeProperties();
        if (shapeProps != null) {
            XmlNode geom = shapeProps.getChild("prstGeom");
            if (geom == null) {
                geom = shapeProps.getChild("custGeom");
            }
            return geom;
        }
        return null;
    }

    public Transform getTransform () {
        ShapeProperties shapeProps = getShapeProperties();
        if (shapeProps != null) {
            XmlNode xfrm = shapeProps.getChild("xfrm");
            return xfrm != null ? (Transform)xfrm : null;
        }
        return null;
    }

    /**
     * This is the root of both placeholder lookups, so a connector without nvCxnSpPr yields null
     * for them.
     */
    public XmlNode getNonVisualProperties () {
        return getChild("nvCxnSpPr");
    }

    public String getPlaceholderType () {
        XmlNode nvProps = getNonVisualProperties();
        if (nvProps != null) {
            nvProps = nvProps.getChild("nvPr");
            if (nvProps != null) {
                nvProps = nvProps.getChild("ph");
                if (nvProps != null)
                    return nvProps.getAttribute("type");
            }
        }
        return null;
    }

    /**
     * Returns the idx attribute as raw text with no numeric parsing; the result is null when nvPr,
     * ph or the attribute is missing.
     */
    public String getPlaceholderIndex () {
        XmlNode nvProps = getNonVisualProperties();
        if (nvProps != null) {
            nvProps = nvProps.getChild("nvPr");
            if (nvProps != null) {
                nvProps = nvProps.getChild("ph");
                if (nvProps != null)
                    return nvProps.getAttribute("idx");
            }
        }
        return null;
    }
}
