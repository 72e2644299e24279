package com.zalrovia.openmaster.base.ui.list;

import com.tencent.mtt.uifw2.base.ui.viewpager.ViewPagerListener;

/**
 * The pager of a page's filtered lists, told by the lists as it scrolls.
 */
public interface FileListCallback extends ViewPagerListener {
}
