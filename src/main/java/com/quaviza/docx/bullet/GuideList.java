package com.quaviza.docx.bullet;

import com.quaviza.opc.ElementNode;

/**
 * Guide list element. Child of ShapeGeometry
 * with name "gdLst".
 */
public class GuideList extends ElementNode {

    /** Guide list */
    public GuideList() {
    }
}
