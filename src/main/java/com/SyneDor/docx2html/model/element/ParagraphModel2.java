/*
 * Sets type to Constants.typeParagraph, the same type as ParagraphModel, so the two share one
 * type.
 */
package com.SyneDor.docx2html.model.element;

import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;

public class ParagraphModel2 extends XmlNode {
    public ParagraphModel2() {
        this.type = Constants.typeParagraph.intValue();
    }
}
