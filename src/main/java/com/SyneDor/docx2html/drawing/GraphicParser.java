/*
 * Sends the contents of a graphic element to PictureParser for pic or to GraphicDataParser for
 * graphicData. When a child ends, its model becomes this handler's own model if it qualifies. Any
 * other element starts no child, so child still holds the handler chosen earlier.
 */
package com.SyneDor.docx2html.drawing;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Creates no model of its own. It takes on a child's model when that model is named graphicData or
 * has type nodeType11.
 */
public class GraphicParser extends ElementHandler{

	public GraphicParser(DocumentRenderer listener) {
		super(listener);
	}
	
	@Override
	public void onElementStart(String uri, String localName, String name, Attributes attributes) {
		 if (localName.equalsIgnoreCase(Constants.pic)) {
			child = new PictureParser(listener);
			child.beginElement(uri, localName, name, attributes);
		} else if (localName.equalsIgnoreCase(Constants.graphicData)) {
			child = new GraphicDataParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
	}
	
	/**
	 * Nothing is set up here. model is assigned only in onElementEnd, once a qualifying child
	 * model arrives.
	 */
	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes) {
	}
	
	@Override
	public void onElementEnd(String uri, String localName, String name) {
		XmlNode node = child.getModel();
		if(node != null) 
		{
			// name is checked for null first because not every child model sets one.
			if (node.name != null && node.name.equalsIgnoreCase(Constants.graphicData)) 
			{ 
				// A later matching model replaces an earlier one. Models that do not match are
				// dropped.
				model = node;
			}
			else if (node.type == Constants.nodeType11) 
			{ 
				model = node;
			}
			
		}
	}


}
