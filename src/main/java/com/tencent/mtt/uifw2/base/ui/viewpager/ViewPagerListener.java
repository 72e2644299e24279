package com.tencent.mtt.uifw2.base.ui.viewpager;

/**
 * The pager over a page's lists, as the lists' data sources know it.
 */
public interface ViewPagerListener {
}
