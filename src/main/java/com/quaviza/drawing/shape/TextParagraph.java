/*
 * Returns a paragraph's pPr child cast to TextParagraphProperties, or null when it is absent.
 */
package com.quaviza.drawing.shape;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.text.TextParagraphProperties;

public class TextParagraph extends XmlNode {

    public TextParagraphProperties getParagraphProperties () {
        XmlNode paraPr = getChild("pPr");
        return paraPr != null ? (TextParagraphProperties)paraPr : null;
    }
}
