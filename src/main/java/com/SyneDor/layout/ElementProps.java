/*
 * Holds text flags, font, alignment, indent, outline level and spacing for building characters and
 * inline elements. It also holds a table width with its type, and switches for which conditional
 * table formats apply. The constructor resets the element fields to their declared defaults, but
 * the table fields rely on their initializers alone.
 */
package com.SyneDor.layout;

// Provides element properties to create paragraph characters and inline elements
public class ElementProps
{
	public ElementProps()
	{
		this.backgroundFill = null;
		this.bold = false;
		this.italic = false;
		this.underlined = false;
		this.strikethrough = false;
		this.allCaps = false;
		this.hidden = false;
		this.keepWithNext = false;
		this.styles = null;
		this.fontSize = 0;
		this.alignment = 0;
		this.lineHeightRule = "auto";
		this.indent = 0;
		this.outlineLevel = 0;
		this.spacing = null;
		this.fontFamily = null;
	}
	
	public FillStyle backgroundFill = null;
	public boolean bold = false;
	public boolean italic = false;
	public boolean underlined = false;
	public boolean strikethrough = false;
	public boolean allCaps = false;
	public boolean hidden = false;
	public boolean keepWithNext = false;
	public StyleSet styles = null;
	public float fontSize = 0;
	public int alignment = 0;
	/**
	 * Starts as "auto" rather than null, so it holds a value until something assigns it.
	 */
	public String lineHeightRule = "auto";
	public String fontFamily = null;
	
	public float indent = 0;
	public int outlineLevel = 0;
	public Offsets spacing = null;

	// Table width (w:tblW) and which conditional formats of the table style apply (w:tblLook)
	public float widthValue = 0;
	public String widthType = "auto";
	public boolean useFirstRow = false;
	public boolean useLastRow = false;
	public boolean useFirstColumn = false;
	public boolean useLastColumn = false;
	public boolean useRowBands = false;
	public boolean useColumnBands = false;
}
