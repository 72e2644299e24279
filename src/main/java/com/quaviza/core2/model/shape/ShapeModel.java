/*
 * Read-only view of a shape node that follows fixed child paths. spPr gives the transform,
 * geometry, fill and line; style gives the fill, line and font references; txbx or txBody gives
 * the text. Every getter returns null when a node on the path is missing or is not the class it
 * expects, so callers must check for null.
 */
package com.quaviza.core2.model.shape;

import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.outline.LineProperties;

/**
 * A drawing shape (sp or wsp): its shape properties (spPr: xfrm, geometry, fill, ln), its style
 * references (style), its text (txbx or txBody) and its non-visual properties.
 */
public class ShapeModel extends XmlNode {
    /**
     * The order matters: getFill returns the first one present, so noFill wins over solidFill when
     * both occur.
     */
    private static final String[] FILLS = {"noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill"};

    private XmlNode getProperties() {
        return getChild("spPr");
    }

    private StyleReference getStyleRef(String name) {
        XmlNode style = getChild("style");
        XmlNode ref = style != null ? style.getChild(name) : null;
        // instanceof rejects both null and nodes of other classes, so the result is always a
        // StyleReference or null.
        return ref instanceof StyleReference ? (StyleReference) ref : null;
    }

    public boolean isHidden() {
        XmlNode props = getChild("cNvPr");
        // cNvPr directly under the shape is tried first, then nvSpPr/cNvPr.
        if (props == null && getChild("nvSpPr") != null) {
            props = getChild("nvSpPr").getChild("cNvPr");
        }
        String hidden = props != null ? props.getAttribute("hidden") : null;
        // "1" or "true" in any case means hidden; "0", other text or no attribute means visible.
        return hidden != null && (hidden.equals("1") || hidden.equalsIgnoreCase("true"));
    }

    public ShapeTransform getXfrm() {
        XmlNode xfrm = getProperties() != null ? getProperties().getChild("xfrm") : null;
        return xfrm instanceof ShapeTransform ? (ShapeTransform) xfrm : null;
    }

    /**
     * The text transform (txXfrm), which places the text apart from the shape box.
     */
    public ShapeTransform getBackgroundTransform() {
        // txXfrm is read directly under the shape, not under spPr like getXfrm.
        XmlNode xfrm = getChild("txXfrm");
        return xfrm instanceof ShapeTransform ? (ShapeTransform) xfrm : null;
    }

    public XmlNode getGeometry() {
        XmlNode props = getProperties();
        if (props == null) {
            return null;
        }
        // prstGeom is chosen over custGeom when both are present.
        return props.getChild("prstGeom") != null ? props.getChild("prstGeom") : props.getChild("custGeom");
    }

    public XmlNode getFill() {
        XmlNode props = getProperties();
        for (int i = 0; props != null && i < FILLS.length; i++) {
            if (props.getChild(FILLS[i]) != null) {
                return props.getChild(FILLS[i]);
            }
        }
        return null;
    }

    public LineProperties getLine() {
        XmlNode line = getProperties() != null ? getProperties().getChild("ln") : null;
        return line instanceof LineProperties ? (LineProperties) line : null;
    }

    public XmlNode getTextBody() {
        // txbx is chosen over txBody when both are present.
        return getChild("txbx") != null ? getChild("txbx") : getChild("txBody");
    }

    public StyleReference getFillRef() {
        return getStyleRef("fillRef");
    }

    public StyleReference getLineRef() {
        return getStyleRef("lnRef");
    }

    public StyleReference getFontRef() {
        return getStyleRef("fontRef");
    }
}
