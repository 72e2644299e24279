/*
 * Plain XmlNode container that SolidFillParser fills with the color nodes it parses.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.docx2html.model.XmlNode;

public class ColorList extends XmlNode
{
	public ColorList()
	{
		super();
	}

}
