/*
 * XmlNode subclass whose constructor sets type to Constants.typeTextBoxContent, the only child
 * type VmlTextBoxParser keeps.
 */
package com.SyneDor.docx2html.model.drawing;

import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;

public class TextBoxContentModel extends XmlNode {
    public TextBoxContentModel() {
        this.type = Constants.typeTextBoxContent.intValue();
    }
}
