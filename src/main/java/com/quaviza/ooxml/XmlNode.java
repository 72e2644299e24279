/*
 * Generic element tree node: attributes in a HashMap, keyed children in an insertion-ordered
 * LinkedHashMap, and positional children in a separate list. Each collection is created on first
 * put, so a null collection means empty, and getters return null for missing keys or indexes
 * rather than throwing.
 */
package com.quaviza.ooxml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class XmlNode {
	public Map attributes = null; 
	public Map children = null;
	public List childList = null;
	public String name = null;
	public int type = PartConstants.typeCode0;
	public String value = null;
	public boolean flag = false;
	
	public XmlNode()
	{
		
	}
	
	/**
	 * Copies entries by reference into this node's keyed children, so both nodes share the same
	 * child objects and existing keys are overwritten; the positional list is not copied.
	 */
	public void copyChildren(XmlNode child)
	{
		if(child != null && child.children != null)
		{
			Set<Map.Entry<String, XmlNode>> entries = child.children.entrySet();
			Iterator<Map.Entry<String, XmlNode>> iterator = entries.iterator();
			while (iterator != null && iterator.hasNext())
			{
				Map.Entry<String,XmlNode> entry = iterator.next();
				if (entry != null)
				{
					XmlNode node = entry.getValue();
					String key = entry.getKey();
					this.putChild(key,node);
				}
			}				
		}
	}
	
	public void copyAll(XmlNode child)
	{
		this.copyAttributes(child);
        this.copyChildren(child);
	}
	
	public void copyAttributes(XmlNode child)
	{
		if(child != null && child.attributes != null)
		{
			Set<Map.Entry<String, String>> entries = child.attributes.entrySet();
			Iterator<Map.Entry<String, String>> iterator = entries.iterator();
			while (iterator != null && iterator.hasNext())
			{
				Map.Entry<String,String> entry = iterator.next();
				if (entry != null)
				{
					String value = entry.getValue();
					String key = entry.getKey();
					this.putAttribute(key,value);
				}
			}				
		}
	}
	
	public XmlNode getChildAt(int i)
	{
		// A negative or out-of-range index, or no list yet, returns null.
		if (childList != null && childList.size() > i && i >= 0)
		{
			return  (XmlNode) childList.get(i); 
		}
		return null;
	}
	
	public void putChild(String key, XmlNode v)
	{
		if(children == null)
		{
			// Insertion order matters: the RelationshipsNode searches return the first match in
			// this order.
			children = new LinkedHashMap ();
		}
		children.put(key, v);
	}
	
	public void addChild(XmlNode xmlNode)
	{
		if(childList == null)
		{
			childList = new ArrayList();
		}
		childList.add(xmlNode);
	}
	
	
	public XmlNode getChild(String key)
	{
		// containsKey separates absent keys, but a key stored with a null value also returns null.
		if(children != null && children.containsKey(key))
		{
			return (XmlNode) children.get(key);
		}
		return null;
	}
	
	public void putAttribute(String key, String v)
	{
		if(attributes == null)
		{
			attributes = new HashMap();
		}
		attributes.put(key, v);
	}
	
	public String getAttribute(String key)
	{
		if(attributes != null && attributes.containsKey(key))
		{
			return (String) attributes.get(key);
		}
		return null;
	}
	
	public String getValue() {
		return this.value;
	}
}
