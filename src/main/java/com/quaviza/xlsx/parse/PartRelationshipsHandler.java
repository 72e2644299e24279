/*
 * Collects the relationships of a part into a PartLookup, keyed by Id. Each entry gets its Id,
 * Target and Type, a TargetMode only when the element has one, and a Key_Path computed from the
 * setPath base and the Target.
 */
package com.quaviza.xlsx.parse;

import com.quaviza.opc.OpcUtil;
import com.quaviza.opc.Relationship;
import com.quaviza.worksheet.PartLookup;

import org.xml.sax.Attributes;

public class PartRelationshipsHandler extends BaseSaxHandler
{
	private String basePath = "";
	
	public PartRelationshipsHandler()
	{
		
	}
	
	public void setPath(String path)
	{
		this.basePath = path;
	}
	
	@Override
	public void initResult() 
	{
		this.result = new PartLookup();
	}
	
	@Override
	public void handleStart(String uri, String localName, String qName, Attributes attributes)
	{
		if (localName.equalsIgnoreCase("Relationship"))
		{
			Relationship rel = new Relationship();
			
			String targetMode = attributes.getValue("TargetMode");
			String target = attributes.getValue("Target");
			String id = attributes.getValue("Id");
			String type = attributes.getValue("Type");
			
			rel.putAttribute("Id", id);
			rel.putAttribute("Target", target);
			rel.putAttribute("Type", type);
			
			// A missing TargetMode leaves no entry, whereas Id, Target and Type are stored even
			// when null.
			if (targetMode != null)
			{
				rel.putAttribute("TargetMode", targetMode);
			}
			
			if (target != null)
			{
				// Example: base path xl and Target worksheets/sheet1.xml join to
				// xl/worksheets/sheet1.xml, which is then passed through OpcUtil.normalizePath.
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
