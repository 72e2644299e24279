/*
 * A PagerAdapter for TabViewPager, which adds each getTabView result to its tab row, so the
 * returned view must have no parent.
 */
package com.tencent.mtt.uifw2.base.ui.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;

/**
 * A pager adapter that also makes the tab button of each page.
 */
public abstract class QBTabHostAdapter extends PagerAdapter {

    public abstract View getTabView(int position);
}
