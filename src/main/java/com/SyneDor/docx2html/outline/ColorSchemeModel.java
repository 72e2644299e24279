/*
 * Holds a theme's named colors; getEntry returns the child stored under a key such as accent1.
 */
package com.SyneDor.docx2html.outline;

import com.SyneDor.docx2html.model.XmlNode;

public class ColorSchemeModel extends XmlNode
{

	public ColorSchemeModel()
	{
		super();
	}

	public XmlNode getEntry(String key)
	{
		return (XmlNode) getChild(key);
	}
}
