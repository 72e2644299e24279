/*
 * XmlNode subclass whose constructor sets type to Constants.typeShapeContainer, so code can
 * identify it by type alone.
 */
package com.SyneDor.docx2html.model.drawing;

import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;

public class ShapeContainerModel extends XmlNode {
    public ShapeContainerModel() {
        this.type = Constants.typeShapeContainer.intValue();
    }
}
