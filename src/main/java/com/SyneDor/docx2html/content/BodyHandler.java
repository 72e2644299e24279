/*
 * Parses a document body into a BodyModel, either in full or, when sectionOnly is set, only to
 * find its first sectPr. In full mode, paragraphs, tables and other children are appended in order
 * and sectPr is keyed. An sdt or sdtContent child is parsed by a nested BodyHandler, and its
 * content is spliced back in. When flushEnabled is false, the model is handed to the listener's
 * addBody in batches while parsing continues.
 */
package com.SyneDor.docx2html.content;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.content.BodyModel;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.parser.NamedElementHandler;
import com.SyneDor.docx2html.parser.table.TableHandler;

import org.xml.sax.Attributes;

public class BodyHandler extends ElementHandler
{
	
	private ParagraphHandler paragraphHandler = null;
	private TableHandler     tableHandler   = null;
	/**
	 * Counts the children added since the last addBody call; initElement and each flush reset it
	 * to 0.
	 */
	private int pendingCount = 0;
	private boolean sectionOnly = false;
	private boolean flushEnabled = true;
	/**
	 * Set once the first sectPr model is kept in sectionOnly mode; after that, new children get no
	 * handler.
	 */
	private boolean sectionDone = false;
	
	
	public BodyHandler(DocumentRenderer l, boolean sectioOnly, boolean flushEnabled)
    {
        super(l);
        this.sectionOnly = sectioOnly;
        this.flushEnabled = flushEnabled;
        super.model = new BodyModel();
    }

    /**
     * Lazily creates one ParagraphHandler and returns the same instance for every p child, so
     * onElementEnd must read its model before the next p begins.
     */
    private ParagraphHandler getParagraphHandler()
    {
        if (paragraphHandler == null)
            paragraphHandler = new ParagraphHandler(listener);
        return paragraphHandler;
    }

    private TableHandler getTableHandler()
    {
        if (tableHandler == null)
            tableHandler = new TableHandler(listener);
        return tableHandler;
    }

    @Override
    public void onElementStart(String namespace, String localName, String qName, Attributes atts)
    {
    	if (listener != null) listener.checkStop();
    	
    	if (sectionOnly)
    	{
    		if (!sectionDone) {
	    		if (localName.equalsIgnoreCase("sectPr"))
	            {
	            	this.child = new SectionHandler(listener);
		        	child.beginElement(namespace, localName, qName, atts);
	            }
	            else
	            {
		        	// Any other element goes to a NamedElementHandler given the name sectPr and a
		        	// fresh SectionHandler; onElementEnd keeps the result only if its model is
		        	// named sectPr.
		        	this.child = new NamedElementHandler(listener, "sectPr", new SectionHandler(listener));
		        	child.beginElement(namespace, localName, qName, atts);
	            }
    		}
    		else
    		{
    			this.child = null;
    		}
		} else
        if (localName.equalsIgnoreCase("p"))
        {
            this.child = this.getParagraphHandler();
            this.child.beginElement(namespace, localName, qName, atts);
        } else
        if (localName.equalsIgnoreCase("tbl"))
        {
            this.child = this.getTableHandler();
            this.child.beginElement(namespace, localName, qName, atts);
        } else
        if (localName.equalsIgnoreCase("sectPr"))
        {
            this.child = new NamedElementHandler(listener);
            this.child.beginElement(namespace, localName, qName, atts);
        } else
        if (localName.equalsIgnoreCase("sdt") || localName.equalsIgnoreCase("sdtContent"))
        {
        	// The nested handler has sectionOnly false and flushEnabled true, so it never calls
        	// addBody itself; its content reaches the listener only through this body's model.
        	this.child = new BodyHandler(listener, false, true);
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
    	pendingCount = 0;
    }

    @Override
    public void onElementEnd(String namespace, String localName, String qName)
    {
        XmlNode cm = this.child.getModel();
        if (cm != null)
        {
        	if (sectionOnly)
        	{
        		if (!sectionDone)
        		{
	        		 // only the first sectPr is kept
		        	if (cm.name != null && cm.name.equalsIgnoreCase("sectPr"))
		        	{
		        		sectionDone = true;
		        		super.model.putChild("sectPr", cm);
		        	}
        		}
        	}
        	else
        	{
		        if (localName.equalsIgnoreCase("sectPr"))
		            super.model.putChild("sectPr", cm);
		        else
		        if (localName.equalsIgnoreCase("sdt"))
		        {
		        	// The nested BodyHandler for an sdt stored its sdtContent under that key, so
		        	// those children are spliced in here in order and the sdt wrapper is dropped.
		        	XmlNode sdtContent = cm.getChild("sdtContent");
		        	if (sdtContent != null && sdtContent.childList != null)
		        	{
		        	   super.model.addChildren(sdtContent.childList);
		        	}
		        }
		        else
		        if (localName.equalsIgnoreCase("sdtContent"))
		        	super.model.putChild("sdtContent", cm);
		        else
		            super.model.addChild(cm);
		    
		        if (!this.flushEnabled && !sectionOnly)
		        {
		        	if (localName.equalsIgnoreCase("tbl"))
	        		{
		        		// Worked count: 30 paragraphs bring pendingCount to 30, which is not above
		        		// the limit. The 31st makes it 31 and triggers addBody, with the count
		        		// reset to 0. A table sets 31 directly and flushes at once.
		        		pendingCount = 31; // a table always triggers a flush
	        		}
	        		else
		        	{
			        	pendingCount++;
			        }
	        		if (pendingCount > 30)  
		        	{
	        			// hand the collected body content to the listener
	        			pendingCount = 0;
			       	    // The whole BodyModel is passed each time, and this handler keeps adding
			       	    // to that same model afterwards.
			       	    listener.addBody((BodyModel)super.model);
			        	
		        	}
		        }
        	}
        }
    }

    @Override
    public void onText(char[] ch, int start, int length)
    {
    }
}
