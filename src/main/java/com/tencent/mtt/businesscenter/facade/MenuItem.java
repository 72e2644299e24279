package com.tencent.mtt.businesscenter.facade;

import android.graphics.Bitmap;

/**
 * interface to add items into MainMenu
 */
public interface MenuItem {

    /**
     * Name and icon may be null, as BaseMenuItem returns for both.
     */
    public String getItemName();

    public Bitmap getItemIcon();

    public Runnable getClickRunnable();

    /**
     * 系统定义的编号
     */
    public int getDefaultItemId();

}
