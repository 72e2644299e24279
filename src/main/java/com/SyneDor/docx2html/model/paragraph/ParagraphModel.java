/*
 * Paragraph node typed typeParagraph that also records where the paragraph sits: body, table cell
 * or text box, with body as the default.
 */
package com.SyneDor.docx2html.model.paragraph;

import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;

public class ParagraphModel extends XmlNode {
    public ParagraphModel() {
        this.type = Constants.typeParagraph.intValue();
    }

    public static final int LOCATION_BODY = 0;
    public static final int LOCATION_CELL = 1;
    public static final int LOCATION_TEXT_BOX = 2;
    /**
     * location is a plain int. Only the three LOCATION_ constants are defined for it.
     */
    public int location = LOCATION_BODY;
}
