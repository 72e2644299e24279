/*
 * Builds one fill style list from a SAX element. openNode creates an empty FillStyleList,
 * openChild picks a handler for each child by a case-insensitive match on its name, and closeChild
 * appends that handler's result in document order. FormatSchemeHandler uses it for both
 * fillStyleLst and bgFillStyleLst. Children it does not recognise go to the inherited fallback
 * handler, and text inside the list is ignored.
 */
package com.quaviza.theme;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.ooxml.theme.FillStyleList;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.fill.GradientFillHandler;
import com.quaviza.drawing.fill.GroupFillHandler;
import com.quaviza.drawing.fill.NoFillHandler;
import com.quaviza.drawing.fill.PatternFillHandler;
import com.quaviza.drawing.fill.SolidFillHandler;
import com.quaviza.drawing.sax.BlipFillHandler;

import org.xml.sax.Attributes;

public class FillChoiceHandler extends ElementHandler {
	
	@Override
	public void openNode(String uri, String name, String qName, Attributes attributes) 
	{
		result = new FillStyleList();
	}
	
	@Override
	public void openChild(String uri, String name, String qName, Attributes attributes) 
	{
		// The comparison ignores case, so "SolidFill" also reaches SolidFillHandler; each branch
		// starts the child handler with the same arguments it received.
		if(name.equalsIgnoreCase("noFill")) {
			// Initialize NoFill
			childHandler = new NoFillHandler();
			
			// Begin element NoFill
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else if(name.equalsIgnoreCase("solidFill")) {
			// Initialize SolidFill
			childHandler = new SolidFillHandler();
			
			// Begin element SolidFill
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else if(name.equalsIgnoreCase("gradFill")) {
			// Initialize GradientFill
			childHandler = new GradientFillHandler();
			
			// Begin element GradientFill
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else if(name.equalsIgnoreCase("blipFill")) {
			// Initialize BlipFill
			childHandler = new BlipFillHandler();
			
			// Begin element BlipFill
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else if(name.equalsIgnoreCase("pattFill")) {
			// Initialize PatternFill
			childHandler = new PatternFillHandler();
			
			// Begin element PatternFill
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else if(name.equalsIgnoreCase("grpFill")) {
			// Initialize GroupFill
			childHandler = new GroupFillHandler();
			
			// Begin element GroupFill
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else {
			// Initialize FallbackHandler
			childHandler = this.getFallbackHandler();
			
			// Begin element Fallback
			childHandler.beginElement(uri, name, qName, attributes);
		}
	}
	
	@Override
	public void closeChild(String uri, String name, String qName)
	{
		// Check child node 
		XmlNode child = childHandler.getResult();
		// A null result is skipped. Results are appended rather than keyed, so two solidFill
		// children both stay in the list in their order.
		if(child != null) 
		{
			// Set child to result
			result.addChild(child);
		}
	}

	@Override
	public void readText(char[] ch, int start, int length) {}
}
