/*
 * initElement creates a LevelStyle for one list level and copies the level's attributes onto it.
 * onElementStart then either builds simple bullet nodes straight into that model or starts a
 * nested reader. For nested readers, onElementEnd stores the finished model under the closing
 * local name, so spacing results land under spcBef, lnSpc or spcAft and run defaults under defRPr.
 * Text content is ignored.
 */
package com.SyneDor.docx2html.dml.bullet;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.parse.properties.RunPropertiesParser;
import com.quaviza.xlsx.archive.LevelStyle;

import org.xml.sax.Attributes;

/**
 * Parses one list level into a LevelStyle: level attributes, spacing, run defaults and bullet
 * settings.
 */
public class LevelHandler extends ElementHandler
{
    public LevelHandler(DocumentRenderer listener)
    {
        super(listener);
    }

    @Override
    public void onElementStart(String uri, String localName, String name,Attributes attributes)
    {
        // Child elements with nested content get a child handler; simple bullet elements are built
        // inline as XmlNodes.
        if(localName.equalsIgnoreCase("defRPr"))
        {
        	// The RunPropertiesParser result is stored later by onElementEnd under the source's
        	// own spelling of the local name.
        	child = new RunPropertiesParser(listener);
            child.beginElement(uri, localName, name, attributes);
        }
        else if(localName.equalsIgnoreCase("spcBef"))
        {
        	// spcBef, lnSpc and spcAft share one parser; the local name used when storing keeps
        	// them apart.
        	child = new SpacingHandler(listener);
            child.beginElement(uri, localName, name, attributes);
        }
        else if(localName.equalsIgnoreCase("lnSpc"))
        {
        	child = new SpacingHandler(listener);
            child.beginElement(uri, localName, name, attributes);
        }
        else if(localName.equalsIgnoreCase("spcAft"))
        {
        	child = new SpacingHandler(listener);
            child.beginElement(uri, localName, name, attributes);
        }
        else if(localName.equalsIgnoreCase("buNone"))
        {
        	// Marker-only element, stored with no attributes.
        	String elem = "buNone";
        	XmlNode node = new XmlNode();
        	node.name = elem;
        	// buNone is inserted at once under a fixed key; putChild uses the literal name here,
        	// not the source's spelling of it.
        	model.putChild(elem, node);
        }
        else if(localName.equalsIgnoreCase("buChar"))
        {
        	String elem = "buChar";
        	XmlNode node = new XmlNode();
        	node.name = elem;
        	
        	// Only attributes present in the source are copied, so an absent one stays absent
        	// rather than empty.
        	String buChar = attributes.getValue("char");
        	// For example, <buChar char="-"/> yields a buChar node with char="-". Without char,
        	// the node is still added, with no attributes.
        	if (buChar != null)
        		node.setAttribute("char", buChar);
        	
            model.putChild(elem, node);
        }
        else if(localName.equalsIgnoreCase("buAutoNum"))
        {
        	String elem = "buAutoNum";
        	XmlNode node = new XmlNode();
        	node.name = elem;
        	
        	// startAt is kept as text; no number parsing happens here.
        	String type = attributes.getValue("type");
        	String startAt = attributes.getValue("startAt");
        	// For example, type="arabicPeriod" and startAt="3" are both stored as text. With only
        	// type given, startAt is simply absent from the node.
        	if (type != null)
        		node.setAttribute("type", type);
        	if (startAt != null)
        		node.setAttribute("startAt", startAt);
        	
            model.putChild(elem, node);
        }
        else if(localName.equalsIgnoreCase("buBlip"))
        {
        	// buBlip and buClr need nested parsing, so they get their own readers. Their models
        	// are attached by onElementEnd when the element closes, not here.
        	child = new BulletPictureHandler(listener);
            child.beginElement(uri, localName, name, attributes);
        }
        else if(localName.equalsIgnoreCase("buClr"))
        {
        	child = new BulletColorHandler(listener);
            child.beginElement(uri, localName, name, attributes);
        }
        else if(localName.equalsIgnoreCase("buFont"))
        {
        	String elem = "buFont";
        	XmlNode node = new XmlNode();
        	node.name = elem;
        	
        	String charset = attributes.getValue("charset");
        	String pitchFamily = attributes.getValue("pitchFamily");
        	String typeface = attributes.getValue("typeface");
        	// Each of the three font attributes is copied only when present, and the node is added
        	// even when none is.
        	if (charset != null)
        		node.setAttribute("charset", charset);
        	if (pitchFamily != null)
        		node.setAttribute("pitchFamily", pitchFamily);
        	if (typeface != null)
        		node.setAttribute("typeface", typeface);
        	
            model.putChild(elem, node);
        }
        else
        {
            // Unlisted children still get a reader from getNextHandler, and onElementEnd stores
            // its model under the child's local name.
            child = getNextHandler();
            child.beginElement(uri, localName, name, attributes);
        }
    }
    
    @Override
	public void initElement(String uri, String localName, String name,Attributes attributes) 
	{
    	model = new LevelStyle();
    	
    	// Attribute values are stored as raw strings; readers must treat a missing attribute as
    	// the default.
    	String marL = attributes.getValue("marL");
    	String marR = attributes.getValue("marR");
    	String lvl = attributes.getValue("lvl");
    	String indent = attributes.getValue("indent");
    	String algn = attributes.getValue("algn");
    	String defTabSz = attributes.getValue("defTabSz");
    	String fontAlgn = attributes.getValue("fontAlgn");
    	
    	if (lvl != null)
    		model.setAttribute("lvl", lvl);
    	if (algn != null)
    		model.setAttribute("algn", algn);
    	if (fontAlgn != null)
    		model.setAttribute("fontAlgn", fontAlgn);
    	if (indent != null)
    		model.setAttribute("indent", indent);
    	if (defTabSz != null)
    		model.setAttribute("defTabSz", defTabSz);
    	if (marL != null)
    		model.setAttribute("marL", marL);
    	if (marR != null)
    		model.setAttribute("marR", marR);
	}

    @Override
    public void onElementEnd(String uri, String localName, String name) 
    {
        // The finished child model is stored under the local name passed to this call; a null
        // model is skipped.
        XmlNode renderer = child.getModel();
        if (renderer != null)
        {
        	model.putChild(localName, renderer);
        }
    }

    @Override
    public void onText(char[] ch, int start, int length) {}
}
