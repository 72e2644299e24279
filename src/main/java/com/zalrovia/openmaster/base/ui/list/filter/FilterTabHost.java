/*
 * Tab view pager over a page's filtered lists, which also listens to its own paging events.
 */
package com.zalrovia.openmaster.base.ui.list.filter;

import android.content.Context;

import com.zalrovia.openmaster.base.ui.search.SearchPageHost;
import com.tencent.mtt.uifw2.base.ui.viewpager.TabViewPager;
import com.tencent.mtt.uifw2.base.ui.viewpager.ViewPagerListener;

/**
 * The tabs over a page's filtered lists; in edit mode the host's tool bar stands in for them.
 */
public class FilterTabHost extends TabViewPager implements ViewPagerListener {

    public FilterTabHost(Context context) {
        super(context);
    }

    /**
     * Hands the host's tool bar to the pager as its edit title view, so the host's tool bar must
     * already exist when this is called.
     */
    public void setHost(SearchPageHost host) {
        setEditTitleView(host.getToolBar());
    }
}
