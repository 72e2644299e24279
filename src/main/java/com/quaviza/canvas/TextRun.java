/*
 * Holds one piece of text with its FontStyle and TextPaint, and derives line metrics and
 * decoration offsets from them.
 */
package com.quaviza.canvas;

import android.graphics.Paint;
import android.text.TextPaint;

import com.SyneDor.layout.ShapeBase;

public class TextRun 
{
	private String text = null;
	public FontStyle style = new FontStyle();
	public boolean dirty = false;
	public TextPaint paint;
	public ShapeBase shape = null;
	
	public int lineIndex = -1;
	public TextRun()
	{
		this.text = null;
	}

	public TextRun(String text)
	{
		this.text = text;
	}
	
	public void setText(String text)
	{
		this.text = text;
	}
	
	public String getText()
	{
		if (style != null)
		{
		}
		return text;
	}
	
	/**
	 * Copies part of the given style into this run's own FontStyle. textScale, hidden,
	 * superscriptLevel and the three theme fields keep their current values, and a null style
	 * changes nothing.
	 */
	public void copyStyleFrom(FontStyle style)
    {
        if (style != null)
        {
            this.style.fontName = style.fontName;
            this.style.bold = style.bold;
            this.style.italic = style.italic;
            this.style.highlightColor = style.highlightColor;
            this.style.fontColor = style.fontColor;
            this.style.kerning = style.kerning;
            this.style.colorOverride = style.colorOverride;
            this.style.caps = style.caps;
            this.style.fontSize = style.fontSize;
            this.style.lineHeight = style.lineHeight;
            this.style.verticalAlign = style.verticalAlign;
            this.style.characterSpacing = style.characterSpacing;
            this.style.fontFamily = style.fontFamily;
            this.style.strikethrough = style.strikethrough;
            this.style.themeFontColor = style.themeFontColor;
            this.style.themeHighlight = style.themeHighlight;
            this.style.color = style.color;
            this.style.fillColor = style.fillColor;
            this.style.shadingPattern = style.shadingPattern;
        }
    }
	
    /**
     * These metric methods read paint directly, so it must be assigned first.
     */
    public float getHeight() 
    {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    public float getAscent() 
    {
        return paint.ascent();
    }

    public float getDescent() 
    {
    	return paint.descent();
    }

    /**
     * The offset scales with fontSize and shrinks to 0.7 for a superscripted run: at fontSize 21
     * it is -6, or -4.2 when superscriptLevel is above 0.
     */
    public float getSubscriptOffset() 
    {
    	float baseSize = style.fontSize;
    	float scale = (style.superscriptLevel > 0) ? 0.7f : 1.0f;
        return -baseSize * scale * 6.0f / 21.0f;
    }
    
    /**
     * At fontSize 18 with no superscript, the strike offset is 2 and the underline offset below is
     * 1.
     */
    public float getStrikeOffset() 
    {
    	float baseSize = style.fontSize;
    	float scale = (style.superscriptLevel > 0) ? 0.7f : 1.0f;
        return baseSize * scale / 9f;
    }
    
    public float getUnderlineOffset() 
    {
    	float baseSize = style.fontSize;
    	float scale = (style.superscriptLevel > 0) ? 0.7f : 1.0f;
        return baseSize * scale / 18f;
    }

    /**
     * Does nothing here; ScaledTextRun overrides it.
     */
    public void applyTextScale() 
    {
    }

    /**
     * True only when the text is exactly one "\n"; isCarriageReturn works the same way for "\r".
     */
    public boolean isNewline() 
    {
        return text != null && text.length() == 1 && text.charAt(0) == '\n';
    }
    public boolean isCarriageReturn() 
    {
        return text != null && text.length() == 1 && text.charAt(0) == '\r';
    }
}
