/*
 * Wraps an optional TextLayout as a node in the layout tree. Each override forwards to the wrapped
 * layout when one is set. Without one, the methods do nothing or return null, 0 or false, except
 * placeIn, which derives a height from the section style. setContent links the two both ways by
 * pointing the layout's canvasHandle back at this section.
 */
package com.SyneDor.layout;

import android.graphics.RectF;

import com.SyneDor.measure.TextMetrics;
import com.SyneDor.render.RenderCanvas;
import com.quaviza.canvas.CellStyle;
import com.quaviza.canvas.NumberingLevel;

import java.util.ArrayList;

// Layout node that delegates to a wrapped text layout
public class TextSection extends LayoutNode {

    // The wrapped text layout
    private TextLayout innerLayout = null;

    /**
     * A null style keeps whatever styleInfo the node already has.
     */
    public TextSection(CellStyle sectionStyle) {
        if (sectionStyle != null)
            styleInfo = sectionStyle;
    }

    @Override
    public void drawPart(RenderCanvas canvas, int pageNumber) {
        // Paired with restore so the wrapped layout paints inside a saved canvas state.
        canvas.save();

        // Skips painting on pages where the layout reports no line height.
        if (innerLayout != null && innerLayout.getLineHeight(pageNumber) > 0)
            innerLayout.paintAt(canvas, pageNumber);
        canvas.restore();
    }

    @Override
    public void applyStyle(NumberingLevel listDef) {
        if (innerLayout != null)
            innerLayout.parentBox = listDef;
    }

    @Override
    public boolean placeIn(LayoutState layoutState, RectF bounds, Object sdtContent, LayoutNode parent) {
        boolean result;
        CellStyle parentInfo = null;

        // A copy lets the layout adjust its bounds without touching the caller's rect.
        RectF innerBounds = new RectF(bounds);
        if (innerLayout != null) {
            // The parent's layout style is passed down as context; with no parent or no parent
            // layout, null is passed.
            if (parent != null) {
                TextLayout parentLayout = parent.getContent();
                if (parentLayout != null)
                    parentInfo = parentLayout.style;
            }

            result = innerLayout.layout(layoutState, innerBounds, sdtContent, parentInfo);
            // Set the height of this section
            height = innerLayout.getLineHeight(layoutState.getPageNumber());
        }

        // Without content, the height comes from the style alone
        else {
            // With no text, the height comes only from the style's font sizes, wrap, scale and
            // page width.
            height = TextMetrics.resolveWidth(styleInfo.runStyle.fontSize, null, styleInfo.wrap, styleInfo.scale,
                    styleInfo.fontSize, styleInfo.pageWidth);
            result = true;
        }

        // Runs on both paths, so the state is marked clean after any placement.
        layoutState.markClean();
        return result;
    }

    @Override
    public void layoutWith(LayoutState layoutState, boolean calculate) {
        if (innerLayout != null)
            innerLayout.clearCachedIndex(layoutState, calculate);
    }

    @Override
    public SegmentedLine getFirstLine() {
        return innerLayout != null ? innerLayout.getFirstLine() : null;
    }

    @Override
    public float getPosition(int cacheIndex) {
        return innerLayout != null ? innerLayout.getParagraphExtent(cacheIndex) : 0;
    }

    public void setContent(TextLayout textFlow) {
        innerLayout = textFlow;
        // A null textFlow throws here, since its back-reference is assigned.
        textFlow.canvasHandle = this;
    }

    @Override
    public TextLayout getContent() {
        return innerLayout;
    }

    @Override
    public int getIndexByName(String name) {
        return innerLayout != null ? innerLayout.countOccurrences(name) : 0;
    }

    @Override
    public boolean collectHits(ArrayList list, int pageNumber, float offsetX, float offsetY, boolean computeIndexes) {
        return innerLayout != null ? innerLayout.searchLine(list, pageNumber, offsetX, offsetY, computeIndexes) : false;
    }
}
