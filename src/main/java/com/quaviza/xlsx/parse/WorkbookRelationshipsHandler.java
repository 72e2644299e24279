/*
 * Reads the workbook's relationships into a WorkbookRelationships node. Each Relationship element
 * becomes a Relationship keyed by Id, with its Id, Target and Type, plus a Key_Path built from the
 * setPath base when a Target is present. Styles, shared strings and theme relationships are also
 * stored a second time under fixed TAG_Key_ names, so they can be looked up without knowing their
 * Id.
 */
package com.quaviza.xlsx.parse;

import com.quaviza.opc.OpcUtil;
import com.quaviza.opc.Relationship;
import com.quaviza.opc.WorkbookRelationships;

import org.xml.sax.Attributes;

public class WorkbookRelationshipsHandler extends BaseSaxHandler
{
	private String basePath = "";
	
	public WorkbookRelationshipsHandler()
	{
		
	}
	
	/**
	 * Call this before parsing. Otherwise the empty default base turns a Target such as styles.xml
	 * into /styles.xml before normalization.
	 */
	public void setPath(String path)
	{
		this.basePath = path;
	}
	
	@Override
	public void initResult() 
	{
		this.result = new WorkbookRelationships();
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
			
			// if known specific type, copy to specific entry
			if (type != null && type.equalsIgnoreCase("http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles"))
			{
				this.result.putChild("TAG_Key_Styles", rel);
			}
			if (type != null && type.equalsIgnoreCase("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings"))
			{
				this.result.putChild("TAG_Key_SharedStrings", rel);
			}
			if (type != null && type.equalsIgnoreCase("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme"))
			{
				this.result.putChild("TAG_Key_Theme", rel);
			}
	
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
