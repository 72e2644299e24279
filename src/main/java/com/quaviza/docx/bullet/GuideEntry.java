package com.quaviza.docx.bullet;

import com.quaviza.opc.ElementNode;

/**
 * Guide list element. Child of LevelContainerHandler
 * with name "gdLst".
 */
public class GuideEntry extends ElementNode {

    /** Guide entry */
    public GuideEntry() {
    }
}
