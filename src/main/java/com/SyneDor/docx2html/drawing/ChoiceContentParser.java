/*
 * initElement creates a PositionNode and tags it typePosition. onElementStart starts a
 * DrawingElementParser or a PropertyParser for matching children, and onElementEnd files the
 * finished model. Children matching neither name get no new reader.
 */
package com.SyneDor.docx2html.drawing;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.drawing.PositionNode;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Builds a PositionNode tagged typePosition from drawing, positionH and positionV children.
 */
public class ChoiceContentParser extends ElementHandler{

	public ChoiceContentParser(DocumentRenderer listener) {
		super(listener);
	}
	
	@Override
	public void initElement(String uri, String localName, String name, Attributes attributes) {
		model = new PositionNode();
		model.type = Constants.typePosition;
	}
	
	@Override
	public void onElementStart(String uri, String localName, String name, Attributes attributes) {
		 // drawing, positionH and positionV are matched against the Constants values in any letter
		 // case.
		 if(localName.equalsIgnoreCase(Constants.drawing)) {
			 child = new DrawingElementParser(listener);
			child.beginElement(uri,localName,name,attributes);
		}
		else if(localName.equalsIgnoreCase(Constants.positionH)||localName.equalsIgnoreCase(Constants.positionV)) {
			 child = new PropertyParser(listener);
			 child.beginElement(uri, localName, name, attributes);
		}
	}
	
	@Override
	public void onElementEnd(String uri, String localName, String name)
	{
		XmlNode node = child.getModel();
		
		if(node != null) 
		{
			// Models of type typeDrawing are appended. Any other model is kept only for positionH
			// or positionV, keyed by that name, so each of those holds one node.
			if(node.type == Constants.typeDrawing)
			{
			// Drawing models are appended with addChild rather than keyed, so no name key is used
			// for them.
			model.addChild(node);
			}
			else
			{
			if(localName.equalsIgnoreCase(Constants.positionH)||localName.equalsIgnoreCase(Constants.positionV))
			{
	            model.putChild(localName, node);
			}
		   }
		}
	}


}
