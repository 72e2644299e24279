package com.quaviza.docx.bullet;

import com.quaviza.opc.ElementNode;

/**
 * GeometryPath children keep the order in which addPath appended them.
 */
public class PathList extends ElementNode {

    /**
     * Child of ShapeGeometry with name "pathLst".
     * Holds GeometryPath children.
     */
    public PathList() {
    }
}
