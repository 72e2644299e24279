package com.SyneDor.docx2html.outline;

import com.SyneDor.docx2html.model.XmlNode;

/**
 * Class that stores color element from DrawingML
 * 
 */
public class ColorValue extends XmlNode
{
	/**
	 * Empty constructor
	 */
	public ColorValue()
	{
		super();
	}
}
