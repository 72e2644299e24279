/*
 * Adapts a SelectAllActionBar to the IEditBar interface. The constructor builds the bar once, and
 * each interface call is forwarded to it, so the bar is both the returned view and the holder of
 * all select-all and done state.
 */
package com.tencent.mtt.file.pagecommon.items;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.file.pagecommon.filepick.base.IEditBar;

public class ActionBarItem implements IEditBar {
    protected SelectAllActionBar bar = null;

    public ActionBarItem(Context context) {
        bar = new SelectAllActionBar(context);
    }

    @Override
    public View getView() {
        return bar;
    }

    @Override
    public int getBarHeight() {
        // Returns a fixed 48dp converted to pixels for the screen density, independent of the
        // bar's measured size.
        return ResourceUtils.dp2px(48);
    }

    @Override
    public void setTitle(String str) {
        bar.setLabel(str);
    }

    @Override
    public void setAllSelected(boolean isSelectedAll) {
        bar.setSelectAllChecked(isSelectedAll);
    }

    @Override
    public void showSelectAll(boolean visibility) {
        bar.setSelectAllVisible(visibility);
    }

    @Override
    public void setSelectAllListener(SelectAllActionBar.SelectAllListener l) {
        bar.setSelectAllListener(l);
    }

    @Override
    public void setDoneListener(SelectAllActionBar.DoneListener l) {
        bar.setDoneListener(l);
    }

}
