/*
 * Places each child along the scroll axis through an OrientationHelper, so the same code serves
 * both orientations. Progress is kept in one shared RenderState, which onLayoutChildren and
 * scrollBy set up before each call to fill. Scroll limits and scrollbar values are worked out
 * again each time from the adapter's item heights and top and bottom margins, not from the views
 * on screen. They therefore need the list's adapter to be a RecyclerAdapter and mRecyclerView to
 * have been set by RecyclerViewBase.setLayoutManager. While scrolling, fill also recycles the
 * views leaving the far end.
 */
package com.tencent.mtt.supportui.views.recyclerview;

import android.content.Context;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays the items out one after another in a vertical (or horizontal) list. fill places views while
 * there is room; subclasses place them otherwise (a grid). Scrolling stops at the ends of the
 * content, whose size comes from the item heights and margins of the adapter (calculateOffsetMap).
 */
public class BaseLayoutManager extends RecyclerView.LayoutManager
{
    private static final String TAG = "BaseLayoutManager";
    /**
     * These values match OrientationHelper's own, since mOrientation is passed straight to
     * createOrientationHelper.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Set by RecyclerViewBase.setLayoutManager; the offset and scroll methods reach the adapter
     * through it, so they fail while it is unset.
     */
    public RecyclerViewBase mRecyclerView;
    /**
     * Made by ensureRenderState and reused by every layout and scroll pass; each pass overwrites
     * the fields it needs.
     */
    protected RenderState mRenderState;
    protected OrientationHelper mOrientationHelper;
    /**
     * Changes only the order in which fill adds child views, not where they are placed.
     */
    protected boolean mShouldReverseLayout;
    protected int mOrientation;

    public BaseLayoutManager(Context context, int orientation, boolean reverseLayout)
    {
        // The render state and the orientation helper are created later, by ensureRenderState.
        mOrientation = orientation;
        mShouldReverseLayout = reverseLayout;
    }

    /**
     * The layout type the recycler view takes from its layout manager: 1 for a list.
     */
    public int getLayoutType()
    {
        return 1;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams()
    {
        // Across the scroll axis an item fills the list; along the axis it wraps its content.
        return mOrientation == VERTICAL ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean canScrollVertically()
    {
        return mOrientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally()
    {
        return mOrientation == HORIZONTAL;
    }

    /**
     * Every entry that reads mRenderState or mOrientationHelper calls this first. The compute
     * methods skip it but run only with children present, which means onLayoutChildren has already
     * called it.
     */
    protected void ensureRenderState()
    {
        if (mRenderState == null)
        {
            mRenderState = new RenderState();
        }
        if (mOrientationHelper == null)
        {
            mOrientationHelper = OrientationHelper.createOrientationHelper(this, mOrientation);
        }
    }

    protected boolean isLayoutRTL()
    {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Records the start offset of each position, one item after another.
     */
    public void calculateOffsetMap(SparseIntArray offsetMap, int offset)
    {
        // The cast throws if the adapter is not a RecyclerAdapter; getContentLength and
        // getScrolledOffset check this before calling.
        RecyclerAdapter adapter = (RecyclerAdapter) mRecyclerView.getAdapter();
        for (int i = 0; i < getItemCount(); i++)
        {
            offsetMap.append(i, offset);
            // Each start is the previous start plus the item's height and its top (1) and bottom
            // (3) margins. Heights of 100 with top margins of 10, starting from 0, give starts 0,
            // 110, 220. Left and right margins are not added.
            offset += adapter.getItemHeight(i) + adapter.getItemMaigin(1, i) + adapter.getItemMaigin(3, i);
        }
    }

    /**
     * The size of the whole content: the last item's offset, height and margins.
     */
    int getContentLength()
    {
        int last = getItemCount() - 1;
        // An empty list, or an adapter that is not a RecyclerAdapter, gives length 0, which also
        // stops every forward scroll in scrollBy.
        if (last < 0 || !(mRecyclerView.getAdapter() instanceof RecyclerAdapter))
        {
            return 0;
        }
        SparseIntArray offsetMap = new SparseIntArray();
        calculateOffsetMap(offsetMap, 0);
        RecyclerAdapter adapter = (RecyclerAdapter) mRecyclerView.getAdapter();
        // With the three items above, the length is 220 + 100 + 10 = 330.
        return offsetMap.get(last) + adapter.getItemHeight(last) + adapter.getItemMaigin(1, last) + adapter.getItemMaigin(3, last);
    }

    /**
     * How far the content is scrolled: the first shown item's offset less how much of it shows.
     */
    int getScrolledOffset()
    {
        View first = getChildAt(0);
        // No children, or an adapter that is not a RecyclerAdapter, reads as not scrolled.
        if (first == null || !(mRecyclerView.getAdapter() instanceof RecyclerAdapter))
        {
            return 0;
        }
        SparseIntArray offsetMap = new SparseIntArray();
        calculateOffsetMap(offsetMap, 0);
        // Position 3 starts at 330 in the content. If its top sits 40 px above the padded start
        // (decorated start -40, padding 0), the scroll is 330 - (-40) = 370.
        return offsetMap.get(getPosition(first)) - (mOrientationHelper.getDecoratedStart(first) - mOrientationHelper.getStartAfterPadding());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        ensureRenderState();
        // Without children, layout starts at position 0 at the padded start. Otherwise the first
        // child's position and start are kept, so a relayout doesn't jump.
        int anchorPosition = 0;
        int anchorOffset = mOrientationHelper.getStartAfterPadding();
        View first = getChildAt(0);
        // A first child whose position is no longer below the item count, as after items were
        // removed, is ignored, and layout restarts from the top.
        if (first != null && getPosition(first) < state.getItemCount())
        {
            anchorPosition = getPosition(first);
            anchorOffset = mOrientationHelper.getDecoratedStart(first);
        }
        // All views go to scrap and fill rebuilds them; getViewForPosition takes scrapped views
        // back for their positions.
        detachAndScrapAttachedViews(recycler);
        // With no items nothing is placed, and the list ends up empty.
        if (state.getItemCount() == 0)
        {
            return;
        }
        mRenderState.mLayoutDirection = 1;
        mRenderState.mItemDirection = 1;
        mRenderState.mCurrentPosition = anchorPosition;
        mRenderState.mOffset = anchorOffset;
        // The forward fill covers the space from the anchor to the padded end.
        mRenderState.mAvailable = mOrientationHelper.getEndAfterPadding() - anchorOffset;
        mRenderState.mExtra = 0;
        // MIN_VALUE marks a layout rather than a scroll, so fill recycles nothing during it.
        mRenderState.mScrollingOffset = Integer.MIN_VALUE;
        fill(recycler, mRenderState, state, state.isPreLayout());
        // If the anchor is not item 0 and starts below the padded start, a second fill goes upward
        // to close the gap. For example, an anchor at position 5 with offset 40 and padding 0
        // fills from position 4 with 40 px of room. mExtra and mScrollingOffset keep their values
        // from the first pass.
        if (anchorPosition > 0 && anchorOffset > mOrientationHelper.getStartAfterPadding())
        {
            mRenderState.mLayoutDirection = -1;
            mRenderState.mItemDirection = -1;
            mRenderState.mCurrentPosition = anchorPosition - 1;
            mRenderState.mOffset = anchorOffset;
            mRenderState.mAvailable = anchorOffset - mOrientationHelper.getStartAfterPadding();
            fill(recycler, mRenderState, state, state.isPreLayout());
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        return scrollBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        return scrollBy(dx, recycler, state);
    }

    int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        // With no children or no movement there is nothing to do, and returning 0 tells
        // RecyclerView that no scroll was consumed.
        if (getChildCount() == 0 || delta == 0)
        {
            return 0;
        }
        ensureRenderState();
        int scrolled = getScrolledOffset();
        if (delta > 0)
        {
            // A forward delta is capped at the content left beyond the viewport. With length 2000,
            // scrolled 1000 and a viewport of 800 px, a request of 300 becomes 200; at the end it
            // becomes 0.
            delta = Math.min(delta, Math.max(0, getContentLength() - scrolled - mOrientationHelper.getTotalSpace()));
        }
        else
        {
            // A backward delta can't pass the top: with 120 scrolled, -300 becomes -120.
            delta = Math.max(delta, -scrolled);
        }
        if (delta == 0)
        {
            return 0;
        }
        int layoutDirection = delta > 0 ? 1 : -1;
        // Filling starts next to the edge child in the scroll direction: after the last child
        // going forward, before the first going back.
        View child = layoutDirection == 1 ? getChildAt(getChildCount() - 1) : getChildAt(0);
        mRenderState.mLayoutDirection = layoutDirection;
        mRenderState.mItemDirection = layoutDirection;
        mRenderState.mCurrentPosition = getPosition(child) + layoutDirection;
        mRenderState.mExtra = 0;
        if (layoutDirection == 1)
        {
            mRenderState.mOffset = mOrientationHelper.getDecoratedEnd(child);
            // How far the last child already reaches past the padded end, that is, how much can
            // scroll in without new views. A child ending at 850 with the end at 800 gives 50.
            mRenderState.mScrollingOffset = mOrientationHelper.getDecoratedEnd(child) - mOrientationHelper.getEndAfterPadding();
        }
        else
        {
            mRenderState.mOffset = mOrientationHelper.getDecoratedStart(child);
            mRenderState.mScrollingOffset = mOrientationHelper.getStartAfterPadding() - mOrientationHelper.getDecoratedStart(child);
        }
        // Only the part of the scroll not covered by existing views needs new ones: a scroll of
        // 200 with 50 covered leaves 150. A negative value means no view is needed; with delta 30
        // it is -20, and fill lowers the scrolling offset by it to 30 before recycling.
        mRenderState.mAvailable = Math.abs(delta) - mRenderState.mScrollingOffset;
        fill(recycler, mRenderState, state, false);
        // New views are placed at pre-scroll coordinates first, then all children move by -delta
        // together. The returned delta tells RecyclerView how far the list really scrolled.
        mOrientationHelper.offsetChildren(-delta);
        return delta;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state)
    {
        // The scrollbar's offset, range and extent use the same item-height measures as the limits
        // in scrollBy, so the thumb agrees with where scrolling stops.
        return getChildCount() == 0 ? 0 : getScrolledOffset();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state)
    {
        return getChildCount() == 0 ? 0 : getContentLength();
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state)
    {
        return getChildCount() == 0 ? 0 : mOrientationHelper.getTotalSpace();
    }

    /**
     * Places views from renderState's position in its direction while there is room, and returns
     * the room they took.
     */
    protected int fill(RecyclerView.Recycler recycler, RenderState renderState, RecyclerView.State state, boolean isPreLayout)
    {
        final int start = renderState.mAvailable;
        // During a scroll, views already outside the part the scroll will remove are recycled
        // before any new view is added.
        if (renderState.mScrollingOffset != Integer.MIN_VALUE)
        {
            if (renderState.mAvailable < 0)
            {
                renderState.mScrollingOffset += renderState.mAvailable;
            }
            recycleByRenderState(recycler, renderState);
        }
        int remainingSpace = renderState.mAvailable + renderState.mExtra;
        // Stops when the room is used up or when getNextView runs out of positions.
        while (remainingSpace > 0)
        {
            View view = getNextView(recycler, renderState, state);
            if (view == null)
            {
                break;
            }
            // Without reverse layout, views going down are appended and views going up are
            // inserted at index 0. Child order then follows position order, and child 0 stays the
            // first shown; reverse layout flips this.
            if (mShouldReverseLayout == (renderState.mLayoutDirection == -1))
            {
                addView(view);
            }
            else
            {
                addView(view, 0);
            }
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The size along the scroll axis includes decorations and margins, so the next view
            // starts right after this one.
            int consumed = mOrientationHelper.getDecoratedMeasurement(view);
            // Going up, the view ends at mOffset and starts consumed pixels before it; going down,
            // it starts at mOffset.
            int startEdge = renderState.mLayoutDirection == -1 ? renderState.mOffset - consumed : renderState.mOffset;
            // Across the axis every view starts at the padding and spans its own decorated
            // measurement.
            int otherStart = mOrientation == VERTICAL ? getPaddingLeft() : getPaddingTop();
            int otherEnd = otherStart + mOrientationHelper.getDecoratedMeasurementInOther(view);
            if (mOrientation == VERTICAL)
            {
                // The margins are taken off the decorated box, so the view itself sits inside
                // them.
                layoutDecorated(view, otherStart + params.leftMargin, startEdge + params.topMargin, otherEnd - params.rightMargin, startEdge + consumed - params.bottomMargin);
            }
            else
            {
                layoutDecorated(view, startEdge + params.leftMargin, otherStart + params.topMargin, startEdge + consumed - params.rightMargin, otherEnd - params.bottomMargin);
            }
            // mOffset moves past the view in the layout direction, ready for the next one.
            renderState.mOffset += renderState.mLayoutDirection * consumed;
            renderState.mAvailable -= consumed;
            remainingSpace -= consumed;
            if (renderState.mScrollingOffset != Integer.MIN_VALUE)
            {
                // The new view adds to how far the scroll can go without more views, trimmed when
                // it overshoots. Views scrolled fully off are recycled straight away, so the child
                // count stays near what fits.
                renderState.mScrollingOffset += consumed;
                if (renderState.mAvailable < 0)
                {
                    renderState.mScrollingOffset += renderState.mAvailable;
                }
                recycleByRenderState(recycler, renderState);
            }
        }
        // Returns the room used, which can exceed the room given when the last view overshoots.
        // With 150 px available and views of 100, two views are placed, mAvailable ends at -50 and
        // fill returns 200.
        return start - renderState.mAvailable;
    }

    /**
     * The view for renderState's current position, which then moves on; null past the items.
     */
    protected View getNextView(RecyclerView.Recycler recycler, RenderState renderState, RecyclerView.State state)
    {
        // Returning null ends fill's loop, both going up past position 0 (position -1) and going
        // down to the item count.
        if (renderState.hasMore(state) != 0)
        {
            return null;
        }
        View view = recycler.getViewForPosition(renderState.mCurrentPosition);
        renderState.mCurrentPosition += renderState.mItemDirection;
        return view;
    }

    /**
     * Recycles the views that scrolling has moved out at the side away from the layout direction.
     */
    protected void recycleByRenderState(RecyclerView.Recycler recycler, RenderState renderState)
    {
        int childCount = getChildCount();
        if (renderState.mLayoutDirection == -1)
        {
            // Going up, the content moves down, so views starting at or beyond getEnd() minus the
            // scroll distance will leave the bottom. Scanning from the last child, the first one
            // starting before that limit is kept together with all before it. The children after
            // it are removed, highest index first, so the indexes still to remove don't shift.
            int limit = mOrientationHelper.getEnd() - renderState.mScrollingOffset;
            for (int i = childCount - 1; i >= 0; i--)
            {
                if (mOrientationHelper.getDecoratedStart(getChildAt(i)) < limit)
                {
                    for (int j = childCount - 1; j > i; j--)
                    {
                        removeAndRecycleViewAt(j, recycler);
                    }
                    return;
                }
            }
        }
        else
        {
            // Going down, views ending at or before mScrollingOffset leave the top. The first
            // child ending past it is kept, and those before it are removed from the nearest one
            // back to index 0, so the remaining indexes stay valid.
            int limit = renderState.mScrollingOffset;
            for (int i = 0; i < childCount; i++)
            {
                if (mOrientationHelper.getDecoratedEnd(getChildAt(i)) > limit)
                {
                    for (int j = i - 1; j >= 0; j--)
                    {
                        removeAndRecycleViewAt(j, recycler);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Where filling goes on: the next position, its direction (1 down the list, -1 up), the pixel
     * offset and the room left; mScrollingOffset is how far a scroll moves without new views
     * (Integer.MIN_VALUE when not scrolling).
     */
    public static class RenderState
    {
        /**
         * The pixel edge for the next view: its start when going down, its end when going up.
         */
        public int mOffset;
        /**
         * Room still to fill; it goes negative when the last view overshoots.
         */
        public int mAvailable;
        public int mCurrentPosition;
        public int mItemDirection;
        public int mLayoutDirection;
        public int mScrollingOffset;
        /**
         * Room added to mAvailable for the fill loop only; layout and scrolling both set it to 0.
         */
        public int mExtra;
        public List<RecyclerView.ViewHolder> mScrapList;

        /**
         * 0 while the current position is one of the items, 1 once it has passed them.
         */
        public int hasMore(RecyclerView.State state)
        {
            return mCurrentPosition >= 0 && mCurrentPosition < state.getItemCount() ? 0 : 1;
        }

        public void log()
        {
            // Writes the current fill state to the verbose log.
            Log.v(TAG, "avail:" + mAvailable + ", pos:" + mCurrentPosition + ", offset:" + mOffset + ", scrollingOffset:" + mScrollingOffset);
        }
    }
}
