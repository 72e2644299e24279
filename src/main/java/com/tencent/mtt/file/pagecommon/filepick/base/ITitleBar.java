/*
 * A bar gives its view and height for layout and reports its action to the listener set with
 * setActionListener.
 */
package com.tencent.mtt.file.pagecommon.filepick.base;

import android.view.View;

import com.tencent.mtt.pageframe.bar.BarActionListener;

/**
 * A title bar that a file page puts at its top: its view, its height and who hears its action.
 */
public interface ITitleBar {
    View getView();

    int getBarHeight();

    void setActionListener(BarActionListener listener);
}
