package com.quaviza.chart.parse;

import com.quaviza.ooxml.XmlNode;

public class RichTextElement extends XmlNode {


    public String getRichText() {
        String text = null;
        // Only the first "p" child is read, here and in the two getters below.
        XmlNode paraN = getChild("p");
        if (paraN != null) {
            text = ((RichParagraphElement) paraN).getParagraphText();

        }

        return text;
    }

    public XmlNode getDefaultRunProps() {

        XmlNode runProps = null;
        XmlNode paraN = getChild("p");
        if (paraN != null) {
            runProps = ((RichParagraphElement) paraN).getDefaultRunProps();

        }

        return runProps;
    }

    public XmlNode getFirstRun() {

        XmlNode run = null;
        XmlNode paraN = getChild("p");
        if (paraN != null) {
            run = ((RichParagraphElement) paraN).getFirstRun();

        }

        return run;
    }
}
