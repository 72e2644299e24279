/*
 * Wraps a style-reference element: it parses idx to an int and fetches its schemeClr child.
 */
package com.quaviza.drawing.shape;

import com.quaviza.ooxml.theme.GradientFill;
import com.quaviza.ooxml.XmlNode;

// fillRef, lnRef and fontRef elements
public class StyleReference extends XmlNode {

    public int getIndex () {
        int ret = 0;
        String idx = getAttribute("idx");
        if (idx != null) {
            try {
                // A missing or non-numeric idx leaves 0; for example, "2" gives 2 and "x" gives 0.
                ret = Integer.valueOf(idx);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    public GradientFill getSchemeColor () {
        XmlNode schemeClr = getChild("schemeClr");
        return schemeClr != null ? (GradientFill)schemeClr : null;
    }
}
