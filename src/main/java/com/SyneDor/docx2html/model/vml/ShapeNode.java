/*
 * Sets type to Constants.typeShape, the same type ShapeModel sets, so type alone cannot tell the
 * two apart.
 */
package com.SyneDor.docx2html.model.vml;

import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;

public class ShapeNode extends XmlNode {
    public ShapeNode() {
        this.type = Constants.typeShape.intValue();
    }
}
