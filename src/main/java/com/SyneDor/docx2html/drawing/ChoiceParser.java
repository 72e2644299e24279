/*
 * Collects the models of Choice content into a ChoiceNode in the order their elements end.
 * mergeModel lets another node's children be appended to the same ChoiceNode.
 */
package com.SyneDor.docx2html.drawing;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.drawing.ChoiceNode;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Builds a ChoiceNode. Only Choice elements start a child parser, a ChoiceContentParser, and no
 * handler is started for other elements.
 */
public class ChoiceParser extends ElementHandler {

	public ChoiceParser(DocumentRenderer listener) {
		super(listener);
		
	}

	@Override
	public void onElementStart(String uri, String localName, String name, Attributes attributes) {
		 if(localName.equalsIgnoreCase("Choice")) {
			child = new ChoiceContentParser(listener);
			child.beginElement(uri,localName,name,attributes);
		}
	}
	@Override
	public void initElement(String uri, String localName, String name, Attributes attributes) {
		model = new ChoiceNode();
	}
	
	@Override
	public void onElementEnd(String uri, String localName, String name) {
		
		XmlNode node = child.getModel();
		if(node != null) {
			model.addChild(node);
		}
	}
	
	/**
	 * Appends all of node's children to this parser's model and returns that model. A null node,
	 * or a node without a child list, leaves the model unchanged, and the same object is returned
	 * either way.
	 */
	public XmlNode mergeModel(XmlNode node) {
		if(node != null) {
			if(node.childList != null) {
				model.addChildren(node.childList);
			}
		}
		return model;
	}

}
