/*
 * Parses a paragraph into a ParagraphModel by sending each child element to a handler chosen by
 * its local name. In onElementEnd, the child's model is either appended in order or keyed by name.
 * Runs, hyperlinks, fields, run containers and the results of fldSimple or fld form the ordered
 * content. sdt wrappers are flattened, and everything else, such as pPr, is keyed by its model's
 * name.
 */
package com.SyneDor.docx2html.content;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.paragraph.ParagraphModel;
import com.SyneDor.docx2html.parse.properties.ParagraphPropsParser;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class ParagraphHandler extends ElementHandler
{
    public ParagraphHandler(DocumentRenderer l)
    {
        super(l);
    }

    @Override
    public void onElementStart(String namespace, String localName, String qName, Attributes atts)
    {
       if (listener != null) listener.checkStop();
        if (localName.equalsIgnoreCase("r"))
        {
            this.child = new RunHandler(listener);
            this.child.beginElement(namespace, localName, qName, atts);
        } 
        else if (localName.equalsIgnoreCase("pPr"))
        {
            this.child = new ParagraphPropsParser(listener);
            this.child.beginElement(namespace, localName, qName, atts);
        } 
        else if (localName.equalsIgnoreCase("hyperlink"))
        {
            this.child = new HyperlinkHandler(listener);
            this.child.beginElement(namespace, localName, qName, atts);
        } 
        else if( localName.equalsIgnoreCase("ins") || localName.equalsIgnoreCase("del")) 
     {
        	// Insertions and deletions are collected by FieldContentHandler into a FieldModel,
        	// just as field content is.
        	this.child = new FieldContentHandler(listener);
            this.child.beginElement(namespace, localName, qName, atts);
        }
        else if (localName.equalsIgnoreCase("fldSimple"))
        {
           
            this.child = new FieldHandler(listener);
            this.child.beginElement(namespace, localName, qName, atts);
        } 
        else if (localName.equalsIgnoreCase("smartTag"))
        {
           
            this.child = new SmartTagHandler(listener);
            this.child.beginElement(namespace, localName, qName, atts);
        } 
        else if (localName.equalsIgnoreCase("sdt") || localName.equalsIgnoreCase("sdtContent"))
        {
	          // An sdt or sdtContent is parsed by a nested ParagraphHandler, so inline content
	          // inside a content control follows the same dispatch rules as here.
	          this.child = new ParagraphHandler(listener);
	          this.child.beginElement(namespace, localName, qName, atts);
        } 
        else if (localName.equalsIgnoreCase("fld"))
                {
            this.child = new RunContainerHandler(listener);
            this.child.beginElement(namespace, localName, qName, atts);
        }
        
        
        else
        {
            this.child = getNextHandler();
            this.child.beginElement(namespace, localName, qName, atts);
        }
    }

    @Override
    public void initElement(String namespace, String localName, String qName, Attributes atts)
    {
        super.model = new ParagraphModel();
    }

    @Override
    public void onElementEnd(String namespace, String localName, String qName)
    {
        XmlNode cm = this.child.getModel();
        if (cm != null)
        {
            // The results of fldSimple and fld are appended because of their local name, whatever
            // type their model has.
            if (cm.type == Constants.typeRun || cm.type == Constants.typeHyperlink 
            		|| cm.type == Constants.typeField
            		|| cm.type == Constants.typeRunContainer
            		|| localName.equalsIgnoreCase("fldSimple")
            		|| localName.equalsIgnoreCase("fld"))
            {
                super.model.addChild(cm);
            }
            else if (localName.equalsIgnoreCase("sdt"))
        	{
        	 	// The sdt's own model is not kept; only the children of its sdtContent child are
        	 	// spliced in, in order. An sdt with no sdtContent, or with an empty child list,
        	 	// adds nothing.
        	 	XmlNode sdtContent = cm.getChild("sdtContent");
	        	if (sdtContent != null && sdtContent.childList != null)
	        	{
	        	   super.model.addChildren(sdtContent.childList);
	        	}
        	}
 			else
                super.model.putChild(cm.name, cm);
             
        }
        
    }

    @Override
    public void onText(char[] ch, int start, int length)
    {
    }
}
