/*
 * Builds a BlipNode for an image reference. The relationship ids on the element are read, and the
 * embed id is resolved through the listener to a file path. Nested effects are added as children:
 * grayscl becomes an empty marker child, while duotone, lum and clrChange are parsed by their own
 * handlers and stored under their local name when they end.
 */
package com.SyneDor.docx2html.drawing;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.drawing.BlipNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.chart.model.BrightnessContrastParser;
import com.SyneDor.docx2html.chart.model.ColorChangeReader;
import com.SyneDor.docx2html.chart.model.SolidFillParser;

import org.xml.sax.Attributes;

public class BlipParser extends ElementHandler{

	public BlipParser(DocumentRenderer listener) {
		super(listener);
	}
	
	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes) {
		model = new BlipNode();
		// Both relationship ids are read in the relationships namespace of Constants.getNamespace,
		// not in the element's own namespace.
		String embedId = attributes.getValue(Constants.getNamespace(Constants.relationshipNamespaceIndex),Constants.embed);
		String linkId = attributes.getValue(Constants.getNamespace(Constants.relationshipNamespaceIndex),Constants.link);
		// Embed and link ids are handled independently, so a blip may carry either, both or
		// neither.
		if(embedId != null) {
			// The resolved path is stored as FilePath next to the raw embed id, so the model holds
			// both the id and its resolved path.
			String absPath = listener.getTargetPath(embedId);
			model.setAttribute(Constants.embed, embedId);
			model.setAttribute("FilePath", absPath);
		}
		if(linkId != null) {
			model.setAttribute(Constants.link, linkId);
			listener.getTargetPath(linkId);
		}
	}
	
	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attributes) {
		 // grayscl is recorded by its presence alone as an empty child, and child is not
		 // reassigned for it.
		 if(localName.equalsIgnoreCase("grayscl")) {
			XmlNode node = new XmlNode();
			model.putChild("grayscl", node);
		} else if(localName.equalsIgnoreCase("duotone")) {
			child = new SolidFillParser(listener,true);
			child.beginElement(uri,localName,name,attributes);
		} else if(localName.equalsIgnoreCase("lum")) {
			child = new BrightnessContrastParser(listener);
			child.beginElement(uri,localName,name,attributes);
		} else if(localName.equalsIgnoreCase("clrChange")) {
			child = new ColorChangeReader(listener);
			child.beginElement(uri,localName,name,attributes);
		}
	}
	
	@Override
	public void onElementEnd(String uri, String localName, String name) {
		XmlNode node = child.getModel();
		if(node != null) {
			model.putChild(localName, node);
		}
	}

}
