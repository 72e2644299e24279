/*
 * Lays out a table for the current page, records the height it took there and draws its rows for
 * pages where that height is positive. A node built from a CellStyle has no table and reserves the
 * height of one line of text. layoutWith clears the table's cached layout before another pass.
 */
package com.SyneDor.layout;

import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.SyneDor.render.RenderCanvas;
import com.quaviza.canvas.CellStyle;

// Wraps a table layout as a node in the stream of elements
public class TextBlock extends LayoutNode 
{
	public TextBlock(TableLayout content)
	{
		super();
		this.content = content;
	}

	/**
	 * Sets only styleInfo; content stays null, so placeIn takes the single-line height path.
	 */
	public TextBlock(CellStyle dataIn) 
	{
		this.styleInfo = dataIn;
	}

	private TableLayout content = null;
	public TableLayout getTable() { return this.content; }

	/**
	 * Binds only once; later calls are ignored while a table is set.
	 */
	public void bindContent(TableLayout content)
	{
		if (this.content == null) this.content = content;
	}

	@Override
	public void drawPart(RenderCanvas c, int n) {
		// Just draw children
		c.save();
		
		if (this.content != null && this.content.getRowHeight(n) > 0)
		{
			this.content.drawBodyRows(c, n);
		}
		
		c.restore();
	}
	
	@Override
    public boolean placeIn(final LayoutState state, final RectF rect, Object anchor, LayoutNode relChild) 
	{
        // Stays true when there is no table, so that path always returns true.
        boolean hasRemaining = true;
        RectF copy = new RectF(rect);
        if (this.content != null) 
        {
            if (this.content.hasVisibleBorder())
            {
            }
            // Parent cell and fixed scale are set before every layout, not only the first.
            this.content.parentCell = this.getParent();
            this.content.fixedScale = true;
            hasRemaining = this.content.layoutPage(state, copy);

            this.height = this.content.getRowHeight(state.getPageNumber());
        } else {
            // No content, use the height of a line in the default font
            TextPaint paint = new TextPaint();
            Typeface typeface = Typeface.defaultFromStyle(0);
            paint.setTextSize(styleInfo.runStyle.fontSize);
            paint.setTypeface(typeface);
            Paint.FontMetrics m = paint.getFontMetrics();
            // For example, a run font size of 16 and a style font size of 12 give 12 plus the
            // font's descent minus ascent.
            this.height = 16.0f / this.styleInfo.runStyle.fontSize * this.styleInfo.fontSize + (m.descent - m.ascent);
        }

        // Runs on both paths, after the height is known.
        state.markClean();
        return hasRemaining;
    }

	
	@Override
	public void layoutWith(LayoutState state, boolean byStyle) {
		if (this.content != null)
		{
			this.content.clearCachedIndex(state, byStyle);
		}
	}

	@Override
	public SegmentedLine getFirstLine() 
	{
		return (this.content != null)?this.content.getFirstLine():null;
	}

	@Override
	public float getPosition(int n) {
		if (this.content != null)
		{
			// Returns the table's resolveWidth result for a null argument, or 0 when there is no
			// table.
			float offset = content.resolveWidth(null);
			return offset;
		}
		
		return 0;
	}
}
