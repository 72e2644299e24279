/*
 * Holds a picture wall and its adapter. The constructor may build a three-column wall. setAdapter
 * then attaches that wall once so it fills the remaining height, binds the adapter and starts its
 * load. release passes the clearing on to the adapter.
 */
package com.tencent.ipai.browser.file.export.ui;

import android.content.Context;
import android.widget.LinearLayout;

import com.tencent.common.data.StoryAlbumFilePageParam;
import com.tencent.ipai.browser.file.export.ui.adapter.StoryFileAdapter;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewBase;
import com.tencent.mtt.view.layout.QBLinearLayout;

/**
 * The content of a story file page: the picture wall of the page's files. With makeList false a
 * subclass puts in its own wall before the adapter is set.
 */
public class StoryFileContentView extends QBLinearLayout {
    protected Context context;
    protected StoryAlbumFilePageParam pageParam;
    protected RecyclerViewBase recyclerView;
    private StoryFileAdapter adapter;

    public StoryFileContentView(Context context, StoryAlbumFilePageParam pageParam, byte pageType, boolean makeList) {
        super(context);
        this.context = context;
        this.pageParam = pageParam;
        if (makeList) {
            recyclerView = new PictureWallThreeColumnLayout(context, false, false, PictureWallThreeColumnLayout.getColumnCount());
        }
    }

    public RecyclerViewBase getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(StoryFileAdapter adapter) {
        this.adapter = adapter;
        // Adding the wall only when it has no parent lets setAdapter run again with another
        // adapter; adding a view that already has a parent would throw.
        if (recyclerView.getParent() == null) {
            // Height 0 with weight 1 makes the wall take all the height that the other children
            // leave over.
            addView(recyclerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        }
        recyclerView.setAdapter(adapter);
        adapter.loadData();
    }

    /**
     * Does nothing when no adapter has been set yet.
     */
    public void release() {
        if (adapter != null) {
            adapter.release();
        }
    }
}
