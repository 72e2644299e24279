/*
 * Builds one line of text by placing runs character by character, and inline shapes whole, into
 * segments that LayoutState.getAvailableSpans returns for a band from lineY down by the line
 * spacing. Placement records the tallest run height with its paint and the tallest shape height.
 * measureAscent turns these into a baseline, updateLineWidth grows the line height, and
 * drawSegments and searchText pass all of them to each segment. When a taller run or shape changes
 * the free spans mid-line, the segments are replaced and the line is marked dirty. releaseSegments
 * flushes the segments and can drop them so the line can be laid out again.
 */
package com.SyneDor.layout;

import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.render.RenderCanvas;
import com.quaviza.canvas.CellStyle;
import com.quaviza.canvas.FontStyle;
import com.quaviza.canvas.NumberingLevel;
import com.quaviza.canvas.TextRun;

import java.util.ArrayList;

/**
 * One laid-out line of text, split into the horizontal segments that LayoutState reports as free
 * between contentLeft and contentRight for the line's vertical band. Segments are created by the
 * first layout call and dropped by releaseSegments.
 */
public class SegmentedLine {
    /**
     * Cleared when a line break ends the line or a run cannot be placed. Drawing and search pass
     * it to every segment of the line.
     */
    private boolean visible = true;
    private TextPaint metricPaint = null; // Paint used for measuring this line
    private float defaultBlankWidth = 0; // Value returned by getContentWidth for an empty line
    private Float maxLineSpacing = null; // Maximum line spacing encountered so far
    /**
     * Grows only through updateLineWidth. It is the height given to each segment when drawing or
     * searching, and to the label placement.
     */
    private float lineHeight = 0;
    /**
     * Largest value passed to updateLineWidth; getMaxLineWidth returns it.
     */
    private float contentWidth = 0;
    /**
     * Set only by measureAscent. drawSegments adds it to the height it returns, and
     * updateLineWidth adds it when indentation is non-zero.
     */
    private float baseline = 0;
    private float lineSpacing = 0; // Spacing passed along when querying the available spans
    private TextLine[] segments = null; // List of used text segments on this line
    private NumberingLevel line = null; // List label drawn at the start of the line

    private float scaleRatio = 0; // Subtracted from the first segment's start when drawing the label
    private int startOffset = 0; // Start offset of content of this line
    private int endOffset = 0; // Start offset of next line's content

    /**
     * Only layoutChars and layoutBlock set it; the constructor and clearDirty clear it.
     */
    private boolean dirty = false;
    private boolean resetPending = false;

    /**
     * Height of the tallest inline shape added. measureAscent returns 0 until this exceeds the
     * line height it is given.
     */
    private float maxContentWidth = 0;

    /**
     * Together with availableWidth, this holds the band last used to query free spans. Their
     * difference is compared with each new run's spacing to detect a change in height.
     */
    private float logicalWidth = 0;
    private float availableWidth = 0;

    /**
     * Index where findSegment resumes. Earlier segments are not searched again until
     * releaseSegments or a wrap sets it back to 0.
     */
    private int lastOccurrenceIndex = 0;

    /**
     * Cleared only by a reset in releaseSegments.
     */
    private boolean hasDrawable = false;

    public SegmentedLine(float width, int start, int end, float lineSpacing) {
        defaultBlankWidth = width;
        startOffset = start;
        endOffset = end;
        // Handed unchanged to every getAvailableSpans call, and added to the wrap position in
        // layoutChars.
        this.lineSpacing = lineSpacing;
        dirty = false;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Both text offsets start at 0.
     */
    public SegmentedLine(float width, float lineSpacing) {
        this(width, 0, 0, lineSpacing);
    }

    /**
     * Sum of the used width of all segments. It is 0 before the first layout call and after a
     * reset.
     */
    public float getTotalWidth() {
        float total = 0;
        if (segments != null) {
            for (TextLine seg : segments)
                total += seg.getUsedWidth();
        }
        return total;
    }

    /**
     * Returns the tallest line height recorded. With none recorded, an empty line falls back to
     * the constructor width and a non-empty line yields 0.
     */
    public float getContentWidth() {
        // For example, runs with line heights 14 and then 18 give 18.
        if (maxLineSpacing != null)
            return maxLineSpacing.floatValue();
        else if (isEmpty())
            return defaultBlankWidth;
        else
            return 0;
    }

    // Get the start offset of this line in the text
    public int getStartOffset() {
        return startOffset;
    }

    // Get the end offset of this line in the text
    public int getEndOffset() {
        return endOffset;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * Segments are always flushed. The segments and measured metrics are dropped only when a reset
     * is requested. maxLineSpacing becomes 0 rather than null, so getContentWidth no longer falls
     * back to the blank width.
     */
    public void releaseSegments(LayoutState layoutState, boolean resetSpacing) {
        // Flushing against layoutState happens whether or not a reset is requested, so segments
        // kept for reuse are flushed too.
        if (segments != null && segments.length > 0) {
            for (TextLine seg : segments) {
                seg.flush(layoutState);
            }
        }

        if (resetPending || resetSpacing) {
            hasDrawable = false;
            segments = null;

            // Reset the measured metrics
            baseline = 0;
            maxContentWidth = 0;
            maxLineSpacing = (float) 0;
            contentWidth = 0;
        }

        // Paint and search position are always cleared so the next pass measures afresh and
        // searches from the first segment.
        resetPending = false;
        metricPaint = null;
        lastOccurrenceIndex = 0;
    }

    public void clearDirty() {
        dirty = false;
    }

    /**
     * Top of the first segment from the latest span query. It returns defaultTop while the line
     * holds no segments.
     */
    public float getFirstTop(float defaultTop) {
        if (segments != null && segments.length > 0) {
            return segments[0].top;
        } else
            return defaultTop;
    }

    /**
     * The label's font height competes with run heights. Its paint becomes the metric paint only
     * when it is the tallest so far. line must not be null.
     */
    public void setLine(NumberingLevel line, float ratio) {
        this.line = line;
        scaleRatio = ratio;
        // For example, a label of height 14 replaces a recorded run height of 12 along with its
        // paint, while a label of height 10 leaves the run's paint in place.
        float lineSpace = this.line.fontStyle.lineHeight;
        if (maxLineSpacing == null || lineSpace > maxLineSpacing) {
            maxLineSpacing = lineSpace;
            metricPaint = this.line.paint;
        }
    }

    // find a segment available for adding a character
    TextLine findSegment(float charWidth, Integer charCode) {
        // Searches forward from lastOccurrenceIndex and remembers the hit, so later characters go
        // into the same segment or a later one, never an earlier one. segments must not be null.
        // With a char code, canFitChar gets both the character and the width; without one, canFit
        // judges the width alone.
        TextLine seg;
        if (charCode != null) {
            char ch = (char) charCode.intValue();
            for (int i = lastOccurrenceIndex; i < segments.length; i++) {
                seg = segments[i];
                if (seg.canFitChar(ch, charWidth)) {
                    lastOccurrenceIndex = i;
                    return seg;
                }
            }
        } else {
            for (int i = lastOccurrenceIndex; i < segments.length; i++) {
                seg = segments[i];
                if (seg.canFit(charWidth)) {
                    lastOccurrenceIndex = i;
                    return seg;
                }
            }
        }
        // No available segment is found
        lastOccurrenceIndex = segments.length;
        return null;
    }

    // Check if this line is empty
    boolean isEmpty() {
        // A line with no segments, or whose segments all lack content, counts as empty.
        if (segments != null) {
            for (int i = 0; i < segments.length; i++) {
                if (segments[i].hasContent())
                    return false;
            }
        }
        return true;
    }

    float getFirstSegmentWidth() {
        // Left edge of the first segment, or 0 when no segment holds content.
        return isEmpty() ? 0 : segments[0].left;
    }

    /**
     * Left edge of the first segment plus its alignment offset for info; 0 on an empty line.
     */
    float measureFirstSegment(CellStyle info) {
        if (isEmpty())
            return 0;

        TextLine seg = segments[0];
        float left = seg.left + seg.computeAlignOffset(info);
        return left;
    }

    public void trimTrailingSpaces() {
        if (segments != null) {
            int i = segments.length - 1;
            while (i >= 0 && segments[i].hasOnlySpaces()) {
                --i;
            }
        }
    }

    /**
     * Returns true when the line is finished and the character belongs to the next line: a line
     * break, a carriage return, a new run line, or a non-space that no longer fits. Returns false
     * when the character was placed, or when it is a space that does not fit and is dropped.
     */
    public boolean layoutChars(TextRun span, int runOffset, float charLeft, LayoutState layoutState, TextLayout layout,
            float contentLeft, float contentRight, float lineY, Object context) {
        float charWidth = span.style.characterSpacing;
        // Character spacing is added to the given left. For example, spacing 2 and charLeft 10
        // give 12, the width tested against segments.
        float availWidth = charWidth + charLeft;

        boolean avail = false;

        // No segments yet: compute them
        if (segments == null) {
            // Only the first call for a line queries spans. Later calls reuse them until a wrap or
            // a resize replaces them.
            float top = lineY;
            // logicalWidth and availableWidth hold the top and bottom Y of the band used to query
            // free spans.
            logicalWidth = top;
            availableWidth = top + layout.getLineSpacing(layoutState, span.style.lineHeight, this);
            segments = layoutState.getAvailableSpans(contentLeft, contentRight, logicalWidth, availableWidth, context,
                    lineSpacing);
        }

        // An empty line still takes the break run's height, so blank lines keep a height.
        if (span.isNewline()) {
            // Line break encountered
            if (isEmpty())
                updateMetrics(span);
            visible = false;
            // Returning true makes the caller start the next line with this run.
            avail = true;
        }

                else if (span.isCarriageReturn()) {
            // Carriage return encountered
            if (isEmpty())
                updateMetrics(span);
            avail = true;
        }

                else if (span.lineIndex == runOffset && !isEmpty()) {
            // The character is pushed to the next line only when content is already present. On an
            // empty line the test fails and the character goes through normal placement, so no
            // line is left empty.
            avail = true;
        }

                else {
            // Try finding a segment where this character can be added
            char ch = span.getText().charAt(runOffset);
            // The tested width is charLeft plus the character spacing, not the width of the glyph
            // alone.
            TextLine seg = findSegment(availWidth, (int) ch);

            if (seg != null) {
                // Found available segment
                float newSpacing = layout.getLineSpacing(layoutState, span.style.lineHeight, this);
                // If the height for this run differs from the band height by more than 0.001, free
                // spans are queried again. If their extents changed, the segments are replaced,
                // the line is marked dirty and the character is not placed, so the caller must lay
                // the line out again.
                if (Math.abs(newSpacing - (availableWidth - logicalWidth)) > 0.001f) {
                    // The band is moved to the new height before the query. If the extents match,
                    // the character is then placed and later runs compare against this new height.
                    logicalWidth = lineY;
                    availableWidth = lineY + newSpacing;

                    TextLine[] updated = layoutState.getAvailableSpans(contentLeft, contentRight, lineY,
                            lineY + newSpacing, context, lineSpacing);
                    if (!TextLine.sameExtents(segments, updated)) {
                        segments = updated;
                        dirty = true;
                        // avail is still false here, so only isDirty tells the caller that the
                        // character was not placed.
                        return avail;
                    }
                }
                // addChar also feeds this run's line height and paint into the line metrics.
                addChar(seg, span, runOffset, availWidth);
            }

                        else {
                // No segment available
                if (isEmpty()) {
                    // Wrapping cannot help when the segment already spans the full content width,
                    // so the character is forced in even though it overflows.
                    if (segments[0].getWidth() == contentRight - contentLeft) {
                        addChar(segments[0], span, runOffset, availWidth);
                                                // Returning false treats the overflowing character
                                                // as placed.
                                                avail = false;
                    }

                                        else {
                        // Wrap and try again
                        float nextLineY = segments[0].spacing + 1 + lineSpacing;
                        // Dropping the segments and the search index makes the recursive call
                        // query spans again at nextLineY. For example, first-segment spacing 40
                        // and lineSpacing 2 give 43. The recursion goes on until a segment fits or
                        // the first segment spans the full width.
                        segments = null;
                        lastOccurrenceIndex = 0;
                        layoutChars(span, runOffset, charLeft, layoutState, layout, contentLeft, contentRight, nextLineY,
                                context);
                        // The recursive call's result is ignored; false is returned, so the
                        // character counts as placed on the moved band.
                        avail = false;
                    }
                }

                                else {
                    String chStr = span.getText().substring(runOffset, runOffset + 1);
                    // A space or ideographic space that no longer fits is dropped rather than
                    // wrapped. Any other character moves to the next line.
                    if (chStr.equals(" ") || chStr.equals("\u3000")) {
                        avail = false;
                    }

                                        else {
                        avail = true;
                    }
                }
                // Clearing visible affects how every segment of this line is drawn, not only this
                // character.
                visible = false;
            }
        }

        return avail;
    }

    /**
     * Places an inline shape in a band as tall as the shape's bounds. Returns true when the shape
     * must start a new line.
     */
    public boolean layoutBlock(TextRun span, LayoutState layoutState, TextLayout layout, float contentLeft,
            float contentRight, float lineY, Object context) {
        // For a shape, the band is the shape's bounds height, and the band is checked after the
        // shape is placed rather than before.
        boolean avail = false;
        float blockWidth = span.shape.getBoundsWidth(); // actual width of block shape

        // No segments yet: compute them
        if (segments == null) {
            float top = lineY;
            logicalWidth = top;
            availableWidth = top + span.shape.getBoundsHeight();
            segments = layoutState.getAvailableSpans(contentLeft, contentRight, logicalWidth, availableWidth, context,
                    lineSpacing);
        }

        // A run whose lineIndex is 0 starts a new line when content is already present.
        if (span.lineIndex == 0 && !isEmpty()) {
            avail = true;
        } else {
            // Try finding a segment where this block can be added
            TextLine seg = findSegment(blockWidth, null);

            if (seg != null) {
                // Found available segment
                float prevMaxContentWidth = maxContentWidth;
                // The shape is placed first. Its height causes a new query only when it is taller
                // than every earlier shape, for example a shape 30 high after one 20 high.
                addSpan(seg, span, blockWidth, false);

                float newSpacing = span.shape.getBoundsHeight();
                if (newSpacing > prevMaxContentWidth) {
                    // measureLine supplies the layout's measured height for the whole line, which
                    // replaces the raw bounds height before it is compared with the band.
                    newSpacing = layout.measureLine(layoutState, this);
                    if (Math.abs(newSpacing - (availableWidth - logicalWidth)) > 0.001f) {
                        logicalWidth = lineY;
                        availableWidth = lineY + newSpacing;

                        TextLine[] updated = layoutState.getAvailableSpans(contentLeft, contentRight, lineY,
                                lineY + newSpacing, context, lineSpacing);
                        if (!TextLine.sameExtents(segments, updated)) {
                            segments = updated;
                            // Unlike layoutChars, the shape stays in the old segment and avail
                            // stays false, so the caller sees the change only through isDirty.
                            dirty = true;
                        }
                    }
                }
            }

                        else {
                // No segment available
                if (isEmpty()) {
                    // On an empty line the shape goes into the first segment with the overflow
                    // flag, so a too-wide shape still gets a line.
                    addSpan(segments[0], span, blockWidth, true);
                    avail = false;
                } else
                    avail = true;

                visible = false;
            }
        }
        return avail;
    }

    /**
     * Only settles the band. If no free segment can hold maxLineWidth and the first segment is
     * narrower than the content width, it retries at the first segment's spacing. It stops at a
     * full-width band or a fitting segment.
     */
    public void layoutSegments(TextRun span, LayoutState layoutState, TextLayout layout, float contentLeft,
            float contentRight, float lineY, float maxLineWidth, Object context) {
        // No segments yet: compute them
        if (segments == null) {
            // All work happens only while the line has no segments; a call after segments exist
            // does nothing.
            float top = lineY;
            logicalWidth = top;
            availableWidth = top + layout.getLineSpacing(layoutState, span.style.lineHeight, this);
            segments = layoutState.getAvailableSpans(contentLeft, contentRight, logicalWidth, availableWidth, context,
                    lineSpacing);

            // Fallback check: if no segment fits maxLineWidth, and not full width
            if (findSegment(maxLineWidth, null) == null) {
                if (segments[0].getWidth() != contentRight - contentLeft) {
                    // Wrap and try again at lower Y
                    float nextLineY = segments[0].spacing;
                    segments = null;
                    layoutSegments(span, layoutState, layout, contentLeft, contentRight, nextLineY, maxLineWidth,
                            context);
                }
            }
        }
    }

    /**
     * Every placed character goes through updateMetrics, so its run's line height competes for the
     * tallest on the line.
     */
    private void addChar(TextLine seg, TextRun span, int spanOffset, float lineOffset) {
        seg.addChars(span, spanOffset, lineOffset, true);
        updateMetrics(span);
    }

    /**
     * hasDrawable is set only while DocumentRenderer reports rendering stopped and the shape has a
     * border. measureAscent reads it.
     */
    private void addSpan(TextLine seg, TextRun span, float blockWidth, boolean exceed) {
        // Check drawing
        if (DocumentRenderer.isStopRendering())
            if (span.shape.border != null) {
                hasDrawable = true;
            }

        // exceed passes the overflow choice on to the segment.
        seg.addSpacer(span, blockWidth, exceed);
        updateMetrics(span);
    }

    // Update the actual width of this line
    public void setAlignWidth(float targetWidth, Object sdtContent) {
        // Each segment's right edge becomes left plus the larger of the target and its used width,
        // and the remaining width is the slack. For example, target 100 with 70 used gives right =
        // left + 100 and 30 remaining, while 120 used gives left + 120 and 0 remaining.
        float width = targetWidth;
        if (segments != null) {
            // A drawing shape's inset bounds override the target width
            if (sdtContent instanceof DrawingShape) {
                DrawingShape shape = (DrawingShape) sdtContent;
                RectF bounds = shape.computeInsetBounds();
                if (bounds != null) {
                    width = bounds.width();
                }
            }

            // Update segments by adjusting its width to content
            for (TextLine seg : segments) {
                float segWidth = seg.getUsedWidth();
                if (width < segWidth) {
                    seg.right = seg.left + segWidth;
                    seg.setRemainingWidth(Float.valueOf(0));
                } else {
                    seg.right = seg.left + width;
                    seg.setRemainingWidth(Float.valueOf(width - segWidth));
                }
            }
        }
    }

    // Give each segment the extra width up to the target width
    public void adjustSegments(float targetWidth) {
        // Right edges are left unchanged, and the remaining width goes negative when a segment
        // used more than the target. For example, 80 used of 60 gives -20.
        float width = targetWidth;
        if (segments != null) {
            for (TextLine seg : segments) {
                float segWidth = seg.getUsedWidth();
                seg.setRemainingWidth(Float.valueOf(width - segWidth));
            }
        }
    }

    /**
     * maxContentWidth tracks the tallest shape, and maxLineSpacing the tallest run line height,
     * whose paint measures the line. A run without paint never replaces the metric paint. The
     * first run with one fills it if it is still empty.
     */
    void updateMetrics(TextRun span) {
        if (span.shape != null)
            maxContentWidth = Math.max(maxContentWidth, span.shape.getBoundsHeight());

        // Every run, shape runs included, also competes by its style's line height.
        float lineSpace = span.style.lineHeight;

        if (maxLineSpacing == null || lineSpace > maxLineSpacing) {
            // Max line height: use this paint for measuring this line
            maxLineSpacing = lineSpace;
            if (span.paint != null) {
                metricPaint = span.paint;
            }
        } else if (metricPaint == null) {
            // If no metric has been assigned, assign this
            if (span.paint != null)
                metricPaint = span.paint;
        }
    }

    public float getMaxLineWidth() {
        return contentWidth;
    }

    public float getBaseline() {
        return baseline;
    }

    /**
     * With isPositive, lineHeight only grows, and baseline is added when indentation is non-zero.
     * For example, lineHeight 12 and baseline 3 give 15. contentWidth never shrinks.
     */
    public void updateLineWidth(float lineWidth, boolean isPositive, float indentation) {
        // Without isPositive, lineWidth goes straight into contentWidth and lineHeight is
        // untouched.
        if (isPositive) {
            lineHeight = Math.max(lineHeight, lineWidth);
            lineWidth = lineHeight;
            if (indentation != 0)
                lineWidth = lineHeight + baseline;
        }
        contentWidth = Math.max(lineWidth, contentWidth);
    }

    /**
     * Baseline offset by spacingMode: 0 hangs the label from top, 1 centres it, 3 puts it at the
     * bottom. Any other mode splits the free space by ascent over height. For example, mode 1 with
     * height 20, label height 12 and ascent -9 gives 13.
     */
    private void drawLineText(RenderCanvas canvas, CellStyle info, float lineHeight, float left, float top) {
        // line must not be null; drawSegments calls this only when a label is set. With height 20,
        // label height 12 and ascent -9, mode 0 gives 9, mode 3 gives 17, and any unlisted mode
        // gives 8 * 9 / 12 + 9 = 15.
        float tableSpacing = lineHeight;
        float baseValue;
        switch (info.spacingMode) {
        case 0:
            baseValue = -line.getAscent();
            break;

        case 1:
            baseValue = (tableSpacing - line.getHeight()) / 2 - line.getAscent();
            break;

        case 3:
            baseValue = tableSpacing - line.getHeight() - line.getAscent();
            break;

        default:
            baseValue = (tableSpacing - line.getHeight()) * Math.abs(line.getAscent()) / line.getHeight()
                    - line.getAscent();
        }

        // The canvas colour filter is set on the label paint only for this draw and then set back
        // to null.
        if (canvas.colorFilter != null)
            line.paint.setColorFilter(canvas.colorFilter);

        // The label is drawn with its own paint, not with metricPaint.
        canvas.drawText(line.text, left, top + baseValue, line.paint);

        if (canvas.colorFilter != null)
            line.paint.setColorFilter(null);
    }

    // Get the x position of the first segment
    private float getFirstSegmentOffset() {
        // For example, a first segment starting at 40 with scaleRatio 15 puts the label at 25.
        return (segments != null && segments.length > 0) ? (segments[0].getStartX() - scaleRatio) : 0;
    }

    /**
     * Returns 0 and leaves baseline unchanged when no shape is taller than lineHeight, or when
     * scale is 0 and nothing is drawable. Without a recorded paint, one is built from the run
     * style's bold, italic and height. For example, mode 1 with ascent -10, descent 3 and
     * lineHeight 20 gives 13.5.
     */
    public float measureAscent(CellStyle info, float lineHeight) {
        if (maxContentWidth <= lineHeight)
            return 0;

        if (info.scale == 0 && !hasDrawable())
            return 0;

        float baseValue;
        TextPaint paint = metricPaint;
        if (paint == null) {
            FontStyle fontStyle = info.runStyle;
            paint = new TextPaint();
            // Italic is drawn as a horizontal skew of the default typeface, not as a separate
            // italic face.
            paint.setTypeface(Typeface.defaultFromStyle(fontStyle.bold ? Typeface.BOLD : Typeface.NORMAL));
            if (fontStyle.italic)
                paint.setTextSkewX(-0.3f);

            paint.setTextSize(fontStyle.lineHeight);
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();

        // With ascent -10, descent 3 and lineHeight 20, mode 0 gives 10 and mode 3 gives 20 - 13 +
        // 10 = 17.
        switch (info.spacingMode) {
        case 0:
            baseValue = -metrics.ascent;
            break;

        case 3:
            baseValue = lineHeight - (metrics.descent - metrics.ascent) - metrics.ascent;
            break;

        case 1:
            baseValue = (lineHeight - (metrics.descent - metrics.ascent)) / 2 - metrics.ascent;
            break;

        default:
            // This case ignores lineHeight and measures from the tallest shape: a shape 30 high
            // with ascent -10 gives 20.
            baseValue = maxContentWidth + metrics.ascent;
            break;
        }
        // The result is also stored in baseline, which drawSegments and updateLineWidth then add.
        return baseline = baseValue;
    }

    /**
     * offsetY ends as the top of the last segment, where the list label is drawn. With no segments
     * the label uses the given offsetY.
     */
    public float drawSegments(RenderCanvas canvas, float offsetY, CellStyle info) {
        // Draw the segments
        if (segments != null) {
            // Segments draw in order, each from its own left edge, with the line's shared height,
            // visibility, metric paint and baseline.
            for (int i = 0; i < segments.length; i++) {
                TextLine seg = segments[i];
                offsetY = seg.top;
                seg.drawRuns(canvas, seg.left, info, lineHeight, visible, metricPaint, baseline);
            }
        }

        // Draw the list label at the start of the first segment
        if (line != null) {
            // The label sits scaleRatio to the left of the first segment's start.
            float xPos = getFirstSegmentOffset();
            drawLineText(canvas, info, lineHeight, xPos, offsetY);
        }

        // The returned height includes the baseline shift. For example, lineHeight 15 and baseline
        // 3 return 18.
        return lineHeight + baseline;
    }

    /**
     * Each segment adds its matches to list through collectRects, with the same inputs
     * drawSegments passes to drawRuns. It returns true if any segment matched.
     */
    public boolean searchText(ArrayList list, float matchTop, String regex, CellStyle info, float parentWidth,
            float parentHeight, boolean autoWrap) {
        boolean result = false;
        if (segments != null) {
            for (int i = 0; i < segments.length; i++) {
                TextLine seg = segments[i];
                // OR-ing keeps searching every segment after a match.
                result |= seg.collectRects(list, regex, seg.left, info, lineHeight, visible, metricPaint, baseline,
                        parentWidth, parentHeight, autoWrap);
            }
        }
        return result;
    }

    public boolean hasDrawable() {
        return hasDrawable;
    }
}
