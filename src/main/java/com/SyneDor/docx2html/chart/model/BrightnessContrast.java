/*
 * Plain XmlNode model that BrightnessContrastParser fills with contrast and bright attributes.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.docx2html.model.XmlNode;

public class BrightnessContrast extends XmlNode
{

	public BrightnessContrast()
	{
		super();
	}

}
