/*
 * Collects the character data of a text element into a TextModel's value. Nested element starts
 * and ends are ignored.
 */
package com.SyneDor.docx2html.content;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.element.TextModel;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class TextHandler extends ElementHandler {
    public TextHandler(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void initElement(String uri, String localName, String qName, Attributes attributes) {
        this.model = new TextModel();
    }

    @Override
    public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
    }

    @Override
    public void onElementEnd(String uri, String localName, String qName) {
    }

    @Override
    public void onText(char[] chars, int start, int length) {
        // Character data may arrive in several chunks; append them
        String text = new String(chars, start, length);
        // For example, the chunks "Hel" and then "lo" give the value "Hello"; the first chunk is
        // stored as it is, because value starts as null.
        if (this.model.value != null) {
            this.model.value = this.model.value.concat(text);
            return;
        }
        this.model.value = text;
    }
}
