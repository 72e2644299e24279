/*
 * XmlNode subclass whose constructor sets type to Constants.typeText, so code can identify it by
 * type.
 */
package com.SyneDor.docx2html.model.element;

import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;

public class TextModel extends XmlNode {
    public TextModel() {
        this.type = Constants.typeText.intValue();
    }
}
