/*
 * Collects the character data of one element into the value of a new TextModel; nested elements
 * are ignored.
 */
package com.SyneDor.docx2html.content;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.element.TextModel;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class ValueTextHandler extends ElementHandler
{
    public ValueTextHandler(DocumentRenderer l)
    {
        super(l);
    }

    @Override
    public void onElementStart(String namespace, String localName, String qName, Attributes atts)
    {

    }

    @Override
    public void initElement(String namespace, String localName, String qName, Attributes atts)
    {
        super.model = new TextModel();
    }

    @Override
    public void onElementEnd(String namespace, String localName, String qName)
    {
    }

    @Override
    public void onText(char ch[], int start, int length)
    {
        // Character data for one element may come in several onText calls, so each chunk is
        // concatenated; chunks 12 and 34 give the value 1234.
        String s1 = new String(ch, start, length);
        if (super.model.value != null)
            super.model.value = super.model.value.concat(s1);
        else
            super.model.value = s1;
    }
}
