/*
 * Holds the character formatting of one text run, from font name, weight, size and spacing to
 * highlight, theme and shading fields, and reduces it to one text color in resolveColor.
 */
package com.quaviza.canvas;

import android.graphics.Color;

import com.SyneDor.DocxStyleUtils;
import com.SyneDor.layout.FillStyle;

public class FontStyle 
{

	public String fontName = null;
	public boolean bold = false;
	public boolean italic = false;
	public String highlightColor = null;
	public Integer fontColor = null;
	public int kerning = 0;
	public Integer colorOverride = null;
	public boolean caps = false;
	public float fontSize = 13.3333f;
	public float lineHeight = 20.0f;
	public int verticalAlign = 0;
	public float characterSpacing = 0f;
	/**
	 * Neither TextRun.copyStyleFrom nor CellStyle.copyFrom copies textScale, so copies keep the
	 * 1.0 default.
	 */
	public float textScale = 1.0f;
	public Integer themeFontColor = null;
	public Integer themeHighlight = null;
	public String color = null;
	public String fillColor = null;
	public String shadingPattern = null;
	public boolean strikethrough = false;
	public boolean hidden = false;
	public FillStyle fontFamily;
	/**
	 * TextRun shrinks its line offsets to 0.7 of fontSize when this is above 0.
	 */
	public int superscriptLevel = 0;
	public Integer themeColor = null;
	public Integer themeFillColor = null;
	public Integer themeTint = null;

	/**
	 * Returns colorOverride when it is set, and opaque black in every other case, whatever
	 * defaultColor or the shading fields hold. For example colorOverride 0xFF336699 gives
	 * 0xFF336699, and a null colorOverride gives 0xFF000000.
	 */
	public int resolveColor(Integer defaultColor) 
    {
		int resolved = Color.BLACK;

		if (colorOverride != null)
		{
            resolved = colorOverride;
		}
		else if(this.shadingPattern != null || defaultColor != null)
        {
			int result = 0;

        	if(this.shadingPattern == null)
        	{
        		result = defaultColor;
        	}
        	else
        	{
	        	if(this.shadingPattern.equals("clear"))
	        	{
	        		if(themeColor != null)
		            {
	        			result = themeColor;
		            }
		            else if(this.color != null && !this.color.equalsIgnoreCase("auto")) 
		            {
		                try {
		                    result = Color.parseColor("#" + this.color); // format: "RRGGBB"
		                } catch(IllegalArgumentException e) {
		                    // invalid color, result stays 0
		                }
		            }
		            
	            	result = DocxStyleUtils.applyAlpha(result, themeTint);
	        	}
	        	else if(this.shadingPattern.equals("solid"))
	        	{
	        		if(this.fillColor != null && !this.fillColor.equalsIgnoreCase("auto")) 
		            {
		                try {
		                	if(themeFillColor !=null)
		                	{
		                		result = themeFillColor;
		                	}
		                	else
		                	{
		                		result = Color.parseColor("#" + this.fillColor); // format: "RRGGBB"
		                	}
		                } catch(IllegalArgumentException e) {
		                    // invalid color, result stays 0
		                }
		            }
	        		else if(this.fillColor != null && this.fillColor.equalsIgnoreCase("auto")) 
	        		{
	        			result = Color.BLACK;
	        		}
		            
	            	result = DocxStyleUtils.applyAlpha(result, themeTint);
	        	}
	        }

        	// channel values are computed but not used
        	if ((result & ~0xffffff) >> 24 == 255)
        	{
        		int green = (0xff00 & result) >> 8;
        		int blue = result & 0xff;
        	}
        }
        
        return resolved;
    }
}
