/*
 * XmlNode subclass whose constructor sets type to Constants.typeField, so code can identify it by
 * type alone.
 */
package com.SyneDor.docx2html.model.content;

import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;

public class FieldModel extends XmlNode {
    public FieldModel() {
        this.type = Constants.typeField.intValue();
    }
}
