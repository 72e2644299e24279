package com.quaviza.docx.bullet;

import com.quaviza.opc.ElementNode;

/**
 * Guide formula element with name and fmla attributes,
 * appended to the avLst or gdLst list.
 */
public class GuideFormula extends ElementNode {

    /** Guide formula */
    public GuideFormula() {
    }
}
