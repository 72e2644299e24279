/*
 * Color node holding the hue, sat and lum attributes that HslColorParser copies.
 */
package com.SyneDor.docx2html.outline;

public class HslColor extends ColorBase
{

	public HslColor()
	{
		super();
	}

}
