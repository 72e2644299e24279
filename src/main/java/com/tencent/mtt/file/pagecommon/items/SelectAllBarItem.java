/*
 * Wraps a SelectAllBar as an IEditBar for a page. The bar's left icon button navigates back
 * through the page's navigator, and the title becomes the bar's centred hint. Select-all state and
 * the select-all listener are forwarded to the bar.
 */
package com.tencent.mtt.file.pagecommon.items;

import android.view.View;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.file.pagecommon.filepick.base.IEditBar;
import com.tencent.mtt.pageframe.bar.BarActionListener;
import com.tencent.mtt.page.base.PageContext;

public class SelectAllBarItem implements IEditBar {
    SelectAllBar bar;
    private final PageContext host;

    public SelectAllBarItem(PageContext host) {
        this.host = host;
        bar = new SelectAllBar(host.context);
        // Captures the host, so back navigation targets the page that created this item.
        bar.setActionClickListener(new BarActionListener() {
            @Override
            public void onAction() {
                host.navigator.back();
            }
        });
    }

    @Override
    public View getView() {
        return bar;
    }

    @Override
    public int getBarHeight() {
        // Returns a fixed 48dp in pixels, the same height as the other bar items.
        return ResourceUtils.dp2px(48);
    }

    @Override
    public void setTitle(String str) {
        bar.setHint(str);
    }

    @Override
    public void setAllSelected(boolean isSelectedAll) {
        bar.setSelectAllChecked(isSelectedAll);
    }

    @Override
    public void setSelectAllListener(SelectAllActionBar.SelectAllListener l) {
        bar.setSelectAllListener(l);
    }

    @Override
    public void setDoneListener(SelectAllActionBar.DoneListener l) {

    }

    @Override
    public void showSelectAll(boolean isSelectedAll) {

    }

    /**
     * 设置全选按钮是否可见
     */
    public void setSelectAllVisible(boolean visibility) {
        bar.setSelectAllVisible(visibility);
    }

}
