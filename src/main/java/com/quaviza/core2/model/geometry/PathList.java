package com.quaviza.core2.model.geometry;

import com.SyneDor.docx2html.model.XmlNode;

/**
 * pathLst: the paths of a geometry in document order.
 */
public class PathList extends XmlNode {
    public PathList() {
        this.name = "pathLst";
    }
}
