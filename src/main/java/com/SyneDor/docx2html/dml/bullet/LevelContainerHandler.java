package com.SyneDor.docx2html.dml.bullet;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.quaviza.xlsx.archive.ExtLstStyle;

import org.xml.sax.Attributes;

/**
 * Collects level elements into an ExtLstStyle; every child except extLst is parsed as a
 * LevelHandler level.
 */
public class LevelContainerHandler extends ElementHandler
{
    public LevelContainerHandler(DocumentRenderer listener)
    {
        super(listener);
    }

    @Override
    public void onElementStart(String uri, String localName, String name,Attributes attributes)
    {
        if(localName.equalsIgnoreCase("extLst"))
        {
        	child = getNextHandler();
            child.beginElement(uri, localName, name, attributes);
        }
        else
        {
        	child = new LevelHandler(listener);
            child.beginElement(uri, localName, name, attributes);
        }
    }
    
    @Override
	public void initElement(String uri, String localName, String name,Attributes attributes) 
	{
    	model = new ExtLstStyle();
	}

    @Override
    public void onElementEnd(String uri, String localName, String name) 
    {
        // Children are keyed by their model's own name, not the element name; models without a
        // name are dropped.
        XmlNode renderer = child.getModel();
        if (renderer != null)
        {
        	String elem = renderer.name;
        	if(elem != null)
        	{
        		model.putChild(elem, renderer);
        	}
        }
    }

    @Override
    public void onText(char[] ch, int start, int length) {}
}
