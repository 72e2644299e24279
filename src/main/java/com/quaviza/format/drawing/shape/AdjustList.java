/*
 * An XmlNode named avLst; callers add each adjust value as an attribute.
 */
package com.quaviza.format.drawing.shape;

import com.SyneDor.docx2html.model.XmlNode;

/**
 * Adjust values of a geometry (avLst), one attribute per value: "adj0" = "val 5400".
 */
public class AdjustList extends XmlNode {
    public AdjustList() {
        this.name = "avLst";
    }
}
