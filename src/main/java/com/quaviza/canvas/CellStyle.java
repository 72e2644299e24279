/*
 * Holds the paragraph and cell formatting of one block: indents, spacing, alignment, two FontStyle
 * run records, numbering, table properties, sizing rules, margins and shading. copyFrom copies
 * another instance's values into this one, writing into this object's own FontStyle and CellInsets
 * instances field by field. resolveShadingColor turns the shading fields into one ARGB int and
 * caches it in resolvedColor, so the shading fields should be set before its first call.
 */
package com.quaviza.canvas;

import android.graphics.Color;

import com.SyneDor.DocxStyleUtils;
import com.SyneDor.layout.PropertySet;

public class CellStyle 
{
	/**
	 * Alignment codes; alignment starts at KIND_NONE, meaning no alignment has been set.
	 */
	public static int KIND_NONE = -1;
	public static int KIND_ONE = 1;
	public static int KIND_TWO = 2;
	public static int KIND_THREE = 3;
	public static int KIND_FOUR = 4;
	public static int KIND_FIVE = 5;
	
	public float indentLeft = 0;
	public float indentRight = 0;
	public float indentFirst = 0;
	public boolean justified = false;
	public boolean keepNext = false;
	public int alignment = KIND_NONE;
	public float lineSpacing = 0f;
	public float spaceBefore = 0f;
	public boolean suppressSpaceBefore = false;
	public FontStyle runStyle = new FontStyle();
	public FontStyle defaultRunStyle = new FontStyle();
	/**
	 * numbering and tableStyle are references, so copyFrom shares these objects between the copies
	 * rather than cloning them.
	 */
	public NumberingLevel numbering = null;
	public PropertySet tableStyle = null;
	public String widthRule = "auto";
	public String heightRule = "auto";
	public boolean wrap = true;
	public float pageWidth = 20.8f;
	public CellInsets margins = new CellInsets();
	public float fontSize = 16.0f;
	public float scale = 1.0f;
	public int spacingMode = 2;
	public String color;
	public String fillColor;
	public String shadingPattern;
	public boolean hidden = false;
	/**
	 * Theme colors take precedence over the parsed hex strings in resolveShadingColor; themeTint
	 * is passed with any color found from the pattern to DocxStyleUtils.applyAlpha.
	 */
	public Integer themeColor = null;
	public Integer themeFillColor = null;
	public Integer themeTint = null;
	/**
	 * fallbackColor is used when the shading fields yield no color; resolvedColor caches the
	 * result, and once it is set resolveShadingColor returns it without looking at the other
	 * fields.
	 */
	public Integer fallbackColor = null;
	public Integer resolvedColor = null;
	
	public CellStyle()
	{
		
	}
	
	/**
	 * A null src leaves this object unchanged. The run styles are written into this object's
	 * existing FontStyle instances, so the two objects do not share them. justified, keepNext,
	 * pageWidth and hidden keep this object's values, and each run style also skips some of its
	 * own fields, such as fontName.
	 */
	public void copyFrom(CellStyle src)
	{
		if(src != null)
		{
			this.indentLeft = src.indentLeft;
			this.indentRight = src.indentRight;
			this.indentFirst = src.indentFirst;
			this.alignment = src.alignment;
			this.lineSpacing = src.lineSpacing;
			this.spaceBefore = src.spaceBefore;
			this.suppressSpaceBefore = src.suppressSpaceBefore;
			this.runStyle.bold = src.runStyle.bold;
			this.runStyle.italic = src.runStyle.italic;
			this.runStyle.highlightColor = src.runStyle.highlightColor;
			this.runStyle.fontColor = src.runStyle.fontColor;
			this.runStyle.kerning = src.runStyle.kerning;
			this.runStyle.colorOverride = src.runStyle.colorOverride;
			this.runStyle.caps = src.runStyle.caps;
			this.runStyle.fontSize = src.runStyle.fontSize;
			this.runStyle.lineHeight = src.runStyle.lineHeight;
			this.runStyle.verticalAlign = src.runStyle.verticalAlign;
			this.runStyle.characterSpacing = src.runStyle.characterSpacing;
			this.runStyle.fontFamily = src.runStyle.fontFamily;
			this.runStyle.themeFontColor = src.runStyle.themeFontColor;
			this.runStyle.themeHighlight = src.runStyle.themeHighlight;
			this.runStyle.color = src.runStyle.color;
			this.runStyle.fillColor = src.runStyle.fillColor;
			this.runStyle.shadingPattern = src.runStyle.shadingPattern;
			this.runStyle.strikethrough = src.runStyle.strikethrough;
			this.runStyle.themeColor = src.runStyle.themeColor;
			this.runStyle.themeFillColor = src.runStyle.themeFillColor;
			this.runStyle.themeTint = src.runStyle.themeTint;
			
			this.defaultRunStyle.bold = src.defaultRunStyle.bold;
			this.defaultRunStyle.italic = src.defaultRunStyle.italic;
			this.defaultRunStyle.highlightColor = src.defaultRunStyle.highlightColor;
			this.defaultRunStyle.fontColor = src.defaultRunStyle.fontColor;
			this.defaultRunStyle.kerning = src.defaultRunStyle.kerning;
			this.defaultRunStyle.colorOverride = src.defaultRunStyle.colorOverride;
			this.defaultRunStyle.caps = src.defaultRunStyle.caps;
			this.defaultRunStyle.fontSize = src.defaultRunStyle.fontSize;
			this.defaultRunStyle.lineHeight = src.defaultRunStyle.lineHeight;
			this.defaultRunStyle.verticalAlign = src.defaultRunStyle.verticalAlign;
			this.defaultRunStyle.characterSpacing = src.defaultRunStyle.characterSpacing;
			this.defaultRunStyle.fontFamily = src.defaultRunStyle.fontFamily;
			this.defaultRunStyle.themeFontColor = src.defaultRunStyle.themeFontColor;
			this.defaultRunStyle.themeHighlight = src.defaultRunStyle.themeHighlight;
			this.defaultRunStyle.color = src.defaultRunStyle.color;
			this.defaultRunStyle.fillColor = src.defaultRunStyle.fillColor;
			this.defaultRunStyle.shadingPattern = src.defaultRunStyle.shadingPattern;
			this.defaultRunStyle.strikethrough = src.defaultRunStyle.strikethrough;
			// Unlike runStyle, defaultRunStyle takes superscriptLevel but not themeColor,
			// themeFillColor or themeTint.
			this.defaultRunStyle.superscriptLevel = src.defaultRunStyle.superscriptLevel;
			
			this.numbering = src.numbering;
			this.tableStyle = src.tableStyle;
			this.widthRule = src.widthRule;
			this.heightRule = src.heightRule;
			this.wrap = src.wrap;
			// Margins are copied into this object's own CellInsets instance.
			this.margins.copyFrom(src.margins);
			this.fontSize = src.fontSize;
			this.scale = src.scale;
			this.spacingMode = src.spacingMode;
			
			this.color = src.color;
			this.fillColor = src.fillColor;
			this.shadingPattern = src.shadingPattern;
			this.themeColor = src.themeColor;
			this.themeFillColor = src.themeFillColor;
			this.themeTint = src.themeTint;
			this.fallbackColor = src.fallbackColor;
			// Because resolvedColor is copied, this object returns src's cached shading color from
			// resolveShadingColor until resolvedColor is set back to null.
			this.resolvedColor = src.resolvedColor;
		}
	}
	
	/**
	 * Clears topPadding and leftPadding only when bottomMargin or leftMargin is set; with both
	 * null the insets are left as they are.
	 */
	public void clearOverrides()
	{
		if(this.margins.bottomMargin != null || this.margins.leftMargin != null)
		{
			this.margins.topPadding = null;
			this.margins.leftPadding = null;
		}
	}
	
	/**
	 * Returns the cached color if there is one; otherwise derives it, stores it in resolvedColor
	 * and returns it. After the first call resolvedColor is never null, because the last fallback
	 * is 0, so later calls skip the derivation even if the fields have changed.
	 */
	public Integer resolveShadingColor()
    {
        Integer result = null;
        
        if(this.resolvedColor != null)
        	result = this.resolvedColor;
        else 
        {
	        if(this.shadingPattern != null)
	        {
	        	// With pattern "clear", themeColor is used first, then the hex string in color.
	        	// For example color "FF0000" parses as "#FF0000" to 0xFFFF0000. A null or "auto"
	        	// color leaves result null, and so does a string that parseColor rejects, because
	        	// the exception is caught.
	        	if(this.shadingPattern.equals("clear"))
	        	{
	        		if(themeColor != null)
		            {
	        			result = themeColor;
		            }
		            else if(this.color == null || this.color.equalsIgnoreCase("auto")) 
		            {
		            	// no shade
		            }
		            else 
		            {
		                try {
		                    result = Color.parseColor("#" + this.color);
		                } catch(IllegalArgumentException e) {
		                    // invalid color, result stays null
		                }
		            }
	        	}
	        	else if(this.shadingPattern.equals("solid") && this.fillColor != null && !this.fillColor.equalsIgnoreCase("auto")) 
	        	{
		            // A "solid" pattern with a fillColor other than "auto" comes here, and
		            // themeFillColor takes precedence over the hex fillColor. Any other pattern,
		            // or "solid" with a null fillColor, leaves result null.
		            try 
		            {
		            	if(themeFillColor !=null)
	        			{
	        				result = themeFillColor;
	        			}
	        			else
	        			{
	        				result = Color.parseColor("#" + this.fillColor); // format: "RRGGBB"
	        			}
		            } catch(IllegalArgumentException e) {
		                // invalid color, result stays null
		            }
		        }
	        	else if(this.shadingPattern.equals("solid") && this.fillColor != null && this.fillColor.equalsIgnoreCase("auto"))
	        	{
	        		// A "solid" pattern whose fillColor is "auto" resolves to opaque black.
	        		result = Color.BLACK;
	        	}
	        	// Only a color found from the pattern goes through applyAlpha with themeTint;
	        	// fallbackColor and the final 0 do not.
	        	if(result != null)
        		{
        			result = DocxStyleUtils.applyAlpha(result, themeTint);
        		}
	        }
	        
	        // With no pattern, or when the pattern gave no color, fallbackColor is used. If that
	        // is also null the result is 0, which as an ARGB int is fully transparent black.
	        if(result == null)
	    	{
	    		result = this.fallbackColor;
	    	}
	        
	        if(result == null)
	        {
	        	result = 0;
	        }
	        
	        resolvedColor = result;
        }
        return resolvedColor;
    }
}
