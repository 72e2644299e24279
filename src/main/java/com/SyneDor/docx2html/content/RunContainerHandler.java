/*
 * Parses an element such as fld, as ParagraphHandler dispatches it, into a RunContainerModel. The
 * model keeps the element's attributes, its pPr and rPr property nodes and its t text nodes.
 * Properties are keyed by name and text nodes are appended in order. Any other child is parsed by
 * getNextHandler and then dropped.
 */
package com.SyneDor.docx2html.content;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.content.RunContainerModel;
import com.SyneDor.docx2html.parse.properties.ParagraphPropsParser;
import com.SyneDor.docx2html.parse.properties.RunPropertiesParser;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class RunContainerHandler extends ElementHandler
{
    public RunContainerHandler(DocumentRenderer l)
    {
        super(l);
    }

    @Override
    public void onElementStart(String namespace, String localName, String qName, Attributes atts)
    {
        if (localName.equalsIgnoreCase("pPr"))
        {
            this.child = new ParagraphPropsParser(listener);
            this.child.beginElement(namespace, localName, qName, atts);
        } else
        if (localName.equalsIgnoreCase("rPr"))
        {
            this.child = new RunPropertiesParser(listener);
            this.child.beginElement(namespace, localName, qName, atts);
        } else
        if (localName.equalsIgnoreCase("t"))
        {
            // Each t gets its own TextHandler, so every text piece becomes a separate child.
            this.child = new TextHandler(listener);
            this.child.beginElement(namespace, localName, qName, atts);
        } else
        {
            this.child = getNextHandler();
            this.child.beginElement(namespace, localName, qName, atts);
        }
    }

    @Override
    public void initElement(String namespace, String localName, String qName, Attributes atts)
    {
        super.model = new RunContainerModel();
        // The element's attributes are copied onto the new model through copyAttributes.
        super.copyAttributes(atts);
    }

    @Override
    public void onElementEnd(String namespace, String localName, String qName)
    {
        XmlNode cm = this.child.getModel();
        // Models are sorted by their own name rather than the local name, and t nodes are appended
        // so several text pieces keep their document order.
        if (cm != null)
            if (cm.name.equalsIgnoreCase("pPr"))
                super.model.putChild("pPr", cm);
            else
            if (cm.name.equalsIgnoreCase("rPr"))
            {
                super.model.putChild("rPr", cm);
            } else
            if (cm.name.equalsIgnoreCase("t"))
            {
                super.model.addChild(cm);
            }
    }

    @Override
    public void onText(char[] ch, int start, int length)
    {
    }
}
