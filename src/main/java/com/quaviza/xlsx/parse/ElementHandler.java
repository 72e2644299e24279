/*
 * Tracks the subtree of one element. begin starts the handler at depth 1 and lets openResult
 * create the result node. Each later start tag raises depth and each end tag lowers it, so end
 * returns true when the element it began on closes. A subclass may install a child in handleStart;
 * events are then routed down to that child, and when it finishes, handleEnd runs so the subclass
 * can collect the child's result before the child is dropped.
 */
package com.quaviza.xlsx.parse;

import com.quaviza.opc.ElementNode;

import org.xml.sax.Attributes;

public class ElementHandler
{
	protected ElementNode result = null;
	/**
	 * Number of open elements for this handler, counting the element passed to begin.
	 */
	public int depth;
	protected ElementHandler child = null;
	
	private ElementHandler spareChild = null;
	
	public ElementHandler()
	{
		
	}
	
	/**
	 * Creates a plain ElementHandler on the first call and returns that same instance afterwards.
	 */
	public ElementHandler getSpareChild()
	{
		if (this.spareChild == null)
		{
			this.spareChild = new ElementHandler();
		}
		
		return this.spareChild;
	}
	
	public ElementNode getResult()
	{
		return this.result;
	}
	
	public void handleStart(String uri, String localName, String qName, Attributes attributes)
	{
		
	}
	
	public void openResult(String uri, String localName, String qName, Attributes attributes)
	{
		
	}
	
	public void handleEnd(String uri, String localName, String qName)
	{
		
	}
	
	public void handleText(char[] ch, int start, int length)
	{
		
	}
	
	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{		
		if (this.child != null)
		{
			this.child.startElement(uri, localName, qName, attributes);
		}
		else
		{
			this.handleStart(uri, localName, qName, attributes);
		}
		
		// Counted even when the start tag goes to a child, so depth covers the whole subtree.
		// Example: begin sets 1, a nested start makes 2, its end makes 1, and the handler's own
		// end makes 0 and returns true.
		this.depth++;
	}
	
	public void begin(String uri, String localName, String qName, Attributes attributes)
	{
		this.depth = 1;
		this.child = null;
		this.result = null;
		
		this.openResult(uri, localName, qName, attributes);
		
		// store the element name
		if (this.result != null)
		{
			this.result.name = localName;
		}
	}
	
	// returns true once the element this handler was begun on has been closed
	public boolean end(String uri, String localName, String qName)
	{
		this.depth--;
		
		if (this.child != null)
		{
			if (this.child.end(uri, localName, qName))
			{
				this.handleEnd(uri, localName, qName);
				this.child = null;
			}
		}
		
		return this.depth == 0;

	}
	
	public void characters(char ch[], int start, int length)
	{
		if (this.child != null)
		{
			this.child.characters(ch, start, length);
		}
		else
		{
			this.handleText(ch, start, length);
		}
	}
	
	
	protected void copyAttributes(Attributes attributes)
	{
		// Keys each entry by the attribute's local name, so prefixes are dropped. Does nothing
		// when no result has been opened or attributes is null.
		if (this.result != null && attributes != null)
		{
			int attrLength = attributes.getLength();
			
			for (int i = 0; i < attrLength; i += 1)
			{
				String name = attributes.getLocalName(i);
				
				String value = attributes.getValue(i);
				
				this.result.putAttribute(name, value);
			}
		}
	}
	


}
