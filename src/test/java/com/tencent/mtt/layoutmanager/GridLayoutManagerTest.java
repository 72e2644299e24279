/*
 * Exercises the grid layout manager on the support recycler view by measuring and laying out the
 * list at fixed sizes, then reading back each child's adapter position and top-left corner.
 * CellAdapter supplies a set number of text items of one height. The places helper renders the
 * children as "position:left,top", so a whole layout can be compared as one string. Each scroll is
 * followed by another layout pass, because the checks read the positions laid out after it.
 */
package com.tencent.mtt.layoutmanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mtt.supportui.views.recyclerview.ContentHolder;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerAdapter;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A recycler view with a grid layout manager shows its adapter's items in rows of columns, recycles
 * the rows scrolled away and stops scrolling at the end of its content.
 */
@RunWith(RobolectricTestRunner.class)
public class GridLayoutManagerTest {

    /**
     * This is the height of every cell unless a test overrides getItemHeight. In a 250 pixel list
     * it gives two full rows and half of a third.
     */
    private static final int ITEM_HEIGHT = 100;

    @Test
    public void laysItemsOutInColumnsAndScrollsToTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerViewBase list = new RecyclerViewBase(activity);
        // Three columns in a 300 wide list make each cell 100 pixels wide, hence the lefts of 0,
        // 100 and 200.
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        final List<String> clicks = new ArrayList<>();
        RecyclerAdapter adapter = new CellAdapter(list, 20);
        // The listener records both the position and the bound text, so the assertion shows that
        // the click reached the right holder and that the holder was bound to that position.
        adapter.setItemClickListener(new RecyclerAdapter.RecyclerViewItemListener() {
            @Override
            public void onItemClick(View view, int position, ContentHolder holder) {
                clicks.add(position + " " + ((TextView) holder.mContentView).getText());
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }

            @Override
            public void onCheckedChanged(View view, int position, boolean checked) {
            }

            @Override
            public void onItemClickInEditMode(View view, int position, ContentHolder holder) {
            }
        });
        list.setAdapter(adapter);
        layout(list, 300, 250);

        // rows 0..2 show (the third in part): 9 cells, 100 wide, row by row
        assertEquals(9, list.getChildCount());
        assertEquals("0:0,0 1:100,0 2:200,0 3:0,100 4:100,100 5:200,100 6:0,200 7:100,200 8:200,200", places(list));
        // Child index 4 equals adapter position 4 here only because the list is still at its top.
        list.getChildAt(4).performClick();
        assertEquals(List.of("4 item 4"), clicks);

        // 7 rows make 700 pixels, so at most 450 of the 1000 asked for can be scrolled
        list.scrollBy(0, 1000);
        layout(list, 300, 250);
        assertEquals(450, list.computeVerticalScrollOffset());
        assertEquals(700, list.computeVerticalScrollRange());
        // At offset 450, row 4 (items 12 to 14) starts at 400 and so sits at -50. The last row
        // holds only items 18 and 19, because 20 items fill six rows of three and two cells of a
        // seventh.
        assertEquals("12:0,-50 13:100,-50 14:200,-50 15:0,50 16:100,50 17:200,50 18:0,150 19:100,150", places(list));

        list.scrollBy(0, -120);
        layout(list, 300, 250);
        // Scrolling back 120 gives offset 330. Row 3 starts at 300, so items 9 to 11 sit at -30.
        // Row 6 would sit at 600 - 330 = 270, below the 250 pixel list, so it is not laid out.
        assertEquals("9:0,-30 10:100,-30 11:200,-30 12:0,70 13:100,70 14:200,70 15:0,170 16:100,170 17:200,170", places(list));
    }

    /** A row is as high as its cells: a row of 100 over a row of 50 makes 150 pixels. */
    @Test
    public void rowsOfDifferentHeightsMakeTheScrollRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerViewBase list = new RecyclerViewBase(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        list.setAdapter(new CellAdapter(list, 4) {
            @Override
            public int getItemHeight(int position) {
                // In two columns, positions 0 and 1 fill the first row and positions 2 and 3 fill
                // the second.
                return position < 2 ? 100 : 50;
            }
        });
        layout(list, 200, 100);
        assertEquals(150, list.computeVerticalScrollRange());
    }

    /** With 3 columns and spans 2, 2, 1 the second item does not fit beside the first: it wraps. */
    @Test
    public void anItemWhoseSpanDoesNotFitWraps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerViewBase list = new RecyclerViewBase(activity);
        GridLayoutManager grid = new GridLayoutManager(activity, 3);
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items 0 and 1 take two of the three columns each, and item 2 takes one.
                return position < 2 ? 2 : 1;
            }
        });
        list.setLayoutManager(grid);
        list.setAdapter(new CellAdapter(list, 3));
        layout(list, 300, 250);
        // Item 0 leaves one free column, too few for item 1's two. So item 1 starts the second row
        // at left 0, and item 2 fills the column after it at 200.
        assertEquals("0:0,0 1:0,100 2:200,100", places(list));
    }

    /**
     * Exact measure specs make the list take exactly the given size, so the rows that fit depend
     * only on the numbers each test passes.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /**
     * The expected strings list children in child-index order, so they also check that laid-out
     * children are kept in adapter order.
     */
    private static String places(RecyclerViewBase list) {
        StringBuilder places = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            places.append(i == 0 ? "" : " ").append(list.getChildAdapterPosition(child)).append(':')
                    .append(child.getLeft()).append(',').append(child.getTop());
        }
        return places.toString();
    }

    /**
     * An adapter with a fixed item count, in which every item is a TextView showing "item " and
     * its position.
     */
    private static class CellAdapter extends RecyclerAdapter {
        private final int count;

        CellAdapter(RecyclerViewBase list, int count) {
            super(list);
            this.count = count;
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            return 3;
        }

        @Override
        public int getItemHeight(int position) {
            return ITEM_HEIGHT;
        }

        @Override
        public ContentHolder onCreateContentView(ViewGroup parent, int viewType) {
            ContentHolder holder = new ContentHolder();
            // The content view is a plain TextView, so the click listener and the tests can cast
            // holder.mContentView back to it and read the bound text.
            holder.mContentView = new TextView(parent.getContext());
            return holder;
        }

        @Override
        public void onBindContentView(ContentHolder holder, int position, int viewType) {
            ((TextView) holder.mContentView).setText("item " + position);
        }
    }
}
