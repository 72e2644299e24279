/*
 * Reads the idx attribute of a style reference element as an int.
 */
package com.quaviza.core2.model.shape;

import com.SyneDor.docx2html.model.XmlNode;

/**
 * lnRef, fillRef, effectRef or fontRef of a shape style: the index into the theme's format
 * scheme (idx; fontRef names a font with idx instead) and the colour child.
 */
public class StyleReference extends XmlNode {

    public int getIndex() {
        String idx = getAttribute("idx");
        try {
            // An absent idx and a non-numeric idx both give 0, which cannot be told apart from an
            // explicit idx of 0.
            return idx != null ? Integer.parseInt(idx) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
