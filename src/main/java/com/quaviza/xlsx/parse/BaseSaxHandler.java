/*
 * Turns SAX callbacks into a two-level dispatch. While no child handler is active, start tags and
 * text go to the overridable handleStart and handleText hooks. Once a subclass sets child, every
 * start, text and end event is forwarded to it until its end() reports that its opening element
 * has closed. Then handleEnd runs and child is cleared. startDocument and endDocument bracket the
 * parse with initResult and finishResult, so a result can be prepared before any element arrives.
 */
package com.quaviza.xlsx.parse;

import com.quaviza.opc.ElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class BaseSaxHandler extends DefaultHandler
{
	/**
	 * Null until a subclass assigns it in initResult or handleEnd.
	 */
	protected ElementNode result = null;
	
	protected ElementHandler child = null;
	
	private ElementHandler spareChild = null;
	
	public BaseSaxHandler()
	{
		
	}
	
	public ElementNode getResult()
	{
		return this.result;
	}
	
	
	public void handleStart(String uri, String localName, String qName, Attributes attributes)
	{
		
	}
	
	public void handleEnd(String uri, String localName, String qName)
	{
		
	}
	
	public void handleText(char[] ch, int start, int length)
	{
		
	}
	
	public void initResult()
	{
		
	}
	
	public void finishResult()
	{
		
	}
	
	@Override
	public void startDocument() 
	{
		this.initResult();
	}
	
	@Override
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
	}
	
	@Override
	public void endDocument()
	{
		this.finishResult();
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
	{
		// End tags seen while no child is active are dropped. handleEnd fires only for the tag
		// that brings the child's depth back to zero, and child is still set at that point, so
		// handleEnd can read its result.
		if (this.child != null)
		{
			if (this.child.end(uri, localName, qName))
			{
				this.handleEnd(uri, localName, qName);
				this.child = null;
			}
		}
	}
	
	@Override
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
}
