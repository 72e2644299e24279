/*
 * Node for avLst. The constructor sets the element name, so name-based lookups match it.
 */
package com.quaviza.core2.model.geometry;

import com.SyneDor.docx2html.model.XmlNode;

/**
 * avLst: the adjust value guides (gd, with name and fmla) in document order.
 */
public class AdjustValues extends XmlNode {
    public AdjustValues() {
        this.name = "avLst";
    }
}
