/*
 * Gives typed access to a shape element's children by walking the XmlNode tree with getChild and
 * casting each match to its model class. Most getters go through getShapeProperties or getStyle,
 * so a missing spPr or style makes every getter built on it return null instead of throwing.
 * Placeholder and hidden lookups share one path: getNonVisualProperties, then nvPr and ph, or
 * cNvPr. Subclasses can change that root by overriding getNonVisualProperties. Text-level styles
 * are handed on to TextBody.
 */
package com.quaviza.drawing.shape;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.table.LineProperties;
import com.quaviza.text.TextParagraphProperties;

public class AutoShape extends XmlNode {
    public boolean customLayout = false;


    /**
     * The cast assumes the parser built the spPr child as a ShapeProperties; a child of any other
     * class would raise ClassCastException.
     */
    public ShapeProperties getShapeProperties () {
        XmlNode node = getChild("spPr");
        return node != null ? (ShapeProperties)node : null;
    }

    public ShapeStyle getStyle () {
        XmlNode style = getChild("style");
        return style != null ? (ShapeStyle)style : null;
    }

    /**
     * Looks under style, not spPr, and returns null when either style or its fontRef child is
     * absent.
     */
    public StyleReference getFontRef () {
        ShapeStyle style = getStyle();
        if (style == null)
            return null;
        XmlNode fontRef = style.getChild("fontRef");
        return fontRef != null ? (StyleReference)fontRef : null;
    }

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
     * prstGeom wins when both geometries exist; custGeom is checked only when no prstGeom child is
     * found.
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
        XmlNode shapeProps = getShapeProperties();
        if (shapeProps != null) {
            XmlNode xfrm = shapeProps.getChild("xfrm");
            return xfrm != null ? (Transform)xfrm : null;
        }
        return null;
    }

    /**
     * Unlike getTransform, this reads txXfrm directly under the shape rather than inside spPr.
     */
    public Transform getTextTransform () {
        XmlNode xfrm = getChild("txXfrm");
        return xfrm != null ? (Transform)xfrm : null;
    }

    public XmlNode getNonVisualProperties () {
        return getChild("nvSpPr");
    }

    /**
     * Walks nvSpPr, nvPr and ph in turn and returns the raw type attribute; it returns null if any
     * step is missing.
     */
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

    public XmlNode getTextBody () {
        return getChild("txBody");
    }
    // cNvPr element
    public boolean isHidden () {
        XmlNode nvProps = getNonVisualProperties();
        if (nvProps != null) {
            nvProps = nvProps.getChild("cNvPr");
            // Only the exact string "1" yields true; "true", "0" or an absent attribute all give
            // false.
            if (nvProps != null)
                if (nvProps.getAttribute("hidden") != null)
                    return nvProps.getAttribute("hidden").equals("1");
        }
        return false;
    }

    /**
     * Hands the level on to TextBody.getLevelStyle, and returns null when there is no txBody.
     */
    public TextParagraphProperties getLevelStyle (String level) {
        XmlNode body = getTextBody();
        if (body != null)
            return ((TextBody)body).getLevelStyle(level);
        return null;
    }
    
}
