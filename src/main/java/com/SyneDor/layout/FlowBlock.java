/*
 * Feeds a table layout into page flow as a shape element. It lays out as many rows as fit and
 * reports whether rows remain for a later page. A table with a visible border is anchored at its
 * first position, registered as a float, and queued as pending when it overflows or is unfinished.
 * A borderless table is simply laid out page by page. applyLayout clears cached layout so placeIn
 * can run again. Drawing, counting, name lookup and hit collection all defer to the table.
 */
package com.SyneDor.layout;

import android.graphics.PointF;
import android.graphics.RectF;

import com.SyneDor.render.RenderCanvas;

import java.util.ArrayList;

public class FlowBlock extends ShapeElement {

    private TableLayout content = null;
    private PointF anchor = null;
    private boolean hasRemaining = true;
    private Object tag = null;

    public FlowBlock(TableLayout content) {
        super();
        this.content = content;
        this.anchor = null;
        hasRemaining = true;
    }

    public TableLayout getContent() {
        return content;
    }

    public void setContent(TableLayout content) {
        this.content = content;
    }

    /**
     * Gives the page's row height only for a borderless table; a bordered or missing table gives
     * 0.
     */
    @Override
    public float getPosition(int n) {
        if (this.content != null && !this.content.hasVisibleBorder()) {
            return this.content.getRowHeight(n);
        }
        return 0;
    }

    @Override
    public boolean placeIn(final LayoutState state, final RectF rect, ShapeElement sibling) {
        int n = state.getPageNumber();
        RectF copy = new RectF(rect);
        // Work happens only while the table has no height on this page. A repeat call for the same
        // page returns the earlier hasRemaining unchanged.
        if (this.content != null && (this.content.getRowHeight(n) == 0))  // not processed yet
        {
            if (this.content.hasVisibleBorder()) {
                if (this.anchor == null) {
                    // First run need to add the top cell
                    this.anchor = new PointF(copy.left, copy.top);
                    // offsetCell may move the anchor, and the copy adopts the moved position as
                    // its top-left.
                    this.content.offsetCell(state, this.anchor);
                    copy.left = this.anchor.x;
                    copy.top = this.anchor.y;

                    // Read before layout, so the overflow check below knows whether the page
                    // already had content before the table.
                    boolean isEmpty = state.isEmpty();

                    // Only put as many children in as will fit
                    this.hasRemaining = this.content.layoutBodyRows(state, copy, rect.top);
                    this.content.adjustTop(state);
                    // The height is truncated to an int first: 100.7 against a rect 100.5 high
                    // counts as fitting. On an empty page the table stays even when taller than
                    // the rect.
                    if (!isEmpty && (int) this.content.getRowHeight(n) > rect.height()) {
                        // Does not fit on this page, start over on the next one
                        this.content.clearCachedIndex(state, true);
                        // Dropping the anchor sends the next placeIn back through this
                        // first-placement branch.
                        this.anchor = null;
                        state.addPendingFloat(this);
                        this.hasRemaining = false;
                    } else if (!this.hasRemaining) {
                        // Cannot process all, demand new page and mark as pending
                        state.addPendingFloat(this);
                    }

                    // Registered as a float only if the table ended up with height on this page.
                    if (this.content.getRowHeight(n) > 0) {
                        state.addFloat(this);
                    }
                } else {
                    // We already have an anchor, so do the next layout
                    copy.left = this.anchor.x;
                    this.hasRemaining = this.content.layoutPage(state, copy);
                    if (!this.hasRemaining) {
                        state.addPendingFloat(this);
                    }

                    state.addFloat(this);
                }
            } else {
                // We will just add as many children as we can
                this.hasRemaining = this.content.layoutPage(state, copy);
            }
        }

        return this.hasRemaining;
    }

    /**
     * A bordered table keeps its cached layout and anchor unless relayout is set. relayout also
     * drops the anchor, so layout restarts from first placement.
     */
    @Override
    public void applyLayout(LayoutState state, boolean parentChanged, boolean relayout) {
        if (this.content != null && (!this.content.hasVisibleBorder() || relayout)) {
            this.content.clearCachedIndex(state, parentChanged);
            hasRemaining = true;

            if (relayout) {
                this.anchor = null;
            }
        }
    }

    @Override
    public void drawPart(RenderCanvas c, int n) {
        c.save();

        // Pages where the table has no height draw nothing; save and restore keep canvas changes
        // local.
        if (this.content != null && this.content.getRowHeight(n) > 0) {
            this.content.drawBodyRows(c, n);
        }

        c.restore();
    }

    @Override
    public int getCount() {
        // Returns the table's counter, which reset sets back to 0.
        return (this.content != null) ? this.content.counter : 0;
    }

    @Override
    public void reset() {
        if (this.content != null) {
            this.content.counter = 0;
        }
    }

    @Override
    public SegmentedLine getFirstLine() {
        return (this.content != null) ? this.content.getFirstLine() : null;
    }

    @Override
    public boolean isGroup() {
        // A table with a visible border reports true.
        return (this.content != null) ? this.content.hasVisibleBorder() : false;
    }

    @Override
    public int getIndexByName(String name) {
        return (this.content != null) ? this.content.countText(name) : 0;
    }

    @Override
    public boolean collectHits(ArrayList output, int pageNumber, float x, float y, boolean includeOffset) {
        return (this.content != null) ? this.content.mapRects(output, pageNumber, x, y, includeOffset) : false;
    }

    /**
     * Unlike collectHits, this passes the layout state and a page y origin to the table's own
     * collectHits.
     */
    public void collect(LayoutState state, ArrayList output, float x, float y, float yPageOrigin) {
        if (this.content != null) {
            this.content.collectHits(state, output, x, y, yPageOrigin);
        }
    }

    /**
     * Stores any caller object; nothing here reads it.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return this.tag;
    }

}
