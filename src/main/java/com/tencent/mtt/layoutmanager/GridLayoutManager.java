/*
 * Lays out adapter items in a vertical grid of mColumns equal-width columns. An optional
 * SpanSizeLookup lets an item cover several columns, and an optional INewRowLookup forces an item
 * onto a fresh row. fill places views one at a time and carries a running column index between
 * them. It moves the render offset only when a row closes, so every item in a row shares one top
 * edge and the row's height comes from the view that closes it. SpanSizeLookup caches each
 * position's column and row, either precomputed from span sizes or recorded during fill, and fill
 * uses a cached column whenever one is known. calculateOffsetMap applies the same row-closing
 * rules to produce per-item offsets without laying out any views.
 */
package com.tencent.mtt.layoutmanager;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import com.tencent.mtt.supportui.views.recyclerview.BaseLayoutManager;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerAdapter;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewBase;

import java.util.ArrayList;

public class GridLayoutManager extends BaseLayoutManager
{
    /**
     * Column count used by the single-argument constructor.
     */
    private static final int DEFAULT_COLUMNS = 2;
    private static final String TAG = "GridLayoutManager";
    /**
     * Public, and read directly by SpanSizeLookup; setColumns resets the adapter when this value
     * changes.
     */
    public int mColumns;
    /**
     * Optional; while null, isNewRowItem answers false for every position.
     */
    INewRowLookup mNewRowLookup;
    /**
     * Optional; while null, every item takes one column and fill relies only on its running column
     * counter.
     */
    SpanSizeLookup mSpanSizeLookup;

    /**
     * Supplies span sizes and keeps two caches indexed by adapter position, one for columns and
     * one for rows, where -1 marks an entry that is not known yet. The manager reference must be
     * set through setLayoutManager before calcPositionBySpanSize can fill the caches.
     */
    public static abstract class SpanSizeLookup
    {
        protected GridLayoutManager mGridLayoutManager;
        public ArrayList<Integer> mColumnPosition = new ArrayList<Integer>();

        public ArrayList<Integer> mRowPosition = new ArrayList<Integer>();

        /**
         * Stores value at index key and grows the list when needed. For example, with size 2 and
         * key 5 it adds -1 at indices 2, 3 and 4, then adds value at 5. A negative key leaves the
         * list unchanged.
         */
        private void cachePosition(ArrayList<Integer> cache, int key, int value) {
            // 直接替换
            if (cache.size() > key && key >= 0) {
                cache.set(key, value);
            } else if (cache.size() == key) {
                cache.add(value);
            } else if (key >= 0) {
                int size = cache.size();
                // The padding uses -1, so the getters report the skipped positions as unknown
                // rather than as column or row 0.
                for (int i = size; i < key; i++) {
                    cache.add(-1);
                }
                cache.add(key, value);
            }
        }

        /**
         * Walks every adapter item from position 0 and advances a column counter by each item's
         * span. A new row starts when the next span would pass mColumns or when isNewRowItem says
         * so. Example with mColumns 3 and spans 2, 2, 1: item 0 gets (column 0, row 0); item 1
         * overflows because 2+2>3, so it gets (0, 1); item 2 fits because 2+1=3, so it gets (2,
         * 1). Nothing is written while the manager, its view or the adapter is missing.
         */
        private void calcPositionBySpanSize() {
            if (mGridLayoutManager != null && mGridLayoutManager.mRecyclerView != null) {
                if (mGridLayoutManager.mRecyclerView.getAdapter() != null) {
                    int columnPosition = 0;
                    int rowPosition = 0;
                    // Position 0 is written and getSpanSize(0) is queried before the item count is
                    // read, so the lookup must accept position 0.
                    setColumnPosition(0, 0);
                    setRowPosition(0, 0);

                    columnPosition += getSpanSize(0);

                    for (int i = 1; i < mGridLayoutManager.mRecyclerView.getAdapter().getItemCount(); i++) {

                        // The row is closed before the item that does not fit, so that item opens
                        // the new row at column 0.
                        if ((columnPosition + getSpanSize(i)) > mGridLayoutManager.mColumns) {
                            columnPosition = 0;
                            rowPosition++;
                        } else if (mGridLayoutManager.isNewRowItem(i)) {
                            columnPosition = 0;
                            rowPosition++;
                        }

                        setColumnPosition(i, columnPosition);
                        setRowPosition(i, rowPosition);
                        columnPosition += getSpanSize(i);
                    }
                }
            }
        }

        /**
         * Clears the cached column positions and recalculates them from the span sizes.
         */
        public void clear()
        {
            mColumnPosition.clear();
            // Only the column cache is emptied; row entries are overwritten in place by the
            // recalculation.
            calcPositionBySpanSize();
        }

        /**
         * Returns the number of span occupied by the item at <code>position</code>.
         * 
         * @param position The adapter position of the item
         * @return The number of spans occupied by the item at the provided position
         */
        public abstract int getSpanSize(int position);

        /**
         * Returns 0 for negative positions, and -1 for positions past the cache or padded with -1.
         * Otherwise it returns the cached column. fill treats -1 as a signal to keep its own
         * running column.
         */
        public int getColumnPosition(int position) {
            if (position < 0) {
                return 0;
            }
            if (mColumnPosition.size() <= position) {
                return -1;
            }
            return mColumnPosition.get(position);
        }

        public void setColumnPosition(int position, int column) {
            cachePosition(mColumnPosition, position, column);
        }

        /**
         * Follows the same rules as getColumnPosition, but reads the row cache.
         */
        public int getRowPosition(int position) {
            if (position < 0) {
                return 0;
            }
            if (mRowPosition.size() <= position) {
                return -1;
            }
            return mRowPosition.get(position);
        }

        public void setRowPosition(int position, int row) {
            cachePosition(mRowPosition, position, row);
        }

        public void setLayoutManager(GridLayoutManager gridLayoutManager)
        {
            mGridLayoutManager = gridLayoutManager;
        }
    }

    /**
     * Lets callers force a position to begin a row even while columns are still free; it is
     * consulted through isNewRowItem.
     */
    public static interface INewRowLookup {
        boolean isNewRowItem(int position);
    }

    public GridLayoutManager(Context context)
    {
        this(context, DEFAULT_COLUMNS);
    }

    public GridLayoutManager(Context context, int columns)
    {
        super(context, 1, false);
        mColumns = columns;
    }

    public GridLayoutManager(Context context, int columns, int orientation)
    {
        super(context, 1, false);
        mColumns = columns;
    }

    /**
     * Asks the adapter whether a position is a divider, and answers false when no view or adapter
     * is attached. In fill, a divider keeps its own width and ends the row on both sides.
     */
    private boolean isDividerItem(int position) {
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            return mRecyclerView.getAdapter().isDividerItem(position);
        }

        return false;
    }

    /**
     * Writes only when the cached entry is unknown (-1). A column already stored by
     * calcPositionBySpanSize or an earlier fill pass is therefore kept.
     */
    private void saveColumnPosition(int currentItemPos, int column) {
        if (mSpanSizeLookup.getColumnPosition(currentItemPos) == -1) {
            mSpanSizeLookup.setColumnPosition(currentItemPos, column);
        }
    }

    /*
     * 如果是需要跳行的item，那么需要将该item计算在上一行的高度
     */
    @Override
    public void calculateOffsetMap(SparseIntArray offsetArray, int offset)
    {
        // Runs only when the view's layout type is 2, which is the value getLayoutType reports for
        // this manager.
        if (mRecyclerView.mLayoutType != 2)
        {
            return;
        }

        int itemCount = getItemCount();

        if (getSpanSizeLookup() != null)
        {
            // span counts the columns used in the current row, and growth holds the height added
            // when that row closes.
            int span = 0;
            int offsetTemp = 0;
            int growth = 0;
            boolean overLimit = false;// 是否超过限制，自动换行

            for (int i = 0; i < itemCount; i++)
            {
                offsetTemp = offset;

                span += getSpanSizeLookup().getSpanSize(i);

                // The row ends when the spans exactly fill mColumns or the next item starts a new
                // row. The row also ends when the next item's span would overflow mColumns.
                int nextSpan = i + 1 < itemCount ? getSpanSizeLookup().getSpanSize(i + 1) : 0;
                // Example with mColumns 2, spans 1, 1, 2, items 100 tall, zero margins and a
                // starting offset of 0. Item 0 gets 0 and the row stays open because 1+1 fits.
                // Item 1 fills the row, gets 0, and moves the offset to 100. Item 2 spans 2, gets
                // 100, and moves the offset to 200. For the last item, isNewRowItem is asked about
                // position itemCount.
                if (span == mColumns || span + nextSpan > mColumns || isNewRowItem(i + 1))
                {
                    span = 0;

                    // The row height is taken from the item that closes the row, plus its adapter
                    // margins with indices 1 and 3.
                    growth = ((RecyclerAdapter) mRecyclerView.getAdapter()).getItemHeight(i)
                            + mRecyclerView.getAdapter().getItemMaigin(1, i)
                            + mRecyclerView.getAdapter().getItemMaigin(3, i);

                    overLimit = true;
                } else
                {
                    overLimit = false;
                }

                // The offset is appended before it advances, so each item in a row records the
                // row's starting offset.
                offsetArray.append(i, offset);
                offset = overLimit ? offsetTemp + growth : offsetTemp;
            }
        } else
        {
            for (int i = 0; i < itemCount; i++)
            {
                // Each item takes one column, and a row's offset adds the height and margins of
                // the first item of the row above. With mColumns 3, items 0 to 2 keep the starting
                // offset and item 3 adds height(0).
                if (i % mColumns == 0 && i != 0)
                {
                    int growth = ((RecyclerAdapter) mRecyclerView.getAdapter()).getItemHeight(i - mColumns)
                            + mRecyclerView.getAdapter().getItemMaigin(1, i - mColumns)
                            + mRecyclerView.getAdapter().getItemMaigin(3, i - mColumns);

                    offset += growth;
                }
                offsetArray.append(i, offset);
            }
        }
    }

    @Override
    protected void ensureRenderState()
    {
        // After the base class prepares, the lookup gets its back-reference to this manager. It
        // needs that reference to read mColumns, the view's adapter and isNewRowItem.
        super.ensureRenderState();
        if(mSpanSizeLookup != null) {
            mSpanSizeLookup.setLayoutManager(this);
        }
    }

    /**
     * Adds views until remainingSpace, the available plus extra space, runs out, and returns the
     * space consumed. Space is consumed only when a row closes, and only by the closing view's
     * measured height.
     */
    @Override
    protected int fill(RecyclerViewBase.Recycler recycler, RenderState renderState,
            RecyclerViewBase.State state, boolean isPreLayout)
    {
        renderState.log();
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Uses integer division. For example, a 1000 px inner width with 3 columns gives 333 px
        // cells and leaves 1 px unused.
        int itemWidth = width / mColumns;
        final int start = renderState.mAvailable;

        // While scrolling, a negative available amount first shrinks the scrolling offset, and
        // then off-screen views are recycled.
        if (renderState.mScrollingOffset != Integer.MIN_VALUE)
        {
            if (renderState.mAvailable < 0)
            {
                renderState.mScrollingOffset += renderState.mAvailable;
            }
            recycleByRenderState(recycler, renderState);
        }

        int remainingSpace = renderState.mAvailable + renderState.mExtra;
        // currentItemColumn carries the column for the next view across iterations and goes back
        // to 0 at each row end.
        int currentItemPos = 0;
        int currentItemColumn = 0;
        boolean shouldFillItem = false;
        while (remainingSpace > 0)
        {
            if (renderState.hasMore(state) == 1)
            {
                // This early return adds the unused remainingSpace to the consumed amount.
                return start - renderState.mAvailable + remainingSpace;
            }

            View view = getNextView(recycler, renderState, state);
            if (view == null)
            {
                break;
            }

            // Treats mCurrentPosition as already one step past the fetched view in mItemDirection,
            // so subtracting that step gives the view's own position.
            currentItemPos = renderState.mCurrentPosition
                    - renderState.mItemDirection;
            //当前列
            if (mSpanSizeLookup != null) {
                int column = mSpanSizeLookup.getColumnPosition(currentItemPos);
                // A known cached column overrides the running counter, while -1 leaves the counter
                // as it is.
                if (column > -1) {
                    currentItemColumn = column;
                }
            }
          

            RecyclerViewBase.LayoutParams params = (RecyclerViewBase.LayoutParams) view.getLayoutParams();
            // A view is attached only when it is not removed and no scrap list is in use. It is
            // appended or inserted at the front depending on whether the reverse flag matches the
            // layout direction.
            if (!params.isItemRemoved() && mRenderState.mScrapList == null)
            {
                if (mShouldReverseLayout == (renderState.mLayoutDirection == -1))
                {
                    addView(view);
                } else
                {
                    addView(view, 0);
                }
            }

            int viewType = getItemViewType(view);

            boolean isCurrentDividerItem = isDividerItem(renderState.mCurrentPosition
                    - renderState.mItemDirection);

            // Only non-divider views of type 3 are sized to their cells; other types keep their
            // own width and always close their row below. Example: with itemWidth 333, span 2 and
            // margins of 10 on each side, the width is 646.
            if (viewType == 3 && !isCurrentDividerItem){
                params.width = itemWidth 
                        - params.leftMargin - params.rightMargin;
                
                if(mSpanSizeLookup != null) {
                    int spanSize = mSpanSizeLookup.getSpanSize(currentItemPos);
                    if (spanSize > 1) {
                        params.width = itemWidth * spanSize
                                - params.leftMargin - params.rightMargin;
                    }
                }
            }

            // This subclass hook runs after the width is fixed but before measuring.
            handleViewBeforeMeasure(view, viewType);

            measureChildWithMargins(view, 0, 0);
            int consumed = mOrientationHelper.getDecoratedMeasurement(view);
            int left, top, right, bottom;

            // Without a lookup, this branch counts columns inward from the right edge. With a
            // lookup, the placement is replaced by the same left-based one used in the other
            // branch.
            if (isLayoutRTL() == (renderState.mLayoutDirection == 1))
            {
                int offset = currentItemColumn * itemWidth;
                right = getWidth() - getPaddingRight() - offset;
                left = right - mOrientationHelper.getDecoratedMeasurementInOther(view);

                if(mSpanSizeLookup != null){
                    left = getPaddingLeft() + currentItemColumn * itemWidth;
                    right = left + mOrientationHelper.getDecoratedMeasurementInOther(view);
                    int spanSize = mSpanSizeLookup.getSpanSize(currentItemPos);
                    if (spanSize > 1) {
                        // A multi-span item's right edge covers whole cells, whatever width was
                        // measured.
                        right = left + itemWidth * spanSize;
                    }
                }
            } else
            {
                left = getPaddingLeft() + currentItemColumn * itemWidth;
                right = left + mOrientationHelper.getDecoratedMeasurementInOther(view);
                
                if(mSpanSizeLookup != null) {
                    int spanSize = mSpanSizeLookup.getSpanSize(currentItemPos);
                    if (spanSize > 1) {
                        right = left + itemWidth * spanSize;
                    }
                }
            }

            // Filling upward (direction -1), the view ends at mOffset; otherwise it starts there.
            // mOffset does not move until the row closes, so the views in one row line up.
            if (renderState.mLayoutDirection == -1)
            {
                bottom = renderState.mOffset;
                top = renderState.mOffset - consumed;
            } else
            {
                top = renderState.mOffset;
                bottom = renderState.mOffset + consumed;
            }

            layoutDecorated(view, left + params.leftMargin,
                    top + params.topMargin,
                    right - params.rightMargin,
                    bottom - params.bottomMargin);

            // Divider status of the next position; a divider coming next closes the current row.
            boolean isNextDividerItem = isDividerItem(renderState.mCurrentPosition);

            if (!params.isItemRemoved())
            {
                int layoutColumn = currentItemColumn;
                currentItemColumn++;
                // Downward, the next column is this column plus this span. For example, with
                // mColumns 3, an item at column 1 with span 2 leads to 3 and the row closes.
                // Upward, the next column is this column minus the span of the neighbouring item
                // at currentItemPos + mItemDirection. That value can go negative, and the wrap
                // block below handles it.
                if (mSpanSizeLookup != null) {
                    final int spanSize = mSpanSizeLookup.getSpanSize(currentItemPos);
                    if (renderState.mLayoutDirection == 1) {
                        currentItemColumn = layoutColumn + spanSize;
                    }
                    saveColumnPosition(currentItemPos, layoutColumn);
                    if (renderState.mLayoutDirection == -1) {
                        currentItemColumn = layoutColumn - mSpanSizeLookup.getSpanSize(currentItemPos
                                + renderState.mItemDirection);
                    }
                }

                boolean isNewRow = false;
                if (renderState.mLayoutDirection == 1) {
                    // When laying downward, the row closes once the column passes the last index,
                    // the next item must start a new row or the next item's span would overflow.
                    isNewRow = currentItemColumn <= mColumns - 1 && !isNewRowItem(currentItemPos + 1) ? false : true;
                    // This overflow test applies only when a next position exists, because it asks
                    // for the span at mCurrentPosition.
                    if (mSpanSizeLookup != null && renderState.mCurrentPosition < state.getItemCount()
                            && currentItemColumn + mSpanSizeLookup.getSpanSize(renderState.mCurrentPosition) > mColumns) {
                        isNewRow = true;
                    }
                }

                // Offset, available space and scrolling offset advance only in this block, and
                // only by the height of the view that closes the row.
                if (currentItemColumn == mColumns
                        || renderState.mCurrentPosition >= state.getItemCount()
                        || viewType != 3 || isNextDividerItem || isCurrentDividerItem || isNewRow) {
                    renderState.mOffset += renderState.mLayoutDirection * consumed;
                    renderState.mAvailable -= consumed;
                    remainingSpace -= consumed;

                    // The next row begins at column 0.
                    currentItemColumn = 0;

                    if (renderState.mScrollingOffset != Integer.MIN_VALUE) {
                        renderState.mScrollingOffset += consumed;
                        if (renderState.mAvailable < 0) {
                            renderState.mScrollingOffset += renderState.mAvailable;
                        }
                        recycleByRenderState(recycler, renderState);
                    }

                    renderState.log();
                    //已布局到焦点项或目标滚动项，并且当前行已经结束，跳出循环
                    if(shouldFillItem){
                        break;
                    }
                }
                // 从上一行换行到该行
                if (mSpanSizeLookup != null && currentItemColumn < 0 && renderState.mLayoutDirection == -1) {
                    // When mItemDirection is -1, this is mColumns plus the negative column. For
                    // example, with mColumns 3, column 0 and a neighbouring span of 2, the column
                    // becomes -2 and then 3-2 = 1.
                    currentItemColumn = mColumns - currentItemColumn * renderState.mItemDirection;
                    int previousItemPosition = currentItemPos + renderState.mLayoutDirection;
                    // A neighbouring item flagged to start a new row is placed at column 0.
                    if (isNewRowItem(previousItemPosition)) {
                        currentItemColumn = 0;
                    }

                    // The column of the item that will be laid out next going upward is recorded
                    // now, if it is still unknown.
                    saveColumnPosition(previousItemPosition, currentItemColumn);
                    
                    // Moving up into the row above consumes this view's height, the same way a
                    // normal row close does.
                    renderState.mOffset += renderState.mLayoutDirection * consumed;
                    renderState.mAvailable -= consumed;
                    remainingSpace -= consumed;

                    if (renderState.mScrollingOffset != Integer.MIN_VALUE) {
                        renderState.mScrollingOffset += consumed;
                        if (renderState.mAvailable < 0) {
                            renderState.mScrollingOffset += renderState.mAvailable;
                        }
                        recycleByRenderState(recycler, renderState);
                    }

                    renderState.log();
                    //已布局到焦点项或目标滚动项，并且当前行已经结束，跳出循环
                    if(shouldFillItem){
                        break;
                    }
                }
            }

            // The stop flag is read only at row ends, so the row holding the focusable pre-layout
            // item or the scroll target is completed first.
            shouldFillItem |= isPreLayout && view.isFocusable();

            if (state != null && state.getTargetScrollPosition() == getPosition(view))
            {
                shouldFillItem = (shouldFillItem || true);
            }
        }
        // Space consumed, measured as the drop in available space since the start.
        return start - renderState.mAvailable;
    }

    public int getColumns()
    {
        return mColumns;
    }

    @Override
    public int getLayoutType()
    {
        // Layout type 2 is the value calculateOffsetMap requires before it does any work.
        return 2;
    }

    public SpanSizeLookup getSpanSizeLookup()
    {
        return mSpanSizeLookup;
    }

    /**
     * 是否需要跳到下一行（即使还有空余位置）
     */
    public boolean isNewRowItem(int position)
    {
        if(mNewRowLookup != null)
            return mNewRowLookup.isNewRowItem(position);
        return false;
    }

    protected void handleViewBeforeMeasure(View view, int viewType)
    {
    }
    
    /**
     * mRecyclerView must be attached whenever the count changes, because the adapter is reset
     * before mColumns is updated.
     */
    public void setColumns(int columns)
    {
        if (columns != mColumns)
        {
            if (mRecyclerView.mAdapter != null)
            {
                mRecyclerView.mAdapter.reset();
            }
        }
        mColumns = columns;
    }

    /**
     * Installs the lookup behind isNewRowItem; null turns forced row starts off.
     */
    public void setRowEndLookup(INewRowLookup lookup)
    {
        mNewRowLookup = lookup;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup)
    {
        // The lookup's back-reference is set later in ensureRenderState, and its caches fill
        // through clear() or as fill records columns.
        mSpanSizeLookup = spanSizeLookup;
    }
}
