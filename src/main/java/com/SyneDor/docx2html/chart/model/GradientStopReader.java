/*
 * Reads one gradient stop. initElement creates a GradientStop and copies its pos attribute.
 * onElementStart sends each color child to a parser chosen by element name, and onElementEnd
 * stores the parsed color under that element name. A stop with a schemeClr child therefore ends up
 * with a child keyed schemeClr, so the key tells which kind of color the stop holds.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.outline.PresetColorParser;
import com.SyneDor.docx2html.outline.RgbColorParser;
import com.SyneDor.docx2html.outline.SchemeColorParser;
import com.SyneDor.docx2html.outline.SysColorParser;

import org.xml.sax.Attributes;

/**
 * a:gs
 * 
 */

public class GradientStopReader extends ElementHandler {

    public GradientStopReader(DocumentRenderer listener) {
	super(listener);
    }

    @Override
    public void initElement(String namespaceURI, String localName,
	    String qName, Attributes attrs) {
	model = new GradientStop();
	
	// pos is copied only when present, and GradientStop.getPos returns it as the raw string.
	String pos = attrs.getValue("pos");
	
	if(pos != null) {
	    model.setAttribute("pos", pos);
	}

    }

    @Override
    public void onElementEnd(String namespaceURI, String localName,
	    String qName) {

	XmlNode childModel = child.getModel();

	if (childModel != null) {
	    model.putChild(localName, childModel);
	}

    }

    @Override
    public void onText(char[] ch, int start, int length) {

    }

    @Override
    public void onElementStart(String namespaceURI, String localName,
	    String qName, Attributes attrs) {

	if (localName.equalsIgnoreCase("scrgbClr")) {
	    child = new RgbColorParser(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if (localName.equalsIgnoreCase("srgbClr")) {
	   // srgbClr and prstClr share PresetColorParser, so their models differ only in the key used
	   // in onElementEnd.
	   child = new PresetColorParser(listener);
	   child.beginElement(namespaceURI, localName, qName, attrs);
	} else if(localName.equalsIgnoreCase("hslClr")) {
	    child = new HslColorReader(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if(localName.equalsIgnoreCase("sysClr")) {
	    child = new SysColorParser(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if(localName.equalsIgnoreCase("schemeClr")) {
	    child = new SchemeColorParser(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if(localName.equalsIgnoreCase("prstClr")) {
	    child = new PresetColorParser(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else {
	    // Any element other than the six color kinds goes to getNextHandler and, if it yields a
	    // model, is stored under its own name.
	    child = getNextHandler();
	    child.beginElement(namespaceURI, localName, qName, attrs);
	}

    }

}
