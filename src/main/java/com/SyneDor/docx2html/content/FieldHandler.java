/*
 * Parses a field element such as fldSimple into an XmlNode that carries its instr attribute. Runs
 * inside it are each parsed by a fresh RunHandler, and any other child by getNextHandler. The
 * field's other attributes are not copied.
 */
package com.SyneDor.docx2html.content;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class FieldHandler extends ElementHandler
{
    public FieldHandler(DocumentRenderer l)
    {
        super(l);
    }

    @Override
    public void onElementStart(String namespace, String localName, String qName, Attributes atts)
    {
        if (localName.equalsIgnoreCase("r"))
        {
            // A new RunHandler for each run keeps one run's model apart from the next.
            this.child = new RunHandler(listener);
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
        super.model = new XmlNode();
        // Looked up by namespace and local name.
        String _s_instr = atts.getValue(Constants.getNamespace(0), "instr");
        // A missing instr leaves the node without that attribute rather than storing an empty
        // value.
        if (_s_instr != null)
            super.model.setAttribute("instr", _s_instr);
    }

    @Override
    public void onElementEnd(String namespace, String localName, String qName)
    {
        XmlNode cm = this.child.getModel();
        // Children of type Constants.typeRun are appended in order. Every other child is keyed
        // by its own name.
        if (cm != null)
            if (cm.type == Constants.typeRun)
                super.model.addChild(cm);
            else
                super.model.putChild(cm.name, cm);
    }

    @Override
    public void onText(char[] ch, int start, int length)
    {
    }
}
