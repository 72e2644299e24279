/*
 * Reads rich text paragraph nodes by scanning children by name: "r" runs give the text, "defRPr"
 * gives default run properties, and "r" or "fld" gives the first run.
 */
package com.quaviza.chart.parse;

import com.quaviza.ooxml.XmlNode;

public class RichParagraphElement extends XmlNode {

    /**
     * Concatenates the text of all "r" runs, or returns null when there are no children.
     */
    public String getParagraphText() {
        String text = null;
        if (childList != null && childList.size() != 0) {
            // Starting from "" means a paragraph whose children include no runs returns "" rather
            // than null; e.g. children defRPr and r with t "Q1" give "Q1".
            text = "";
            XmlNode childN;

            for (int i = 0; i < childList.size(); i++) {
                childN = getChildAt(i);
                text += childN != null &&
                        childN.name.equalsIgnoreCase("r") ?
                        ((RichTextRunElement) childN).getText() : "";


            }

        }


        return text;
    }

    /**
     * Returns the last "defRPr" child.
     */
    public XmlNode getDefaultRunProps() {

        XmlNode defRProps = null;
        if (childList != null && childList.size() != 0) {
            XmlNode childN;

            for (int i = 0; i < childList.size(); i++) {
                childN = getChildAt(i);
                // Each match overwrites the previous one, so with two defRPr children the second
                // is returned.
                defRProps = childN != null &&
                        childN.name.equalsIgnoreCase("defRPr") ? childN : defRProps;

            }

        }


        return defRProps;
    }

    public XmlNode getFirstRun() {
        if (childList != null && childList.size() != 0) {
            XmlNode childN;

            for (int i = 0; i < childList.size(); i++) {
                childN = getChildAt(i);

                if (childN != null) {
                    // Returns whichever of "r" or "fld" appears first; null when neither exists.
                    if (childN.name.equalsIgnoreCase("r") || childN.name.equalsIgnoreCase("fld")) {
                        return childN;
                    }
                }

            }

        }


        return null;
    }

}
