/*
 * Lays out and draws a vertical stack of Paragraph objects inside a padded frame. prepare or
 * layoutWidth must run first. Both push the frame's fontScale, shrink and fitToWidth into each
 * paragraph and call layoutText, which stores that paragraph's height. measureHeight and the draw
 * methods only sum these stored heights, because getHeight ignores its width argument. Drawing
 * places the stack by vertical alignment, then moves down by each height returned from
 * Paragraph.draw.
 */
package com.quaviza.layout;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.quaviza.render.BorderStyle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ParagraphList {

    public FrameStyle style;
    public List paragraphs;

    public ParagraphList()
    {
        style = new FrameStyle();
        paragraphs = new ArrayList();
    }

    /**
     * Returns the stored paragraph heights plus top and bottom padding. The narrowed width is
     * passed along but has no effect on the result.
     */
    public float measureHeight( float width )
    {
        float height = 0;
        Paragraph p;
        Iterator it = paragraphs.iterator();

        width -= style.paddingLeft + style.paddingRight;

        while(it.hasNext()) {
            p = (Paragraph)it.next();
            height += p.getHeight(width);
        }

        height += style.paddingTop + style.paddingBottom;

        return height;
    }

    /**
     * Paragraphs must already be laid out, because the heights summed here are those stored by the
     * last layoutText call.
     */
    public void draw(Canvas canvas_, RectF r)
    {
        Paragraph p;
        Iterator it = paragraphs.iterator();
        boolean b = true;
        float height = 0f;
        float width = r.width() - style.paddingLeft - style.paddingRight;
        float v = 0f;

        // Measure overall height of paragraph list
        while(it.hasNext()) {
            p = (Paragraph)it.next();
            height += p.getHeight(width);
        }

        // Shift
        if (style.align == FrameStyle.ALIGN_BOTTOM)
            v = r.height() - style.paddingBottom - height;
        else if (style.align == FrameStyle.ALIGN_TOP)
            v = style.paddingTop;
        else
            v = (r.height() + style.paddingTop - height - style.paddingBottom) / 2;

        // The offset depends on align. Bottom puts the stack's end at the bottom padding, and
        // middle centers it. Example: frame 100, padding 10 and 10, content 40 gives
        // (100+10-40-10)/2 = 30.
        canvas_.translate(r.left, r.top);
        canvas_.translate(style.paddingLeft, v);

        // Text
        it = paragraphs.iterator();
        while(it.hasNext()) {
            p = (Paragraph) it.next();
            canvas_.save();
            // Only the first paragraph gets true, which skips its spacing-before. The save and
            // restore undo the paragraph's indent translation, and the returned height then moves
            // the canvas down for the next paragraph.
            v = p.draw(canvas_, b);
            canvas_.restore();
            canvas_.translate(0, v);
            b = false;
        }

    }

    /**
     * Places and draws the paragraphs exactly as draw does.
     */
    public void drawWithContext(Canvas canvas_, RectF r, BorderStyle shapeStyle)
    {
        Paragraph p;
        Iterator it = paragraphs.iterator();
        boolean b = true;
        float height = 0f;
        float width = r.width() - style.paddingLeft - style.paddingRight;
        float v = 0f;

        // Measure overall height of paragraph list
        while(it.hasNext()) {
            p = (Paragraph)it.next();
            height += p.getHeight(width);
        }

        // Shift
        if (style.align == FrameStyle.ALIGN_BOTTOM)
            v = r.height() - style.paddingBottom - height;
        else if (style.align == FrameStyle.ALIGN_TOP)
            v = style.paddingTop;
        else
            v = (r.height() + style.paddingTop - height - style.paddingBottom) / 2;

        canvas_.translate(r.left, r.top);
        canvas_.translate(style.paddingLeft, v);

        // Text
        it = paragraphs.iterator();
        while(it.hasNext()) {
            p = (Paragraph) it.next();
            canvas_.save();
            v = p.draw(canvas_, b);
            canvas_.restore();
            canvas_.translate(0, v);
            b = false;
        }
    }

    /**
     * Layout pass over the bounds' inner width. It must precede measureHeight and drawing, since
     * both read the heights that layoutText stores.
     */
    public void prepare(RectF bounds)
    {
        Iterator it = paragraphs.iterator();
        Paragraph p;
        float width = bounds.width() - style.paddingLeft - style.paddingRight;
        boolean firstPara = true;
        float paraHeight = 0;

        while(it.hasNext()) {

            p = (Paragraph)it.next();
            p.fontScale = style.fontScale;
            p.shrink = style.shrink;
            p.fitToWidth = style.fitToWidth;

            // Only the first paragraph is laid out with first set to true. This skips its
            // spacing-before and may shift its text upward.
            paraHeight += p.layoutText(width, firstPara);
            firstPara = false;

        }

        return;
    }


    /**
     * Performs the same layout pass as prepare, starting from a plain width instead of bounds.
     */
    public void layoutWidth( float width, BorderStyle shapeStyle )
    {
        Paragraph p;
        Iterator it = paragraphs.iterator();
        float paraHeight = 0;
        boolean firstPara = true;

        width -= style.paddingLeft + style.paddingRight;

        // Create the layouts for each paragraph
        while(it.hasNext()) {

            p = (Paragraph)it.next();
            p.fontScale = style.fontScale;
            p.fitToWidth = style.fitToWidth;
            p.shrink = style.shrink;

            paraHeight += p.layoutText(width, firstPara );
            firstPara = false;

        }

    }

    /**
     * After this, draw paints nothing and advances by zero until layout runs again. Stored heights
     * still count for placement.
     */
    public void releaseLayouts()
    {
        Iterator it = paragraphs.iterator();
        while(it.hasNext()) {
            ((Paragraph)it.next()).clearLayouts();
        }
    }


}
