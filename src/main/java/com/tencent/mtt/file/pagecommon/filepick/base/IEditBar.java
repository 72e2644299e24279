/*
 * A done bar gives its view and height to the page and reports select-all changes and the done tap
 * to the listeners it is given; setAllSelected sets the toggle's state from outside.
 */
package com.tencent.mtt.file.pagecommon.filepick.base;

import android.view.View;

import com.tencent.mtt.file.pagecommon.items.SelectAllActionBar;

/**
 * The bar that a file page shows in edit mode: its title, its select-all toggle and its done
 * button.
 */
public interface IEditBar {
    View getView();

    int getBarHeight();

    void setTitle(String title);

    void setAllSelected(boolean allSelected);

    void showSelectAll(boolean visible);

    void setSelectAllListener(SelectAllActionBar.SelectAllListener listener);

    void setDoneListener(SelectAllActionBar.DoneListener listener);
}
