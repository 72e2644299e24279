/*
 * Attribute-less node whose presence alone records the element.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.docx2html.model.XmlNode;

public class NoFill extends XmlNode
{

	public NoFill()
	{
		super();
	}

}
