package com.SyneDor.docx2html.outline;

import com.SyneDor.docx2html.model.XmlNode;

/**
 * Base class for DrawingML color models
 * 
 */
public class ColorBase extends XmlNode
{
	/**
	 * Empty constructor
	 */
	public ColorBase()
	{
		super();
	}
}
