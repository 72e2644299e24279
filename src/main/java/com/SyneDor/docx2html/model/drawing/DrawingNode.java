/*
 * XmlNode subclass whose constructor sets type to Constants.typeDrawing, so code can identify it
 * by type.
 */
package com.SyneDor.docx2html.model.drawing;

import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;

public class DrawingNode extends XmlNode {
    public DrawingNode() {
        this.type = Constants.typeDrawing.intValue();
    }
}
