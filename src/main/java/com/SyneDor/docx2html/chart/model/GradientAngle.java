/*
 * Node exposing the ang attribute that GradientAngleParser copies from the element.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.docx2html.model.XmlNode;

public class GradientAngle extends XmlNode
{

	public String getAngle()
	{
		return getAttribute("ang");
	}
}
