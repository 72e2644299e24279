/*
 * Turns a drawing element into a DrawingNode whose children are the inline and anchor models found
 * inside it. initElement creates the node. onElementStart hands each inline or anchor element to a
 * new DrawingParser, hands anything else to getNextHandler, and keeps the chosen handler in child.
 * onElementEnd reads child's model and appends it only when its type is typeInline or typeAnchor.
 */
package com.SyneDor.docx2html.drawing;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.drawing.DrawingNode;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Builds a DrawingNode named after Constants.drawing. Both inline and anchor content are read by
 * DrawingParser.
 */
public class DrawingElementParser extends ElementHandler{

	public DrawingElementParser(DocumentRenderer listener) {
		super(listener);
	}
	
	@Override
	public void initElement(String uri, String localName, String name, Attributes attributes) {
		// The node has to exist before any child ends, because onElementEnd appends straight to
		// model.
		model = new DrawingNode();
		model.name = Constants.drawing;
	}
	
	@Override
	public void onElementStart(String uri, String localName, String name, Attributes attributes) {
		 // Inline and anchor follow the same path. Each gets a fresh DrawingParser, so no parser
		 // state carries over between drawings.
		 if(localName.equalsIgnoreCase(Constants.inline)) {
			child = new DrawingParser(listener);
			child.beginElement(uri,localName,name,attributes);
		}
		    else if(localName.equalsIgnoreCase(Constants.anchor)) {
			    child = new DrawingParser(listener);
			    child.beginElement(uri,localName,name,attributes);
		    } 
			else {
			// Any other element goes to getNextHandler.
			child = getNextHandler();
			child.beginElement(uri, localName, name, attributes);
		}
	}
	
	@Override
	public void onElementEnd(String uri, String localName, String name)
	{
		// child is whichever handler onElementStart chose last, whatever element it was started
		// for.
		XmlNode node = child.getModel();
		
		if(node != null) 
		{
			// Only models of type typeInline or typeAnchor are appended. All others are dropped.
			if(node.type == Constants.typeInline)
			{
			model.addChild(node);
			}
			else if(node.type == Constants.typeAnchor)
			{
				model.addChild(node);
			}
			
		}
	}


	@Override
	public void onText(char[] str, int start, int end) {
		
	}

}
