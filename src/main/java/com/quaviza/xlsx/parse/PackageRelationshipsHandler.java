/*
 * Reads a relationships part into a RelationshipMap. Each Relationship element becomes a
 * Relationship keyed by its Id and carrying its Id, Target and Type attributes. When a Target is
 * present, a Key_Path is added, built from the base path given to setPath.
 */
package com.quaviza.xlsx.parse;

import com.quaviza.opc.OpcUtil;
import com.quaviza.opc.Relationship;
import com.quaviza.drawing.anchor.RelationshipMap;

import org.xml.sax.Attributes;

public class PackageRelationshipsHandler extends BaseSaxHandler
{
	private String basePath = "";
	
	public PackageRelationshipsHandler()
	{
		
	}
	
	/**
	 * Call this before parsing. With the default empty base, a Target of sheet1.xml is joined as
	 * /sheet1.xml before normalization.
	 */
	public void setPath(String path)
	{
		this.basePath = path;
	}
	
	@Override
	public void initResult() 
	{
		this.result = new RelationshipMap();
	}
	
	@Override
	public void handleStart(String uri, String localName, String qName, Attributes attributes)
	{
		if (localName.equalsIgnoreCase("Relationship"))
		{
			Relationship rel = new Relationship();
			
			String target = attributes.getValue("Target");
			
			String id = attributes.getValue("Id");
			
			String type = attributes.getValue("Type");
			
			rel.putAttribute("Id", id);
			rel.putAttribute("Target", target);
			rel.putAttribute("Type", type);
			if (target != null)
			{
				rel.putAttribute("Key_Path", OpcUtil.normalizePath(this.basePath + "/" + target));
			}
			
			this.result.putChild(id, rel);
		}
		
	}
	
	@Override
	public void handleEnd(String uri, String localName, String qName)
	{
		
	}
	
	@Override
	public void handleText(char[] ch, int start, int length)
	{
		
	}
	
	@Override
	public void finishResult()
	{
		
	}
}
