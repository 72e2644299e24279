/*
 * initElement creates a BlipStyle for one bullet picture element. onElementStart gives each child
 * a reader and starts it, and onElementEnd attaches the finished reader's model. Text inside the
 * element is ignored by the empty onText.
 */
package com.SyneDor.docx2html.dml.bullet;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.quaviza.xlsx.archive.BlipStyle;
import com.SyneDor.docx2html.dml.BulletBlipHandler;

import org.xml.sax.Attributes;

/**
 * Parses the bullet picture element into a BlipStyle, giving blip children their own parser.
 */
public class BulletPictureHandler extends ElementHandler
{
    public BulletPictureHandler(DocumentRenderer listener)
    {
        super(listener);
    }

    @Override
    public void onElementStart(String uri, String localName, String name,Attributes attributes)
    {
    	// Names matching Constants.blip in any letter case get a BulletBlipHandler. onElementEnd
    	// then files its model under the exact Constants.blip spelling.
    	if (localName.equalsIgnoreCase(Constants.blip))
        {
    		child = new BulletBlipHandler(listener);
            child.beginElement(uri, localName, name, attributes);
        }
        else
        {
            // Every other child element goes to the next handler in the chain.
            child = getNextHandler();
            child.beginElement(uri, localName, name, attributes);
        }
    }
    
    @Override
	public void initElement(String uri, String localName, String name,Attributes attributes) 
	{
    	model = new BlipStyle();
	}

    @Override
    public void onElementEnd(String uri, String localName, String name) 
    {
        // child is the reader started by the latest onElementStart; a null model adds nothing.
        XmlNode renderer = child.getModel();
        if (renderer != null)
        {
        	// Blip models are stored under the Constants.blip key whatever the case of their name;
        	// others keep the ending element's local name.
        	if(renderer.name.equalsIgnoreCase(Constants.blip))
            {
        		model.putChild(Constants.blip, renderer);
            }
        	else
        	{
        		model.putChild(localName, renderer);
        	}
        }
    }

    @Override
    public void onText(char[] ch, int start, int length) {}
}
