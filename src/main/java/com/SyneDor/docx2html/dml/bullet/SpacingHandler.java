/*
 * initElement creates a SpacingStyle for one spacing element. onElementStart writes spcPct or
 * spcPts straight from the child's start tag, with no nested reader. Only unknown children are
 * handed to getNextHandler.
 */
package com.SyneDor.docx2html.dml.bullet;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.quaviza.xlsx.archive.SpacingStyle;

import org.xml.sax.Attributes;

/**
 * Parses a spacing element (before, after or line) into a SpacingStyle holding spcPct and/or
 * spcPts.
 */
public class SpacingHandler extends ElementHandler
{
    public SpacingHandler(DocumentRenderer listener)
    {
        super(listener);
    }

    @Override
    public void onElementStart(String uri, String localName, String name,Attributes attributes)
    {
    	// Both forms are read straight from the start tag's val attribute; a missing val leaves
    	// the model unchanged.
    	if(localName.equalsIgnoreCase("spcPct"))
        {
        	// For example, <spcPct val="150000"/> stores "150000" under spcPct exactly as given;
        	// no scaling happens here.
        	String val = attributes.getValue("val");
        	if(val != null)
        		model.setAttribute("spcPct", val);
        }
        else if(localName.equalsIgnoreCase("spcPts"))
        {
        	String val = attributes.getValue("val");
        	// If both forms appear, both keys are set, since each branch writes its own key.
        	if(val != null)
        		model.setAttribute("spcPts",val);
        }
        else
        {
            // Results of these unknown children are never collected here, since onElementEnd is
            // empty.
            child = getNextHandler();
            child.beginElement(uri, localName, name, attributes);
        }
    }
    
    @Override
	public void initElement(String uri, String localName, String name,Attributes attributes) 
	{
    	model = new SpacingStyle();
	}

    /**
     * Nothing to collect: values were written during onElementStart.
     */
    @Override
    public void onElementEnd(String uri, String localName, String name) 
    {
    }

    @Override
    public void onText(char[] ch, int start, int length) {}
}
