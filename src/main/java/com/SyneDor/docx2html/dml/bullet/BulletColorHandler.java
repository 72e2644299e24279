package com.SyneDor.docx2html.dml.bullet;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.chart.model.HslColorReader;
import com.SyneDor.docx2html.outline.PresetColorParser;
import com.SyneDor.docx2html.outline.RgbColorParser;
import com.SyneDor.docx2html.outline.SchemeColorParser;
import com.SyneDor.docx2html.outline.SysColorParser;
import com.quaviza.xlsx.archive.BulletColorStyle;

import org.xml.sax.Attributes;

/**
 * Parses a bullet color element into a BulletColorStyle, choosing a parser per color kind.
 */
public class BulletColorHandler extends ElementHandler
{
    public BulletColorHandler(DocumentRenderer listener)
    {
        super(listener);
    }

    @Override
    public void onElementStart(String uri, String localName, String name,Attributes attributes)
    {
    	// Element names are matched ignoring case, so "SRGBCLR" picks the same parser as
    	// "srgbClr".
    	if(localName.equalsIgnoreCase("scrgbClr"))
        {
    		child = new RgbColorParser(listener);
            child.beginElement(uri, localName, name, attributes);
        }
        else if(localName.equalsIgnoreCase("srgbClr"))
        {
        	child = new PresetColorParser(listener);
            child.beginElement(uri, localName, name, attributes);
        }
        else if(localName.equalsIgnoreCase("hslClr"))
        {
        	child = new HslColorReader(listener);
            child.beginElement(uri, localName, name, attributes);
        }
        else if(localName.equalsIgnoreCase("sysClr"))
        {
        	child = new SysColorParser(listener);
            child.beginElement(uri, localName, name, attributes);
        }
        else if(localName.equalsIgnoreCase("schemeClr"))
        {
        	child = new SchemeColorParser(listener);
            child.beginElement(uri, localName, name, attributes);
        }
        else if(localName.equalsIgnoreCase("prstClr"))
        {
        	child = new PresetColorParser(listener);
            child.beginElement(uri, localName, name, attributes);
        }
        else
        {
            // Unrecognized children go to the next handler in the chain.
            child = getNextHandler();
            child.beginElement(uri, localName, name, attributes);
        }
    }
    
    @Override
	public void initElement(String uri, String localName, String name,Attributes attributes) 
	{
    	model = new BulletColorStyle();
	}

    @Override
    public void onElementEnd(String uri, String localName, String name) 
    {
        // The child model is stored under the ending element's local name; a null model adds
        // nothing.
        XmlNode renderer = child.getModel();
        if (renderer != null)
        {
        	model.putChild(localName, renderer);
        }
    }

    @Override
    public void onText(char[] ch, int start, int length) {}
}
