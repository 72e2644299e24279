/*
 * Reads a rich text element whose children are each cast to RichParagraphElement, either joining
 * their texts or asking the first paragraph for its default run properties and first run.
 */
package com.quaviza.chart.parse;

import com.quaviza.ooxml.XmlNode;

public class RichTextElement extends XmlNode {


    public String getRichText() {
        String text = null;
        // The texts of all paragraphs, in order; the two getters below read only the first one.
        for (int i = 0; childList != null && i < childList.size(); i++) {
            String paraText = ((RichParagraphElement) getChildAt(i)).getParagraphText();
            if (paraText != null) {
                // Texts are joined with no separator, so paragraphs "Q1" and "Total" give
                // "Q1Total". Null texts are skipped, and the result stays null if no paragraph has
                // text.
                text = text != null ? text + paraText : paraText;
            }
        }

        return text;
    }

    public XmlNode getDefaultRunProps() {

        XmlNode runProps = null;
        XmlNode paraN = getChildAt(0);
        if (paraN != null) {
            runProps = ((RichParagraphElement) paraN).getDefaultRunProps();

        }

        return runProps;
    }

    public XmlNode getFirstRun() {

        XmlNode run = null;
        XmlNode paraN = getChildAt(0);
        if (paraN != null) {
            run = ((RichParagraphElement) paraN).getFirstRun();

        }

        return run;
    }
}
