/*
 * A basic MenuItem that subclasses can extend. The name and icon getters return null unless
 * overridden, and getDefaultItemId reports the defaultItemId field.
 */
package com.tencent.mtt.businesscenter.facade;

import android.graphics.Bitmap;

/**
 * base item to add into MainMenu
 */
public class BaseMenuItem implements MenuItem {

    protected Runnable clickRunnable;

    /**
     * This field starts at 0. Because it is public, callers can assign it directly, and
     * getDefaultItemId returns whatever it holds.
     */
    public int defaultItemId = 0;

    public void setClickRunnable(Runnable clickRunnable) {
        this.clickRunnable = clickRunnable;
    }

    @Override
    public String getItemName() {
        return null;
    }

    @Override
    public Bitmap getItemIcon() {
        return null;
    }

    @Override
    public Runnable getClickRunnable() {
        return null;
    }

    @Override
    public int getDefaultItemId() {
        return defaultItemId;
    }

}
