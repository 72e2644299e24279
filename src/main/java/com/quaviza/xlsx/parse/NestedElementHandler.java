/*
 * Builds a generic ElementNode tree. Each element gets a new node holding its attributes, and each
 * direct child element is handled by a fresh NestedElementHandler. When that child closes, its
 * node is attached to the parent under the child's local name.
 */
package com.quaviza.xlsx.parse;

import com.quaviza.opc.ElementNode;

import org.xml.sax.Attributes;

public class NestedElementHandler extends ElementHandler
{

	public NestedElementHandler()
	{
		
	}
	
	@Override
	public void handleStart(String uri, String localName, String qName, Attributes attributes)
	{
		this.child = new NestedElementHandler();
		this.child.begin(uri, localName, qName, attributes);
	}
	
	@Override
	public void openResult(String uri, String localName, String qName, Attributes attributes)
	{
		this.result = new ElementNode();
		this.copyAttributes(attributes);
	}
	
	@Override 
	public void handleEnd(String uri, String localName, String qName)
	{	
		ElementNode spareResult = this.child.getResult();
		if (spareResult != null)
		this.result.putChild(localName, spareResult);
	}
	
}
