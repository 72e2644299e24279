package com.quaviza.text;

import com.quaviza.ooxml.XmlNode;

public class ListStyle extends XmlNode {

    /**
     * Text Paragraph Properties for a level.
     * @param level an empty string or "0" selects the default properties (defPPr)
     */
    public TextParagraphProperties getParagraphProperties(String level){
        XmlNode n = null;
        // Level must not be null. Only "" or "0" select defPPr. "2" reads lvl2pPr, while "00"
        // reads lvl00pPr.
        if (level.length() == 0 || level.equalsIgnoreCase("0")){
            n = getChild("defPPr");
        } else {
            n = getChild("lvl" + level + "pPr");
        }
        if (n != null){
            return (TextParagraphProperties) n;
        }
        return null;
    }

}
