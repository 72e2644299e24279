package com.SyneDor.layout;

// Provides all styles for the block
public class StyleSet
{
	public StyleSet()
	{
	}
	
	// Visual components for text or objects
	public FillStyle fillStyle = null;
	public PropertySet runProps = null;
	/**
	 * Borders start as an empty set rather than null. Every StyleEntry below stays null until
	 * assigned.
	 */
	public BorderSet borders = new BorderSet();
	
	/**
	 * The table style's conditional formats; each one stays null until assigned, so callers must
	 * check it.
	 */
	public StyleEntry firstRowStyle = null;
	public StyleEntry lastColumnStyle = null;
	public StyleEntry lastRowStyle = null;
	public StyleEntry firstColumnStyle = null;
	public StyleEntry rowBand1Style = null;
	public StyleEntry columnBand1Style = null;
	public StyleEntry rowBand2Style = null;
	public StyleEntry columnBand2Style = null;
	public StyleEntry shadowStyle = null;
	public StyleEntry paddingStyle = null;
	public StyleEntry marginStyle = null;
	public StyleEntry outlineStyle = null;
	public StyleEntry backgroundStyle = null;
	
	

}
