/*
 * Puts a vertical body, holding the content container and the bottom bar, inside a frame, and adds
 * the top bar to the frame itself so it draws over the body. When isTopBarFloating returns false,
 * the body is pushed down by the top bar height instead. The height may be set before or after the
 * bars, since applyTopBarHeight brings both in line either way. loadContent discards any previous
 * list page and builds, loads and shows a new one.
 */
package com.tencent.mtt.pageframe.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.mtt.pageframe.list.ListContent;
import com.tencent.mtt.pageframe.list.ListPage;
import com.tencent.mtt.pageframe.list.ListPageFactory;
import com.tencent.mtt.pageframe.list.PageConfig;
import com.tencent.mtt.view.layout.QBFrameLayout;

/**
 * The frame of a page: a top bar, the content's list page and a bottom bar under it. The top bar
 * floats over the content unless isTopBarFloating says otherwise; loadContent builds the list page
 * of the content set last and loads it.
 */
public class PageFrameLayout extends QBFrameLayout {

    private final LinearLayout body;
    private final FrameLayout contentContainer;
    private View topBar;
    private View bottomBar;
    private int topBarHeight;
    private ListContent content;
    private ListPage listPage;

    public PageFrameLayout(Context context) {
        super(context);
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        contentContainer = new FrameLayout(context);
        // Height 0 with weight 1 lets the content take all the body height the bottom bar leaves.
        body.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected boolean isTopBarFloating() {
        return true;
    }

    public void setTopAndBottomBar(View topBar, View bottomBar) {
        // Old bars are removed from their own parents: the top bar lives in the frame, the bottom
        // bar in the body.
        if (this.topBar != null) {
            removeView(this.topBar);
        }
        if (this.bottomBar != null) {
            body.removeView(this.bottomBar);
        }
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        if (topBar != null) {
            // Added after the body, so the frame draws it above the content.
            addView(topBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topBarHeight, Gravity.TOP));
        }
        if (bottomBar != null) {
            body.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        applyTopBarHeight();
    }

    public void setTopBarHeight(int height) {
        topBarHeight = height;
        applyTopBarHeight();
    }

    private void applyTopBarHeight() {
        if (topBar != null) {
            topBar.getLayoutParams().height = topBarHeight;
            topBar.requestLayout();
        }
        ((FrameLayout.LayoutParams) body.getLayoutParams()).topMargin = isTopBarFloating() ? 0 : topBarHeight;
        body.requestLayout();
    }

    public void setContent(ListContent content) {
        this.content = content;
    }

    public void loadContent() {
        PageConfig config = new PageConfig();
        config.content = content;
        // The old page's content is destroyed first, so content that is set again goes through
        // onDestroy and then a fresh load.
        if (listPage != null) {
            listPage.onDestroy();
        }
        listPage = ListPageFactory.create(getContext(), config);
        contentContainer.removeAllViews();
        contentContainer.addView(listPage.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onActive() {
        if (listPage != null) {
            listPage.onActive();
        }
    }

    public void onDeactive() {
        if (listPage != null) {
            listPage.onDeactive();
        }
    }

    public void onDestroy() {
        if (listPage != null) {
            listPage.onDestroy();
        }
    }
}
