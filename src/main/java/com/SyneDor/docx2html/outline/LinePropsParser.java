/*
 * Builds a LineProperties model from a line element, copying its w, cap, cmpd and algn attributes
 * when present. Fill children are parsed by the chart fill readers, and any other unrecognised
 * child by getNextHandler; their models are stored under the closing element's local name. The
 * round, bevel, miter, headEnd, tailEnd and prstDash children carry only attributes, so they
 * become XmlNodes on the spot and are stored without a child handler.
 */
package com.SyneDor.docx2html.outline;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class LinePropsParser extends ElementHandler{

	public LinePropsParser(DocumentRenderer listener) {
		super(listener);
	}

	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes) {
		model = new LineProperties();
		String str = attributes.getValue("w");
		if(str != null) {
			model.setAttribute("w", str);
		}
		str = attributes.getValue("cap");
		if(str != null) {
			model.setAttribute("cap", str);
		}
		str = attributes.getValue("cmpd");
		if(str != null) {
			model.setAttribute("cmpd", str);
		}
		str = attributes.getValue("algn");
		if(str != null) {
			model.setAttribute("algn", str);
		}
		
	}
	
	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attributes) {
		// Only the four fill branches and the final else assign child; the attribute-only branches
		// below leave child as it was.
		if(localName.equalsIgnoreCase("noFill")) {
			child = new com.SyneDor.docx2html.chart.model.NoFillParser(listener);
			child.beginElement(uri, localName, name, attributes);
		} else if(localName.equalsIgnoreCase("solidFill")) { 
			child = new com.SyneDor.docx2html.chart.model.SolidFillParser(listener);
			child.beginElement(uri, localName, name, attributes);
		} else if(localName.equalsIgnoreCase("gradFill")) {
			child = new com.SyneDor.docx2html.chart.model.GradientFillReader(listener);
			child.beginElement(uri, localName, name, attributes);
		} else if(localName.equalsIgnoreCase("pattFill")) {
			child = new com.SyneDor.docx2html.chart.model.PatternFillParser(listener);
			child.beginElement(uri, localName, name, attributes);
		} else if(localName.equalsIgnoreCase("round")) { 
			XmlNode node = new XmlNode();
			node.name = "round";
			model.putChild("round", node);
		} else if(localName.equalsIgnoreCase("bevel")) {
			XmlNode node = new XmlNode();
			node.name = "bevel";
			model.putChild("bevel", node);
		} else if(localName.equalsIgnoreCase("miter")) {
			XmlNode node = new XmlNode();
			node.name = "miter";
			String str = attributes.getValue("lim");
			if(str != null) {
				node.setAttribute("lim", str);
			}
			model.putChild("miter", node);
		} else if(localName.equalsIgnoreCase("headEnd")) {
			XmlNode node = new XmlNode();
			String typeStr = attributes.getValue("type");
			String wStr = attributes.getValue("w");
			String lenStr = attributes.getValue("len");
			if(typeStr != null) {
				node.setAttribute("type", typeStr);
			}
			if(wStr != null) {
				node.setAttribute("w", wStr);
			}
			if(lenStr != null) {
				node.setAttribute("len", lenStr);
			}
			model.putChild("headEnd", node);
		} else if(localName.equalsIgnoreCase("tailEnd")) {
			XmlNode node = new XmlNode();
			String typeStr = attributes.getValue("type");
			String wStr = attributes.getValue("w");
			String lenStr = attributes.getValue("len");
			if(typeStr != null) {
				node.setAttribute("type", typeStr);
			}
			if(wStr != null) {
				node.setAttribute("w", wStr);
			}
			if(lenStr != null) {
				node.setAttribute("len", lenStr);
			}
			model.putChild("tailEnd", node);
		} else if(localName.equalsIgnoreCase("prstDash")) {
			XmlNode node = new XmlNode();
			String str = attributes.getValue("val");
			if(str != null) {
				node.setAttribute("val", str);
			}
			model.putChild("prstDash", node);
		} else {
			child = getNextHandler();
			child.beginElement(uri, localName, name, attributes);
		}
	}

	@Override
	public void onElementEnd(String uri, String localName, String name) {
		// The model is filed under the end tag's local name, so a solidFill child ends up under
		// solidFill.
		XmlNode node = child.getModel();
		if(node != null) {
			model.putChild(localName, node);
		}
		
	}

	@Override
	public void onText(char[] str, int start, int end) {
	}

}
