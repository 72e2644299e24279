/*
 * Reads series text from a node that may hold rich text, a direct v value or a strRef cache. Each
 * rich getter looks up the rich child anew and casts it to RichTextElement, returning null without
 * one.
 */
package com.quaviza.chart.parse;

import com.quaviza.ooxml.XmlNode;

public class SeriesTextElement extends XmlNode {

    public String getRichTextValue() {
        XmlNode richNode = getChild("rich");
        return richNode != null ? ((RichTextElement) richNode).getRichText() : null;
    }

    public XmlNode getRichDefaultRunProps() {
        XmlNode richNode = getChild("rich");
        return richNode != null ? ((RichTextElement) richNode).getDefaultRunProps() : null;
    }

    public XmlNode getRichFirstRun() {
        XmlNode richNode = getChild("rich");
        return richNode != null ? ((RichTextElement) richNode).getFirstRun() : null;
    }

    public String getText() {
        XmlNode vNode = getChild("v");
        return vNode != null ? vNode.getValue() : null;
    }

    /**
     * Returns the first cached string of the strRef child, if any.
     */
    public String getStrRefText() {

        String text = null;
        XmlNode strRefN = getChild("strRef");
        if (strRefN != null) {
            XmlNode strCacheN = strRefN.getChild("strCache");
            if (strCacheN != null) {
                int n = 0;
                // Only the first cached entry, at position 0, is read; it must be a
                // StrValueElement, and an empty cache gives null.
                XmlNode strN = strCacheN.getChildAt(n);
                if (strN != null) {
                    text = ((StrValueElement) strN).getStringValue();
                }
            }
        }
        return text;

    }

}
