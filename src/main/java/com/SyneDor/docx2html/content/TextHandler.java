package com.SyneDor.docx2html.content;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.element.TextModel;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Collects the character data of a text, deleted-text or field-instruction element into a
 * TextModel value.
 */
public class TextHandler extends ElementHandler {
    public TextHandler(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void initElement(String str, String str2, String str3, Attributes attributes) {
        this.model = new TextModel();
    }

    /**
     * Nested elements add nothing to the model.
     */
    @Override
    public void onElementStart(String str, String str2, String str3, Attributes attributes) {
    }

    @Override
    public void onElementEnd(String str, String str2, String str3) {
    }

    @Override
    public void onText(char[] cArr, int i, int i2) {
        // Character data may arrive in several chunks; append them
        String str = new String(cArr, i, i2);
        if (this.model.value != null) {
            this.model.value = this.model.value.concat(str);
            return;
        }
        // This is the first chunk. The value stays null when the element has no character data.
        this.model.value = str;
    }
}
