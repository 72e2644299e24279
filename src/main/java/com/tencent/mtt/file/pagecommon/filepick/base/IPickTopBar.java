/*
 * The page passes its TopBarConfig through setTopBarConfig and lays the bar out with getView and
 * getTopBarHeight.
 */
package com.tencent.mtt.file.pagecommon.filepick.base;

import android.view.View;

import com.tencent.mtt.pageframe.layout.TopBarConfig;

/**
 * The top bar of a pick page: its view, its height and the config the page gives it.
 */
public interface IPickTopBar {
    void setTopBarConfig(TopBarConfig config);

    View getView();

    int getTopBarHeight();
}
