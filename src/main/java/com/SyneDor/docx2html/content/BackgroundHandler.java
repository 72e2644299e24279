/*
 * Builds an XmlNode for an element that holds background or fill children. initElement copies the
 * element's own attributes onto a fresh node. Each background or fill child is parsed by a
 * NamedElementHandler, and onElementEnd appends that child's model in document order.
 */
package com.SyneDor.docx2html.content;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.parser.NamedElementHandler;

import org.xml.sax.Attributes;

public class BackgroundHandler extends ElementHandler
{
    public BackgroundHandler(DocumentRenderer l)
    {
        super(l);
    }
    
    @Override
    public void onElementStart(String namespace, String localName, String qName, Attributes atts)
    {
        // Matching is case-insensitive, so Fill or BACKGROUND is handled the same way as fill or
        // background.
        if (localName.equalsIgnoreCase("background") || localName.equalsIgnoreCase("fill"))
        {
            child = new NamedElementHandler(listener);
            child.beginElement(namespace, localName, qName, atts);
        }
    }

    @Override
    public void initElement(String namespace, String localName, String qName, Attributes atts)
    {
        model = new XmlNode();
        copyAttributes(atts);
    }

    @Override
    public void onElementEnd(String namespace, String localName, String qName)
    {
        XmlNode childModel = child.getModel();
        if (localName.equalsIgnoreCase("background") || localName.equalsIgnoreCase("fill"))
            super.model.addChild(childModel);
        else if (childModel != null)
            super.model.putChild(localName, childModel);
    }
}
