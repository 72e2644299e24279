/*
 * Works out which fill a background-properties element holds by probing child elements in a fixed
 * order through typed getters, each of which casts the child to its fill class.
 */
package com.quaviza.drawing.shape;

import com.quaviza.openxml.model.fill.GradientFillProperties;
import com.quaviza.openxml.model.fill.GroupFill;
import com.quaviza.openxml.model.fill.NoFillProperties;
import com.quaviza.openxml.model.fill.PatternFillProperties;
import com.quaviza.openxml.model.fill.SolidFillProperties;
import com.quaviza.ooxml.XmlNode;

public class BackgroundProperties extends XmlNode {
    /**
     * Returns the first fill found in the order noFill, solidFill, gradFill, blipFill, pattFill,
     * grpFill. When both noFill and solidFill are present, noFill is returned; when none exists,
     * the result is null.
     */
    public XmlNode getFill () {
        // Each probe casts, so a child of an unexpected class throws ClassCastException here
        // rather than being skipped.
        XmlNode node = getNoFill();
        if (node == null) {
            node = getSolidFill();
            if (node == null) {
                node = getGradientFill();
                if (node == null) {
                    node = getBlipFill();
                    if (node == null) {
                        node = getPatternFill();
                        if (node == null) {
                            node = getGroupFill();
                        }
                    }
                }
            }
        }
        return node;
    }

    /**
     * getFill checks this first, so a noFill child outranks any other fill child.
     */
    public NoFillProperties getNoFill () {
        XmlNode fill = getChild("noFill");
        return fill != null ? (NoFillProperties)fill : null;
    }

    public SolidFillProperties getSolidFill () {
        XmlNode fill = getChild("solidFill");
        return fill != null ? (SolidFillProperties)fill : null;
    }

    public GradientFillProperties getGradientFill () {
        XmlNode fill = getChild("gradFill");
        return fill != null ? (GradientFillProperties)fill : null;
    }

    public BlipFill getBlipFill () {
        XmlNode fill = getChild("blipFill");
        return fill != null ? (BlipFill)fill : null;
    }

    public PatternFillProperties getPatternFill () {
        XmlNode fill = getChild("pattFill");
        return fill != null ? (PatternFillProperties)fill : null;
    }

    public GroupFill getGroupFill () {
        XmlNode fill = getChild("grpFill");
        return fill != null ? (GroupFill)fill : null;
    }
}
