/*
 * Records widths for a range of characters in one TextRun. The range starts at a single index and
 * its end moves with each setCharWidth call. The width array is sized to the whole text, so
 * indices are text positions. sumWidths totals a slice, and trimTrailingSpaces pulls the end back
 * past blanks and counts them.
 */
package com.SyneDor.layout;

import android.text.TextUtils;

import com.quaviza.canvas.TextRun;

//Class to hold an array of character widths for an element
class CharWidths
{
	private CharWidths()
	{
		this.widths = null;
		this.trimmed = 0;
	}
	
	public CharWidths(TextRun e, int n, float width)
	{
		this.widths = null;
		this.trimmed = 0;
		// A run with no text gets no array, so stored widths are dropped and sumWidths returns 0.
		if (e.getText() != null && this.widths == null) this.widths = new float[e.getText().length()];
		this.text = e;
		this.endIndex = n;
		this.startIndex = n;
		if (this.widths != null && this.widths.length > n) this.widths[n] = width;
	}
	
	TextRun text;
	int startIndex;
	int endIndex;
	float [] widths;
	int trimmed;
	
	public void setCharWidth(int n, float width)
	{
		this.endIndex = n;
		if (this.widths != null && this.widths.length > n) this.widths[n] = width;
	}
	
	/**
	 * Both ends are inclusive and extra is added once per character: widths 5, 6 and 7 over 0..2
	 * with extra 1 give 21.
	 */
	public float sumWidths(int start, int end, float extra)
	{
		float width = 0;
		if (this.widths != null)
		{
			for (;start <= end; ++start)
			{
				width += this.widths[start] + extra;	
			}
		}
		return width;
	}

	public int length()
	{
		return (this.endIndex >= this.startIndex)?this.endIndex - this.startIndex + 1:0;
	}
	
	public boolean trimTrailingSpaces()
	{
		if (this.endIndex >= this.startIndex)
		{
			// Just drop the spaces off the end
			String s = this.text.getText();
			if (!TextUtils.isEmpty(s))
			{
				// Characters at or below 0x20 count as blanks. For "ab  " over 0..3, the end
				// becomes 1 and trimmed becomes 2.
				while (this.endIndex >= this.startIndex && s.charAt(this.endIndex) <= 0x20)
				{
					--this.endIndex;
					++trimmed;
				}
				
				return this.endIndex < this.startIndex;	// Return true if we removed the whole run
			}
		}
		
		return false;
	}
}
