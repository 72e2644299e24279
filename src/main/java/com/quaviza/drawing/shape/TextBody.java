/*
 * Reads a text body's bodyPr and picks list-level paragraph properties out of lstStyle.
 */
package com.quaviza.drawing.shape;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.text.TextParagraphProperties;

public class TextBody extends XmlNode {

    public BodyProperties getBodyProperties () {
        XmlNode bodyPr = getChild("bodyPr");
        return bodyPr != null ? (BodyProperties)bodyPr : null;
    }

    public TextParagraphProperties getLevelStyle (String level) {
        XmlNode lstStyle = getChild("lstStyle");
        if(lstStyle != null) {
            XmlNode levelStyle;
            // A level of "" or "0" maps to defPPr, and any other value is spliced into the name,
            // so "3" gives lvl3pPr. A null level throws here once lstStyle exists.
            if (level.length() == 0 || level.equalsIgnoreCase("0")) {
                levelStyle = lstStyle.getChild("defPPr");
            }
            else {
                levelStyle = lstStyle.getChild("lvl" + level + "pPr");
            }
            return levelStyle != null ? (TextParagraphProperties)levelStyle : null;
        }
        return null;
    }
}
