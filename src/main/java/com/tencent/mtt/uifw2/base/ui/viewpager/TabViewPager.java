package com.tencent.mtt.uifw2.base.ui.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A tab bar above a view pager. The tab bar holds one button per page (made by the adapter) and
 * a scroller under the selected one; an edit title view takes the tab bar's place while the page
 * is in an edit mode (a page mode other than 0).
 */
public class TabViewPager extends LinearLayout {

    private final FrameLayout header;
    private final LinearLayout tabContainer;
    private final LinearLayout tab;
    private final FrameLayout scrollerHolder;
    private final View tabScroller;
    private final LinearLayout tabBar;
    private final ViewPager pager;
    private View editTitleView;
    private QBTabHostAdapter adapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean tabAutoSize;
    private int tabHeight = LayoutParams.WRAP_CONTENT;
    private int scrollerWidth = -1;
    private int scrollerHeight = 4;
    private byte pageMode = 0;
    private boolean tabEnabled = true;
    private boolean tabsBuilt;
    private final DataSetObserver tabObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (tabsBuilt) {
                tab.removeAllViews();
                buildTabs();
            }
        }
    };

    public TabViewPager(Context context) {
        super(context);
        setOrientation(VERTICAL);

        header = new FrameLayout(context);
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(VERTICAL);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(HORIZONTAL);
        tab = new LinearLayout(context);
        tab.setOrientation(HORIZONTAL);
        tabContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tabBar.addView(tabContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        scrollerHolder = new FrameLayout(context);
        tabScroller = new View(context);
        scrollerHolder.addView(tabScroller, new FrameLayout.LayoutParams(0, scrollerHeight));
        tabBar.addView(scrollerHolder, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        header.addView(tabBar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.addOnPageChangeListener(new PageListener());
        addView(pager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * Sets the pages. The tab buttons, one per page, are made by the adapter when the pager is
     * attached to its window, so that the page holding this pager is fully built by then, and
     * made again when the adapter's pages change; a click on a button shows its page.
     */
    public void setAdapter(QBTabHostAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(tabObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(tabObserver);
        }
        tabsBuilt = false;
        tab.removeAllViews();
        pager.setAdapter(adapter);
        if (adapter != null && isAttachedToWindow()) {
            buildTabs();
        }
    }

    private void buildTabs() {
        tabsBuilt = true;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            View button = adapter.getTabView(i);
            button.setClickable(true);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            tab.addView(button, new LinearLayout.LayoutParams(tabAutoSize ? 0 : LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT, tabAutoSize ? 1 : 0));
        }
        updateScroller(pager.getCurrentItem(), 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter != null && !tabsBuilt) {
            buildTabs();
        }
    }

    public void setTabEnabled(boolean enabled) {
        tabEnabled = enabled;
        tabBar.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setTabHeight(int height) {
        tabHeight = height;
        tabContainer.getLayoutParams().height = height;
        tabContainer.requestLayout();
    }

    /**
     * With auto size on, the page tabs share the width of the tab row equally.
     */
    public void setTabAutoSize(boolean autoSize) {
        tabAutoSize = autoSize;
        for (int i = 0; i < tab.getChildCount(); i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getChildAt(i).getLayoutParams();
            lp.width = autoSize ? 0 : LayoutParams.WRAP_CONTENT;
            lp.weight = autoSize ? 1 : 0;
        }
        tab.requestLayout();
    }

    public View getTabContainer() {
        return tabContainer;
    }

    public View getTab() {
        return tab;
    }

    public View getTabScroller() {
        return tabScroller;
    }

    public void setTabScrollerWidth(int width) {
        scrollerWidth = width;
        updateScroller(pager.getCurrentItem(), 0);
    }

    /**
     * The scroller under the selected tab: its height and color.
     */
    public void setIndicatorStyle(int height, int color) {
        setTabScrollerHeight(height);
        tabScroller.setBackgroundColor(color);
    }

    public void setTabScrollerHeight(int height) {
        scrollerHeight = height;
        tabScroller.getLayoutParams().height = height;
        tabScroller.requestLayout();
    }

    /**
     * Adds a button to the tab row beside the page tabs: 0 puts it before them, 1 after them.
     */
    public void addTabButton(View button, int position) {
        tabContainer.addView(button, position == 0 ? 0 : tabContainer.getChildCount());
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * The view shown instead of the tab bar in edit mode.
     */
    public void setEditTitleView(View view) {
        if (editTitleView != null) {
            header.removeView(editTitleView);
        }
        editTitleView = view;
        if (view != null) {
            view.setVisibility(pageMode != 0 ? VISIBLE : GONE);
            header.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    tabHeight > 0 ? tabHeight : LayoutParams.WRAP_CONTENT));
        }
    }

    public ViewPager getPager() {
        return pager;
    }

    /**
     * 0 is the normal mode; in any other mode the edit title stands in for the tab bar.
     */
    public void setPageMode(byte pageMode) {
        this.pageMode = pageMode;
        boolean edit = pageMode != 0 && editTitleView != null;
        tabBar.setVisibility(edit || !tabEnabled ? GONE : VISIBLE);
        if (editTitleView != null) {
            editTitleView.setVisibility(edit ? VISIBLE : GONE);
        }
    }

    public int getCurrentPageIndex() {
        return pager.getCurrentItem();
    }

    private void updateScroller(int position, float offset) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        int tabWidth = tab.getWidth() / count;
        int width = scrollerWidth > 0 ? scrollerWidth : tabWidth;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tabScroller.getLayoutParams();
        lp.width = width;
        lp.height = scrollerHeight;
        lp.leftMargin = (int) ((position + offset) * tabWidth + (tabWidth - width) / 2);
        tabScroller.setLayoutParams(lp);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                updateScroller(pager.getCurrentItem(), 0);
            }
        });
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            updateScroller(position, positionOffset);
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            updateScroller(position, 0);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }
}
