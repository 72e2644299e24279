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
	 * Per-side entries are independent, so callers must check each one for null.
	 */
	public StyleEntry topStyle = null;
	public StyleEntry rightStyle = null;
	public StyleEntry bottomStyle = null;
	public StyleEntry leftStyle = null;
	public StyleEntry insideHStyle = null;
	public StyleEntry insideVStyle = null;
	public StyleEntry diagonalDownStyle = null;
	public StyleEntry diagonalUpStyle = null;
	public StyleEntry shadowStyle = null;
	public StyleEntry paddingStyle = null;
	public StyleEntry marginStyle = null;
	public StyleEntry outlineStyle = null;
	public StyleEntry backgroundStyle = null;
	
	

}
