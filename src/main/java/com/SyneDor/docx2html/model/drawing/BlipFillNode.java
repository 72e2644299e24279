/*
 * XmlNode subclass whose constructor sets type to Constants.typeBlipFill, so code can identify it
 * by type.
 */
package com.SyneDor.docx2html.model.drawing;

import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;

public class BlipFillNode extends XmlNode {
    public BlipFillNode() {
        this.type = Constants.typeBlipFill.intValue();
    }
}
