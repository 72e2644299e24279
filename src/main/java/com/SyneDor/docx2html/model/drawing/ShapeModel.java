/*
 * Sets type to Constants.typeShape, the type VmlGroupParser checks before attaching a shape to a
 * group.
 */
package com.SyneDor.docx2html.model.drawing;

import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;

public class ShapeModel extends XmlNode {
    public ShapeModel() {
        this.type = Constants.typeShape.intValue();
    }
}
