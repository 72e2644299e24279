/*
 * Parses a content control's content into a plain XmlNode that holds its block children in order.
 * Paragraphs and tables are appended. Nested sdt or sdtContent elements are parsed recursively,
 * and the children of their sdtContent are spliced in. Any other model is keyed by its name.
 */
package com.SyneDor.docx2html.content;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.parser.table.TableHandler;

import org.xml.sax.Attributes;

public class SdtContentHandler extends ElementHandler
{
    public SdtContentHandler(DocumentRenderer l)
    {
        super(l);
    }
    
    @Override
    public void onElementStart(String namespace, String localName, String qName, Attributes atts)
    {
    	if (listener != null) listener.checkStop();
    	
        if (localName.equalsIgnoreCase("p"))
        {
        	// Unlike BodyHandler, a new ParagraphHandler or TableHandler is created for every p or
        	// tbl.
        	child = new ParagraphHandler(listener);
            child.beginElement(namespace, localName, qName, atts);
        } 
        else if (localName.equalsIgnoreCase("tbl"))
        {
        	child = new TableHandler(listener);
            child.beginElement(namespace, localName, qName, atts);
        } 
        else if (localName.equalsIgnoreCase("sdt") || localName.equalsIgnoreCase("sdtContent"))
        {
	        child = new SdtContentHandler(listener);
	        child.beginElement(namespace, localName, qName, atts);
        }
        else
        {
        	child = getNextHandler();
            child.beginElement(namespace, localName, qName, atts);
        }
    }

    @Override
    public void initElement(String namespace, String localName, String qName, Attributes atts)
    {
    	 super.model = new XmlNode();
    }

    @Override
    public void onElementEnd(String namespace, String localName, String qName)
    {
        XmlNode cm = this.child.getModel();
        if (cm != null )
        {
	        // Paragraphs are recognised by model type and tables by local name, so a tbl model is
	        // appended whatever its type.
	        if (cm.type == Constants.typeParagraph || localName.equalsIgnoreCase("tbl")) 
				super.model.addChild(cm); 
	        else if (localName.equalsIgnoreCase("sdt"))
	        {
	        	// Only the children of the sdt's sdtContent are kept; the sdt's other keyed
	        	// children are dropped here.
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
