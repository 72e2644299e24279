package com.zalrovia.openmaster.base.ui.list.filter;

import android.content.Context;

import com.zalrovia.openmaster.base.ui.search.SearchPageHost;
import com.tencent.mtt.uifw2.base.ui.viewpager.TabViewPager;

/**
 * The tabs over a page's filtered lists; in edit mode the host's tool bar stands in for them.
 */
public class FilterTabHost extends TabViewPager {

    public FilterTabHost(Context context) {
        super(context);
    }

    public void setHost(SearchPageHost host) {
        setEditTitleView(host.getToolBar());
    }
}
