/*
 * Treats its text value as a slash-separated path: ppt/slides/slide1.xml gives folder ppt/slides
 * and rels path ppt/slides/_rels/slide1.xml.rels.
 */
package com.quaviza.ooxml;

public class ValueNode extends XmlNode{
	public String getText() {
		return this.value;
	}
	
	public String getFolder() {
		String folder = null;
		if(value != null)
		{
			int index = value.lastIndexOf("/");
			folder = value.substring(0,index);
		}
		return folder;
	}
	
	public String getRelsPath()	{
		String relsPath = null;
		if (value != null) {
			int index = value.lastIndexOf("/");
			relsPath = value.substring(0, index)+"/_rels/"+value.substring(index+1,value.length())+".rels";
		}
		return relsPath;
	}
}
