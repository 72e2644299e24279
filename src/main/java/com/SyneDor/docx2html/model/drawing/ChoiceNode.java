/*
 * XmlNode subclass whose constructor sets type to Constants.typeAlternateContent, so code can
 * identify it by type.
 */
package com.SyneDor.docx2html.model.drawing;

import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;

public class ChoiceNode extends XmlNode {
    public ChoiceNode() {
        this.type = Constants.typeAlternateContent.intValue();
    }
}
