/*
 * Parses a hyperlink element into a HyperlinkModel, copying its link attributes and collecting the
 * runs and nested hyperlinks inside it in document order. Nested hyperlinks are parsed by a new
 * HyperlinkHandler, so the model can form a tree of hyperlink and run nodes. Other children go to
 * getNextHandler, and their models are dropped.
 */
package com.SyneDor.docx2html.content;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.content.HyperlinkModel;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class HyperlinkHandler extends ElementHandler
{
    public HyperlinkHandler(DocumentRenderer l)
    {
        super(l);
    }
    
    @Override
    public void onElementStart(String namespace, String localName, String qName, Attributes atts)
    {
        if (localName.equalsIgnoreCase("r"))
        {
            this.child = new RunHandler(listener);
            this.child.beginElement(namespace, localName, qName, atts);
        } else
        if (localName.equalsIgnoreCase("hyperlink"))
        {
            // Each nested hyperlink gets its own handler and model, which is added as a single
            // child of this one.
            this.child = new HyperlinkHandler(listener);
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
        super.model = new HyperlinkModel();
        // These five attributes are read from namespace 0 and stored under the same Constants
        // names; an attribute absent from the element is simply not set on the model.
        String _s_tgtFrame = atts.getValue(Constants.getNamespace(0), Constants.tgtFrame);
        String _s_tooltip = atts.getValue(Constants.getNamespace(0), Constants.tooltip);
        String _s_docLocation = atts.getValue(Constants.getNamespace(0), Constants.docLocation);
        String _s_history = atts.getValue(Constants.getNamespace(0), Constants.history);
        String _s_anchor = atts.getValue(Constants.getNamespace(0), Constants.anchor);
        // The id is looked up in the relationship namespace rather than namespace 0 and is stored
        // under the plain key id.
        String _s_id = atts.getValue(Constants.getNamespace(Constants.relationshipNamespaceIndex), "id");
        if (_s_tgtFrame != null)
            super.model.setAttribute(Constants.tgtFrame, _s_tgtFrame);
        if (_s_tooltip != null)
            super.model.setAttribute(Constants.tooltip, _s_tooltip);
        if (_s_docLocation != null)
            super.model.setAttribute(Constants.docLocation, _s_docLocation);
        if (_s_history != null)
            super.model.setAttribute(Constants.history, _s_history);
        if (_s_anchor != null)
            super.model.setAttribute(Constants.anchor, _s_anchor);
        if (_s_id != null)
            super.model.setAttribute("id", _s_id);
    }

    @Override
    public void onElementEnd(String namespace, String localName, String qName)
    {
        XmlNode cm = child.getModel();
        // Only children of type Constants.typeRun or Constants.typeHyperlink are kept, in document
        // order. Anything else inside the hyperlink is parsed and then discarded.
        if (cm != null)
        {
            if (cm.type == Constants.typeRun)
                super.model.addChild(cm);
            else
            if (cm.type == Constants.typeHyperlink)
                super.model.addChild(cm);
        }
    }

    @Override
    public void onText(char[] ch, int start, int length)
    {
    }
}
